// Stand-in for the QuickSDK channel SDK's PayNotifier.
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String orderID, String cpOrderID, String extrasParams);

    void onFailed(String cpOrderID, String msg, String code);

    void onCancel(String cpOrderID);
}
