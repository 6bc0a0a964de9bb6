/*
 * Robolectric tests for the mood and behaviour option edit screens and the add screens they open.
 * An edit screen lists options behind a "＋" header at position 0. A click on the header or on a
 * custom item starts an add screen for a result. The helpers build that add screen from the
 * captured intent, fill it, tap Save and hand its result back to the edit screen by hand.
 * Assertions check the list on screen and the rows read straight from the DAO, so both the shown
 * order and the stored order are verified. idle() and texts() are inherited from AppTest.
 */
package com.dorvalia.moodiary;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvalia.moodiary.db.DaoManager;
import com.dorvalia.moodiary.db.bean.BehaviorOptionBean;
import com.dorvalia.moodiary.db.bean.MoodOptionBean;
import com.dorvalia.moodiary.view.activity.ActivityAddBehavior;
import com.dorvalia.moodiary.view.activity.ActivityAddDiary;
import com.dorvalia.moodiary.view.activity.ActivityAddMood;
import com.dorvalia.moodiary.view.activity.ActivityEditBehavior;
import com.dorvalia.moodiary.view.activity.ActivityEditMood;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mood/behaviour edit screens and their add screens. */
public class EditOptionsTest extends AppTest {

    /** As actionStart(Context) does it, from the application. */
    private static <T extends Activity> T start(Class<T> type) {
        // setup() takes the activity through create, start, resume and visible. idle() then drains
        // posted work, so the RecyclerView has laid out its items before item() looks them up.
        T activity = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
        idle();
        return activity;
    }

