/*
 * Result callback with two exits: onConfirm, which gets the chosen value already formatted several
 * ways, and cancel.
 */
package com.dorvalia.moodiary.view.dialog;

/**
 * Result of DialogUtil.showDateDialog.
 * onConfirm(mode, year, month, monthDay, date):
 * mode: the dialog mode as a String (Constant.Defination.DATE_PICK_YEAR_DATE / DATE_PICK_YEAR_MONTH);
 * year: "yyyy年"; month: "M月";
 * monthDay: "MM月dd日" (two digits each) in year-date mode, "MM月" in year-month mode;
 * date: "yyyy-MM-dd" in year-date mode, "yyyy-MM" in year-month mode.
 */
public interface IDialogDatePick {

    void onConfirm(String mode, String year, String month, String monthDay, String date);

    void cancel();
}
