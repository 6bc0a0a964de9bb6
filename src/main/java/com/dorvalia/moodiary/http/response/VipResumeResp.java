/*
 * Models a JSON reply whose data object holds two member time values, with the same field layout
 * as VipStatusResp. Gson fills it through the @SerializedName keys, and any missing key leaves its
 * boxed field null.
 */
package com.dorvalia.moodiary.http.response;

import com.google.gson.annotations.SerializedName;

public class VipResumeResp {

    /**
     * Null if the reply omits data or sends it as null, so check it before reading the member
     * times.
     */
    @SerializedName("data")
    private DataBean data;
    @SerializedName("dictionaryArray")
    private DictionaryArrayBean dictionaryArray;
    @SerializedName("statusCode")
    private Integer statusCode;
    /**
     * Long, matching the other responses, so values above 2147483647 parse.
     */
    @SerializedName("timeStamp")
    private Long timeStamp;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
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
        return "VipResumeResp{" +
                "data=" + data +
                ", dictionaryArray=" + dictionaryArray +
                ", statusCode=" + statusCode +
                ", timeStamp=" + timeStamp +
                '}';
    }

    /**
     * Empty, so any dictionaryArray contents are dropped.
     */
    public static class DictionaryArrayBean {
    }

    /**
     * A separate class from VipStatusResp.DataBean despite identical fields, so values cannot be
     * passed between the two without copying.
     */
    public static class DataBean {
        /**
         * memberExpireTime : 0
         * memberSurplusTime : 0
         */

        @SerializedName("memberExpireTime")
        private Long memberExpireTime;
        /**
         * Also a Long; toString prints both values bare, so a missing one shows as null.
         */
        @SerializedName("memberSurplusTime")
        private Long memberSurplusTime;

        public Long getMemberExpireTime() {
            return memberExpireTime;
        }

        public void setMemberExpireTime(Long memberExpireTime) {
            this.memberExpireTime = memberExpireTime;
        }

        public Long getMemberSurplusTime() {
            return memberSurplusTime;
        }

        public void setMemberSurplusTime(Long memberSurplusTime) {
            this.memberSurplusTime = memberSurplusTime;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "memberExpireTime=" + memberExpireTime +
                    ", memberSurplusTime=" + memberSurplusTime +
                    '}';
        }
    }
}
