/*
 * Caps an EditText's length: filter works out how many characters still fit, shows a toast when
 * input overflows, then accepts, truncates or rejects the insertion.
 */
package com.dorvalia.moodiary.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.dorvalia.moodiary.util.ToastUtil;

public class MaxTextLengthFilter implements InputFilter {

    private int mMaxLength;
    private Context context;

    public MaxTextLengthFilter(Context context, int max) {
        mMaxLength = max;
        this.context = context;
    }

    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // Room left once the replaced span is freed. With max 10, dest length 8 and nothing
        // replaced, keep is 2, so a 5-character paste is cut to 2.
        int keep = mMaxLength - (dest.length() - (dend - dstart));
        int sourceLength = end-start;

        if (keep < sourceLength) {
            ToastUtil.showToast(context,"最多只能输入"+mMaxLength+"个字");
        }

        if (keep <= 0) {
            return "";
        } else if (keep >= sourceLength) {
            return null;
        } else {
            return source.subSequence(start, start + keep);
        }
    }

}
