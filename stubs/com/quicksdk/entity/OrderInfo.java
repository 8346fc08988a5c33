// Stand-in for the QuickSDK channel SDK's order: it keeps each value under its setter's name.
package com.quicksdk.entity;

import java.util.HashMap;
import java.util.Map;

public class OrderInfo {
    private final Map<String, Object> values = new HashMap<>();

    public Object get(String name) {
        return values.get(name);
    }

    public String getCpOrderID() { return (String) values.get("CpOrderID"); }
    public void setCpOrderID(String value) { values.put("CpOrderID", value); }
    public void setGoodsName(String value) { values.put("GoodsName", value); }
    public void setCount(int value) { values.put("Count", value); }
    public void setAmount(double value) { values.put("Amount", value); }
    public void setGoodsID(String value) { values.put("GoodsID", value); }
    public void setExtrasParams(String value) { values.put("ExtrasParams", value); }
    public void setGoodsDesc(String value) { values.put("GoodsDesc", value); }
}
