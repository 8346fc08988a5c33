/*
 * Drives SDKQuick through the static calls the game's Lua makes, then plays the SDK's answers by
 * calling the notifiers SDKQuick registered on QuickSDK. It checks three recorders: the Lua
 * bridge's calls and releases, and the SDK's own call log. The SDK and bridge classes keep static
 * or singleton state across tests, so the setup resets SDKQuick and empties every recorder before
 * each test. The tests pin the exact JSON text each callback gets, the spaced and compact forms
 * included, and which callback ids are released once answered.
 */
package com.prilarel.coclua;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lib.CCLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** SDKQuick's calls as the game's Lua makes them, with the SDK's answers played through its notifiers. */
@RunWith(RobolectricTestRunner.class)
public class SDKQuickTest {
    /**
     * The Lua function id that the setup registers as the logout callback, so logouts show up in
     * the bridge's calls under 100.
     */
    private static final int LOGOUT = 100;
    /**
     * The exact text a plain logout sends, with spaces. Logouts found during sign-in send the
     * compact {"success":true}, as in loginReachesLuaAndAnotherUserIsALogout.
     */
    private static final String LOGGED_OUT = LOGOUT + ":{ \"success\": true }";

    private ActivityController<Coclua> game;

    /**
     * Both permissions are granted so that creating Coclua inits the SDK and registers the
     * notifiers at once. The logout clears any user left by an earlier test, since SDKQuick is
     * reached only through static methods.
     */
    @Before
    public void startGameWithNobodyLoggedIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        game = Robolectric.buildActivity(Coclua.class).setup();
        SDKQuick.init(LOGOUT);
        SDKQuick.logout();
        // The recorders are emptied after init and logout, so the setup's own logout callback and
        // any release it causes are not counted by the tests.
        CCLuaJavaBridge.calls.clear();
        CCLuaJavaBridge.released.clear();
        Sdk.getInstance().calls.clear();
    }

    /**
     * The user name holds a space and the token a quote to test how they are encoded. success()
     * expects "a+b" and "t%22k", the URL form encoding of each.
     */
    private static void signIn(String uid) {
        UserInfo user = new UserInfo();
        user.setUID(uid);
        user.setUserName("a b");
        user.setToken("t\"k");
        QuickSDK.getInstance().getLoginNotifier().onSuccess(user);
    }

    private static String success(int id, String uid) {
        // The channelId "0" matches the channel type of 0 that Extend reports.
        return id + ":{\"success\":true,\"userId\":\"" + uid + "\",\"loginName\":\"a+b\",\"sessionId\":\"t%22k\",\"channelId\":\"0\"}";
    }

    /**
     * Registering id 7 releases the earlier logout callback, 100, and later logouts go to 7.
     */
    @Test
    public void initKeepsTheLogoutCallbackAndReleasesTheOldOne() {
        SDKQuick.init(7);
        assertEquals(Arrays.asList(LOGOUT), CCLuaJavaBridge.released);
        SDKQuick.logout();
        assertEquals(Arrays.asList("7:{ \"success\": true }"), CCLuaJavaBridge.calls);
    }

    /**
     * Trace: login(1) gets u1 and is answered and released. login(2) gets u1 again, and the same
     * user is answered normally. login(3) gets u2, a different user. That goes to logout callback
     * 100 instead, so id 3 is neither answered nor released.
     */
    @Test
    public void loginReachesLuaAndAnotherUserIsALogout() {
        SDKQuick.login(1);
        assertEquals(Arrays.asList("login"), Sdk.getInstance().calls);
        signIn("u1");
        SDKQuick.login(2);
        signIn("u1");
        SDKQuick.login(3);
        signIn("u2");
        assertEquals(Arrays.asList(success(1, "u1"), success(2, "u1"), LOGOUT + ":{\"success\":true}"), CCLuaJavaBridge.calls);
        assertEquals(Arrays.asList(1, 2), CCLuaJavaBridge.released);
    }

    /**
     * A failed sign-in answers {"success":false} and releases id 1. A sign-in with a null user
     * answers nothing, so id 2 is neither called nor released.
     */
    @Test
    public void failedLoginReachesLuaAndNoUserReachesNothing() {
        SDKQuick.login(1);
        QuickSDK.getInstance().getLoginNotifier().onFailed("denied", "-1");
        SDKQuick.login(2);
        QuickSDK.getInstance().getLoginNotifier().onSuccess(null);
        assertEquals(Arrays.asList("1:{\"success\":false}"), CCLuaJavaBridge.calls);
        assertEquals(Arrays.asList(1), CCLuaJavaBridge.released);
    }

    /**
     * After the logout, u2 signing in is a plain success and not a change of user, so the logout
     * forgot u1.
     */
    @Test
    public void logoutReachesLuaAndForgetsTheUser() {
        SDKQuick.login(1);
        signIn("u1");
        SDKQuick.logout();
        SDKQuick.login(2);
        signIn("u2");
        assertEquals(Arrays.asList("login", "logout", "login"), Sdk.getInstance().calls);
        assertEquals(Arrays.asList(success(1, "u1"), LOGGED_OUT, success(2, "u2")), CCLuaJavaBridge.calls);
    }

    /**
     * A switch of account goes to the logout callback even when nobody logged in first.
     */
    @Test
    public void accountSwitchReachesLuaAsALogout() {
        UserInfo user = new UserInfo();
        user.setUID("u2");
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(user);
        assertEquals(Arrays.asList(LOGGED_OUT), CCLuaJavaBridge.calls);
    }

    /**
     * exit(9) shows an AlertDialog. The helper clicks the given button, then idles the main looper
     * so any task the click posted has run before the asserts.
     */
    private static void answerExitDialog(int button) {
        SDKQuick.exit(9);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Cancelling records nothing. Confirming records the SDK's exit and answers callback 9 with
     * the spaced success text. Id 9 is never released, so another exit can reuse it.
     */
    @Test
    public void exitDialogAsksTheSdkToExitOnlyWhenConfirmed() {
        answerExitDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Collections.emptyList(), Sdk.getInstance().calls);
        assertEquals(Collections.emptyList(), CCLuaJavaBridge.calls);

        answerExitDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("exit"), Sdk.getInstance().calls);
        assertEquals(Arrays.asList("9:{ \"success\": true }"), CCLuaJavaBridge.calls);
        assertEquals(Collections.emptyList(), CCLuaJavaBridge.released);
    }

    @Test
    public void roleDataReachesTheSdkFlaggedForTypeOne() throws Exception {
        // The Lua bridge finds this private method by name.
        Method setRoleData = SDKQuick.class.getDeclaredMethod("doSetRoleData", String.class, String.class, String.class,
                String.class, String.class, String.class, String.class, String.class, String.class, String.class, int.class);
        setRoleData.setAccessible(true);
        // The arguments map to role ID r1, name Hero, level 12 and server ID z1, as the next
        // assert reads back. The "1" in the tenth place is the type.
        setRoleData.invoke(null, "r1", "Hero", "12", "3", "z1", "Zone", "50", "Guild", "1700000000", "1", 5);
        GameRoleInfo role = User.getInstance().getGameRoleInfo();
        assertEquals(Arrays.asList("z1", "Hero", "r1", "12"), Arrays.asList(role.get("ServerID"),
                role.get("GameRoleName"), role.get("GameRoleID"), role.get("GameUserLevel")));
        // Type "2" sends isCreateRole false, where type "1" sent true. Each call answers its id
        // with compact success and releases it, so ids 5 and 6 appear in both lists.
        setRoleData.invoke(null, "r1", "Hero", "12", "3", "z1", "Zone", "50", "Guild", "1700000000", "2", 6);
        assertEquals(Arrays.asList("setGameRoleInfo true", "setGameRoleInfo false"), Sdk.getInstance().calls);
        assertEquals(Arrays.asList("5:{\"success\":true}", "6:{\"success\":true}"), CCLuaJavaBridge.calls);
        assertEquals(Arrays.asList(5, 6), CCLuaJavaBridge.released);
    }

    private static String purchase() {
        // The arguments are strings, and the count is "3" and the amount "6.5". Callback id 8 is
        // not checked here.
        SDKQuick.purchase("gem", "Gems", "60 gems", "6.5", "3", "", "", "", "ext", "r1", "Hero", "z1", "Zone", "", "12", "3", "50", 8);
        return Payment.getInstance().getOrderInfo().getCpOrderID();
    }

    /**
     * SDKQuick parses the count to the int 3 and the amount to the double 6.5. It makes a new
     * 32-character lowercase hex order id for each purchase and sends the role, z1 included, with
     * isCreateRole false before paying. Payment here always answers failed, so SDKQuick logs "pay
     * failed,cpOrderID:" and the id under its tag.
     */
    @Test
    public void purchaseHandsTheSdkTheOrderAndLogsItUnpaid() {
        String cpOrderID = purchase();
        OrderInfo order = Payment.getInstance().getOrderInfo();
        assertEquals(Arrays.asList(3, 6.5, "gem", "Gems", "ext"), Arrays.asList(order.get("Count"),
                order.get("Amount"), order.get("GoodsID"), order.get("GoodsName"), order.get("ExtrasParams")));
        assertTrue(cpOrderID.matches("[0-9a-f]{32}"));
        assertNotEquals(cpOrderID, purchase());
        assertEquals("z1", User.getInstance().getGameRoleInfo().get("ServerID"));
        assertEquals(Arrays.asList("setGameRoleInfo false", "pay"), Sdk.getInstance().calls.subList(0, 2));
        assertTrue(ShadowLog.getLogsForTag("SDKQuick").stream()
                .anyMatch(log -> log.msg.contains("pay failed,cpOrderID:" + cpOrderID)));
    }

    @Test
    public void lifecycleReachesTheSdk() {
        // setup() in the @Before already ran and cleared create, start and resume. restart()
        // drives onRestart and then onStart, which gives the two entries in the expected list.
        game.pause().resume().pause().stop().restart().newIntent(new Intent()).destroy();
        // The result is delivered directly because the controller has no call for it. RESULT_OK is
        // -1, so the SDK records "onActivityResult 2 -1".
        game.get().onActivityResult(2, Activity.RESULT_OK, null);
        List<String> expected = Arrays.asList("onPause", "onResume", "onPause", "onStop", "onRestart", "onStart",
                "onNewIntent", "onDestroy", "onActivityResult 2 -1");
        assertEquals(expected, Sdk.getInstance().calls);
    }
}
