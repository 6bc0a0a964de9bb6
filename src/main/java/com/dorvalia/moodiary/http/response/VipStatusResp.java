/*
 * Models a JSON reply whose data object holds memberExpireTime and memberSurplusTime, wrapped with
 * the shared dictionaryArray, statusCode and timeStamp fields. Gson maps each @SerializedName key
 * to its field and leaves boxed fields null when a key is missing. toString prints the wrapper and
 * nests DataBean's own toString.
 */
package com.dorvalia.moodiary.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * Description : vip信息查询
 */

public class VipStatusResp {

    /**
     * Null when data is absent, and calling getData().getMemberExpireTime() without a check then
     * throws NullPointerException.
     */
    @SerializedName("data")
    private DataBean data;
    @SerializedName("dictionaryArray")
    private DictionaryArrayBean dictionaryArray;
    /**
     * Boxed, so an absent key gives null; compare it with equals or after null-checked unboxing,
     * since == between Integer objects reliably matches only values from -128 to 127.
     */
    @SerializedName("statusCode")
    private Integer statusCode;
    /**
     * Long, so values beyond the int range parse.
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
        return "VipStatusResp{" +
                "data=" + data +
                ", dictionaryArray=" + dictionaryArray +
                ", statusCode=" + statusCode +
                ", timeStamp=" + timeStamp +
                '}';
    }

    public static class DictionaryArrayBean {
    }

    /**
     * Its fields mirror VipResumeResp.DataBean, but the two types are unrelated, so code handling
     * both needs one branch for each type.
     */
    public static class DataBean {
        /**
         * memberExpireTime : 0
         * memberSurplusTime : 0
         */

        @SerializedName("memberExpireTime")
        private Long memberExpireTime;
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
