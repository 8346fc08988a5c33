/*
 * Starts the app as Android would, from SplashActivity through its delayed switch to Coclua, and
 * checks that creating Coclua inits the SDK and registers new notifiers. A second test creates
 * Coclua with a permission missing. It sees SDKQuick ask for both permissions and init only once
 * the forwarded grant arrives. Log output is sent to stdout, so each SDK call shows in the Maven
 * run.
 */
package com.prilarel.coclua;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import com.quicksdk.QuickSDK;
import com.quicksdk.QuickSdkSplashActivity;
import com.quicksdk.Sdk;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android would, printing what it logs: mvn -B test -Dtest=StartTest */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The exact record the SDK makes when SDKQuick inits it with its product code and key.
     */
    private static final String INIT = "init YOUR_PRODUCT_CODE YOUR_PRODUCT_KEY";

    @Before
    public void printLogs() {
        // Sends Robolectric's captured Log output to stdout, so each SDK call the Sdk class logs
        // under tag "Sdk" is printed.
        ShadowLog.stream = System.out;
        // The Sdk singleton keeps its calls between tests, so they are cleared before each one.
        Sdk.getInstance().calls.clear();
    }

    /**
     * The order is fixed so that the notifiers before and after can be compared by index.
     */
    private static List<Object> notifiers() {
        QuickSDK sdk = QuickSDK.getInstance();
        return Arrays.asList(sdk.getInitNotifier(), sdk.getLoginNotifier(), sdk.getLogoutNotifier(),
                sdk.getSwitchAccountNotifier(), sdk.getPayNotifier(), sdk.getExitNotifier());
    }

    @Test
    public void splashStartsTheGameWhichStartsTheSdk() {
        // With both permissions granted, Coclua inits the SDK during create without asking for
        // anything.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.getApplication() instanceof MainApplication);
        System.out.println("started: " + splash.getApplication().getClass().getName());
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The splash view's background is the colour SplashActivity returns from
        // getBackgroundColor, white here.
        assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        System.out.println("splash shown, colour " + Integer.toHexString(Color.WHITE));
        // Nothing starts before the splash delay has passed.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Running the main looper past SPLASH_MILLIS (1000 ms) fires the posted onSplashStop. That
        // starts Coclua and finishes the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(QuickSdkSplashActivity.SPLASH_MILLIS));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Coclua.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        System.out.println("splash finished, starting " + next.getComponent().getClassName());

        // The notifiers are taken before Coclua is created, so the loop below can show that
        // creating it set a new one in each slot.
        List<Object> before = notifiers();
        Robolectric.buildActivity(Coclua.class, next).setup();
        // The init comes before the SDK's onCreate, and start and resume follow as setup() drives
        // them.
        assertEquals(Arrays.asList(INIT, "onCreate", "onStart", "onResume"), Sdk.getInstance().calls);
        List<Object> after = notifiers();
        for (int i = 0; i < after.size(); i++) {
            assertNotNull(after.get(i));
            assertNotSame(before.get(i), after.get(i));
        }
        System.out.println("SDK inited, " + after.size() + " notifiers set");
    }

    @Test
    public void missingPermissionIsAskedForAndItsGrantInits() {
        // Only the phone-state permission is granted, and create() runs without start or resume,
        // so only onCreate can be recorded.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE);
        Coclua game = Robolectric.buildActivity(Coclua.class).create().get();
        PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        // Both permissions are requested, the one already granted included, under request code 1.
        assertArrayEquals(new String[] {READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // The SDK's onCreate is still forwarded, but there is no init while a permission is
        // missing.
        assertEquals(Arrays.asList("onCreate"), Sdk.getInstance().calls);

        int granted = PackageManager.PERMISSION_GRANTED;
        // Granting both in the forwarded answer makes SDKQuick init, after the earlier onCreate.
        game.onRequestPermissionsResult(1, request.requestedPermissions, new int[] {granted, granted});
        assertEquals(Arrays.asList("onCreate", INIT), Sdk.getInstance().calls);
    }
}
