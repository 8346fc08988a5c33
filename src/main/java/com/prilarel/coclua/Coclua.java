/*
 * Runs the cocos2d-x game activity and passes each lifecycle callback it overrides, plus new
 * intents, activity results and permission answers, to the static SDKQuick methods, always calling
 * the superclass first. StartTest shows that SDKQuick's work, including the SDK's init, is driven
 * from these forwards.
 */
package com.prilarel.coclua;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. Each lifecycle event goes on to SDKQuick after the engine's own handling.
 */
public class Coclua extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With phone-state and storage permission both granted, StartTest sees the SDK's init
        // recorded before its onCreate. With one missing, SDKQuick asks for both with request code
        // 1 and does not init yet.
        SDKQuick.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKQuick.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKQuick.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKQuick.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKQuick.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKQuick.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKQuick.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKQuick.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SDKQuickTest checks this path end to end: request code 2 with RESULT_OK (-1) reaches the
        // SDK as "onActivityResult 2 -1".
        SDKQuick.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A missing permission makes SDKQuick wait for the init until this forward. StartTest
        // grants both permissions here and then sees the init happen.
        SDKQuick.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
