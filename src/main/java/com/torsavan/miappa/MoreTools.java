/*
 * Shows the exported activities of all installed packages, each as its label above its class name,
 * and acts on the tapped one. acts is filled and sorted in onCreate in the same order as the rows,
 * so the click handler finds the activity by row position. The "cs" extra of the starting intent
 * decides whether a tap saves the activity as the shortcut in the "miappa" preferences or opens
 * it.
 */
package com.torsavan.miappa;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

//MORE TOOLS: the activities that apps let others open; with "cs" = 1 the one tapped becomes the custom shortcut
public class MoreTools extends ListActivity {
    List<ActivityInfo> acts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PackageManager pm = getPackageManager();
        for (PackageInfo p : pm.getInstalledPackages(PackageManager.GET_ACTIVITIES)) {
            // Packages without activities report a null array rather than an empty one, so they
            // are skipped.
            if (p.activities == null) continue;
            for (ActivityInfo a : p.activities) {
                if (a.exported) acts.add(a);
            }
        }
        Collections.sort(acts, new Comparator<ActivityInfo>() {
            @Override
            public int compare(ActivityInfo a, ActivityInfo b) {
                // Sorting on "package/class" keeps each package's activities together, ordered by
                // class name within it.
                return (a.packageName + "/" + a.name).compareTo(b.packageName + "/" + b.name);
            }
        });
        List<String> names = new ArrayList<>();
        for (ActivityInfo a : acts) names.add(a.loadLabel(pm) + "\n" + a.name);
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        ActivityInfo a = acts.get(position);
        if (getIntent().getIntExtra("cs", 0) == 1) {
            // commit writes synchronously before finish, so the screen that resumes next already
            // finds shortcut, aPackage_name and aClass_name saved.
            getSharedPreferences("miappa", MODE_PRIVATE).edit().putBoolean("shortcut", true)
                    .putString("aPackage_name", a.packageName).putString("aClass_name", a.name).commit();
            Toast.makeText(this, getString(R.string.msgShortcut3), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Any exception from starting the activity is reported in a dialog instead of ending
            // this screen.
            try {
                bantu.buka(getApplicationContext(), a.packageName, a.name);
            } catch (Exception e) {
                new AlertDialog.Builder(this).setTitle(R.string.msgError).setMessage(R.string.kesalahan)
                        .setPositiveButton(android.R.string.ok, null).show();
            }
        }
    }
}
