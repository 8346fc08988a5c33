// Stand-in for the QuickSDK channel SDK's sign-in: there is no sign-in service behind it.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;

public class User {
    private static final User instance = new User();
    private GameRoleInfo gameRoleInfo;

    public static User getInstance() { return instance; }

    /** Answers nothing: a test plays the sign-in through the LoginNotifier. */
    public void login(Activity activity) {
        Sdk.getInstance().record("login");
    }

    public void logout(Activity activity) {
        Sdk.getInstance().record("logout");
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public GameRoleInfo getGameRoleInfo() { return gameRoleInfo; }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreateRole) {
        this.gameRoleInfo = gameRoleInfo;
        Sdk.getInstance().record("setGameRoleInfo " + isCreateRole);
    }
}
