// Stand-in for the Cocos2d-x engine's activity, which no registry here serves: a plain activity
// that hands itself to Cocos2dxHelper when it is created.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Sets up no GL view, unlike the engine's activity.
 */
public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
    }
}
