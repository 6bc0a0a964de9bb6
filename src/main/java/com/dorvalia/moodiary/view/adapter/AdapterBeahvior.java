/*
 * Reuses MyAdapter unchanged for the activity list; its listener interface only extends
 * MyAdapter's, so any such listener is passed straight to the parent.
 */
package com.dorvalia.moodiary.view.adapter;

import android.content.Context;

import com.dorvalia.moodiary.db.bean.Subject;

import java.util.List;

/**
 * 编辑活动列表，与编辑心情列表相同
 */
public class AdapterBeahvior extends MyAdapter {

    public AdapterBeahvior(List<Subject> datas, Context context, OnItemClickListener onItemClickListener) {
        super(datas, context, onItemClickListener);
    }

    public interface OnItemClickListener extends MyAdapter.OnItemClickListener {
    }
}
