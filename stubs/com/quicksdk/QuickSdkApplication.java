// Stand-in for the QuickSDK channel SDK's application: the SDK needs nothing at start here.
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
