/*
 * Runs the app's home screen. onCreate loads saved flags from the "miappa" SharedPreferences file
 * and fills device details from Build. It then sets up the banner ad, the battery receiver and the
 * collapsing toolbar, wires every tile to a launcher call, and finally asks a server whether an
 * update exists. Most tiles call bantu.buka inside nested try blocks, so each failure falls
 * through to the next attempt and msgError appears only when all of them throw. Several tiles
 * first show a SimpleDialog whose stored "don't show again" choice uses the same keys onCreate
 * reads into the notshow fields, so keys and fields must stay in step. Most device checks report
 * through msg_checker, and the custom-shortcut tile can pass through an interstitial ad before
 * launching a stored package and class.
 */
package com.torsavan.miappa;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.brouding.simpledialog.SimpleDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.scottyab.rootbeer.RootBeer;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State here is shared between the listeners built in onCreate and the public methods that take a
 * View; flags such as oreo, mtk, shortcut and iklan are set at startup or on resume and only read
 * later by the tile handlers.
 */
public class MainActivity extends AppCompatActivity {
    AdRequest adRequest;
    View adContainer;
    AdView mAdView;
    /**
     * True while the app bar is fully collapsed; the offset listener sets it and
     * onCreateOptionsMenu reads it to hide the menu items, so the two must agree on its meaning.
     */
    boolean isShow = false;
    TextView mTitle, sTitle;
    /**
     * Editor on mPreference used to persist the "versi" expand state; commit writes synchronously,
     * so the saved state is on disk before the click handler returns.
     */
    private SharedPreferences.Editor set;
    /**
     * Loaded once in onCreate: notshow to notshow5 mirror the stored keys LiveWallpaper,
     * MoreTools, BackupAPK, WellcomeMessages and CustomShortcut, versi is the saved expand state
     * of the info panel, and shortcut decides whether the shortcut tile launches the stored target
     * or opens MoreTools.
     */
    boolean versi, notshow, notshow2, notshow3, notshow4, notshow5 ,shortcut;
    /**
     * iDesc and iDescBar are built from Build fields and reused in the toolbar subtitle and
     * checker1 text; sPackage and sClass default to "-" when nothing is stored and are reread on
     * every resume.
     */
    String iDesc, iDescBar, ver, sPackage, sClass;
    ImageView right1, down1, iLay10, iLay18;
    TextView tLay10, tLay18;
    ExpandableLayout eInfo;
    LinearLayout lInfo, lOther1;
    IntentFilter intentfilter;
    Toolbar toolbar;
    /**
     * oreo is true from API 26, and mtk is true when the hardware prefix matches; iklan gates
     * interstitial loading and showing, and nothing shown ever sets it back to true, so once
     * cleared it stays off for this activity instance.
     */
    boolean oreo=false, mtk=false, iklan=true;
    /**
     * Written by mBroadcastReceiver and read by checker8; it keeps its last value when a broadcast
     * carries an unlisted health code.
     */
    String healthString = "";
    /**
     * Request code that onRequestPermissionsResult matches to tell its own permission request
     * apart from others.
     */
    private static final int REQUEST_MULTIPLE_PERMISSIONS = 117;
    /**
     * Checked at startup on API 23 and above before the banner ad is loaded.
     */
    String[] permissions = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE
    };
    private SharedPreferences mPreference;
    private InterstitialAd interstitialAd;
    /**
     * Hex colour strings handed to SimpleDialog's confirm button; checks pass red for a negative
     * result and a primary colour otherwise.
     */
    String colorPrimary="#008B3C",colorPrimaryDark="#008B3C", red="#FF0000";

    /**
     * Order inside onCreate matters: preferences must be read before createInterstitial, because
     * it consults shortcut, and the info panel and listeners need their views looked up first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The file name "miappa" is the same one passed to every setPermanentCheck call, which is
        // why the dialogs' stored choices show up here as the notshow flags.
        mPreference = getSharedPreferences("miappa", MODE_PRIVATE);
        set = mPreference.edit();

        notshow = mPreference.getBoolean("LiveWallpaper", false);
        notshow2 = mPreference.getBoolean("MoreTools", false);
        notshow3 = mPreference.getBoolean("BackupAPK", false);
        notshow4 = mPreference.getBoolean("WellcomeMessages", false);
        notshow5 = mPreference.getBoolean("CustomShortcut", false);
        versi = mPreference.getBoolean("versi", false);
        shortcut = mPreference.getBoolean("shortcut", false);
        sPackage = mPreference.getString("aPackage_name", "-");
        sClass = mPreference.getString("aClass_name", "-");
        // Placed after the shortcut flag is read, so the interstitial starts loading at launch
        // only when a custom shortcut is already configured.
        createInterstitial();

        toolbar = findViewById(R.id.toolbar);
        CollapsingToolbarLayout toolbarLay = findViewById(R.id.collapsing_toolbar);
        TextView cinfot = findViewById(R.id.txtInfot);
        TextView cinfo = findViewById(R.id.txtInfo);
        TextView cInfoTitle = findViewById(R.id.txtTitle);
        AppBarLayout appbar = findViewById(R.id.appbar);
        lInfo = findViewById(R.id.layInfo);
        eInfo = findViewById(R.id.elayInfo);
        right1 = findViewById(R.id.ivRight1);
        down1 = findViewById(R.id.ivDown1);
        // Filter for battery state changes, registered further down with mBroadcastReceiver.
        intentfilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        lOther1 = findViewById(R.id.layOther1);
        LinearLayout lay1 = findViewById(R.id.lay1);
        LinearLayout lay2 = findViewById(R.id.lay2);
        LinearLayout lay3 = findViewById(R.id.lay3);
        LinearLayout lay4 = findViewById(R.id.lay4);
        LinearLayout lay5 = findViewById(R.id.lay5);
        LinearLayout lay6 = findViewById(R.id.lay6);
        LinearLayout lay7 = findViewById(R.id.lay7);
        LinearLayout lay8 = findViewById(R.id.lay8);
        LinearLayout lay9 = findViewById(R.id.lay9);
        LinearLayout lay10 = findViewById(R.id.lay10);
        LinearLayout lay11 = findViewById(R.id.lay11);
        LinearLayout lay12 = findViewById(R.id.lay12);
        LinearLayout lay13 = findViewById(R.id.lay13);
        LinearLayout lay14 = findViewById(R.id.lay14);
        LinearLayout lay15 = findViewById(R.id.lay15);
        LinearLayout lay16 = findViewById(R.id.lay16);
        LinearLayout lay17 = findViewById(R.id.lay17);
        LinearLayout lay18 = findViewById(R.id.lay18);
        iLay10 = findViewById(R.id.ivLay10);
        tLay10 = findViewById(R.id.txtLay10);
        iLay18 = findViewById(R.id.ivLay18);
        tLay18 = findViewById(R.id.txtLay18);


        // The string comes from bantu.getReal; this same view also carries the double-tap listener
        // set up below.
        cInfoTitle.setText(bantu.getReal(getApplicationContext(), ""));


        TextView cDesc = findViewById(R.id.txtDesc);
        TextView cDesc2 = findViewById(R.id.txtDesc2);
        // For example a device reporting manufacturer "Acme" and model "X1" gives "ACME X1" in
        // cDesc once upper-cased, and "(PRODUCT)" in parentheses beneath it.
        iDesc = Build.MANUFACTURER + " " + Build.MODEL;
        iDescBar = "(" + Build.PRODUCT + ")";
        cDesc.setText(iDesc.toUpperCase());
        cDesc2.setText(iDescBar.toUpperCase());
        ver = getString(R.string.app_ver);
        adContainer = findViewById(R.id.adMobView);
        // The AdView is built in code, given a smart banner size and an ad unit id from
        // bantu.getReal, and attached to the RelativeLayout container; the single adRequest is
        // kept in a field so the permission callback can load it later.
        mAdView = new AdView(getApplicationContext());
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(bantu.getReal(MainActivity.this, ""));
        ((RelativeLayout) adContainer).addView(mAdView);
        adRequest = new AdRequest.Builder().build();

        setSupportActionBar(toolbar);

        toolbarLay.setContentScrimResource(R.color.colorPrimaryDark);
        // An alpha of 00 makes the expanded title fully transparent; the title is then switched
        // off altogether, and the custom mTitle and sTitle views inside the toolbar take over.
        toolbarLay.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));
        toolbarLay.setTitleEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(getString(R.string.app_name));
        sTitle = toolbar.findViewById(R.id.toolbar_subtitle);
        sTitle.setText(iDesc.toUpperCase() + " " + iDescBar.toUpperCase());

        //BATTERY
        registerReceiver(mBroadcastReceiver, intentfilter);

        //API LEVEL
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermissions()) {
                mAdView.loadAd(adRequest);
            }
        } else {
            mAdView.loadAd(adRequest);
        }
        // oreo also picks the target of the double-tap and lay10 handlers, and on API 26 and above
        // tile 10 is relabelled as Night Light with its own icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            oreo = true;
            tLay10.setText("Night Light"); iLay10.setImageResource(R.drawable.ic_night);
        }else{
            oreo = false;
        }

        // Compares the first two characters of Build.HARDWARE, ignoring case, with a string from
        // bantu.getReal; a match relabels tile 18 and sets mtk, which changes what lay17 opens.
        if (Build.HARDWARE.substring(0,2).equalsIgnoreCase(bantu.getReal(getApplicationContext(), "")) ){
            tLay18.setText("Hardware Test");
            iLay18.setImageResource(R.drawable.ic_vibrate);
            mtk = true;
        }else {
            mtk = false;
        }

        //wellcome messages
        if (!notshow4) {
            new SimpleDialog.Builder(this)
                    .setTitle("Welcome to MiAPPA", true)
                    .setContent(getString(R.string.wellcome_message))
                    .setPermanentCheck("miappa","WellcomeMessages")
                    .setCancelable(false)
                    .onConfirm(new SimpleDialog.BtnCallbackWithPermanentCheck() {
                        @Override
                        public void onClick(@NonNull SimpleDialog dialog, @NonNull SimpleDialog.BtnAction action, boolean storeHasInvertedValue) {
                            // The field is updated when the stored flag has been inverted, so code
                            // later in this session sees the new choice without reading
                            // preferences again.
                            if (storeHasInvertedValue) {
                                notshow4 = true;
                            }
                        }
                    })
                    .setBtnConfirmText(getString(android.R.string.ok))
                    .setBtnConfirmTextColor(colorPrimaryDark)
                    .showIfPermanentValueIsFalse();
        }

        //CINFO
        cinfot.setText(Html.fromHtml(
                "<html>" +
                        "<b>ID</b><br />" +
                        "<b>SERIAL</b><br />" +
                        "<b>MANUFACTURE</b><br />" +
                        "<b>MODEL</b><br />" +
                        "<b>CODENAME</b><br />" +
                        "<b>ANDROID VERSION</b><br />" +
                        "<b>MIUI VERSION</b><br />" +
                        "<b>SDK</b><br />" +
                        "<b>HOST</b><br />" +
                        "<b>HARDWARE</b><br />" +
                        "<b>BOARD</b><br />" +
                        "</html>"));
        // Each row prints a Build value after a bold colon; Build.VERSION.INCREMENTAL fills the
        // row labelled MIUI VERSION, and Build.PRODUCT fills CODENAME.
        cinfo.setText(Html.fromHtml(
                "<html>"+
                        "<b>:    </b> "+ Build.ID+"<br />" +
                        "<b>:    </b> "+ Build.SERIAL+"<br />" +
                        "<b>:    </b> "+ Build.MANUFACTURER+"<br />" +
                        "<b>:    </b> "+ Build.MODEL+"<br />" +
                        "<b>:    </b> "+ Build.PRODUCT+"<br />" +
                        "<b>:    </b> "+ Build.VERSION.RELEASE+"<br />" +
                        "<b>:    </b> "+ Build.VERSION.INCREMENTAL+"<br />" +
                        "<b>:    </b> "+ Build.VERSION.SDK_INT+"<br />" +
                        "<b>:    </b> "+ Build.HOST+"<br />" +
                        "<b>:    </b> "+ Build.HARDWARE+"<br />" +
                        "<b>:    </b> "+ Build.BOARD+"</html>"
        ));


        // Shows the custom titles and a solid toolbar only when the app bar is fully collapsed,
        // and rebuilds the menu on each change of state.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Caches the total scroll range on the first callback; -1 marks it as not yet read.
            int i=-1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if(i==-1){
                    i=appBarLayout.getTotalScrollRange();
                }if(i+verticalOffset<1){
                    mTitle.setVisibility(View.VISIBLE);
                    sTitle.setVisibility(View.VISIBLE);
                    toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    // invalidateOptionsMenu is called only on a real change of state, which makes
                    // onCreateOptionsMenu run again and hide the items.
                    if(!isShow) invalidateOptionsMenu();
                    isShow=true;
                }else if(isShow){
                    mTitle.setVisibility(View.INVISIBLE);
                    sTitle.setVisibility(View.INVISIBLE);
                    // A fully transparent toolbar background lets the expanded header show
                    // through.
                    toolbar.setBackgroundColor(Color.parseColor("#00000000"));
                    invalidateOptionsMenu();
                    isShow=false;
                }
            }
        });


        // tittle
        cInfoTitle.setOnTouchListener(new View.OnTouchListener() {
            private Handler handler = new Handler();
            int numberOfTaps = 0;
            long lastTapTimeMs = 0;
            long touchDownMs = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The press start time is kept so ACTION_UP can tell a tap from a long
                        // hold.
                        touchDownMs = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        handler.removeCallbacksAndMessages(null);
                        // A press held longer than the system tap timeout is not a tap, so the
                        // count and the last tap time are cleared.
                        if ((System.currentTimeMillis() - touchDownMs) > ViewConfiguration.getTapTimeout()) {
                            //IT WAS NOT A TAP
                            numberOfTaps = 0;
                            lastTapTimeMs = 0;
                            break;
                        }
                        // A tap extends the run only if an earlier tap happened within the
                        // double-tap timeout; otherwise it starts a new run at 1.
                        if (numberOfTaps > 0 && (System.currentTimeMillis() - lastTapTimeMs) < ViewConfiguration.getDoubleTapTimeout()) {
                            numberOfTaps += 1;
                        } else {
                            numberOfTaps = 1;
                        }

                        lastTapTimeMs = System.currentTimeMillis();
                        // Fires on exactly two quick taps; a third quick tap makes the count 3,
                        // which does nothing, and the count only falls back to 1 after a pause
                        // longer than the double-tap timeout.
                        if (numberOfTaps == 2) {
                            //DOUBLE TAP
                            try {
                                if(oreo) {
                                    bantu.buka(getApplicationContext(), bantu.SUI, "");
                                }else{ bantu.buka(getApplicationContext(), bantu.SUI, "");  }
                            }catch (Exception e){
                                msgError();
                            }
                        }
                        break;
                }
                // Returning true consumes every event, so this view gets no other click or
                // long-press handling.
                return true;
            }
        });
        // EOF tittle

        // expand
        if(versi){eInfo.expand(); right1.setVisibility(View.GONE); down1.setVisibility(View.VISIBLE); }else{eInfo.collapse(); right1.setVisibility(View.VISIBLE); down1.setVisibility(View.GONE); }


        FloatingActionButton fab = findViewById(R.id.fb);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the URI returned by bantu.getReal with ACTION_VIEW, leaving the system to
                // pick a handler.
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(bantu.getReal(getApplicationContext(), ""))));
            }
        });

        //EXPAND TEXTVIEW

        lInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each toggle flips the panel, swaps the right and down arrows, and saves the new
                // state so the next launch restores it.
                if (eInfo.isExpanded()) {
                    eInfo.collapse();
                    right1.setVisibility(View.VISIBLE); down1.setVisibility(View.GONE);
                    set.putBoolean("versi", false);
                    set.commit();
                } else {
                    eInfo.expand();
                    right1.setVisibility(View.GONE); down1.setVisibility(View.VISIBLE);
                    set.putBoolean("versi", true);
                    set.commit();
                }
            }
        });

        // Tries bantu.buka twice, then bantu.sBC; msgError appears only after all three throw.
        lay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    bantu.buka(getApplicationContext(), bantu.set, "");
            }catch(Exception e){
                try{
                    bantu.buka(getApplicationContext(), bantu.set, "");
            }catch(Exception f) {
                    try{
                        bantu.sBC(getApplicationContext(),"");
                }catch (Exception g) {
                        msgError();
                    }
                }
            }
        }});

        // Tries bantu.FM, then bantu.QMMI, then bantu.EMM, and shows msgError only when every
        // target fails.
        lay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    bantu.buka(getApplicationContext(), bantu.FM, "");
                }catch(Exception e){
                    try{
                        bantu.buka(getApplicationContext(), bantu.QMMI, "");
                    }catch(Exception f) {
                        try{
                            bantu.buka(getApplicationContext(), bantu.EMM, "");
                        }catch (Exception g) {
                            msgError();
                        }
                    }
                }
        }});

        // After three failed attempts it shows an explanatory dialog instead of msgError, and the
        // dialog's OK button makes two more attempts before giving up with msgError.
        lay3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    bantu.buka(getApplicationContext(), bantu.set, "");
                }catch(Exception e){
                    try{
                        bantu.buka(getApplicationContext(), bantu.set, "");
                    }catch (Exception f) {
                        try{
                            bantu.buka(getApplicationContext(), bantu.set, "");
                        }catch (Exception g) {
                            new SimpleDialog.Builder(MainActivity.this)
                                    .setTitle(getString(R.string.t_devop))
                                    .setContent(getString(R.string.devop))
                                    .setBtnConfirmText(getString(android.R.string.ok))
                                    .setBtnConfirmTextColor(colorPrimaryDark)
                                    .setCancelable(true)
                                    .onConfirm(new SimpleDialog.BtnCallback() {
                                        @Override
                                        public void onClick(@NonNull SimpleDialog dialog, @NonNull SimpleDialog.BtnAction action) {
                                            try{
                                                bantu.buka(getApplicationContext(), bantu.set, "");
                                        }catch(Exception e){
                                                try{
                                                    bantu.buka(getApplicationContext(), bantu.set, "");
                                            }catch(Exception f) {
                                                    msgError();
                                                }
                                            }
                                    }}).show();
                        }
                    }
                }
        }});

        // Tiles 4, 9, 12, 14 and 15 make a single bantu.set attempt, and tiles 5, 7, 8 and 11 a
        // single bantu.sec attempt; any exception shows msgError.
        lay4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    bantu.buka(getApplicationContext(), bantu.set, "");
            }catch(Exception e){
                msgError();
            }
        }});

        lay5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    bantu.buka(getApplicationContext(), bantu.sec, "");
            }catch(Exception e){
                msgError();
            }
        }});

        // If bantu.buka fails, it falls back to the system screen listing all installed
        // applications, started with request code 0.
        lay6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    bantu.buka(getApplicationContext(), bantu.set, "");
                }catch(Exception e){
                    try{
                        startActivityForResult(new Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS),0);
                }catch(Exception f) {
                        msgError();
                    }
                }
        }});

        lay7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    bantu.buka(getApplicationContext(), bantu.sec, "");
            }catch(Exception e){
                msgError();
            }
        }});

        lay8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    bantu.buka(getApplicationContext(), bantu.sec, "");
            }catch(Exception e){
                msgError();
            }
        }});

        lay9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    bantu.buka(getApplicationContext(), bantu.set, "");
            }catch(Exception e){
                msgError();
            }
        }});

        // Both branches currently pass the same arguments; the oreo flag only decides the label
        // and icon of tile 10, set earlier in onCreate.
        lay10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    if (oreo){
                        bantu.buka(getApplicationContext(), bantu.set, "");
                }else {
                        bantu.buka(getApplicationContext(), bantu.set, "");
                    }
                }catch(Exception e){
                    msgError();
                }
        }});

        lay11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    bantu.buka(getApplicationContext(), bantu.sec, "");
            }catch(Exception e){
                msgError();
            }
        }});

        lay12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    bantu.buka(getApplicationContext(), bantu.set, "");
            }catch(Exception e){
                msgError();
            }
        }});

        //WALLPAPER
        lay13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the live wallpaper notice until the user chooses to hide it under the key
                // LiveWallpaper; pressing OK opens bantu.WP.
                new SimpleDialog.Builder(MainActivity.this)
                        .setTitle("Live Wallpaper", true)
                        .setContent(getString(R.string.live_wallpaper))
                        .setPermanentCheck("miappa","LiveWallpaper")
                        .setCancelable(true)
                        .onConfirm(new SimpleDialog.BtnCallbackWithPermanentCheck() {
                            @Override
                            public void onClick(@NonNull SimpleDialog dialog, @NonNull SimpleDialog.BtnAction action, boolean storeHasInvertedValue) {
                                if (storeHasInvertedValue) {
                                    notshow = true;
                                }
                                try{
                                    bantu.buka(getApplicationContext(), bantu.WP, "");
                            }catch(Exception e){
                                    msgError();
                                }
                            }
                        })
                        .setBtnConfirmText(getString(android.R.string.ok))
                        .setBtnConfirmTextColor(colorPrimaryDark)
                        .showIfPermanentValueIsFalse();
                // Covers the case where the notice is already hidden, either from stored
                // preferences or from a choice made earlier in this session, by opening bantu.WP
                // straight away.
                if (notshow){
                    try{
                        bantu.buka(getApplicationContext(), bantu.WP, "");
                }catch(Exception e){
                        msgError();
                    }
                }
        }});

        lay14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    bantu.buka(getApplicationContext(), bantu.set, "");
            }catch(Exception e){
                msgError();
            }
        }});

        lay15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    bantu.buka(getApplicationContext(), bantu.set, "");
            }catch(Exception e){
                msgError();
            }
        }});

        lay16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // Falls back from bantu.set to bantu.MS before showing msgError.
            try{
                bantu.buka(getApplicationContext(), bantu.set, "");
                }catch(Exception e) {
                    try{
                        bantu.buka(getApplicationContext(), bantu.MS, "");
                }catch(Exception f){
                        msgError();
                    }
                }
            }
        });

        lay17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // mtk, set in onCreate from the hardware prefix, picks bantu.HF over bantu.PD.
                    if (mtk){
                        bantu.buka(getApplicationContext(), bantu.HF, "");
                }else{
                        bantu.buka(getApplicationContext(), bantu.PD, "");
                    }
                }catch(Exception e){
                    msgError();
                }
            }
        });

        //SHORTCUT
        lay18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Explains custom shortcuts until the user hides the notice under the key
                // CustomShortcut; on OK the shortcut flag decides the next step.
                new SimpleDialog.Builder(MainActivity.this)
                        .setTitle("Custom Shortcuts", true)
                        .setContent(getString(R.string.msgShortcut1))
                        .setPermanentCheck("miappa","CustomShortcut")
                        .setCancelable(true)
                        .onConfirm(new SimpleDialog.BtnCallbackWithPermanentCheck() {
                            @Override
                            public void onClick(@NonNull SimpleDialog dialog, @NonNull SimpleDialog.BtnAction action, boolean storeHasInvertedValue) {
                                if (storeHasInvertedValue) {
                                    notshow5 = true;
                                }
                                // With a shortcut configured, the stored package and class are
                                // launched, possibly behind an interstitial ad; without one, ads
                                // are switched off for this instance and MoreTools opens with the
                                // extra "cs" set to 1.
                                if (shortcut) {
                                    try{
                                        showInterstitial(sPackage, sClass);
                                }catch(Exception e){ msgError(); } }else{
                                    try{
                                        iklan = false;
                                        Toast.makeText(MainActivity.this, getString(R.string.msgShortcut2), Toast.LENGTH_LONG).show();
                                        Intent i = new Intent(getApplicationContext(), MoreTools.class); i.putExtra("cs", 1);
                                        startActivity(i);
                                    }catch(Exception e){
                                        msgError();
                                    }
                                }
                            }
                        })
                        .setBtnConfirmText(getString(android.R.string.ok))
                        .setBtnConfirmTextColor(colorPrimaryDark)
                        .showIfPermanentValueIsFalse();
                // Repeats the confirm callback's logic for the case where the notice is already
                // hidden, so the tile still works without the dialog.
                if (notshow5){  if (shortcut) {
                    try{
                        showInterstitial(sPackage, sClass);
                }catch(Exception e){ msgError(); } }else{
                    try{iklan = false;
                        Toast.makeText(MainActivity.this, getString(R.string.msgShortcut2), Toast.LENGTH_LONG).show();
                        Intent i = new Intent(getApplicationContext(), MoreTools.class); i.putExtra("cs", 1);
                        startActivity(i);
                }catch(Exception e){
                        msgError();
                    }
                }
            }
        }});

        // A long press always goes to MoreTools with "cs" set to 1 and clears iklan; returning
        // true consumes the press so the click handler does not also run.
        lay18.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                try{iklan = false;
                    Toast.makeText(MainActivity.this, getString(R.string.msgShortcut2), Toast.LENGTH_LONG).show();
                    Intent i = new Intent(getApplicationContext(), MoreTools.class); i.putExtra("cs", 1);
                    startActivity(i);
                }catch(Exception e){
                    msgError();
                }
                return true;
            }
        });

        // Runs last; the request completes asynchronously and may show its dialog at any point
        // after the screen is up.
        cekUpdate();

    }


    //CHECKER ############################################################################
    //CHEKER1
    public void checker1(View view) {
        // Shows Build.VERSION.INCREMENTAL with the ro.product.locale system property in brackets;
        // bantu.isFake on the incremental string picks the red dead-face result or the
        // excited-face result.
        try{
            String inc = Build.VERSION.INCREMENTAL;
            if(bantu.isFake(inc)) {
                msg_checker(inc + " (" + bantu.getSystemProperty("ro.product.locale") + ")", iDesc.toUpperCase() + " " + iDescBar.toUpperCase() + "\n\n" + getString(R.string.romn), R.drawable.ic_emoticon_dead, red);
            }else{
                msg_checker(inc + " (" + bantu.getSystemProperty("ro.product.locale") + ")", iDesc.toUpperCase() + " " + iDescBar.toUpperCase() + "\n\n" + getString(R.string.romy), R.drawable.ic_emoticon_excited, colorPrimary); }
        }catch(Exception e){
            msgError();
        }
    }


    //CHECKER2
    public void checker2(View view) {
        try{
            // The device is reported as rooted only when both RootBeer and bantu.isDeviceRooted
            // agree; if either says no, the red "not rooted" dialog is shown.
            if (new RootBeer(this).isRooted() && bantu.isDeviceRooted() ) {
                msg_checker(getString(R.string.checkrooty), getString(R.string.rooty), R.drawable.ic_yes, colorPrimary);
            } else {
                msg_checker(getString(R.string.checkrootn), getString(R.string.rootn), R.drawable.ic_no, red); }
        }catch(Exception e){
            msgError();
        }
    }

    //CHECKER3
    public void checker3(View view) {
        try{
            // bantu.isC2A alone decides between the two camera icons and messages.
            if (bantu.isC2A()) {
                msg_checker(getString(R.string.checkc2a), getString(R.string.c2ay), R.drawable.ic_camera_y, colorPrimary);
            } else {
                msg_checker(getString(R.string.checkc2a), getString(R.string.c2an), R.drawable.ic_camera_n, red);
            }
        }catch(Exception e){
            msgError();
        }
    }

    //CHECKER4
    public void checker4(View view) {
        try{
            // Takes the first two characters of Build.HARDWARE; a shorter string throws here and
            // ends in msgError. Each prefix compared below picks its own title and chipset
            // message, and no match gives the Error dialog.
            String extract = Build.HARDWARE.substring(0,2);
            if (extract.equalsIgnoreCase(bantu.getReal(getApplicationContext(), ""))){
                msg_checker(bantu.getReal(getApplicationContext(), ""), getString(R.string.mtk), R.drawable.ic_chip, colorPrimary);
            }else if (extract.equalsIgnoreCase(bantu.getReal(getApplicationContext(), ""))){
                msg_checker(bantu.getReal(getApplicationContext(), ""), getString(R.string.sd), R.drawable.ic_chip, colorPrimary);
            }else{
                msg_checker("Error", getString(R.string.msgError), R.drawable.ic_mie, red);
            }
        }catch(Exception e){
            msgError();
        }
    }

    //CHECKER5
    public void checker5(View view) {
        try{
            // Checks 5 to 7 ask PackageManager for a declared system feature, here the gyroscope,
            // and show the yes or no icon accordingly.
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE)) {
                msg_checker("Gyroscope", "Gyroscope " + getString(R.string.sensory), R.drawable.ic_yes, colorPrimary);
            } else {
                msg_checker("Gyroscope", "Gyroscope " + getString(R.string.sensorn), R.drawable.ic_no, red);
            }
        }catch(Exception e){
            msgError();
        }
    }

    //CHECKER6
    public void checker6(View view) {
        try{
            // Uses the consumer infrared feature flag as the test for an IR blaster.
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CONSUMER_IR)) {
                msg_checker("IR Blaster", "IR Blaster " +getString(R.string.sensory), R.drawable.ic_yes, colorPrimary);
            } else {
                msg_checker("IR Blaster", "IR Blaster " +getString(R.string.sensorn), R.drawable.ic_no, red);
            }
        }catch(Exception e){
            msgError();
        }
    }

    //CHEKER7
    public void checker7(View view) {
        try{
            // NFC presence is taken from the declared feature only, whether or not NFC is switched
            // on.
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC)) {
                msg_checker("NFC", "NFC "+ getString(R.string.sensory), R.drawable.ic_yes, colorPrimary);
            } else {
                msg_checker("NFC", "NFC "+ getString(R.string.sensorn), R.drawable.ic_no, red);
            }
        }catch(Exception e){
            msgError();
        }
    }

    //BATTERY HEALTH
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to 0, which matches no case below, so healthString keeps
            // its earlier value.
            int healthCode = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            switch (healthCode) {
                case BatteryManager.BATTERY_HEALTH_COLD:
                    healthString = "COLD";
                    break;
                case BatteryManager.BATTERY_HEALTH_DEAD:
                    healthString = "DEAD";
                    break;
                case BatteryManager.BATTERY_HEALTH_GOOD:
                    healthString = "GOOD";
                    break;
                case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                    healthString = "OVER HEAT";
                    break;
                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                    healthString = "OVER VOLTAGE";
                    break;
                case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                    healthString = "UNKNOWN";
                    break;
                case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                    healthString = "UNSPECIFIED FAILURE";
                    break;
            }
        }
    };

    public void checker8(View view) {
        try{
            // Only "GOOD" gets the happy icon; any other text, including the empty starting value
            // before a broadcast arrives, is shown in red.
            if(healthString.equalsIgnoreCase("GOOD")){
                msg_checker("Battery", "Battery Health = " + healthString, R.drawable.ic_emoticon_excited, colorPrimary);
            }else{
                msg_checker("Battery", "Battery Health = " + healthString,  R.drawable.ic_emoticon_dead, red);
            }
        }catch(Exception e){
            msgError();
        }
    }


    //CHECKER FUNCTIONS ******************************************************************************

    //VIBRATION TEST
    public void cekVibration(View view) {
        try{
            // The dialog opens first and the device then vibrates for 2000 milliseconds; a missing
            // vibrator service makes the call throw, which ends in msgError.
            msg_checker("Vibration", getString(R.string.msgVibration), R.drawable.ic_vibrate, colorPrimary);
            Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(2000);
        }catch(Exception e){
            msgError();
        }
    }


    //SENSOR CHECKERS
    private SensorManager sensorManager;
    //pressure
    public void cekPressure(View view) {
        try{
            // getDefaultSensor returns null when the device has no sensor of the requested type,
            // which picks the "not present" dialog; the same pattern repeats in the four checks
            // below.
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE) == null) {
                msg_checker("Pressure Sensor", "Pressure Sensor " + getString(R.string.sensorn), R.drawable.ic_no, red);
            }else{
                msg_checker("Pressure Sensor", "Pressure Sensor " + getString(R.string.sensory), R.drawable.ic_yes, colorPrimaryDark);
            }
        }catch(Exception e){
            msgError();
        }
    }

    //magnetic
    public void cekMagnetic(View view) {
        try{
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) == null) {
                msg_checker("Magnetic Sensor", "Magnetic " + getString(R.string.sensorn), R.drawable.ic_no, red);
            }else{
                msg_checker("Magnetic Sensor", "Magnetic " + getString(R.string.sensory), R.drawable.ic_yes, colorPrimaryDark);
            }
        }catch(Exception e){
            msgError();
        }
    }

    //proximity
    public void cekProximity(View view) {
        try{
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) == null) {
                msg_checker("Proximity", "Proximity " + getString(R.string.sensorn), R.drawable.ic_no, red);
            }else{
                msg_checker("Proximity", "Proximity " + getString(R.string.sensory), R.drawable.ic_yes, colorPrimaryDark);
            }
        }catch(Exception e){
            msgError();
        }
    }

    //light
    public void cekLight(View view) {
        try{
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) == null) {
                msg_checker("Light Sensor", "Light Sensor " + getString(R.string.sensorn), R.drawable.ic_no, red);
            }else{
                msg_checker("Light Sensor", "Light Sensor " + getString(R.string.sensory), R.drawable.ic_yes, colorPrimaryDark);
            }
        }catch(Exception e){
            msgError();
        }
    }

    //accelarometer
    public void cekAccelarometer(View view) {
        try{
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
                msg_checker("Accelarometer", "Accelarometer " + getString(R.string.sensorn), R.drawable.ic_no, red);
            }else{
                msg_checker("Accelarometer", "Accelarometer " + getString(R.string.sensory), R.drawable.ic_yes, colorPrimaryDark);
            }
        }catch(Exception e){
            msgError();
        }
    }

    //CHECK DISPLAY
    public void cekDisplay(View view, int i){
        // Starts the cek activity with the extra "exc" set to i; more_check passes 0 for Touch and
        // 1 for Display.
        try{   Intent intent = new Intent(getApplicationContext(), cek.class);
            intent.putExtra("exc", i);
            startActivity(intent);
        }catch (Exception e){
            msgError();
        }
    }


//ACTION *****************************************************************
//PROJECT INFO
public void cMoreInfo(View view){
    // Makes two bantu.buka attempts before showing msgError.
    try{
        bantu.buka(getApplicationContext(), bantu.set, "");
    }catch(Exception e){
        try{
            bantu.buka(getApplicationContext(), bantu.set, "");
        }catch (Exception f) {
            msgError();
        }
    }
}


    //MORE TOOLS
    public void cMoreTools(View view){
        // Explains More Tools until it is hidden under the key MoreTools; OK starts MoreTools
        // without the "cs" extra, unlike the shortcut path.
        new SimpleDialog.Builder(MainActivity.this)
                .setTitle(getString(R.string.moretools), true)
                .setContent(getString(R.string.more_tools))
                .setPermanentCheck("miappa", "MoreTools")
                .setCancelable(true)
                .onConfirm(new SimpleDialog.BtnCallbackWithPermanentCheck() {
                    @Override
                    public void onClick(@NonNull SimpleDialog dialog, @NonNull SimpleDialog.BtnAction action, boolean storeHasInvertedValue) {
                        if (storeHasInvertedValue) {
                            notshow2 = true;
                        }
                        try{
                            Intent i = new Intent(getApplicationContext(), MoreTools.class);
                            startActivity(i);
                        }catch(Exception e){
                            msgError();
                        }
                    }
                })
                .setBtnConfirmText(getString(android.R.string.ok))
                .setBtnConfirmTextColor(colorPrimaryDark)
                .showIfPermanentValueIsFalse();
        // When the notice is already hidden, MoreTools opens directly.
        if (notshow2){
            try{
                startActivity(new Intent(getApplicationContext(), MoreTools.class));
            }catch(Exception e){
                msgError();
            }
        }
    }

    //DIALOG
    void msg_checker(final String judul, String msg, int guide, final String color){
        // A MediaPlayer for the speaker sound is created on every call, even when it is not
        // played, so the confirm callback must release it each time.
        final MediaPlayer mediaPlayerS = MediaPlayer.create(this, R.raw.speaker );
            // Only the Speaker check starts playback, looping it on the music stream until OK is
            // pressed.
            if (judul =="Speaker"){
                mediaPlayerS.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayerS.start();
                mediaPlayerS.setLooping(true);
            }
                // setCancelable(false) leaves OK as the only way out of the dialog, so the release
                // in the confirm callback always runs and the looping sound always stops.
                new SimpleDialog.Builder(this)
                .setTitle(judul, true)
                .setContent(msg)
                .setGuideImage(guide)
                .setGuideImageSizeDp(150, 150)
                .setBtnConfirmText(getString(android.R.string.ok))
                .setBtnConfirmTextColor(color)
                .onConfirm(new SimpleDialog.BtnCallback() {
                    @Override
                    public void onClick(@NonNull SimpleDialog dialog, @NonNull SimpleDialog.BtnAction action) {
                        if (judul =="Speaker"){
                            mediaPlayerS.stop();
                        }
                        mediaPlayerS.release();
                    }
                })
                        .setCancelable(false)
                        .show();

    }

    //MORE CHECK
    public void more_check(final View view) {
        // The order of these labels must match the case numbers in the switch below, since the
        // selected index alone decides which check runs.
        CharSequence[] items = {"MIUI ROM","Root Status", "Camera2 API","Chipset", "Gyroscope", "IR Blaster", "NFC", "Battery", "Proximity", "Light Sensor", "Accelarometer", "Pressure Sensor", "Magnetic Sensor", "Touch", "Display", "Vibration", "Speaker"};
        android.support.v7.app.AlertDialog.Builder menuC = new android.support.v7.app.AlertDialog.Builder(this);
        menuC.setTitle("CHECKER");
        menuC.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        checker1(view);
                        break;
                    case 1:
                        checker2(view);
                        break;
                    case 2:
                        checker3(view);
                        break;
                    case 3:
                        checker4(view);
                        break;
                    case 4:
                        checker5(view);
                        break;
                    case 5:
                        checker6(view);
                        break;
                    case 6:
                        checker7(view);
                        break;
                    case 7:
                        checker8(view);
                        break;
                    case 8:
                        cekProximity(view);
                        break;
                    case 9:
                        cekLight(view);
                        break;
                    case 10:
                        cekAccelarometer(view);
                        break;
                    case 11:
                        cekPressure(view);
                        break;
                    case 12:
                        cekMagnetic(view);
                        break;
                    case 13:
                        cekDisplay(view, 0);
                        break;
                    case 14:
                        cekDisplay(view, 1);
                        break;
                    case 15:
                        cekVibration(view);
                        break;
                    case 16:
                        // The Speaker title passed here is what makes msg_checker play the looping
                        // sound.
                        msg_checker("Speaker", getString(R.string.msgSpeaker), R.drawable.ic_amplifier, colorPrimaryDark);
                        break;
                }
            }

        });

        android.support.v7.app.AlertDialog alertD = menuC.create();
        alertD.show();

    }


    //DIALOG ERROR
    void msgError(){
        // Generic failure dialog used by nearly every handler; OK just closes it, and the neutral
        // button closes it and opens an email draft through msgLapor with the subject "Error".
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.msgError));
        builder.setMessage(getString(R.string.kesalahan))
                .setIcon(R.drawable.ic_info)
                .setCancelable(true)
                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setNeutralButton(getString(R.string.lapor), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        msgLapor("Error");
                    }
                });

        android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.show();

    }

    //CEK UPDATE
    void cekUpdate(){
        // Posts the app_ver string resource to the update endpoint, bypassing the cache so each
        // launch gets a fresh answer from the network.
        final String bUrl = "https://devstudio.example/miappa/update.php";
        AndroidNetworking.post(bUrl)
                .addBodyParameter("app_ver",ver)
                .doNotCacheResponse()
                .getResponseOnlyFromNetwork()
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Both keys must be present; if either is missing, getString throws
                            // JSONException, which is swallowed, so no dialog appears.
                            final String up = response.getString("update");
                            // This local ver, the server's latest version, shadows the field
                            // holding the installed version and only feeds the dialog title.
                            final String ver = response.getString("ver");
                            // Any casing of "true" counts, so "TRUE" also triggers the dialog.
                            if (up.equalsIgnoreCase("true")) {
                                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(MainActivity.this);
                                builder.setTitle("MiAPPA" + " " + ver);
                                builder.setMessage(getString(R.string.msgUpdate))
                                        .setIcon(R.drawable.ic_mie)
                                        .setCancelable(true)
                                        .setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                final String pName = getPackageName();
                                                try {
                                                    // The market: URI needs a store app; when none
                                                    // handles it, ActivityNotFoundException sends the
                                                    // user to the web store page for the same package.
                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pName)));
                                                } catch (android.content.ActivityNotFoundException anfe) {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pName)));
                                                }
                                                dialog.cancel();
                                            }
                                        });
                                android.support.v7.app.AlertDialog dialog = builder.create();
                                dialog.show();
                            }
                        } catch (JSONException e) {}
                    }
                    // Network failures are ignored, so an offline launch shows nothing.
                    @Override
                    public void onError(ANError error) {}
                });
    }

    //BACKUP APK
    public void onBackup(View view){
        try{
            // The notice text joins two string resources with a value from bantu.getReal and can
            // be hidden under the key BackupAPK; OK starts BackupAPK.
            new SimpleDialog.Builder(this)
                    .setTitle("Backup APK", true)
                    .setContent(getString(R.string.backup_apk) + getString(R.string.pi) + bantu.getReal(getApplicationContext(), ""))
                    .setPermanentCheck("miappa","BackupAPK")
                    .setCancelable(true)
                    .onConfirm(new SimpleDialog.BtnCallbackWithPermanentCheck() {
                        @Override
                        public void onClick(@NonNull SimpleDialog dialog, @NonNull SimpleDialog.BtnAction action, boolean storeHasInvertedValue) {
                            if (storeHasInvertedValue) {
                                notshow3 = true;
                            }
                            try{
                                Intent i = new Intent(getApplicationContext(), BackupAPK.class);
                                startActivity(i);
                            }catch(Exception e){
                                msgError();
                            }
                        }
                    })
                    .setBtnConfirmText(getString(android.R.string.ok))
                    .setBtnConfirmTextColor(colorPrimaryDark)
                    .showIfPermanentValueIsFalse();
            // When the notice is hidden, BackupAPK starts at once; the outer catch turns any
            // failure while building the dialog into msgError.
            if (notshow3){
                try{ startActivity(new Intent(getApplicationContext(), BackupAPK.class));
                }catch(Exception e){ msgError(); } }
        }catch (Exception e){ msgError(); }
    }


    //Other Features

    public void other1(View view){
        try{
            // Opens the URL held in the tipstrik string resource; a missing handler ends in
            // msgError.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.getString(R.string.tipstrik))));
        }catch (Exception e){
            msgError();
        }

    }

    public void code(View view) {
        try{
            // Same pattern as other1, using the codename string resource.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.getString(R.string.codename))));
        }catch (Exception e){ msgError(); }

    }


    //MENU
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated again on each invalidateOptionsMenu call, so all five items are
        // hidden while the app bar is collapsed and shown while it is expanded.
        getMenuInflater().inflate(R.menu.main, menu);
        if(isShow){
            menu.findItem(R.id.menuInfo).setVisible(false);
            menu.findItem(R.id.menuRate).setVisible(false);
            menu.findItem(R.id.menuShare).setVisible(false);
            menu.findItem(R.id.menuPrivacy).setVisible(false);
            menu.findItem(R.id.menuLapor).setVisible(false);
        }else {
            menu.findItem(R.id.menuInfo).setVisible(true);
            menu.findItem(R.id.menuRate).setVisible(true);
            menu.findItem(R.id.menuShare).setVisible(true);
            menu.findItem(R.id.menuPrivacy).setVisible(true);
            menu.findItem(R.id.menuLapor).setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch(id){
            case R.id.menuLapor:
                try{
                    // Opens an email draft with a suggestions subject.
                    msgLapor("Suggestions/Reports");
                }catch (Exception e){
                    msgError();
                }
                break;
            case R.id.menuShare:
                try{
                    final String pName = getPackageName();
                    // Shares a plain-text store link built from this app's package name.
                    final String txt = "Download & Install " + getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=" + pName;
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, txt);
                    startActivity(intent);
                }catch (Exception e){
                    msgError();
                }
                break;
            case R.id.menuRate:
                // Uses the same market-then-web fallback as the update dialog.
                final String pName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pName)));
                }
                break;
            case R.id.menuPrivacy:
                try{
                    // Opens the privacy policy page in a browser.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://devstudio.example/privacy/miappa.php"));
                    startActivity(i);
                }catch (Exception e){
                    msgError();
                }
                break;
            case R.id.menuInfo:
                try{
                    // The about dialog's confirm button is labelled CHECK UPDATE but opens the
                    // store listing rather than calling cekUpdate.
                    new SimpleDialog.Builder(this)
                            .setTitle(getString(R.string.app_name) + " (" + getString(R.string.app_ver) + ")")
                            .setContent(getString(R.string.tentang))
                            .setBtnConfirmText("CHECK UPDATE")
                            .onConfirm(new SimpleDialog.BtnCallback() {
                                @Override
                                public void onClick(@NonNull SimpleDialog dialog, @NonNull SimpleDialog.BtnAction action) {
                                    final String pName = getPackageName();
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pName)));
                                    } catch (android.content.ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pName)));
                                    }
                                }
                            })
                            .setCancelable(true)
                            .show();

                }catch (Exception e){
                    msgError();
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Handled items return false rather than true; unknown ids go to the superclass.
        return false;
    }


    public void msgLapor(final String sub){
        // ACTION_SENDTO with a mailto: URI limits handlers to email apps; the subject comes from
        // the caller.
        Intent lapor = new Intent(Intent.ACTION_SENDTO);
        lapor.setData(Uri.parse("mailto:we@devstudio.example"));
        lapor.putExtra(Intent.EXTRA_SUBJECT, sub);
        // Starts only if some app can handle the intent, which avoids ActivityNotFoundException;
        // with no email app, nothing happens.
        if (lapor.resolveActivity(getPackageManager()) != null) {
            startActivity(lapor);
        }
    }

    //Izin Aplikasi
    private boolean checkPermissions() {
        // Collects every permission not yet granted and requests them all in one call; the result
        // then arrives in onRequestPermissionsResult.
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p:permissions) {
            result = ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),REQUEST_MULTIPLE_PERMISSIONS);
            // false means a request is in flight, so the caller must not load the ad yet.
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_MULTIPLE_PERMISSIONS:
                // Only the first result is examined, so the ad loads whenever the first requested
                // permission was granted, whatever happened to the rest.
                if ((grantResults.length > 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                    mAdView.loadAd(adRequest);
                } else {
                    // Denial closes the screen; the toast is created from the activity and still
                    // appears while it finishes.
                    finish();
                    Toast.makeText(this, getString(R.string.msgIzinApp), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

        /**
         * Set by the first back press and cleared 2000 milliseconds later; a second press within
         * that window exits.
         */
        boolean doubleBackToExitPressedOnce = false;
        @Override
        public void onBackPressed() {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            // Shows the exit hint through bantu.msgS.
            bantu.msgS(getApplicationContext(),getString(R.string.msgKeluar));

            // After 2000 milliseconds the flag resets, so a later single press only shows the hint
            // again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce=false;
                }
            }, 2000);
        }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate so the receiver does not outlive the
        // activity.
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

        //SHORTCUT ===================================================
    @Override
    protected void onResume() {
        // Rereads the shortcut flag and its target on every resume, so values saved while another
        // screen was in front are used the next time tile 18 is tapped.
        super.onResume();
        shortcut = mPreference.getBoolean("shortcut", false);
        sPackage = mPreference.getString("aPackage_name", "-");
        sClass = mPreference.getString("aClass_name", "-");
    }

    /**
     * Creates the interstitial with an ad unit id from bantu.getReal and starts loading it only
     * when a shortcut is configured.
     */
    public void createInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(bantu.getReal(MainActivity.this, ""));
        if(shortcut){ loadInterstitial(); }
    }

    public void loadInterstitial() {
        // Nothing loads once iklan is false, which is how the long-press and no-shortcut paths
        // switch ads off.
        if(iklan) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Launches the component scP/scC, first through a loaded interstitial when ads are still
     * allowed, otherwise at once; either way it then asks for the next ad.
     */
    public void showInterstitial(final String scP, final String scC) {
        if (interstitialAd.isLoaded() && iklan) {
            interstitialAd.show();
            // The listener launches the target only after the ad is closed; onAdLoaded clears
            // iklan, so an ad that finishes loading after this point stops later shows.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() { iklan = false; }

                @Override
                public void onAdClosed() {

                    // FLAG_ACTIVITY_NEW_TASK starts the target in its own task; the component
                    // comes from the stored package and class names.
                    Intent iS = new Intent(Intent.ACTION_MAIN);
                    iS.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    iS.setClassName(scP, scC);
                    startActivity(iS);

                    loadInterstitial();
                }

            });
        } else {
            // Used when no ad is ready or ads are off; a target that cannot be found throws here,
            // and the callers' catch blocks turn that into msgError.
            Intent iS = new Intent(Intent.ACTION_MAIN);
            iS.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            iS.setClassName(scP, scC);
            startActivity(iS);

            loadInterstitial();
        }
    }


}