    private static View item(Activity activity, int id, int position) {
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out,
        // so this throws NullPointerException when the position is off-screen or past the end of
        // the adapter.
        return ((RecyclerView) activity.findViewById(id)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The add screen built from the intent the edit screen started for a result. */
    private static Activity open(Activity edit, Class<?> type, int request) {
        // Reading the next started activity consumes that entry, so open must be called exactly
        // once per click that starts a screen. If nothing was started, the null result fails on
        // started.intent.
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        assertEquals(request, started.requestCode);
        // Building from the captured intent keeps its extras. That is how the add screen is
        // prefilled when a custom item is edited, as checked by the
        // customMoodIsEditedAndDeletedBuiltInIsRefused test.
        Activity add = Robolectric.buildActivity(type.asSubclass(Activity.class), started.intent).setup().get();
        idle();
        return add;
    }

    /** Types the name, picks the icon, taps Save and feeds the result back to the edit screen. */
    private static void save(Activity edit, Activity add, String name, int icon) {
        ((EditText) add.findViewById(R.id.ed_name)).setText(name);
        // Icon positions are zero-based, and the saved id takes position plus one: icon 2 gives
        // ic_mood_add_3, and icon 0 gives ic_behavior_add_1.
        item(add, R.id.rvMood, icon).performClick();
        add.findViewById(R.id.tvSave).performClick();
        assertTrue(add.isFinishing());
        // add.getIntent() is the intent the edit screen started, so receiveResult can match it to
        // the pending request code and call the edit screen's onActivityResult.
        shadowOf(edit).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        idle();
    }

    /** A long press on the item at position from, a move by dx and the release, as a finger does it. */
    private static void drag(Activity activity, int from, float dx) {
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        View view = item(activity, R.id.recyclerView, from);
        // getLeft and getTop are relative to the RecyclerView, so this is the item's centre in the
        // coordinates of the events sent below.
        float x = view.getLeft() + view.getWidth() / 2f, y = view.getTop() + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding the finger down for a second lets the long-press timeout pass, which is what
        // starts the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 1; i <= 10; i++) {
            // The move is split into ten steps, each 20 ms apart, so drag handling runs after
            // every step. For example, dx of 1.2 widths moves 0.12 widths per step and ends at x +
            // dx.
            rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The release ends the drag, and the tests then expect the new order to be in the
        // database.
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static List<String> moods() {
        List<String> out = new ArrayList<>();
        for (MoodOptionBean b : DaoManager.getInstance().getmDaoSession().getMoodOptionBeanDao().loadAll()) {
            // Each row becomes id/name/value/addType, for example "ic_mood_1/开心/5/no". The tests
            // treat the order returned by loadAll as the stored order.
            out.add(b.getId() + "/" + b.getMoodName() + "/" + b.getValue() + "/" + b.getAddType());
        }
        return out;
    }

    private static List<String> behaviors() {
        List<String> out = new ArrayList<>();
        for (BehaviorOptionBean b : DaoManager.getInstance().getmDaoSession().getBehaviorOptionBeanDao().loadAll()) {
            out.add(b.getId() + "/" + b.getBehaviorName() + "/" + b.getAddType());
        }
        return out;
    }

    private static String toast() {
        // The toast carries a custom view, so its first text is read. With no toast,
        // getLatestToast is null and this throws.
        return texts(ShadowToast.getLatestToast().getView()).get(0);
    }

    @Test
    public void addedMoodComesFirstAndIsOfferedInAddDiary() {
        // A fresh list holds the header followed by eight built-in moods.
        ActivityEditMood edit = start(ActivityEditMood.class);
        assertEquals(Arrays.asList("＋", "开心", "兴奋", "满足", "平静", "疲惫", "焦虑", "难过", "生气"),
                texts(edit.findViewById(R.id.recyclerView)));
        item(edit, R.id.recyclerView, 0).performClick();
        // 10011 is the request code the edit screen must use for the mood add screen.
        save(edit, open(edit, ActivityAddMood.class, 10011), "想家", 2);

        assertEquals(Arrays.asList("＋", "想家", "开心"), texts(edit.findViewById(R.id.recyclerView)).subList(0, 3));
        // The new mood is stored first, with value 0 and addType "yes". Its id ic_mood_add_3 comes
        // from icon position 2.
        assertEquals(Arrays.asList("ic_mood_add_3/想家/0/yes", "ic_mood_1/开心/5/no"), moods().subList(0, 2));
        // Nine rows: the eight built-ins plus the one just added.
        assertEquals(9, moods().size());

        // The diary screen is built with no intent and reads the same stored moods, so child 0 of
        // its option grid is the new mood.
        ActivityAddDiary diary = Robolectric.buildActivity(ActivityAddDiary.class).setup().get();
        idle();
        ((ViewGroup) diary.findViewById(R.id.glOption)).getChildAt(0).performClick();
        diary.findViewById(R.id.tvNext).performClick();
        idle();
        assertTrue(texts(diary.getWindow().getDecorView()).contains("今天很想家"));
    }

    @Test
    public void customMoodIsEditedAndDeletedBuiltInIsRefused() {
        // Inserted after the eight built-ins, so it shows at list position 9: the header plus
        // eight.
        DaoManager.getInstance().getmDaoSession().getMoodOptionBeanDao()
                .insert(new MoodOptionBean("ic_mood_add_2", "ic_mood_add_2", "想家", 0, "yes"));
        ActivityEditMood edit = start(ActivityEditMood.class);
        View builtIn = item(edit, R.id.recyclerView, 1);
        assertEquals(View.GONE, builtIn.findViewById(R.id.ivDelete).getVisibility());
        builtIn.performClick();
        idle();
        // A built-in mood shows a toast instead of opening the add screen.
        assertEquals("暂不支持修改内置心情", toast());
        assertNull(shadowOf(edit).getNextStartedActivity());

        item(edit, R.id.recyclerView, 9).performClick();
        Activity add = open(edit, ActivityAddMood.class, 10011);
        assertEquals("想家", ((EditText) add.findViewById(R.id.ed_name)).getText().toString());
        // Icon position 1 is preselected because the stored icon is ic_mood_add_2.
        assertTrue(item(add, R.id.rvMood, 1).isSelected());
        save(edit, add, "思乡", 3);
        // The edit keeps the row in place, as the ninth stored row, and the id follows the new
        // icon: position 3 gives ic_mood_add_4.
        assertEquals("ic_mood_add_4/思乡/0/yes", moods().get(8));
        assertEquals("思乡", texts(edit.findViewById(R.id.recyclerView)).get(9));

        // Deleting through the row's own icon removes the stored row, leaving 8.
        item(edit, R.id.recyclerView, 9).findViewById(R.id.ivDelete).performClick();
        idle();
        assertEquals(8, moods().size());
        assertFalse(texts(edit.findViewById(R.id.recyclerView)).contains("思乡"));
    }

    @Test
    public void dragThatEndsWritesOrderAndHeaderStaysFirst() {
        ActivityEditMood edit = start(ActivityEditMood.class);
        // Moving by 1.2 item widths carries the dragged item past the centre of its neighbour.
        float width = item(edit, R.id.recyclerView, 1).getWidth();
        drag(edit, 1, width * 1.2f);
        assertEquals(Arrays.asList("ic_mood_2/兴奋/5/no", "ic_mood_1/开心/5/no"), moods().subList(0, 2));

        // Dragged past the first item onto the header, and the header itself long-pressed.
        drag(edit, 2, -width * 2.2f);
        // By now the second drag has put 开心 back at position 1, and it cannot pass the header.
        // This third drag starts on the header itself and must leave everything as it is, so the
        // first two rows are back in their starting order.
        drag(edit, 0, width * 1.2f);
        assertEquals(Arrays.asList("ic_mood_1/开心/5/no", "ic_mood_2/兴奋/5/no"), moods().subList(0, 2));
        assertEquals(Arrays.asList("＋", "开心", "兴奋"), texts(edit.findViewById(R.id.recyclerView)).subList(0, 3));
    }

    @Test
    public void behaviourTwinAddsEditsDragsAndDeletes() {
        ActivityEditBehavior edit = start(ActivityEditBehavior.class);
        item(edit, R.id.recyclerView, 0).performClick();
        // The behaviour screens use request code 10021, and icon 1 gives ic_behavior_add_2.
        save(edit, open(edit, ActivityAddBehavior.class, 10021), "冥想", 1);
        assertEquals(Arrays.asList("ic_behavior_add_2/冥想/yes", "ic_behavior_1/工作/no"), behaviors().subList(0, 2));

        // The custom item sits at position 1, so position 2 is the built-in 工作, which is refused.
        item(edit, R.id.recyclerView, 2).performClick();
        idle();
        assertEquals("暂不支持修改内置活动", toast());
        item(edit, R.id.recyclerView, 1).performClick();
        // Renaming with icon 0 changes the id to ic_behavior_add_1 while the row stays first.
        save(edit, open(edit, ActivityAddBehavior.class, 10021), "静坐", 0);
        assertEquals("ic_behavior_add_1/静坐/yes", behaviors().get(0));

        float width = item(edit, R.id.recyclerView, 1).getWidth();
        drag(edit, 1, width * 1.2f);
        assertEquals(Arrays.asList("ic_behavior_1/工作/no", "ic_behavior_add_1/静坐/yes"), behaviors().subList(0, 2));
        drag(edit, 2, -width * 2.2f); // back past the first item onto the header
        assertEquals(Arrays.asList("ic_behavior_add_1/静坐/yes", "ic_behavior_1/工作/no"), behaviors().subList(0, 2));
        item(edit, R.id.recyclerView, 1).findViewById(R.id.ivDelete).performClick();
        idle();
        // After the delete, 14 rows remain and the custom one is gone.
        assertEquals(14, behaviors().size());
        assertFalse(texts(edit.findViewById(R.id.recyclerView)).contains("静坐"));
    }

    @Test
    public void addScreenNeedsANameMovesTheIconAndCancelChangesNothing() {
        ActivityEditBehavior edit = start(ActivityEditBehavior.class);
        item(edit, R.id.recyclerView, 0).performClick();
        Activity add = open(edit, ActivityAddBehavior.class, 10021);
        ImageView preview = add.findViewById(R.id.ivMood);
        // With nothing picked yet, the preview shows the first icon, ic_behavior_add_1.
        assertEquals(R.drawable.ic_behavior_add_1, shadowOf(preview.getDrawable()).getCreatedFromResId());
        add.findViewById(R.id.tvSave).performClick();
        idle();
        assertEquals("请输入活动名称", toast());
        // An empty name keeps the add screen open after the toast.
        assertFalse(add.isFinishing());

        item(add, R.id.rvMood, 2).performClick();
        idle();
        // Picking icon position 2 changes the preview to ic_behavior_add_3 and moves the selection
        // from position 0 to position 2.
        assertEquals(R.drawable.ic_behavior_add_3, shadowOf(preview.getDrawable()).getCreatedFromResId());
        assertTrue(item(add, R.id.rvMood, 2).isSelected());
        assertFalse(item(add, R.id.rvMood, 0).isSelected());

        add.findViewById(R.id.ivBack).performClick();
        assertTrue(add.isFinishing());
        // The snapshot is taken before the cancelled result is delivered, so any write caused by
        // that delivery would show up as a difference.
        List<String> before = behaviors();
        shadowOf(edit).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        idle();
        assertEquals(before, behaviors());
        assertEquals("工作", texts(edit.findViewById(R.id.recyclerView)).get(1));
    }
}
