package com.prilarel.coclua;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity {
    @Override
    public void onSplashStop() {
        // Open Coclua, then finish, so Back never returns to the splash.
        startActivity(new Intent(this, Coclua.class));
        finish();
    }

    @Override
    public int getBackgroundColor(){
       return Color.WHITE;
    }
}
