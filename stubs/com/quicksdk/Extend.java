// Stand-in for the QuickSDK channel SDK's channel details: no channel stands behind it.
package com.quicksdk;

public class Extend {
    private static final Extend instance = new Extend();

    public static Extend getInstance() { return instance; }

    /** 0: no channel. */
    public int getChannelType() { return 0; }
}
