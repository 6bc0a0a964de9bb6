package com.dorvalia.moodiary.view;

/**
 * <pre>
 *     desc   : View 基类
 * </pre>
 */
public interface BaseView {
}
