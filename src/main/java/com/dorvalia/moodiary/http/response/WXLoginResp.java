/*
 * Models a JSON login reply: the usual wrapper of data, dictionaryArray, statusCode and timeStamp,
 * where data nests two objects. ThirdTokenDoBean holds access and refresh tokens, an expiry count,
 * open and union ids, and a nickname and avatar address, and UserDoBean holds the customer record
 * with its member expiry time. Gson builds all three levels in one pass from the @SerializedName
 * keys, so a nested object is null whenever its key is missing. Only the top level overrides
 * toString.
 */
package com.dorvalia.moodiary.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * Description : 微信登录
 */

public class WXLoginResp {

    /**
     * Null when the reply carries no data, which callers must check before calling getThirdTokenDo
     * or getUserDo.
     */
    @SerializedName("data")
    private DataBean data;
    @SerializedName("dictionaryArray")
    private DictionaryArrayBean dictionaryArray;
    /**
     * Boxed, so null when statusCode is missing; a non-integer number under that key makes Gson
     * throw instead.
     */
    @SerializedName("statusCode")
    private Integer statusCode;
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
        // DataBean does not override toString, so data prints as the class name plus a hash code,
        // not its token and user fields.
        return "WXLoginResp{" +
                "data=" + data +
                ", dictionaryArray=" + dictionaryArray +
                ", statusCode=" + statusCode +
                ", timeStamp=" + timeStamp +
                '}';
    }

    /**
     * Fieldless, so Gson discards whatever object arrives under dictionaryArray.
     */
    public static class DictionaryArrayBean {
    }

    /**
     * Holds the two nested objects, and either may be null on its own if the reply omits its key.
     */
    public static class DataBean {
        /**
         * thirdTokenDo : {"accessToken":"string","cmApplicationId":"string","cmCreateTime":"long","cmCustomerId":"string","cmHeadImgUrl":"string","cmNickname":"string","cmType":"string","cmUpdateTime":"long","expireIn":"int","refreshToken":"string","wxOpenId":"string","wxUnionId":"string"}
         * userDo : {"customerApplicationId":"string","customerCreateTime":"long","customerId":"string","customerIsDeleted":"boolean","customerMemberExpireTime":"long","customerUpdateTime":"long"}
         */

        @SerializedName("thirdTokenDo")
        private ThirdTokenDoBean thirdTokenDo;
        /**
         * Nothing here checks that userDo.customerId agrees with thirdTokenDo.cmCustomerId; Gson
         * fills each one independently.
         */
        @SerializedName("userDo")
        private UserDoBean userDo;

        public ThirdTokenDoBean getThirdTokenDo() {
            return thirdTokenDo;
        }

        public void setThirdTokenDo(ThirdTokenDoBean thirdTokenDo) {
            this.thirdTokenDo = thirdTokenDo;
        }

        public UserDoBean getUserDo() {
            return userDo;
        }

        public void setUserDo(UserDoBean userDo) {
            this.userDo = userDo;
        }

        /**
         * Holds the token and profile fields under thirdTokenDo; with no toString override,
         * printing one shows only its class name and hash code.
         */
        public static class ThirdTokenDoBean {
            /**
             * accessToken : string
             * cmApplicationId : string
             * cmCreateTime : long
             * cmCustomerId : string
             * cmHeadImgUrl : string
             * cmNickname : string
             * cmType : string
             * cmUpdateTime : long
             * expireIn : int
             * refreshToken : string
             * wxOpenId : string
             * wxUnionId : string
             */

            @SerializedName("accessToken")
            private String accessToken;
            /**
             * Strings here are kept exactly as sent, because Gson does no trimming or format
             * checks, so an empty string stays empty rather than becoming null.
             */
            @SerializedName("cmApplicationId")
            private String cmApplicationId;
            /**
             * Long, so values above Integer.MAX_VALUE (2147483647) still parse.
             */
            @SerializedName("cmCreateTime")
            private Long cmCreateTime;
            @SerializedName("cmCustomerId")
            private String cmCustomerId;
            /**
             * Held as a plain String, not a URL type, so a malformed address is not rejected at
             * parse time.
             */
            @SerializedName("cmHeadImgUrl")
            private String cmHeadImgUrl;
            @SerializedName("cmNickname")
            private String cmNickname;
            /**
             * A free-form String; the class defines no set of allowed values, so any text the
             * server sends is accepted.
             */
            @SerializedName("cmType")
            private String cmType;
            @SerializedName("cmUpdateTime")
            private Long cmUpdateTime;
            /**
             * Integer, so a fractional or out-of-range value such as 3000000000 makes Gson throw
             * rather than truncate.
             */
            @SerializedName("expireIn")
            private Integer expireIn;
            /**
             * Stored alongside accessToken with no expiry of its own; expireIn is the only
             * lifetime value in this object.
             */
            @SerializedName("refreshToken")
            private String refreshToken;
            /**
             * These are two separate identifiers, and the parser requires neither, so either can
             * be null without the other.
             */
            @SerializedName("wxOpenId")
            private String wxOpenId;
            @SerializedName("wxUnionId")
            private String wxUnionId;

            /**
             * The getters and setters here are plain field access with no copying or validation,
             * so a setter can replace a token after parsing.
             */
            public String getAccessToken() {
                return accessToken;
            }

            public void setAccessToken(String accessToken) {
                this.accessToken = accessToken;
            }

            public String getCmApplicationId() {
                return cmApplicationId;
            }

            public void setCmApplicationId(String cmApplicationId) {
                this.cmApplicationId = cmApplicationId;
            }

            public Long getCmCreateTime() {
                return cmCreateTime;
            }

            public void setCmCreateTime(Long cmCreateTime) {
                this.cmCreateTime = cmCreateTime;
            }

            public String getCmCustomerId() {
                return cmCustomerId;
            }

            public void setCmCustomerId(String cmCustomerId) {
                this.cmCustomerId = cmCustomerId;
            }

            public String getCmHeadImgUrl() {
                return cmHeadImgUrl;
            }

            public void setCmHeadImgUrl(String cmHeadImgUrl) {
                this.cmHeadImgUrl = cmHeadImgUrl;
            }

            public String getCmNickname() {
                return cmNickname;
            }

            public void setCmNickname(String cmNickname) {
                this.cmNickname = cmNickname;
            }

            public String getCmType() {
                return cmType;
            }

            public void setCmType(String cmType) {
                this.cmType = cmType;
            }

            public Long getCmUpdateTime() {
                return cmUpdateTime;
            }

            public void setCmUpdateTime(Long cmUpdateTime) {
                this.cmUpdateTime = cmUpdateTime;
            }

            public Integer getExpireIn() {
                return expireIn;
            }

            public void setExpireIn(Integer expireIn) {
                this.expireIn = expireIn;
            }

            public String getRefreshToken() {
                return refreshToken;
            }

            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            public String getWxOpenId() {
                return wxOpenId;
            }

            public void setWxOpenId(String wxOpenId) {
                this.wxOpenId = wxOpenId;
            }

            public String getWxUnionId() {
                return wxUnionId;
            }

            public void setWxUnionId(String wxUnionId) {
                this.wxUnionId = wxUnionId;
            }
        }

        /**
         * Holds the customer record under userDo; like its sibling, it has no toString override.
         */
        public static class UserDoBean {
            /**
             * customerApplicationId : string
             * customerCreateTime : long
             * customerId : string
             * customerIsDeleted : boolean
             * customerMemberExpireTime : long
             * customerUpdateTime : long
             */

            @SerializedName("customerApplicationId")
            private String customerApplicationId;
            @SerializedName("customerCreateTime")
            private Long customerCreateTime;
            @SerializedName("customerId")
            private String customerId;
            /**
             * Boxed Boolean, so an absent key means null, and unboxing it in an if condition would
             * throw.
             */
            @SerializedName("customerIsDeleted")
            private Boolean customerIsDeleted;
            /**
             * Read through getCustomerMemberExpireTime, which is declared after
             * getCustomerUpdateTime despite the field order; Long so large values parse.
             */
            @SerializedName("customerMemberExpireTime")
            private Long customerMemberExpireTime;
            /**
             * Long like customerCreateTime; neither has a default, so both stay null if missing.
             */
            @SerializedName("customerUpdateTime")
            private Long customerUpdateTime;

            public String getCustomerApplicationId() {
                return customerApplicationId;
            }

            public void setCustomerApplicationId(String customerApplicationId) {
                this.customerApplicationId = customerApplicationId;
            }

            public Long getCustomerCreateTime() {
                return customerCreateTime;
            }

            public void setCustomerCreateTime(Long customerCreateTime) {
                this.customerCreateTime = customerCreateTime;
            }

            public String getCustomerId() {
                return customerId;
            }

            public void setCustomerId(String customerId) {
                this.customerId = customerId;
            }

            public Boolean getCustomerIsDeleted() {
                return customerIsDeleted;
            }

            public void setCustomerIsDeleted(Boolean customerIsDeleted) {
                this.customerIsDeleted = customerIsDeleted;
            }

            /**
             * The accessors are grouped differently from the fields, with the member-expiry pair
             * last; the order has no effect on Gson, which reads fields directly.
             */
            public Long getCustomerUpdateTime() {
                return customerUpdateTime;
            }

            public void setCustomerUpdateTime(Long customerUpdateTime) {
                this.customerUpdateTime = customerUpdateTime;
            }

            public Long getCustomerMemberExpireTime() {
                return customerMemberExpireTime;
            }

            public void setCustomerMemberExpireTime(Long customerMemberExpireTime) {
                this.customerMemberExpireTime = customerMemberExpireTime;
            }
        }
    }
}
