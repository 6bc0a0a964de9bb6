/*
 * Shows whether membership is on, using the flag VipManager keeps; actionStart opens the page from
 * a given context.
 */
package com.dorvalia.moodiary.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvalia.moodiary.R;
import com.dorvalia.moodiary.util.vip.VipManager;

/**
 * 会员状态页
 */
public class ActivityVip extends AppCompatActivity {

    private TextView mTvState;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ActivityVip.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        mTvState = findViewById(R.id.tv_av_state);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The text is set in onResume rather than onCreate, so returning to the page shows any
        // flag change made in the meantime. It reads the stored value and does not query the
        // server.
        mTvState.setText(getString(VipManager.getInstance().hasVip() ? R.string.vip_on : R.string.vip_off));
    }
}
