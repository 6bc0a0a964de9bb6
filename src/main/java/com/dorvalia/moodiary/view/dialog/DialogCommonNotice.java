/*
 * Builds a modal notice from a layout holding tvMsg, tvSure, tvCancel and tvClose, and routes each
 * button to one ICommonDialog callback set through setiCommonDialog. Sure and cancel dismiss first
 * and then call back. Close calls cancel(), which the cancel listener turns into onClosePressed,
 * so the close button and the back key share one path. The message, button texts and cancel
 * visibility can be changed at any time after construction.
 */
package com.dorvalia.moodiary.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorvalia.moodiary.R;

/**
 * A notice with a message and three buttons: sure, cancel (hidden unless setCancelShow(true))
 * and close. Each button dismisses the dialog and calls its callback; back counts as close.
 */
public class DialogCommonNotice extends Dialog {

    private TextView tvMsg;
    private TextView tvSure;
    private TextView tvCancel;
    private TextView tvClose;

    private ICommonDialog iCommonDialog;

    public DialogCommonNotice(Context context) {
        this(context, R.layout.dialog_common_notice);
    }

    /**
     * With another layout holding the same ids, e.g. the agreement.
     */
    public DialogCommonNotice(Context context, int layoutId) {
        super(context, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        setContentView(layoutId);
        // The calls below use all four views straight away, so a layout passed here must hold
        // every one of these ids.
        tvMsg = findViewById(R.id.tvMsg);
        tvSure = findViewById(R.id.tvSure);
        tvCancel = findViewById(R.id.tvCancel);
        tvClose = findViewById(R.id.tvClose);
        // Cancel starts hidden whatever the layout says, and only setCancelShow(true) shows it.
        tvCancel.setVisibility(View.GONE);
        // Only outside touches are blocked; the back key still cancels and so still reaches
        // onClosePressed.
        setCanceledOnTouchOutside(false);

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() rather than cancel() keeps the cancel listener, and so onClosePressed,
                // from also firing for sure and cancel presses.
                dismiss();
                if (iCommonDialog != null) {
                    iCommonDialog.onSurePressed();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (iCommonDialog != null) {
                    iCommonDialog.onCancelPressed();
                }
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // With no callback set, closing just hides the dialog.
        setOnCancelListener(dialog -> {
            if (iCommonDialog != null) {
                iCommonDialog.onClosePressed();
            }
        });
    }

    public void setMsgTxt(String msg) {
        tvMsg.setText(msg);
    }

    public void setiCommonDialog(ICommonDialog iCommonDialog) {
        this.iCommonDialog = iCommonDialog;
    }

    public void setCancelShow(boolean show) {
        tvCancel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setCancelTxt(String txt) {
        tvCancel.setText(txt);
    }

    public void setSureTxt(String txt) {
        tvSure.setText(txt);
    }
}
