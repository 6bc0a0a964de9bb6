/*
 * Tests the launch once the agreement has been accepted, the splash and fetch-ad screens, the
 * banner and TT loaders in AdUtil, the KS SDK wrappers, a permission pop-up and a maximum-length
 * input filter. Before each test, setStatic resets the SDK singletons by reflection, so every test
 * starts with the SDK not loaded. It also stores sp_first_launch so that no agreement dialog
 * appears. Several tests reach the content page that KsAdSDK's load manager created last and fire
 * its listeners directly. Two paths that call System.exit are caught with a temporary
 * SecurityManager.
 */
package com.dorvalia.moodiary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.dorvalia.moodiary.util.SdkUtil;
import com.dorvalia.moodiary.util.SharedPreferenceUtil;
import com.dorvalia.moodiary.util.ad.AdUtil;
import com.dorvalia.moodiary.util.ad.TTAdManagerHolder;
import com.dorvalia.moodiary.util.vip.VipManager;
import com.dorvalia.moodiary.view.MaxTextLengthFilter;
import com.dorvalia.moodiary.view.activity.ActivityLaunch;
import com.dorvalia.moodiary.view.activity.ActivitySplashFetch;
import com.dorvalia.moodiary.view.activity.FetchADActivity;
import com.dorvalia.moodiary.view.activity.MainActivity;
import com.dorvalia.moodiary.view.fragment.Fragment3;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.zenvivel.kslibrary.KSHotPushActivity;
import com.zenvivel.kslibrary.KSSDKInitUtil;
import com.zenvivel.kslibrary.KS_ContentPage;
import com.zenvivel.kslibrary.KS_Splash;
import com.zenvivel.kslibrary.R;
import com.zenvivel.view.PermissionAlertPopWin;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import api.ks.ContentPage_API_KS;
import api.txSplash.Splash_API_KS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Launch after consent, the splash and interstitial screens, the ad loaders and the SDK wrappers. */
public class LaunchAdsTest extends AppTest {

    /**
     * The Robolectric application, fetched afresh before each test.
     */
    private Application app;

