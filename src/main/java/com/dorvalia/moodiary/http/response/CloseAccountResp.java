/*
 * Models a JSON reply made of a string payload, an empty dictionary object, a status code and a
 * timestamp. Gson fills each field by matching its @SerializedName key. Plain getters and setters
 * expose the values, and toString prints all four.
 */
package com.dorvalia.moodiary.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * Description : 释放账号回话
 */

public class CloseAccountResp {

    @SerializedName("data")
    private String data;
    @SerializedName("dictionaryArray")
    private DictionaryArrayBean dictionaryArray;
    /**
     * Boxed Integer, so a reply without statusCode leaves it null rather than 0, and callers must
     * null-check before unboxing.
     */
    @SerializedName("statusCode")
    private Integer statusCode;
    /**
     * Held as Long, so a millisecond epoch timestamp parses.
     */
    @SerializedName("timeStamp")
    private Long timeStamp;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public DictionaryArrayBean getDictionaryArray() {
        return dictionaryArray;
    }

    public void setDictionaryArray(DictionaryArrayBean dictionaryArray) {
        this.dictionaryArray = dictionaryArray;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        return "CloseAccountResp{" +
                "data='" + data + '\'' +
                ", dictionaryArray=" + dictionaryArray +
                ", statusCode=" + statusCode +
                ", timeStamp=" + timeStamp +
                '}';
    }

    /**
     * Has no fields, so Gson accepts a JSON object here but drops every key inside it.
     */
    public static class DictionaryArrayBean {
    }
}
