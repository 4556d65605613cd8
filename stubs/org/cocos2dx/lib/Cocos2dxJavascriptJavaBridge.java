// Stand-in for the Cocos2d-x engine's JS bridge, which no registry here serves: there is no JS
// engine here, so the script it is handed is written to the log.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.d("Cocos2dxJavascriptJavaBridge", script);
    }
}
