package com.prilarel.coclua;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity {
    @Override
    public void onSplashStop() {
        // Open MainActivity, then finish, so Back never returns to the splash.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public int getBackgroundColor(){
       return Color.WHITE;
    }
}
