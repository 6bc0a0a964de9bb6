/*
 * Base class that sets up each Robolectric test the same way. Before each test it starts one
 * shared local server on first use, marks it unpaid and points HttpManager at it through a system
 * property. It also turns a KGSManager switch off, clears DialogUtil's lockDialog, empties the
 * diary, mood and behaviour tables, and reruns the app's private initDbData. After each test it
 * drops the EventBus default instance and empties ActivityManager's activity list. Subclasses use
 * idle, waitFor and texts to run queued main-thread work and read the screen.
 */
package com.dorvalia.moodiary;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvalia.moodiary.db.DaoManager;
import com.dorvalia.moodiary.gen.DaoSession;
import com.dorvalia.moodiary.http.HttpManager;
import com.dtbus.ggs.KGSManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.MoodiaryServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests. Robolectric gives every test a new MyApplication, but the process-wide
 * singletons (the greenDAO session, EventBus, the activity list, the lock dialog, the switches)
 * live on between tests as they would in one process: this resets them, reseeds the database as a
 * first start does, and points the app at the local billing/config stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * The field is static so the server outlives single tests; it is created once and reused, with
     * its state reset before each test.
     */
    protected static MoodiaryServer server;

    @Before
    public void resetApp() throws Exception {
        if (server == null) {
            server = new MoodiaryServer(0);
            server.start();
        }
        server.setPaid(false);
        System.setProperty(HttpManager.SERVER_PROPERTY, server.getUrl());
        KGSManager.Companion.setKGStatus(KGSManager.Companion.getGDT(), false);
        setStatic(Class.forName("com.dorvalia.moodiary.util.DialogUtil"), "lockDialog", null);
        DaoSession session = DaoManager.getInstance().getmDaoSession();
        // Weather rows are not deleted; the reseed that follows restores any that are missing, as
        // DataTest checks.
        session.getDiaryBeanDao().deleteAll();
        session.getMoodOptionBeanDao().deleteAll();
        session.getBehaviorOptionBeanDao().deleteAll();
        // initDbData is private on MyApplication, so it is reached by reflection and run on the
        // test's application.
        Method seed = MyApplication.class.getDeclaredMethod("initDbData");
        seed.setAccessible(true);
        seed.invoke(RuntimeEnvironment.getApplication());
    }

    @After
    public void resetProcess() throws Exception {
        // With this field null, the next EventBus.getDefault builds a new bus, so subscribers left
        // over from this test's activities are gone.
        setStatic(EventBus.class, "defaultInstance", null);
        Object manager = Class.forName("com.dorvalia.moodiary.view.activity.helper.ActivityManager")
                .getMethod("getAppManager").invoke(null);
        Field list = manager.getClass().getDeclaredField("activityList");
        list.setAccessible(true);
        ((List<?>) list.get(manager)).clear();
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds (background work may be on the way). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 250 rounds of idling with 20ms sleeps, about five seconds, then one last
        // idle before the assertion.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible texts under a view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE, whether INVISIBLE or GONE, hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
