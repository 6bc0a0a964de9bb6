/*
 * Presenter for a year view of the diary. It reads diaries through the DiaryDaoPresenter
 * singleton's DAO and turns one year of them into a flat list of month header rows and diary rows.
 * It also lists the years that hold diaries and deletes a diary by key. Every method queries the
 * database afresh, so nothing is cached between calls and no call has to come before another.
 */
package com.dorvalia.moodiary.presenter;

import android.app.Activity;

import com.dorvalia.moodiary.db.DiaryDaoPresenter;
import com.dorvalia.moodiary.db.bean.DiaryBean;
import com.dorvalia.moodiary.db.bean.DiaryListBean;
import com.dorvalia.moodiary.gen.DiaryBeanDao;
import com.dorvalia.moodiary.view.VFragment1;

import java.util.ArrayList;
import java.util.List;

public class PFragment1 extends BasePresenter<VFragment1> {

    private Activity mActivity;

    public PFragment1(Activity activity) {
        mActivity = activity;
    }

    /**
     * All diaries of the year of dateInfo (yyyy-MM), newest first, so the list opens on the latest
     * month. Each month is led by a header row (record type 3, date "yyyy年M月"); diary rows have
     * record type 1 and the diary's own date.
     */
    public List<DiaryListBean> getYearListByGroup(String dateInfo) {
        List<DiaryListBean> list = new ArrayList<>();
        // Fewer than four characters cannot hold a year, and substring(0, 4) below would throw on
        // them, so an empty list is returned instead.
        if (dateInfo == null || dateInfo.length() < 4) {
            return list;
        }
        // The like pattern is the year followed by "-%", which matches every date of that year, so
        // the month part of dateInfo never narrows the query.
        List<DiaryBean> diaryBeans = DiaryDaoPresenter.getInstance().getDao().queryBuilder()
                .where(DiaryBeanDao.Properties.Date.like(dateInfo.substring(0, 4) + "-%"))
                .orderDesc(DiaryBeanDao.Properties.Date, DiaryBeanDao.Properties.CreateTime)
                .list();
        // The query sorts by date descending, so one month's diaries arrive together. Comparing
        // each diary with the previous diary's month is then enough to emit exactly one header per
        // month.
        String lastMonth = null;
        for (DiaryBean diaryBean : diaryBeans) {
            // yyyy-MM of the diary; its header reads e.g. "2024年3月".
            String month = diaryBean.getDate().substring(0, 7);
            if (!month.equals(lastMonth)) {
                // The header row carries no DiaryBean (null). Moving lastMonth on keeps the next
                // diary of the same month from adding a second header.
                list.add(new DiaryListBean(3, month.substring(0, 4) + "年" + Integer.parseInt(month.substring(5, 7)) + "月", null));
                lastMonth = month;
            }
            list.add(new DiaryListBean(1, diaryBean.getDate(), diaryBean));
        }
        return list;
    }

    /**
     * Returns 1 when the diary existed and is deleted, 0 otherwise.
     */
    public int deleteDiaryById(Long id) {
        if (id == null) {
            return 0;
        }
        DiaryBeanDao dao = DiaryDaoPresenter.getInstance().getDao();
        // Loading first is what lets the method report 0, rather than 1, for an id that is not in
        // the table.
        if (dao.load(id) == null) {
            return 0;
        }
        dao.deleteByKey(id);
        return 1;
    }

    /**
     * The years ("yyyy") that hold at least one diary, ascending.
     */
    public List<String> getDiaryContainYears(Activity activity) {
        List<String> years = new ArrayList<>();
        List<DiaryBean> diaryBeans = DiaryDaoPresenter.getInstance().getDao().queryBuilder()
                .orderAsc(DiaryBeanDao.Properties.Date)
                .list();
        // The query sorts by date ascending, so each year first appears in ascending order and the
        // list needs no sort; contains drops the repeats.
        for (DiaryBean diaryBean : diaryBeans) {
            String year = diaryBean.getDate().substring(0, 4);
            if (!years.contains(year)) {
                years.add(year);
            }
        }
        return years;
    }
}
