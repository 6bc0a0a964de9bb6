/*
 * Models a JSON reply that carries a list of price entries, each a DataBean with id, title,
 * duration, prices and timestamps. Gson creates the outer object, then one DataBean for each
 * element of the data array, in array order, matching keys through @SerializedName. Every field is
 * a boxed type, so any key missing from the reply stays null instead of taking a zero or false
 * default. Getters hand back the stored references, and toString nests each entry's own toString.
 */
package com.dorvalia.moodiary.http.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description : Vip收费标准
 */

public class VipPriceListResp {

    /**
     * Null when the reply has no data key or sends null, while an empty JSON array gives an empty
     * list, so callers need to handle both cases before iterating.
     */
    @SerializedName("data")
    private List<DataBean> data;
    @SerializedName("dictionaryArray")
    private DictionaryArrayBean dictionaryArray;
    @SerializedName("statusCode")
    private Integer statusCode;
    /**
     * Long field, so a millisecond epoch timestamp parses.
     */
    @SerializedName("timeStamp")
    private Long timeStamp;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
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
        return "VipPriceListResp{" +
                "data=" + data +
                ", dictionaryArray=" + dictionaryArray +
                ", statusCode=" + statusCode +
                ", timeStamp=" + timeStamp +
                '}';
    }

    /**
     * Fieldless, so the contents of a dictionaryArray object are discarded during parsing.
     */
    public static class DictionaryArrayBean {
    }

    /**
     * One element of the data array; Gson builds it through its no-argument constructor and sets
     * the fields reflectively.
     */
    public static class DataBean {
        /**
         * fpApplicationId : string
         * fpCreateTime : 0
         * fpDuration : 0
         * fpId : string
         * fpIsDeleted : true
         * fpNo : 0
         * fpOriginalPrice : string
         * fpPrice : 0
         * fpTitle : string
         * fpUpdateTime : 0
         */

        @SerializedName("fpApplicationId")
        private String fpApplicationId;
        /**
         * Long, like the top-level timeStamp, so values above Integer.MAX_VALUE (2147483647) parse
         * without overflow.
         */
        @SerializedName("fpCreateTime")
        private Long fpCreateTime;
        /**
         * Integer, so a fractional duration such as 1.5 in the JSON makes Gson throw a syntax
         * error instead of rounding.
         */
        @SerializedName("fpDuration")
        private Integer fpDuration;
        @SerializedName("fpId")
        private String fpId;
        /**
         * A boxed Boolean gives three states: true, false, or null when the key is absent.
         */
        @SerializedName("fpIsDeleted")
        private Boolean fpIsDeleted;
        @SerializedName("fpNo")
        private Integer fpNo;
        /**
         * Kept as a String while fpPrice is a Double, so comparing the two prices needs a parse
         * step, and that step throws on non-numeric text.
         */
        @SerializedName("fpOriginalPrice")
        private String fpOriginalPrice;
        /**
         * Double accepts both integer and decimal JSON numbers; a reply of 12 parses as 12.0,
         * which is also how toString prints it.
         */
        @SerializedName("fpPrice")
        private Double fpPrice;
        @SerializedName("fpTitle")
        private String fpTitle;
        @SerializedName("fpUpdateTime")
        private Long fpUpdateTime;

        public String getFpApplicationId() {
            return fpApplicationId;
        }

        public void setFpApplicationId(String fpApplicationId) {
            this.fpApplicationId = fpApplicationId;
        }

        public Long getFpCreateTime() {
            return fpCreateTime;
        }

        public void setFpCreateTime(Long fpCreateTime) {
            this.fpCreateTime = fpCreateTime;
        }

        public Integer getFpDuration() {
            return fpDuration;
        }

        public void setFpDuration(Integer fpDuration) {
            this.fpDuration = fpDuration;
        }

        public String getFpId() {
            return fpId;
        }

        public void setFpId(String fpId) {
            this.fpId = fpId;
        }

        public Boolean getFpIsDeleted() {
            return fpIsDeleted;
        }

        public void setFpIsDeleted(Boolean fpIsDeleted) {
            this.fpIsDeleted = fpIsDeleted;
        }

        public Integer getFpNo() {
            return fpNo;
        }

        public void setFpNo(Integer fpNo) {
            this.fpNo = fpNo;
        }

        public String getFpOriginalPrice() {
            return fpOriginalPrice;
        }

        public void setFpOriginalPrice(String fpOriginalPrice) {
            this.fpOriginalPrice = fpOriginalPrice;
        }

        public Double getFpPrice() {
            return fpPrice;
        }

        public void setFpPrice(Double fpPrice) {
            this.fpPrice = fpPrice;
        }

        public String getFpTitle() {
            return fpTitle;
        }

        public void setFpTitle(String fpTitle) {
            this.fpTitle = fpTitle;
        }

        public Long getFpUpdateTime() {
            return fpUpdateTime;
        }

        public void setFpUpdateTime(Long fpUpdateTime) {
            this.fpUpdateTime = fpUpdateTime;
        }

        /**
         * String fields are wrapped in single quotes and numbers are left bare, so a null String
         * prints as 'null' and a null number as null.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "fpApplicationId='" + fpApplicationId + '\'' +
                    ", fpCreateTime=" + fpCreateTime +
                    ", fpDuration=" + fpDuration +
                    ", fpId='" + fpId + '\'' +
                    ", fpIsDeleted=" + fpIsDeleted +
                    ", fpNo=" + fpNo +
                    ", fpOriginalPrice='" + fpOriginalPrice + '\'' +
                    ", fpPrice=" + fpPrice +
                    ", fpTitle='" + fpTitle + '\'' +
                    ", fpUpdateTime=" + fpUpdateTime +
                    '}';
        }
    }
}
