// Stand-in for the cocos2d-x engine's activity: there is no engine or GL thread here.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    /** With no GL thread, the task runs on the UI thread. */
    public void runOnGLThread(Runnable task) {
        runOnUiThread(task);
    }
}
