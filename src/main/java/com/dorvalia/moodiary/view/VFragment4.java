/*
 * Marker interface over BaseView; nothing is declared inside it.
 */
package com.dorvalia.moodiary.view;

public interface VFragment4 extends BaseView {
}
