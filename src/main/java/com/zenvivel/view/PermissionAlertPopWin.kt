/*
 * Shows a full-width, wrap-height popup with a message and one agree button, and passes a tap on
 * that button to a callback the caller supplies. The layout is inflated once, and init then fills
 * in the texts and wires the click.
 */
package com.zenvivel.view

import android.app.ActionBar
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.zenvivel.procommon.R

class PermissionAlertPopWin(
    mContext: Context,
    val msg: String,
    btnName: String = "同意",
    var itemsOnClick: onClickCallback?
) :
    PopupWindow() {
    private var view: View? =
        LayoutInflater.from(mContext).inflate(R.layout.popwin_permission_alert, null)
    private var agreeBtn: TextView? = view?.findViewById(R.id.btn_agree)
    private var msgTxt: TextView? = view?.findViewById(R.id.txt_msg)

    init {
        if (!TextUtils.isEmpty(msg)) {
            msgTxt?.text = msg
        }
        if (!TextUtils.isEmpty(btnName)) {
            agreeBtn?.text = btnName
        }
        agreeBtn?.setOnClickListener {
            // The callback is read when the tap happens, so assigning itemsOnClick later still
            // takes effect, and a null callback makes the tap do nothing.
            itemsOnClick?.onClickAgree()
        }
        contentView = view
        height = ActionBar.LayoutParams.WRAP_CONTENT
        width = ActionBar.LayoutParams.MATCH_PARENT
        isFocusable = false
        animationStyle = R.style.popwin_anim
    }


    interface onClickCallback {
        fun onClickAgree()
    }

}
