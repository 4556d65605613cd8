/*
 * Drives MyApplication's ad code through the stub ad SDK and engine classes under Robolectric, and
 * checks it only through log lines. Each full-screen ad logs its loads and shows under its class's
 * simple name, and each script sent to JS is logged under the bridge's name. Stub loads answer on
 * the main looper, and engine-thread work is posted there too, so a test idles that looper after
 * an action before it counts lines. All tests share MyApplication's statics and the stubs'
 * statics, so the step before each test sets them back to a fresh start.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    /**
     * Log tags that the stubs write under; logs() matches messages only within one of these tags.
     */
    private static final String BRIDGE = "Cocos2dxJavascriptJavaBridge";
    private static final String REWARDED = "RewardedAd";
    /**
     * The tag of the rewarded interstitial ad, which the tests below expect QFunShowInsertAd to
     * load and show.
     */
    private static final String INSERT = "RewardedInterstitialAd";

    /** MyApplication keeps its ads in static fields, which the tests of one sandbox share. */
    @Before
    public void startAsANewProcess() throws IllegalAccessException {
        for (Field field : MyApplication.class.getDeclaredFields()) {
            // Final statics are skipped because set throws on them.
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                // Non-final statics go back to their defaults: false for booleans and null for the
                // rest. A static of any other primitive type would make set throw, so
                // MyApplication may hold no such static.
                field.set(null, field.getType() == boolean.class ? false : null);
            }
        }
        // Undoes the 0 that the rewarded test sets.
        FullScreenAd.rewardAmount = 1;
        // Drops the activity that the last test's Cocos2dxActivity handed to the helper, so a test
        // starts with no context until it starts an activity.
        Cocos2dxHelper.init(null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity startActivity() {
        // setup() runs create, start, post-create, resume and visible, and the stub activity hands
        // itself to Cocos2dxHelper on create.
        Activity activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        idle();
        return activity;
    }

    private static long logs(String tag, String message) {
        // Counts the lines under the tag that start with the message, so "load" also counts "load
        // <unit id>".
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.startsWith(message)).count();
    }

    @Test
    public void startLoadsEachFullScreenAdOnce() {
        // Robolectric builds the application class named in the manifest.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        startActivity();
        assertEquals(1, logs(REWARDED, "load"));
        assertEquals(1, logs(INSERT, "load"));

        // A second start must not load again: both counts stay at 1.
        startActivity();
        assertEquals(1, logs(REWARDED, "load"));
        assertEquals(1, logs(INSERT, "load"));
    }

    @Test
    public void rewardedAdReportsItsResultToJsAndReloads() {
        startActivity();
        // The stub shows synchronously and hands out a reward of amount 1, which is expected to
        // reach JS as "success"; the idle lets the posted work run.
        assertEquals("ok", MyApplication.QFunShowRewardAd(""));
        idle();
        assertEquals(1, logs(REWARDED, "show"));
        assertEquals(1, logs(BRIDGE, "cc[\"qjlAdServes\"].RewardAdEndCall(\"success\")"));
        // The second load is the ad that replaces the one just shown.
        assertEquals(2, logs(REWARDED, "load"));

        // A reward of amount 0 is expected to report "fail".
        FullScreenAd.rewardAmount = 0;
        assertEquals("ok", MyApplication.QFunShowRewardAd(""));
        idle();
        assertEquals(1, logs(BRIDGE, "cc[\"qjlAdServes\"].RewardAdEndCall(\"fail\")"));
    }

    @Test
    public void rewardedAdIsNullAfterAFailedLoadAndTheRequestLoadsAnother() {
        // Only the next load fails. Because the rewarded ad is expected to be null, that load is
        // the rewarded one.
        FullScreenAd.nextLoadError = new LoadAdError("no fill");
        startActivity();
        // With no ad held, the call answers adObjIsNull and starts a new load, which the idle
        // below answers.
        assertEquals("adObjIsNull", MyApplication.QFunShowRewardAd(""));
        idle();
        assertEquals(2, logs(REWARDED, "load"));
        // This load succeeded because the failed load had already cleared nextLoadError.
        assertEquals("ok", MyApplication.QFunShowRewardAd(""));
    }

    @Test
    public void loadsThatThrowBlockNoLaterLoad() {
        // Another activity starts before the engine's, so the first loads have no context.
        Robolectric.buildActivity(Activity.class).setup();
        startActivity();
        MyApplication.QFunShowRewardAd("");
        idle();
        // A load with no context throws before it logs, so only the load made after the engine's
        // activity counts. A count of 1 means the throws blocked nothing.
        assertEquals(1, logs(REWARDED, "load"));
        MyApplication.QFunShowInsertAd("");
        assertEquals(1, logs(INSERT, "load"));
    }

    @Test
    public void insertAdShowsAndTheNextCallLoadsAnother() {
        startActivity();
        assertEquals("ok", MyApplication.QFunShowInsertAd(""));
        assertEquals(1, logs(INSERT, "show"));

        // Dismissed, so with a rewarded ad held the next call loads; a failed load blocks no other.
        FullScreenAd.nextLoadError = new LoadAdError("no fill");
        assertEquals("ok", MyApplication.QFunShowInsertAd(""));
        idle();
        MyApplication.QFunShowInsertAd("");
        idle();
        // One load came at start, the failing one came from the first call after the dismissal,
        // and a good one came from the call after that; the last call shows that ad.
        assertEquals(3, logs(INSERT, "load"));
        MyApplication.QFunShowInsertAd("");
        assertEquals(2, logs(INSERT, "show"));
    }

    @Test
    public void callBackOtherThanRewardEndEvaluatesNothing() {
        MyApplication.sendCallBackToCocos("other", "success");
        idle();
        // The idle comes first, so any posted evaluation would have logged by now.
        assertTrue(ShadowLog.getLogsForTag(BRIDGE).isEmpty());
    }

    @Test
    public void bannerShowsOnTopHidesAndShowsAgain() {
        ViewGroup decor = (ViewGroup) startActivity().getWindow().getDecorView();
        // Hiding before any banner exists must not throw.
        MyApplication.QFunHideBannerAd("");
        assertEquals("ok", MyApplication.QFunShowBannerAd(""));
        idle();
        // The banner is expected as the decor view's last child, drawn above the rest.
        View banner = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(banner instanceof AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());

        assertEquals("ok", MyApplication.QFunHideBannerAd(""));
        // Hiding takes effect at once, with no idle.
        assertEquals(View.GONE, banner.getVisibility());

        MyApplication.QFunShowBannerAd("");
        assertEquals(View.VISIBLE, banner.getVisibility());
        // A count of one AdView shows that the second show reused the banner and added no other.
        long banners = 0;
        for (int i = 0; i < decor.getChildCount(); i++) {
            banners += decor.getChildAt(i) instanceof AdView ? 1 : 0;
        }
        assertEquals(1, banners);
    }
}
