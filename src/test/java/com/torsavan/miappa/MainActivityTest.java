/*
 * Robolectric tests of MainActivity's own screen. They cover the device texts, the welcome prompt
 * and its saved choice, the info panel kept across starts, and the toolbar on collapse. They also
 * cover the menu actions, the update offer served by a local HTTP server, the network permission
 * request and the two-press exit. Several tests start a second activity to see what a preference
 * written by the first one restores.
 */
package com.torsavan.miappa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brouding.simpledialog.SimpleDialog;
import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.UpdateServer;

public class MainActivityTest extends AppTest {
    String text(MainActivity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    @Test
    public void mainScreenShowsTheDevice() {
        MainActivity a = start();
        // Both lines come from Build fields in upper case, e.g. MANUFACTURER "abc" and MODEL "x1"
        // give "ABC X1". The collapsed subtitle joins the two with a space.
        String device = (Build.MANUFACTURER + " " + Build.MODEL).toUpperCase(), product = ("(" + Build.PRODUCT + ")").toUpperCase();
        assertEquals(device, text(a, R.id.txtDesc));
        assertEquals(product, text(a, R.id.txtDesc2));
        assertEquals("MiAPPA", text(a, R.id.toolbar_title));
        assertEquals(device + " " + product, text(a, R.id.toolbar_subtitle));
        assertTrue(text(a, R.id.txtInfot).startsWith("ID\nSERIAL") && text(a, R.id.txtInfot).contains("HARDWARE\nBOARD"));
        assertTrue(text(a, R.id.txtInfo).startsWith(": " + Build.ID) && text(a, R.id.txtInfo).endsWith(": " + Build.BOARD));
        assertEquals("Night Light", text(a, R.id.txtLay10));
        assertEquals(R.drawable.ic_night, shadowOf(((ImageView) a.findViewById(R.id.ivLay10)).getDrawable()).getCreatedFromResId());
        assertTrue(((ViewGroup) a.findViewById(R.id.adMobView)).getChildAt(0) instanceof AdView);
        // Start must register a receiver for battery changes, which the battery checker in
        // ToolsTest relies on.
        assertFalse(shadowOf(app()).getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)).isEmpty());
    }

    @Test
    public void welcomeShowsUntilConfirmedWithItsCheck() {
        start();
        SimpleDialog welcome = (SimpleDialog) dialog();
        assertEquals("Welcome to MiAPPA", shadowOf(welcome).getTitle());
        // Confirming without the tick saves no choice, so the second start shows the welcome
        // again.
        welcome.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowDialog.reset();
        start();
        confirmTicked((SimpleDialog) dialog());
        // Once a ticked confirm stores WellcomeMessages as true, a third start shows no dialog at
        // all.
        assertTrue(prefs().getBoolean("WellcomeMessages", false));
        ShadowDialog.reset();
        start();
        assertNull(dialog());
    }

    @Test
    public void infoPanelTogglesAndIsRestored() {
        MainActivity a = start();
        ExpandableLayout info = a.findViewById(R.id.elayInfo);
        assertFalse(info.isExpanded());
        // A tap expands the panel and stores versi as true. The next start reads it and opens
        // expanded with the down arrow shown.
        a.findViewById(R.id.layInfo).performClick();
        assertTrue(info.isExpanded() && prefs().getBoolean("versi", false));
        assertEquals(View.GONE, a.findViewById(R.id.ivRight1).getVisibility());
        MainActivity b = start();
        assertTrue(((ExpandableLayout) b.findViewById(R.id.elayInfo)).isExpanded());
        assertEquals(View.VISIBLE, b.findViewById(R.id.ivDown1).getVisibility());
        b.findViewById(R.id.layInfo).performClick();
        // The default of true in this read makes the assertion prove versi was written as false,
        // not merely left missing.
        assertFalse(((ExpandableLayout) b.findViewById(R.id.elayInfo)).isExpanded() || prefs().getBoolean("versi", true));
        assertEquals(View.VISIBLE, b.findViewById(R.id.ivRight1).getVisibility());
    }

    @Test
    public void collapsedToolbarShowsTitlesAndHidesTheMenu() {
        MainActivity a = start();
        AppBarLayout bar = a.findViewById(R.id.appbar);
        // requestLayout and idle let the bar lay out and report its new offset before the title
        // visibility is read.
        bar.setExpanded(false, false);
        bar.requestLayout();
        idle();
        assertEquals(View.VISIBLE, a.mTitle.getVisibility());
        assertEquals(View.VISIBLE, a.sTitle.getVisibility());
        assertFalse(a.toolbar.getMenu().findItem(R.id.menuInfo).isVisible());
        bar.setExpanded(true, false);
        bar.requestLayout();
        idle();
        assertEquals(View.INVISIBLE, a.mTitle.getVisibility());
        assertTrue(a.toolbar.getMenu().findItem(R.id.menuLapor).isVisible());
    }

    @Test
    public void menuEntriesOpenTheirPages() throws Exception {
        MainActivity a = start();
        String store = "market://details?id=com.torsavan.miappa", web = "https://play.google.com/store/apps/details?id=com.torsavan.miappa";
        // Each menu click starts one activity, and started() takes them in order, so each
        // assertion reads the intent of the click just before it.
        shadowOf(a).clickMenuItem(R.id.menuShare);
        assertTrue(started().getStringExtra(Intent.EXTRA_TEXT).endsWith(web));
        shadowOf(a).clickMenuItem(R.id.menuRate);
        assertEquals(store, started().getDataString());
        shadowOf(a).clickMenuItem(R.id.menuPrivacy);
        assertEquals("http://devstudio.example/privacy/miappa.php", started().getDataString());
        shadowOf(a).clickMenuItem(R.id.menuInfo);
        // The info dialog's positive button leads to the same store page as the rate entry.
        SimpleDialog info = (SimpleDialog) dialog();
        assertEquals("MiAPPA (3.0)", shadowOf(info).getTitle());
        info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(store, started().getDataString());
        shadowOf(a).clickMenuItem(R.id.menuLapor);
        // With no app able to take a mailto intent, nothing is started. After install adds a
        // SENDTO filter for mailto, the same entry starts the mail intent.
        assertNull(started());
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addDataScheme("mailto");
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(install("mail"), mailto);
        shadowOf(a).clickMenuItem(R.id.menuLapor);
        Intent mail = started();
        assertEquals("mailto:we@devstudio.example", mail.getDataString());
        assertEquals("Suggestions/Reports", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /**
     * Marks the welcome as seen, so the only dialog that can appear is the update offer. It then
     * serves the given version from a local server and points the update host at the port that
     * server reports.
     */
    Dialog updateDialogFor(String newest) throws Exception {
        prefs().edit().putBoolean("WellcomeMessages", true).commit();
        HttpServer server = UpdateServer.start(0, newest);
        System.setProperty("androidnetworking.host.devstudio.example", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            start();
            // The answer comes on a background thread, so the looper is drained in 50 ms steps for
            // at most 40 rounds, about 2 seconds. The result is null if no dialog came.
            for (int i = 0; i < 40 && dialog() == null; i++) {
                Thread.sleep(50);
                idle();
            }
            return dialog();
        } finally {
            // Runs even when start fails, so no later test is left with this server's address or a
            // running server.
            System.clearProperty("androidnetworking.host.devstudio.example");
            server.stop(0);
        }
    }

    @Test
    public void updateCheckOffersANewerVersion() throws Exception {
        // With 3.1 served, the title names it. With 3.0, the version the info dialog shows, no
        // offer appears.
        Dialog update = updateDialogFor("3.1");
        assertEquals("MiAPPA 3.1", title(update));
        ((android.support.v7.app.AlertDialog) update).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.torsavan.miappa", started().getDataString());
        ShadowDialog.reset();
        // The reset clears the first offer, so null here means the second run showed none.
        assertNull(updateDialogFor("3.0"));
    }

    @Test
    public void refusedPermissionsCloseTheApp() {
        // With both permissions denied, setup requests them, and the result callback is then
        // driven by hand. Granted answers keep the activity open, while denied ones finish it with
        // a toast.
        shadowOf(app()).denyPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(117, shadowOf(a).getLastRequestedPermission().requestCode);
        a.onRequestPermissionsResult(117, a.permissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertFalse(a.isFinishing());
        a.onRequestPermissionsResult(117, a.permissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(a.isFinishing());
        assertEquals(a.getString(R.string.msgIzinApp), ShadowToast.getTextOfLatestToast());
        shadowOf(app()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        // Once the permissions are granted, a new start requests nothing.
        assertNull(shadowOf(start()).getLastRequestedPermission());
    }

    @Test
    public void backLeavesOnlyWhenPressedTwiceWithinTwoSeconds() {
        MainActivity a = start();
        a.onBackPressed();
        assertEquals(a.getString(R.string.msgKeluar), ShadowToast.getTextOfLatestToast());
        // 2100 ms passes the two-second window, so the second press only warns again. The third
        // comes right after it and finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