    @Before
    public void sdksNotLoaded() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Static fields outlive a single test, so without these resets an SDK initialised in one
        // test would still be initialised in the next.
        setStatic(KSSDKInitUtil.class, "sInit", false);
        setStatic(KsAdSDK.class, "sLoadManager", null);
        setStatic(SdkUtil.class, "instance", null);
        // The value 1 marks the agreement as accepted; the secondStartGoesStraightOn test in
        // LaunchTest shows that it skips the dialog.
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_first_launch, 1);
    }

    @Test
    public void launchLoadsSdksAndOpensMainAfterSplash() {
        Activity launch = Robolectric.buildActivity(ActivityLaunch.class).setup().get();
        idle();
        assertTrue(KSSDKInitUtil.getIsInit());
        // Read with a default of true, a false here proves the launch stored the key, which means
        // a splash was asked for.
        assertEquals(false, SharedPreferenceUtil.getParam("sp_splash_open", true));
        // Nothing starts before the 500 ms delay has run.
        assertNull(shadowOf(launch).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(MainActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void vipSkipsSplash() {
        VipManager.getInstance().setVip(true);
        Activity launch = Robolectric.buildActivity(ActivityLaunch.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(MainActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        // The default true comes back, so with VIP set the key was never written, yet MainActivity
        // still starts after the delay.
        assertEquals("no splash was asked for", true, SharedPreferenceUtil.getParam("sp_splash_open", true));
    }

    @Test
    public void sdkInitErrorShowsToastAndExits() throws Exception {
        // getApplicationContext returns the wrapper itself, so the SdkUtil singleton keeps this
        // context, whose package manager throws, and the launch that follows hits that failure.
        SdkUtil.getInstance(new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public PackageManager getPackageManager() {
                throw new IllegalStateException("package manager gone");
            }
        });
        List<Integer> exits = new ArrayList<>();
        SecurityManager old = System.getSecurityManager();
        // checkPermission allows everything, so only exit is affected. checkExit records the
        // status and throws, so System.exit unwinds the stack instead of ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Robolectric.buildActivity(ActivityLaunch.class).setup();
            fail("the app did not exit");
        } catch (SecurityException expected) {
        } finally {
            // Restoring the old manager and clearing the broken SdkUtil instance in finally keeps
            // both out of later tests, even when an assertion fails.
            System.setSecurityManager(old);
            setStatic(SdkUtil.class, "instance", null);
        }
        // Exactly one exit, with status 0, and the toast was shown before it.
        assertEquals(Collections.singletonList(0), exits);
        assertEquals("必要组件加载失败，请重新尝试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void splashFetchClosesWhenSplashEnds() {
        // With the SDK initialised, the splash screen ends during idle() and closes itself.
        KSSDKInitUtil.initSDK(app, "id", "name", false);
        Activity splash = Robolectric.buildActivity(ActivitySplashFetch.class).setup().get();
        idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void fetchAdClosesOnNoAd() {
        // No SDK is loaded here, so no ad comes and the screen closes.
        Activity fetch = Robolectric.buildActivity(FetchADActivity.class).setup().get();
        idle();
        assertTrue(fetch.isFinishing());
    }

    private UnifiedBannerView banner(MainActivity main) throws Exception {
        // The fragment is looked up by its class name as the tag, so the banner is searched for
        // only inside Fragment3's view.
        View root = main.getSupportFragmentManager().findFragmentByTag(Fragment3.class.getName()).getView();
        List<UnifiedBannerView> banners = new ArrayList<>();
        // waitFor polls until find reports a match. find adds only the first banner in depth-first
        // order.
        waitFor(() -> find(root, UnifiedBannerView.class, banners));
        return banners.get(0);
    }

    @Test
    public void fragment3ShowsBannerAndVipClosesIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.dorvalia.moodiary.R.id.mt3).performClick();
        idle();
        UnifiedBannerView first = banner(main);
        main.findViewById(com.dorvalia.moodiary.R.id.mt1).performClick();
        main.findViewById(com.dorvalia.moodiary.R.id.mt3).performClick();
        idle();
        // Each visit to tab 3 loads a new banner, and the load destroys the previous one.
        assertTrue(first.isDestroyed()); // the next load replaces it
        UnifiedBannerView banner = banner(main);
        assertFalse(banner.isDestroyed());
        VipManager.getInstance().setVip(true);
        main.findViewById(com.dorvalia.moodiary.R.id.mt1).performClick();
        main.findViewById(com.dorvalia.moodiary.R.id.mt3).performClick();
        idle();
        // With VIP set, the next visit destroys the current banner and leaves no live banner
        // behind.
        assertTrue(banner.isDestroyed());
    }

    @Test
    public void ttLoadersKeepContainerWhenAdsOffAndClearItOnFailure() {
        TTAdManagerHolder.init(app);
        FrameLayout container = new FrameLayout(app);
        VipManager.getInstance().setVip(true);
        container.addView(new View(app));
        // With VIP on, both loaders return the same container and leave its one child alone.
        assertSame(container, AdUtil.AdShow.loadTTBanner(app, container));
        assertSame(container, AdUtil.AdShow.loadTTFlow(app, container));
        idle();
        assertEquals(1, container.getChildCount());
        VipManager.getInstance().setVip(false);
        AdUtil.AdShow.loadTTBanner(app, container);
        idle();
        // With VIP off, the load fails in this environment and the container is cleared, first by
        // the banner loader and again by the flow loader.
        assertEquals(0, container.getChildCount());
        container.addView(new View(app));
        AdUtil.AdShow.loadTTFlow(app, container);
        idle();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void hotPushShowsContentPageOrClosesWithoutManager() {
        Intent push = new Intent(app, KSHotPushActivity.class).putExtra("posId", 7L).putExtra("pushStr", "push");
        // Right after the reset there is no load manager, so the activity finishes at once.
        assertTrue(Robolectric.buildActivity(KSHotPushActivity.class, push).setup().get().isFinishing());
        KSSDKInitUtil.initSDK(app, "id", "name", false);
        KSHotPushActivity hot = Robolectric.buildActivity(KSHotPushActivity.class, push).setup().get();
        idle();
        KsContentPage page = KsAdSDK.getLoadManager().getLastContentPage();
        // After init, the content page's fragment is placed in the container from the kslibrary R.
        assertSame(page.getFragment(), hot.getSupportFragmentManager().findFragmentById(R.id.container));
        KsContentPage.ContentItem item = new KsContentPage.ContentItem();
        page.getVideoListener().onVideoPlayStart(item);
        page.getVideoListener().onVideoPlayError(item, 3, -1);
        // A play start followed by a play error does not close the activity.
        assertFalse(hot.isFinishing());
    }

    @Test
    public void ksWrappersNeedInitThenForwardByPosition() {
        List<String> calls = new ArrayList<>();
        // One proxy serves all three listener interfaces. Each call records the method name joined
        // to its first argument, so a call with first argument 2 is recorded as "onPageEnter2".
        Object listener = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{
                ContentPage_API_KS.PageListener.class, ContentPage_API_KS.VideoPlayListener.class,
                Splash_API_KS.SplashListener.class}, (proxy, method, args) -> calls.add(method.getName() + args[0]));
        KS_ContentPage contentPage = new KS_ContentPage();
        try {
            // Both wrappers must throw before KSSDKInitUtil.initSDK has run.
            contentPage.loadContentPage(5, null, null);
            fail("loaded before init");
        } catch (RuntimeException expected) {
        }
        try {
            new KS_Splash().loadSplashKS(new FrameLayout(app), 6, (Splash_API_KS.SplashListener) listener);
            fail("splash before init");
        } catch (RuntimeException expected) {
        }
        KSSDKInitUtil.initSDK(app, "id", "name", false);
        contentPage.loadContentPage(5, (ContentPage_API_KS.PageListener) listener,
                (ContentPage_API_KS.VideoPlayListener) listener);
        KsContentPage page = KsAdSDK.getLoadManager().getLastContentPage();
        assertSame(page.getFragment(), contentPage.getFragment());
        KsContentPage.ContentItem item = new KsContentPage.ContentItem();
        // The expected strings show that the wrappers pass on the item's position, 2, and not the
        // item. For the error only the first argument is recorded.
        item.position = 2;
        page.getPageListener().onPageEnter(item);
        page.getVideoListener().onVideoPlayError(item, 1, 1);
        new KS_Splash().loadSplashKS(new FrameLayout(app), 6, (Splash_API_KS.SplashListener) listener);
        idle();
        // The splash listener is called with onFailed and the first argument 40003.
        assertEquals(Arrays.asList("onPageEnter2", "onVideoPlayError2", "onFailed40003"), calls);
    }

    @Test
    public void permissionPopShowsTextsAndAgrees() {
        List<String> agreed = new ArrayList<>();
        PermissionAlertPopWin pop = new PermissionAlertPopWin(app, "需要存储权限", "好的", () -> agreed.add("agree"));
        assertEquals(Arrays.asList("需要存储权限", "好的"), texts(pop.getContentView()));
        // The button id comes from the com.zenvivel.procommon resources, not from the app's R.
        pop.getContentView().findViewById(com.zenvivel.procommon.R.id.btn_agree).performClick();
        assertEquals(Collections.singletonList("agree"), agreed);
        // Empty texts and a null callback fall back to the app's own string resources.
        PermissionAlertPopWin plain = new PermissionAlertPopWin(app, "", "", null);
        assertEquals(Arrays.asList(app.getString(com.dorvalia.moodiary.R.string.permission_alert_msg),
                app.getString(com.dorvalia.moodiary.R.string.permission_alert_agree)), texts(plain.getContentView()));
    }

    @Test
    public void maxLengthFilterCutsInputAndWarns() {
        EditText edit = new EditText(app);
        edit.setFilters(new InputFilter[]{new MaxTextLengthFilter(app, 5)});
        // The six characters are cut to the first five, and a toast names the limit.
        edit.setText("今天很开心啊");
        assertEquals("今天很开心", edit.getText().toString());
        assertEquals("最多只能输入5个字", ShadowToast.getTextOfLatestToast());
        // Replacing two of the five characters leaves three, so only two of the three inserted
        // characters fit: "一二很开心".
        edit.getText().replace(0, 2, "一二三");
        assertEquals("一二很开心", edit.getText().toString());
        // At five characters the appended one is dropped entirely.
        edit.append("啊");
        assertEquals("一二很开心", edit.getText().toString());
    }

    /**
     * A depth-first search that stops at the first match. The boolean lets callers such as waitFor
     * poll until a view appears.
     */
    private static <T> boolean find(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), type, out)) {
                    return true;
                }
            }
        }
        return false;
    }
}
