/*
 * Plain Gson targets: fields are filled by reflection, and only getters exist. A field missing
 * from the JSON keeps its default of 0 or null, so check code or status before touching data,
 * which can be null.
 */
package com.dorvalia.moodiary.db.bean;

/**
 * Gson shapes of the two server configs.
 */
public class ConfigBean {

    /**
     * Ad config: code 200 = ok; data.moodiary is the hot-start ad interval in seconds.
     */
    public static class AdConfigBean {
        private int code;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private int moodiary;

            public int getMoodiary() {
                return moodiary;
            }
        }
    }

    /**
     * Push config: status 1 = ok; data.flag is the push on/off flag.
     */
    public static class PushConfigBean {
        private int status;
        private DataBean data;

        public int getStatus() {
            return status;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private int flag;

            public int getFlag() {
                return flag;
            }
        }
    }
}
