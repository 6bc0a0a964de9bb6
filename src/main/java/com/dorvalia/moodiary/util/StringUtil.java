/*
 * Tells whether an addType value marks a user-added item; null gives false.
 */
package com.dorvalia.moodiary.util;

/**
 * 字符串工具
 */
public class StringUtil {

    /** addType 为 "yes" 表示用户自己添加的项，"no" 为内置项 */
    public static boolean isAddType(String addType) {
        return "yes".equals(addType);
    }
}
