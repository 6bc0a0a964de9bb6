/*
 * Holds one constant, a fixed https URL string ending in a slash.
 */
package com.dorvalia.moodiary.http.constants;

/**
 * Description : 参数定义
 */
public class HttpConstants {

    public final static  String BASE_URL = "https://backend.example/";

}
