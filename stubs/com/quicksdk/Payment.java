// Stand-in for the QuickSDK channel SDK's billing: nothing is ever paid here.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static final Payment instance = new Payment();
    private OrderInfo orderInfo;

    public static Payment getInstance() { return instance; }

    public OrderInfo getOrderInfo() { return orderInfo; }

    /** Keeps the order and answers unpaid through the PayNotifier. */
    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        this.orderInfo = orderInfo;
        Sdk.getInstance().record("pay");
        QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), "not paid", "-1");
    }
}
