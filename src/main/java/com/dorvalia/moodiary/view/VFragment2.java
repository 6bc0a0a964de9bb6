/*
 * Marker interface over BaseView, declaring no callbacks at all.
 */
package com.dorvalia.moodiary.view;

public interface VFragment2 extends BaseView {
}
