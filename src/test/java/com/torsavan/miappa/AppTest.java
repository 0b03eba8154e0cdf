/*
 * Base for the Robolectric tests. It starts MainActivity with its network permissions granted,
 * taps views, reads the "miappa" preferences, finds list rows by text, drains the main looper, and
 * reads the last started intent or dialog. It also installs fake packages with a launcher activity
 * and confirms SimpleDialog prompts with their box ticked.
 */
package com.torsavan.miappa;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.ListActivity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

// What the tests share: starting the app, installing other apps' activities, answering dialogs.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Runs before each test, so update requests made during start go to this machine.
     * updateDialogFor later points the same property at its own server.
     */
    @Before
    public void keepRequestsOnThisMachine() {
        System.setProperty("androidnetworking.host.devstudio.example", "http://127.0.0.1:9");
    }

    Application app() { return RuntimeEnvironment.getApplication(); }

    SharedPreferences prefs() { return app().getSharedPreferences("miappa", 0); }

    /**
     * A down then an up at zero coordinates, so views that act on lift or count taps see one
     * complete tap.
     */
    void tap(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    // a control of layOther1: 0 checker, 1 backup, 2 more tools, 3 tips, 4 codenames, 5 more info
    void other(MainActivity a, int i) { ((ViewGroup) a.findViewById(R.id.layOther1)).getChildAt(i).performClick(); }

    /**
     * Returns the first row whose text contains the given text, or -1 when none does.
     */
    int position(ListActivity list, String text) {
        for (int i = 0; i < list.getListAdapter().getCount(); i++) {
            if (list.getListAdapter().getItem(i).toString().contains(text)) return i;
        }
        return -1;
    }

    // INTERNET and ACCESS_NETWORK_STATE are granted at install, as Android does
    ActivityController<MainActivity> launch() {
        // Granted before the activity is built, so its start-up permission check passes without a
        // request. refusedPermissionsCloseTheApp denies them instead.
        shadowOf(app()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    MainActivity start() { return launch().get(); }

    void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * getNextStartedActivity removes what it returns, so successive calls read the intents in
     * order, and null means nothing more was started.
     */
    Intent started() { return shadowOf(app()).getNextStartedActivity(); }

    Dialog dialog() { return ShadowDialog.getLatestDialog(); }

    String title(Dialog d) { return ((TextView) d.findViewById(R.id.alertTitle)).getText().toString(); }

    // another app with one activity that its launcher opens
    ComponentName install(String pkg) throws Exception {
        // The APK path points into the cache folder, where no file exists until a test writes one.
        // The activity is marked exported so MoreTools lists it, and the MAIN/LAUNCHER filter lets
        // getLaunchIntentForPackage find it.
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.versionName = "1.0";
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        p.applicationInfo.sourceDir = new File(app().getCacheDir(), pkg + ".apk").getPath();
        shadowOf(app().getPackageManager()).installPackage(p);
        ComponentName c = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(c).exported = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(c, filter);
        return c;
    }

    // confirms a SimpleDialog, its "don't show again" ticked
    void confirmTicked(android.app.AlertDialog d) {
        // find walks depth first and takes the first CheckBox it meets. The idle afterwards runs
        // whatever the positive button posted.
        find(d.getWindow().getDecorView(), CheckBox.class).setChecked(true);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static <T extends View> T find(View v, Class<T> type) {
        // Returns the view itself when it has the type, otherwise the first match among its
        // children in order, or null.
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
