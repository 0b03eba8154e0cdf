/*
 * Robolectric tests of MainActivity's tiles and checkers. They cover what each one opens and the
 * Error dialog shown when the target package is absent. Checker results are driven by overridden
 * build fields and system properties, a battery broadcast, an added sensor, the vibrator and a
 * media player. Target packages from bantu's constants are installed only after the failing case
 * has been seen, so a test covers both paths.
 */
package com.torsavan.miappa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.brouding.simpledialog.SimpleDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

public class ToolsTest extends AppTest {
    void assertError() {
        // Resets after checking, so the next dialog() call cannot see this Error dialog again.
        assertEquals("Error", title(dialog()));
        ShadowDialog.reset();
    }

    @Test
    public void doubleTapOnTheInfoTitleOpensSystemUi() throws Exception {
        MainActivity a = start();
        tap(a.findViewById(R.id.txtTitle));
        // One tap opens nothing. A second tap soon after tries the systemui package and, with it
        // absent, shows Error.
        assertNull(started());
        tap(a.findViewById(R.id.txtTitle));
        assertError();
        install(bantu.SUI);
        // The pause times the next two taps as a fresh pair rather than joining them to the
        // earlier ones.
        Thread.sleep(400);
        tap(a.findViewById(R.id.txtTitle));
        tap(a.findViewById(R.id.txtTitle));
        assertEquals(bantu.SUI, started().getComponent().getPackageName());
    }

    @Test
    public void floatingButtonOpensItsWebAddress() {
        start().findViewById(R.id.fb).performClick();
        assertEquals(Intent.ACTION_VIEW, started().getAction());
    }

    @Test
    public void tilesOpenTheirScreensOrFallBack() throws Exception {
        MainActivity a = start();
        a.findViewById(R.id.lay5).performClick();
        // lay5's target is absent, so Error shows, while lay6 starts the manage-all-applications
        // settings action.
        assertError();
        a.findViewById(R.id.lay6).performClick();
        assertEquals(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS, started().getAction());
        a.findViewById(R.id.lay1).performClick();
        // lay1 broadcasts an empty code, so the data is the bare scheme.
        assertEquals("android_secret_code://", shadowOf(app()).getBroadcastIntents().get(0).getDataString());
        a.findViewById(R.id.lay3).performClick();
        SimpleDialog devop = (SimpleDialog) dialog();
        assertEquals(a.getString(R.string.t_devop), shadowOf(devop).getTitle());
        // Confirming the developer options prompt tries a screen that is absent here, giving
        // Error.
        devop.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertError();
        // Installing after start is enough, because buka looks up the launcher at click time.
        install(bantu.EMM);
        a.findViewById(R.id.lay2).performClick();
        assertEquals(bantu.EMM, started().getComponent().getPackageName());
        install(bantu.set);
        a.findViewById(R.id.lay4).performClick();
        assertEquals(bantu.set, started().getComponent().getPackageName());
    }

    @Test
    public void liveWallpaperAsksUntilConfirmedWithItsCheck() throws Exception {
        install(bantu.WP);
        MainActivity a = start();
        ShadowDialog.reset();
        a.findViewById(R.id.lay13).performClick();
        // The ticked confirm both opens the picker and stores LiveWallpaper, so the second click
        // opens it with no prompt.
        confirmTicked((SimpleDialog) dialog());
        assertEquals(bantu.WP, started().getComponent().getPackageName());
        assertTrue(prefs().getBoolean("LiveWallpaper", false));
        ShadowDialog.reset();
        a.findViewById(R.id.lay13).performClick();
        assertNull(dialog());
        assertEquals(bantu.WP, started().getComponent().getPackageName());
    }

    /**
     * Opens the CHECKER list from the first control of layOther1, clicks the row at the given
     * index and returns whatever dialog that showed.
     */
    Dialog check(MainActivity a, int item) {
        other(a, 0);
        AlertDialog list = (AlertDialog) dialog();
        assertEquals("CHECKER", title(list));
        list.getListView().performItemClick(null, item, item);
        idle();
        return dialog();
    }

