/*
 * Checks the VIP flows against the test server. It covers restoring a purchase by order number on
 * ActivityVipResume, TestActivity's price, order and device-status buttons, Gson reading a
 * millisecond timeStamp, the status query on return to front, and MainActivity's ad and push
 * config fetches and their failure. Pointing HttpManager.SERVER_PROPERTY at a missing path makes
 * requests fail while the server keeps running. Results are read from toasts, log lines, the
 * server's last request parameters and VipManager's flag, polled with waitFor.
 */
package com.dorvalia.moodiary;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvalia.moodiary.http.HttpManager;
import com.dorvalia.moodiary.http.response.CloseAccountResp;
import com.dorvalia.moodiary.util.SharedPreferenceUtil;
import com.dorvalia.moodiary.util.vip.VipManager;
import com.dorvalia.moodiary.view.activity.ActivityVip;
import com.dorvalia.moodiary.view.activity.ActivityVipResume;
import com.dorvalia.moodiary.view.activity.MainActivity;
import com.dorvalia.moodiary.view.activity.test.TestActivity;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VipTest extends AppTest {

    /**
     * The exact toast text of a failed restore; both restore tests wait for it.
     */
    private static final String FAILED = "恢复购买失败, 请核对单号";

    /** Lets the buttons' shared click debouncing pass the next click. */
    private static void click(Activity activity, int id) {
        // Advances the main looper one second before clicking, so the click is not dropped as
        // coming too soon after the previous one.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        activity.findViewById(id).performClick();
    }

    /** ToastUtils shows its text in a view of its own. */
    private static String toast() {
        // Joins every text inside the toast's own view; returns null when no toast has been shown.
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : String.join("", texts(toast.getView()));
    }

    /**
     * True if any log line under the tag contains the part. Callers clear ShadowLog first so that
     * older lines don't count.
     */
    private static boolean logged(String tag, String part) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(part));
    }

    @Test
    public void resumeFailsForUnknownOrderAndTurnsVipOnForPaidOne() throws Exception {
        ActivityVipResume activity = Robolectric.buildActivity(ActivityVipResume.class).setup().get();
        EditText orderNo = activity.findViewById(R.id.et_avr);
        orderNo.setText("20200101000000");
        click(activity, R.id.btn_avr_confirm);
        waitFor(() -> FAILED.equals(toast()));
        assertFalse(VipManager.getInstance().hasVip());
        assertNull(shadowOf(activity).getNextStartedActivity());

        server.setPaid(true);
        orderNo.setText(server.getOrderNo());
        click(activity, R.id.btn_avr_confirm);
        waitFor(() -> "恢复购买成功!".equals(toast()));
        assertTrue(VipManager.getInstance().hasVip());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityVip.class.getName(), next.getComponent().getClassName());
        Activity vip = Robolectric.buildActivity(ActivityVip.class, next).setup().get();
        assertTrue(texts(vip.getWindow().getDecorView()).contains(vip.getString(R.string.vip_on)));
        assertEquals(server.getOrderNo(), server.getLastParams("/vip/resume").get("orderNo"));
    }

    @Test
    public void resumeThatCannotReachTheServerFailsAndKeepsVip() throws Exception {
        // VIP is already on and the server URL can't answer. The restore fails with the same
        // toast, and VIP stays on.
        VipManager.getInstance().setVip(true);
        System.setProperty(HttpManager.SERVER_PROPERTY, server.getUrl() + "missing/");
        ActivityVipResume activity = Robolectric.buildActivity(ActivityVipResume.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_avr)).setText(server.getOrderNo());
        click(activity, R.id.btn_avr_confirm);
        waitFor(() -> FAILED.equals(toast()));
        assertTrue(VipManager.getInstance().hasVip());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void testScreenQueriesPricesOrdersAndQueriesVipByDevice() throws Exception {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        TextView result = activity.findViewById(R.id.tv_at_result);

        // before the prices are known the order has no price id: it fails before anything is sent
        Object lastOrder = server.getLastParams("/vip/order");
        click(activity, R.id.btn_at_11);
        waitFor(() -> result.length() > 0);
        assertSame(lastOrder, server.getLastParams("/vip/order"));

        click(activity, R.id.btn_at_0); // the envelope's timeStamp is in milliseconds
        waitFor(() -> result.getText().toString().startsWith("VipPriceListResp"));
        assertTrue(result.getText().toString().contains("fpTitle='年卡'"));

        // Each button must send its own fixedPricesId and leave a VipPreOrderResp result. It must
        // also log callWXPay with false.
        int[] buttons = {R.id.btn_at_1, R.id.btn_at_11, R.id.btn_at_111};
        String[] priceIds = {"fp_quarter", "fp_year", "fp_week"};
        for (int i = 0; i < buttons.length; i++) {
            // Clearing the log first makes the wait below see only this click's callWXPay line.
            ShadowLog.clear();
            click(activity, buttons[i]);
            waitFor(() -> logged("TestActivity", "callWXPay: "));
            assertEquals(priceIds[i], server.getLastParams("/vip/order").get("fixedPricesId"));
            assertTrue(result.getText().toString().startsWith("VipPreOrderResp"));
            assertTrue(logged("TestActivity", "callWXPay: false"));
        }

        // The ANDROID_ID set here must come back as the status query's identify parameter. The
        // answer reports memberExpireTime=0.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0a2b");
        click(activity, R.id.btn_at_3);
        waitFor(() -> result.getText().toString().startsWith("VipStatusResp"));
        assertTrue(result.getText().toString().contains("memberExpireTime=0"));
        assertEquals("5e1f0a2b", server.getLastParams("/vip/time").get("identify"));
    }

    @Test
    public void closeAccountAnswerKeepsItsMillisecondTimeStamp() {
        // A current millisecond time is beyond the int range, so getting it back unchanged as a
        // Long shows the field is read as a long.
        long now = System.currentTimeMillis();
        CloseAccountResp resp = new Gson().fromJson("{\"statusCode\":200,\"timeStamp\":" + now + "}", CloseAccountResp.class);
        assertEquals(Long.valueOf(now), resp.getTimeStamp());
    }

    @Test
    public void returnToFrontQueriesVipStatus() throws Exception {
        // ActivityVip's start query turns the preset VIP off. After the server is set paid, a stop
        // and restart must query again and turn it on.
        VipManager.getInstance().setVip(true);
        ActivityController<ActivityVip> controller = Robolectric.buildActivity(ActivityVip.class).setup();
        waitFor(() -> !VipManager.getInstance().hasVip());

        server.setPaid(true);
        controller.pause().stop();
        controller.restart().resume();
        waitFor(() -> VipManager.getInstance().hasVip());

        // a failed query keeps the last answer
        server.setPaid(false);
        // With the server unreachable, the query logs onError under VipManager and leaves VIP on
        // from the previous answer.
        System.setProperty(HttpManager.SERVER_PROPERTY, server.getUrl() + "missing/");
        ShadowLog.clear();
        controller.pause().stop();
        controller.restart().resume();
        waitFor(() -> logged("VipManager", "onError"));
        assertTrue(VipManager.getInstance().hasVip());
    }

    @Test
    public void mainStartFetchesAdAndPushConfig() throws Exception {
        // The fetched ad config replaces the 0 hide duration with 30000 ms. The push config is
        // stored as JSON containing "flag":1, and the request carried the package name as bname.
        AppConfig.setHideDuration(0);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> AppConfig.getHideDuration() == 30000L
                && !"".equals(SharedPreferenceUtil.getParam("sp_push_config", "")));
        assertTrue(((String) SharedPreferenceUtil.getParam("sp_push_config", "")).contains("\"flag\":1"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(),
                server.getLastParams("/config/push").get("bname"));
    }

    @Test
    public void failedConfigFetchOnlyLogs() throws Exception {
        // With every request failing, both fetches log an error under their APP_TAG-prefixed tags.
        // The 5000 ms hide duration and the empty push config stay, and the activity keeps
        // running.
        AppConfig.setHideDuration(5000);
        System.setProperty(HttpManager.SERVER_PROPERTY, server.getUrl() + "missing/");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> logged(AppConfig.APP_TAG + "getAdConfig", "error:")
                && logged(AppConfig.APP_TAG + "getPushConfig", "error:"));
        assertEquals(5000L, AppConfig.getHideDuration());
        assertEquals("", SharedPreferenceUtil.getParam("sp_push_config", ""));
        assertFalse(activity.isFinishing());
    }
}
