/*
 * A smoke run rather than a check: it asserts nothing, so it fails only if starting the activity
 * or running the work posted to the main looper throws.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric, its Android host here, as the README says: Robolectric creates
 * MyApplication from the manifest, the launcher activity is started, the main looper is run, and
 * the app's log is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        Robolectric.buildActivity(Cocos2dxActivity.class).setup();
        // Runs what the start posted to the main looper, such as the stub ad loads, so their lines
        // are in the log before it is printed.
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Prints every tag, the stubs' included, as "tag: message".
            System.out.println(item.tag + ": " + item.msg);
        }
    }
}
