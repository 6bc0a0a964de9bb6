/*
 * Not a database entity. recordType decides which of date and diaryBean is meaningful, so check
 * the type before using diaryBean.
 */
package com.dorvalia.moodiary.db.bean;

/**
 * A row of the diary list: recordType 1 is a diary (date is the diary's "yyyy-MM-dd"), recordType
 * 3 is a month header (date is "yyyy年M月", diaryBean is null).
 */
public class DiaryListBean {

    /**
     * Compare against 1 and 3 exactly; calling diaryBean methods on a header row would throw a
     * NullPointerException.
     */
    private int recordType;
    private String date;
    private DiaryBean diaryBean;

    public DiaryListBean(int recordType, String date, DiaryBean diaryBean) {
        this.recordType = recordType;
        this.date = date;
        this.diaryBean = diaryBean;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public DiaryBean getDiaryBean() {
        return diaryBean;
    }

    public void setDiaryBean(DiaryBean diaryBean) {
        this.diaryBean = diaryBean;
    }
}
