package com.torsavan.miappa;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

// What the tests share: starting the app, installing other apps' activities, answering dialogs.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    Application app() { return RuntimeEnvironment.getApplication(); }

    SharedPreferences prefs() { return app().getSharedPreferences("miappa", 0); }

    // INTERNET and ACCESS_NETWORK_STATE are granted at install, as Android does
    MainActivity start() {
        shadowOf(app()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    Intent started() { return shadowOf(app()).getNextStartedActivity(); }

    Dialog dialog() { return ShadowDialog.getLatestDialog(); }

    String title(Dialog d) { return ((TextView) d.findViewById(R.id.alertTitle)).getText().toString(); }

    // an activity of another app that its launcher opens
    ComponentName install(String pkg) throws Exception {
        ComponentName c = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(c);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(c, filter);
        return c;
    }

    // confirms a SimpleDialog, its "don't show again" ticked
    void confirmTicked(android.app.AlertDialog d) {
        find(d.getWindow().getDecorView(), CheckBox.class).setChecked(true);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
