/*
 * Exercises the app's main activity under Robolectric: each test starts from a freshly launched
 * activity, clicks one of its two buttons, then checks the latest toast text and the tile list
 * stored in system settings. Restore is checked both without and with a reset list, including a
 * repeated press; remove is checked against messy input.
 */
package com.example.s6quickpanelrestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.provider.Settings;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class S6QuickPanelRestoreTest {
    private static final String LIST = "notification_panel_active_app_list";
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private Intent intent;
    private Activity activity;

    @Before
    public void launch() {
        intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.s6quickpanelrestore");
        // setup() runs the activity through create, start and resume, so its buttons exist before
        // findViewById is called.
        activity = Robolectric.buildActivity(S6QuickPanelRestore.class, intent).setup().get();
    }

    /**
     * Only the most recent toast is compared, so each call checks the message its own click
     * produced.
     */
    private void press(int id, String toast, String list) {
        activity.findViewById(id).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(list, Settings.System.getString(resolver, LIST));
    }

    @Test
    public void launcherIntentStartsActivityWithButtons() {
        assertEquals(S6QuickPanelRestore.class.getName(), intent.getComponent().getClassName());
        assertNotNull(activity.findViewById(R.id.button1));
        assertNotNull(activity.findViewById(R.id.button2));
    }

    @Test
    public void restoreAddsMissingTilesOnce() {
        Settings.System.putString(resolver, LIST, "Wifi;Sound;");
        // Until the _for_reset key is written, restore reports nothing and leaves the list as it
        // was.
        press(R.id.button1, "No items to restore", "Wifi;Sound;");
        Settings.System.putString(resolver, LIST + "_for_reset",
                "Wifi;PersonalMode;Sound;MobileData;Torch;WiFiHotspot;");
        // MobileData, WiFiHotspot and PersonalMode are appended after the existing entries, while
        // Torch from the reset list is not.
        String restored = "Wifi;Sound;MobileData;WiFiHotspot;PersonalMode;";
        press(R.id.button1, "Restored", restored);
        press(R.id.button1, "No items to restore", restored);
    }

    @Test
    public void removeDropsTheThreeTiles() {
        // The input has a leading space, an empty entry and no trailing semicolon, yet the
        // expected list comes back as "Wifi;Sound;".
        Settings.System.putString(resolver, LIST, "PersonalMode;Wifi; MobileData;;Sound;WiFiHotspot");
        press(R.id.button2, "Removed", "Wifi;Sound;");
    }
}
