/*
 * Holds the server's answer to a prepay order request, filled by Gson from the JSON keys named in
 * the SerializedName annotations. The outer object carries the status code, a timestamp and a data
 * block. DataBean holds the payment fields as plain strings with read-only getters, and toString
 * prints every field.
 */
package com.dorvalia.moodiary.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * Description : 微信预付单
 */
public class VipPreOrderResp {

    @SerializedName("data")
    private DataBean data;
    /**
     * dictionaryArray has no getter and is reached only through toString.
     */
    @SerializedName("dictionaryArray")
    private DictionaryArrayBean dictionaryArray;
    /**
     * Boxed types stay null when the JSON omits the key, so callers must check statusCode and
     * timeStamp before unboxing.
     */
    @SerializedName("statusCode")
    private Integer statusCode;
    @SerializedName("timeStamp")
    private Long timeStamp;

    public DataBean getData() {
        return data;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public String toString() {
        return "VipPreOrderResp{" +
                "data=" + data +
                ", dictionaryArray=" + dictionaryArray +
                ", statusCode=" + statusCode +
                ", timeStamp=" + timeStamp +
                '}';
    }

    /**
     * Having no fields, this class makes Gson skip whatever the dictionaryArray object contains.
     */
    public static class DictionaryArrayBean {
    }

    /**
     * The WeChat prepay parameters, copied as they are into PayReq.
     */
    public static class DataBean {

        @SerializedName("appid")
        private String appid;
        @SerializedName("noncestr")
        private String noncestr;
        @SerializedName("partnerid")
        private String partnerid;
        @SerializedName("prepayid")
        private String prepayid;
        /**
         * package is a Java keyword, so the field takes another name and the annotation keeps the
         * JSON key.
         */
        @SerializedName("package")
        private String packageX;
        /**
         * Kept as a string, unlike the outer timeStamp, which Gson reads as a Long.
         */
        @SerializedName("timestamp")
        private String timestamp;
        @SerializedName("sign")
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "appid='" + appid + '\'' +
                    ", noncestr='" + noncestr + '\'' +
                    ", partnerid='" + partnerid + '\'' +
                    ", prepayid='" + prepayid + '\'' +
                    ", packageX='" + packageX + '\'' +
                    ", timestamp='" + timestamp + '\'' +
                    ", sign='" + sign + '\'' +
                    '}';
        }
    }
}