    String result(MainActivity a, int item) {
        SimpleDialog d = (SimpleDialog) check(a, item);
        // Title and message are joined, so one string can be matched against the expected result.
        return shadowOf(d).getTitle() + ": " + shadowOf(d).getMessage();
    }

    @Test
    public void checkersShowTheirResults() {
        MainActivity a = start();
        // Values changed after start still count, since each checker reads them when clicked.
        ShadowSystemProperties.override("ro.product.locale", "en-GB");
        ReflectionHelpers.setStaticField(Build.VERSION.class, "INCREMENTAL", "V10.3.2.0.PEIMIXM");
        // Row 0 shows the incremental with the locale, ending in romy for either official form and
        // in romn for eng.build.1, in line with isFake.
        assertTrue(result(a, 0).startsWith("V10.3.2.0.PEIMIXM (en-GB)") && result(a, 0).endsWith(a.getString(R.string.romy)));
        ReflectionHelpers.setStaticField(Build.VERSION.class, "INCREMENTAL", "9.5.9");
        assertTrue(result(a, 0).endsWith(a.getString(R.string.romy)));
        ReflectionHelpers.setStaticField(Build.VERSION.class, "INCREMENTAL", "eng.build.1");
        assertTrue(result(a, 0).endsWith(a.getString(R.string.romn)));
        // Row 2 ends in c2ay only for the exact property value 1.
        ShadowSystemProperties.override("persist.camera.HAL3.enabled", "1");
        assertTrue(result(a, 2).endsWith(a.getString(R.string.c2ay)));
        ShadowSystemProperties.override("persist.camera.HAL3.enabled", "0");
        assertTrue(result(a, 2).endsWith(a.getString(R.string.c2an)));
        // The broadcast reaches the receiver registered at start, and row 7 then reports its
        // health extra.
        app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_DEAD));
        idle();
        assertEquals("Battery: Battery Health = DEAD", result(a, 7));
        assertEquals("Proximity: Proximity is not available.", result(a, 8));
        // Row 8 reports proximity available only once a proximity sensor is added.
        shadowOf((SensorManager) a.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
        assertEquals("Proximity: Proximity is available.", result(a, 8));
        check(a, 15);
        // Row 15 vibrates for 2000 ms.
        assertEquals(2000, shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void speakerPlaysUntilOkAndEachCheckerReleasesItsPlayer() {
        final MediaPlayer[] player = new MediaPlayer[1];
        // Each created player gets empty media info so it can prepare, and the listener keeps the
        // last one created for the checks.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        MainActivity a = start();
        SimpleDialog speaker = (SimpleDialog) check(a, 16);
        assertTrue(player[0].isPlaying() && player[0].isLooping());
        speaker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // OK on the speaker dialog releases the looping player, and opening and confirming the
        // battery checker afterwards leaves it released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player[0]).getState());
        ((SimpleDialog) check(a, 7)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player[0]).getState());
    }

    @Test
    public void touchAndDisplayOpenTheTestScreen() {
        MainActivity a = start();
        check(a, 13);
        // Row 13 starts cek with exc 0, and row 14 starts it with exc 1.
        assertEquals(0, started().getIntExtra("exc", -1));
        check(a, 14);
        Intent display = started();
        assertEquals(cek.class.getName(), display.getComponent().getClassName());
        assertEquals(1, display.getIntExtra("exc", -1));
    }

    @Test
    public void linksOpenTheirPages() throws Exception {
        MainActivity a = start();
        other(a, 3);
        // Rows 3 and 4 of layOther1 view the addresses held in the tipstrik and codename strings.
        // Row 5 shows Error until the settings package is installed.
        assertEquals(a.getString(R.string.tipstrik), started().getDataString());
        other(a, 4);
        assertEquals(a.getString(R.string.codename), started().getDataString());
        other(a, 5);
        assertError();
        install(bantu.set);
        other(a, 5);
        assertEquals(bantu.set, started().getComponent().getPackageName());
    }
}
