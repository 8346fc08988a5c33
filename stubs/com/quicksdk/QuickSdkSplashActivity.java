// Stand-in for the QuickSDK channel SDK's splash: a plain view in the game's colour for a short time.
package com.quicksdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class QuickSdkSplashActivity extends Activity {
    public static final long SPLASH_MILLIS = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View splash = new View(this);
        splash.setBackgroundColor(getBackgroundColor());
        setContentView(splash);
        new Handler(Looper.getMainLooper()).postDelayed(this::onSplashStop, SPLASH_MILLIS);
    }

    public abstract void onSplashStop();

    public abstract int getBackgroundColor();
}
