/*
 * Singleton queries over the diary table, read through the current DaoManager session so that a
 * replaced session takes effect on the next call. Both queries filter on the date string and sort
 * by date, then by createTime.
 */
package com.dorvalia.moodiary.db;

import com.dorvalia.moodiary.db.bean.DiaryBean;
import com.dorvalia.moodiary.gen.DiaryBeanDao;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DiaryDaoPresenter {

    /**
     * The holder class is initialized on first call, and JVM class initialization makes that
     * thread-safe.
     */
    public static synchronized DiaryDaoPresenter getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    private static class SingleInstanceHolder {
        private static final DiaryDaoPresenter INSTANCE = new DiaryDaoPresenter();
    }

    public DiaryBeanDao getDao() {
        return DaoManager.getInstance().getmDaoSession().getDiaryBeanDao();
    }

    /**
     * Diaries of the seven days starting at dateInfo (yyyy-MM-dd), by date and then save time.
     * An unparsable date gives an empty list.
     */
    public List<DiaryBean> getListByDayOfWeekGroup(String dateInfo){
        // A new formatter on each call, because SimpleDateFormat instances are not thread-safe; it
        // is lenient by default, so an out-of-range day rolls over instead of failing.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(dateInfo));
        } catch (ParseException e) {
            return new ArrayList<>();
        }
        // Reformatting the parsed date makes start zero-padded even when dateInfo was not, so it
        // compares correctly with stored dates.
        String start = format.format(calendar.getTime());
        // Adding 6 days gives seven days in all, because between includes both ends; Calendar
        // carries the month and year over.
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        String end = format.format(calendar.getTime());
        // yyyy-MM-dd strings sort like the dates they stand for.
        return getDao().queryBuilder()
                .where(DiaryBeanDao.Properties.Date.between(start, end))
                .orderAsc(DiaryBeanDao.Properties.Date, DiaryBeanDao.Properties.CreateTime)
                .list();
    }

    /**
     * Diaries of the month dateInfo (yyyy-MM), by date and then save time.
     */
    public List<DiaryBean> getDiaryByMonth(String dateInfo){
        // The LIKE pattern "<yyyy-MM>-%" matches every day of that month; a month without
        // zero-padding matches nothing.
        return getDao().queryBuilder()
                .where(DiaryBeanDao.Properties.Date.like(dateInfo + "-%"))
                .orderAsc(DiaryBeanDao.Properties.Date, DiaryBeanDao.Properties.CreateTime)
                .list();
    }
}
