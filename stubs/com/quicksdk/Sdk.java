// Stand-in for the QuickSDK channel SDK's core: it keeps and logs the name of each call made to the SDK.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Sdk {
    private static final Sdk instance = new Sdk();
    /** Each call to the SDK, in order, with the values that tell it apart. */
    public final List<String> calls = new ArrayList<>();

    public static Sdk getInstance() { return instance; }

    void record(String call) {
        calls.add(call);
        Log.d("Sdk", call);
    }

    /** Records the product code and key, and answers through the InitNotifier; no key is checked here. */
    public void init(Activity activity, String productCode, String productKey) {
        record("init " + productCode + " " + productKey);
        QuickSDK.getInstance().getInitNotifier().onSuccess();
    }

    public void onCreate(Activity activity) { record("onCreate"); }
    public void exit(Activity activity) { record("exit"); }
    public void onStart(Activity activity) { record("onStart"); }
    public void onRestart(Activity activity) { record("onRestart"); }
    public void onPause(Activity activity) { record("onPause"); }
    public void onResume(Activity activity) { record("onResume"); }
    public void onStop(Activity activity) { record("onStop"); }
    public void onDestroy(Activity activity) { record("onDestroy"); }
    public void onNewIntent(Intent intent) { record("onNewIntent"); }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        record("onActivityResult " + requestCode + " " + resultCode);
    }
}
