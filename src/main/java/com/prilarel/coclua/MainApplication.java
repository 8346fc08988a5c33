/*
 * Application subclass whose startup is left entirely to the QuickSDK base class.
 */
package com.prilarel.coclua;

import com.quicksdk.QuickSdkApplication;

public class MainApplication extends QuickSdkApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
