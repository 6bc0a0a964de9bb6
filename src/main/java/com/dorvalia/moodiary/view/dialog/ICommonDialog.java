/*
 * Callbacks for DialogCommonNotice: sure and cancel must be implemented, while close defaults to
 * doing nothing.
 */
package com.dorvalia.moodiary.view.dialog;

/**
 * Callbacks of a dialog with sure, cancel and close buttons. onClosePressed has a default body,
 * since not every caller handles the close button.
 */
public interface ICommonDialog {

    void onSurePressed();

    void onCancelPressed();

    default void onClosePressed() {
    }
}
