/*
 * Static helpers that build and show the app's dialogs: agreement, PIN lock, rating, date picker
 * and bottom menu. Each one first checks canShow and then wires its buttons to the caller's
 * listener or to AppConfig. Only the lock dialog is tracked across calls, through the static
 * lockDialog, so repeated lock requests do not stack several lock screens. The date picker keeps
 * its three NumberPickers on real, non-future dates through one limit routine that runs whenever
 * the year or month changes.
 */
package com.dorvalia.moodiary.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.dorvalia.moodiary.AppConfig;
import com.dorvalia.moodiary.Constant;
import com.dorvalia.moodiary.R;
import com.dorvalia.moodiary.db.bean.RateBean;
import com.dorvalia.moodiary.view.dialog.DialogCommonNotice;
import com.dorvalia.moodiary.view.dialog.DialogMenu;
import com.dorvalia.moodiary.view.dialog.ICommonDialog;
import com.dorvalia.moodiary.view.dialog.IDialogDatePick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DialogUtil {

    /** RateBean.clickType of the rate button (RATE_CLOSE is the close). */
    private static final int RATE_GO = 1;
    /** Years before this one offered by the year-date picker. */
    private static final int YEAR_RANGE = 10;

    /**
     * The lock dialog currently tracked, or null. It is cleared by its own dismiss listener and
     * replaced once its owner activity has finished or been destroyed.
     */
    private static Dialog lockDialog;

    private static boolean canShow(Activity activity) {
        // A dialog needs the window of a live activity, so a null or finishing activity gets no
        // dialog at all.
        return activity != null && !activity.isFinishing();
    }

    /**
     * First-start agreement: 同意 = sure, 不同意 = cancel, ✕ or back = close. Outside touches do
     * nothing.
     */
    public static void showAgreementDialog(Activity activity, ICommonDialog iCommonDialog) {
        if (!canShow(activity)) {
            return;
        }
        DialogCommonNotice dialog = new DialogCommonNotice(activity, R.layout.dialog_agreement);
        dialog.setCancelShow(true);
        dialog.setiCommonDialog(iCommonDialog);
        dialog.show();
    }

    /**
     * PIN lock, shown only while a PIN is set and not already showing. Only the right PIN
     * dismisses it; back does nothing; a wrong PIN shows a toast and clears the field.
     */
    public static void showLockDialog(Activity activity) {
        if (!canShow(activity) || !AppConfig.isPINOpen()) {
            return;
        }
        // An existing lock dialog whose owner is still alive means the screen is already locked,
        // so no second one is stacked. A dialog left on a finished or destroyed owner is replaced
        // by a new one on this activity.
        if (lockDialog != null && lockDialog.isShowing()) {
            Activity owner = lockDialog.getOwnerActivity();
            if (owner != null && !owner.isFinishing() && !owner.isDestroyed()) {
                return;
            }
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        // The owner is recorded so that the check above can tell whether this dialog still belongs
        // to a live activity.
        dialog.setOwnerActivity(activity);
        dialog.setContentView(R.layout.dialog_lock);
        dialog.setCancelable(false);
        EditText etPin = dialog.findViewById(R.id.etPin);
        dialog.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is compared with AppConfig.getPIN() at each press, so the stored
                // PIN is read fresh every time.
                if (etPin.getText().toString().equals(AppConfig.getPIN())) {
                    dialog.dismiss();
                } else {
                    etPin.setText("");
                    ToastUtil.showToast(activity, activity.getString(R.string.dialog_lock_wrong));
                }
            }
        });
        dialog.setOnDismissListener(d -> {
            // The identity check stops an older, replaced dialog from clearing the reference to
            // the newer one when it is dismissed.
            if (lockDialog == dialog) {
                lockDialog = null;
            }
        });
        lockDialog = dialog;
        dialog.show();
    }

    /**
     * Asks for a rating. Each button records its choice and the time in AppConfig; the rate
     * button opens the market when one is installed.
     */
    public static void showRateDialog(Activity activity) {
        if (!canShow(activity)) {
            return;
        }
        DialogCommonNotice dialog = new DialogCommonNotice(activity);
        dialog.setMsgTxt(activity.getString(R.string.dialog_rate_msg));
        dialog.setSureTxt(activity.getString(R.string.dialog_rate_go));
        dialog.setCancelShow(true);
        dialog.setCancelTxt(activity.getString(R.string.dialog_rate_later));
        dialog.setiCommonDialog(new ICommonDialog() {
            @Override
            public void onSurePressed() {
                // The choice is saved before the market is opened, so it is recorded even when no
                // app resolves the intent.
                saveRate(RATE_GO);
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName()));
                // Without an app that handles market: links, startActivity would throw
                // ActivityNotFoundException; in that case the press only records the choice.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onCancelPressed() {
                // Later and close both save RATE_CLOSE, so AppConfig cannot tell them apart.
                saveRate(Constant.Defination.RATE_CLOSE);
            }

            @Override
            public void onClosePressed() {
                saveRate(Constant.Defination.RATE_CLOSE);
            }
        });
        dialog.show();
    }

    /**
     * Stamps the choice with the current wall-clock time in milliseconds and hands it to
     * AppConfig.setLastRateShow.
     */
    private static void saveRate(int clickType) {
        RateBean rateBean = new RateBean();
        rateBean.setClickType(clickType);
        rateBean.setLastRateTime(System.currentTimeMillis());
        AppConfig.setLastRateShow(rateBean);
    }

    /**
     * Year-date picker (DATE_PICK_YEAR_DATE) over the last YEAR_RANGE years up to today.
     */
    public static void showDateDialog(Activity activity, int mode, IDialogDatePick iDialogDatePick) {
        // Passing null years makes the picker build its own range: this year and the YEAR_RANGE
        // years before it in year-date mode, and only this year in year-month mode.
        showDateDialog(activity, mode, null, iDialogDatePick);
    }

    /**
     * Date picker; no date after today can be picked. DATE_PICK_YEAR_MONTH shows the given years
     * ("yyyy", ascending; this year when none) and a month, DATE_PICK_YEAR_DATE a year, month and
     * day. See IDialogDatePick for the arguments of onConfirm.
     */
    public static void showDateDialog(Activity activity, int mode, List<String> years, IDialogDatePick iDialogDatePick) {
        if (!canShow(activity)) {
            return;
        }
        boolean yearMonth = mode == Constant.Defination.DATE_PICK_YEAR_MONTH;
        Calendar now = Calendar.getInstance();
        int nowYear = now.get(Calendar.YEAR);
        // Calendar months run from 0 to 11, so 1 is added to match the 1–12 month picker.
        int nowMonth = now.get(Calendar.MONTH) + 1;
        int nowDay = now.get(Calendar.DAY_OF_MONTH);

        List<String> yearList = new ArrayList<>();
        // The caller's list is copied, so the picker never changes it.
        if (years != null) {
            yearList.addAll(years);
        }
        if (yearList.isEmpty()) {
            // Both branches end at nowYear, so the fallback list is never empty: year-date mode
            // gets eleven years and year-month mode gets one.
            for (int y = yearMonth ? nowYear : nowYear - YEAR_RANGE; y <= nowYear; y++) {
                yearList.add(String.valueOf(y));
            }
        }
        // The index of each year in yearArr equals the npYear value that shows it, because the
        // picker runs from 0 to length - 1 over these strings.
        String[] yearArr = yearList.toArray(new String[0]);

        Dialog dialog = new Dialog(activity, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        dialog.setContentView(R.layout.dialog_date);
        NumberPicker npYear = dialog.findViewById(R.id.npYear);
        NumberPicker npMonth = dialog.findViewById(R.id.npMonth);
        NumberPicker npDay = dialog.findViewById(R.id.npDay);

        npYear.setMinValue(0);
        npYear.setMaxValue(yearArr.length - 1);
        npYear.setDisplayedValues(yearArr);
        npYear.setWrapSelectorWheel(false);
        // When this year is not among the given years, the picker starts on the last entry, which
        // is the latest one when the list is ascending.
        int yearIndex = yearList.indexOf(String.valueOf(nowYear));
        npYear.setValue(yearIndex >= 0 ? yearIndex : yearArr.length - 1);
        npMonth.setMinValue(1);
        npMonth.setMaxValue(12);
        npMonth.setValue(nowMonth);
        npDay.setMinValue(1);
        // The day range starts at 1–31 so that today's day can be set before limit narrows the
        // range.
        npDay.setMaxValue(31);
        npDay.setValue(nowDay);
        npDay.setVisibility(yearMonth ? View.GONE : View.VISIBLE);

        // Keeps month and day within the picked month and not after today.
        Runnable limit = () -> {
            int year = Integer.parseInt(yearArr[npYear.getValue()]);
            // Lowering a NumberPicker's max value pulls a larger current value down to it, so the
            // month is already clamped when it is read just below.
            npMonth.setMaxValue(year == nowYear ? nowMonth : 12);
            Calendar calendar = Calendar.getInstance();
            // clear() drops the time and every other field, and day 1 is set so that a current day
            // such as 31 cannot roll the calendar into the next month.
            calendar.clear();
            calendar.set(year, npMonth.getValue() - 1, 1);
            int dayMax = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            if (year == nowYear && npMonth.getValue() == nowMonth) {
                dayMax = nowDay;
            }
            npDay.setMaxValue(dayMax);
        };
        // This first run bounds the initial values before the dialog is shown.
        limit.run();
        // Only year and month changes alter the day's range, so the day picker needs no listener.
        npYear.setOnValueChangedListener((picker, oldVal, newVal) -> limit.run());
        npMonth.setOnValueChangedListener((picker, oldVal, newVal) -> limit.run());

        dialog.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() does not trigger the cancel listener, so confirming never calls the
                // caller's cancel().
                dialog.dismiss();
                String year = yearArr[npYear.getValue()];
                int month = npMonth.getValue();
                int day = npDay.getValue();
                String monthDay;
                String date;
                if (yearMonth) {
                    // Locale.US keeps the digits ASCII whatever the device locale; month 3 gives
                    // "03月" and a date ending in "-03".
                    monthDay = String.format(Locale.US, "%02d月", month);
                    date = String.format(Locale.US, "%s-%02d", year, month);
                } else {
                    monthDay = String.format(Locale.US, "%02d月%02d日", month, day);
                    date = String.format(Locale.US, "%s-%02d-%02d", year, month, day);
                }
                if (iDialogDatePick != null) {
                    // The year and month labels use the unpadded number (month 3 gives "3月"),
                    // while monthDay and date are zero-padded; mode is passed as its decimal
                    // string.
                    iDialogDatePick.onConfirm(String.valueOf(mode), year + "年", month + "月", monthDay, date);
                }
            }
        });
        dialog.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() triggers the cancel listener below, so the caller's cancel() runs for
                // this button and for back alike.
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(d -> {
            if (iDialogDatePick != null) {
                iDialogDatePick.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Bottom menu of items in the given colours, plus cancel.
     */
    public static void showDialogMenu(Activity activity, List<String> items, int[] colors, DialogMenu.IDialogMenu iDialogMenu) {
        if (!canShow(activity)) {
            return;
        }
        new DialogMenu(activity, items, colors, iDialogMenu).show();
    }
}
