/*
 * Reads and writes diary entries for the add-diary screen through the shared diary DAO.
 * getDiaryByDate lists one day's entries, and saveDiary turns the screen's choices into a new row.
 */
package com.dorvalia.moodiary.presenter;

import com.dorvalia.moodiary.db.DiaryDaoPresenter;
import com.dorvalia.moodiary.db.bean.BehaviorOptionBean;
import com.dorvalia.moodiary.db.bean.DiaryBean;
import com.dorvalia.moodiary.db.bean.MoodOptionBean;
import com.dorvalia.moodiary.db.bean.WeatherOptionBean;
import com.dorvalia.moodiary.gen.DiaryBeanDao;
import com.dorvalia.moodiary.view.VAddDiary;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PAddDiary extends BasePresenter<VAddDiary> {

    /**
     * Diaries saved for the day dateInfo (yyyy-MM-dd), in the order they were saved.
     */
    public List<DiaryBean> getDiaryByDate(String dateInfo) {
        // DATE is matched as an exact string, so dateInfo must use the same yyyy-MM-dd pattern
        // saveDiary writes, zero padding included.
        return DiaryDaoPresenter.getInstance().getDao().queryBuilder()
                .where(DiaryBeanDao.Properties.Date.eq(dateInfo))
                .orderAsc(DiaryBeanDao.Properties.CreateTime)
                .list();
    }

    /**
     * Inserts a new diary for the day of date. The behaviours are stored as a Gson JSON list and
     * createTime is the moment of saving.
     */
    public void saveDiary(Date date, WeatherOptionBean weather, MoodOptionBean mood, String content, List<BehaviorOptionBean> behaviors) {
        DiaryBean diaryBean = new DiaryBean();
        // Formats in the device's default time zone, so the day stored is the local calendar day.
        diaryBean.setDate(new SimpleDateFormat("yyyy-MM-dd").format(date));
        diaryBean.setWeatherResName(weather.getResName());
        diaryBean.setWeatherName(weather.getWeatherName());
        diaryBean.setMoodResName(mood.getResName());
        diaryBean.setMoodName(mood.getMoodName());
        diaryBean.setMoodValue(mood.getValue());
        diaryBean.setContent(content);
        // An empty list is stored as [] and a null list as the text null.
        diaryBean.setBehavior(new Gson().toJson(behaviors));
        diaryBean.setCreateTime(System.currentTimeMillis());
        // The id is unset on entry, and the DAO writes the new row id back into diaryBean.
        DiaryDaoPresenter.getInstance().getDao().insert(diaryBean);
    }
}
