/*
 * Callbacks that pass backup results to the view: a fetched code, an upload result with its size,
 * the listed backups, and an import size, each with a code string.
 */
package com.dorvalia.moodiary.view;

import com.dorvalia.moodiary.db.bean.BackUpBean;
import com.dorvalia.moodiary.db.bean.EmptyBean;

import java.util.List;

public interface VBackUp extends BaseView {

    /*获取code*/
    void getCode(EmptyBean result);

    /*上传备份*/
    void backUp(int result,int size,String code);

    /*查询备份*/
    void getBackUp(List<BackUpBean.DataBean.ListBean> list,String code);

    /*导入备份*/
    void importBackUp(int size,String code);
}
