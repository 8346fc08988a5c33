// Stand-in for the QuickSDK channel SDK's InitNotifier.
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String msg, String code);
}
