/*
 * Singleton that reads behavior options from the greenDAO session held by DaoManager and tallies
 * how often each behavior appears in diary entries. The tally starts from the option table, then
 * walks diaries fetched through DiaryDaoPresenter for a week or a month and parses each diary's
 * behavior JSON with Gson. It keeps no state of its own, so every call queries the database
 * afresh.
 */
package com.dorvalia.moodiary.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvalia.moodiary.Constant;
import com.dorvalia.moodiary.db.bean.BehaviorOptionBean;
import com.dorvalia.moodiary.db.bean.DiaryBean;
import com.dorvalia.moodiary.gen.BehaviorOptionBeanDao;

import java.util.LinkedHashMap;
import java.util.List;

public class BehaviorDaoPresenter {

    /**
     * The holder class builds the instance on first access, under the JVM's class-initialisation
     * lock.
     */
    public static synchronized BehaviorDaoPresenter getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    private static class SingleInstanceHolder {
        private static final BehaviorDaoPresenter INSTANCE = new BehaviorDaoPresenter();
    }

    /**
     * Fetched from the session on each call rather than cached.
     */
    public BehaviorOptionBeanDao getDao() {
        return DaoManager.getInstance().getmDaoSession().getBehaviorOptionBeanDao();
    }

    public List<BehaviorOptionBean> getBehaviorList(){
        return DaoManager.getInstance().getmDaoSession().getBehaviorOptionBeanDao().queryBuilder().list();
    }

    /**
     * The id field is reused as a count string. Entries are keyed by resName and keep the
     * option-table order, with behaviors missing from the table appended at count 1. For options A
     * and B and diaries [A] and [A,C], the result is A "2", B "0", C "1". Type STATISTIC_WEEK
     * selects the day-of-week query on dateInfo; any other type selects the month query.
     */
    public LinkedHashMap<String,BehaviorOptionBean> getBehaviorCountStatistic(int type, String dateInfo){
        LinkedHashMap<String,BehaviorOptionBean> listMap = new LinkedHashMap<>();
        List<BehaviorOptionBean> behaviorList = getBehaviorList();
        // Seed entries carry only the count and name, since resName lives in the map key.
        // Duplicate resNames in the table collapse to one entry that keeps the first position and
        // the last name.
        for(int i =0;i<behaviorList.size();i++){
            BehaviorOptionBean behaviorOptionBean = new BehaviorOptionBean();
            behaviorOptionBean.setId("0");
            behaviorOptionBean.setBehaviorName(behaviorList.get(i).getBehaviorName());
            listMap.put(behaviorList.get(i).getResName(),behaviorOptionBean);
        }
        List<DiaryBean> diaryBeans;
        if(type == Constant.Defination.STATISTIC_WEEK){
            diaryBeans = DiaryDaoPresenter.getInstance().getListByDayOfWeekGroup(dateInfo);
        }else{
            diaryBeans = DiaryDaoPresenter.getInstance().getDiaryByMonth(dateInfo);
        }

        for(int i =0;i<diaryBeans.size();i++){
            // Each diary stores its behaviors as a JSON array of BehaviorOptionBean; a behavior
            // listed twice in one diary is counted twice.
            List<BehaviorOptionBean> diaryBehaviorBeans = new Gson().fromJson(diaryBeans.get(i).getBehavior(), new TypeToken<List<BehaviorOptionBean>>() {}.getType());
            for(int j =0;j<diaryBehaviorBeans.size();j++){
                if(listMap.get(diaryBehaviorBeans.get(j).getResName()) != null){
                    BehaviorOptionBean behaviorOptionBean = listMap.get(diaryBehaviorBeans.get(j).getResName());
                    // Counts are kept as decimal strings in id, so each hit parses, adds one and
                    // converts back.
                    behaviorOptionBean.setId((Integer.parseInt(behaviorOptionBean.getId()) + 1)+"");
                    // Putting an existing key again leaves its position in the LinkedHashMap
                    // unchanged.
                    listMap.put(diaryBehaviorBeans.get(j).getResName(),behaviorOptionBean);
                }else{
                    // Behaviors absent from the option table are still counted and come after all
                    // table entries, in first-seen order.
                    BehaviorOptionBean behaviorOptionBean = new BehaviorOptionBean();
                    behaviorOptionBean.setId("1");
                    behaviorOptionBean.setBehaviorName(diaryBehaviorBeans.get(j).getBehaviorName());
                    listMap.put(diaryBehaviorBeans.get(j).getResName(),behaviorOptionBean);
                }
            }
        }
        return listMap;
    }
}
