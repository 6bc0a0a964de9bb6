/*
 * Presenter for a summary view that answers single queries on the diary table: the newest diary,
 * the oldest diary, the total count and one month's diaries. Each query goes straight to the
 * DiaryDaoPresenter singleton, and no state is kept between calls.
 */
package com.dorvalia.moodiary.presenter;

import android.app.Activity;

import com.dorvalia.moodiary.db.DiaryDaoPresenter;
import com.dorvalia.moodiary.db.bean.DiaryBean;
import com.dorvalia.moodiary.gen.DiaryBeanDao;
import com.dorvalia.moodiary.view.VFragment2;

import java.util.List;

public class PFragment2 extends BasePresenter<VFragment2> {

    private Activity mActivity;

    public PFragment2(Activity activity) {
        mActivity = activity;
    }

    /**
     * The diary with the latest date (the last saved of that day), or null when there is none.
     */
    public DiaryBean getLastDiary() {
        // limit(1) keeps the query to at most one row, so unique() returns that row, or null on an
        // empty table, and never meets several matches.
        return DiaryDaoPresenter.getInstance().getDao().queryBuilder()
                .orderDesc(DiaryBeanDao.Properties.Date, DiaryBeanDao.Properties.CreateTime)
                .limit(1)
                .unique();
    }

    /**
     * The diary with the earliest date (the first saved of that day), or null when there is none.
     */
    public DiaryBean getFirstDiary() {
        // This is the same query as getLastDiary with both orderings reversed, so a tie on date is
        // broken by the earliest createTime.
        return DiaryDaoPresenter.getInstance().getDao().queryBuilder()
                .orderAsc(DiaryBeanDao.Properties.Date, DiaryBeanDao.Properties.CreateTime)
                .limit(1)
                .unique();
    }

    public int getAllDiaryCount() {
        // count() returns a long; the cast to int keeps the value for any count up to
        // Integer.MAX_VALUE.
        return (int) DiaryDaoPresenter.getInstance().getDao().count();
    }

    /**
     * Diaries of the month dateInfo (yyyy-MM), by date and then save time.
     */
    public List<DiaryBean> getDiaryListByMonth(String dateInfo) {
        return DiaryDaoPresenter.getInstance().getDiaryByMonth(dateInfo);
    }
}
