/*
 * Runs the app's start screen. In fullscreen it starts Unity Ads when the shared
 * SplashActivity.adConfig carries a game id, fills the ad_view row with a large native ad, and
 * wires six click targets. The two GIF buttons branch on Defaults.defaultSelection: "1" opens an
 * offer URL in a Custom Tab, and "0" shows a non-cancelable dialog with its own native ad. The
 * start and share buttons act only when both storage permissions are granted and otherwise ask for
 * them, while rate and privacy open outside pages. Pressing back closes the whole task.
 */
package com.video.player.hdsax.allformate.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.unity3d.ads.UnityAds;
import com.video.player.videos.allformate.Defaults;
import com.video.player.videos.allformate.R;
import com.video.player.videos.allformate.SplashActivity;
import com.video.player.hdsax.allformate.ads.FullScreenAdHelper;
import com.video.player.hdsax.allformate.ads.LargeNativeAdLoader;

import pl.droidsonroids.gif.GifImageView;

public class FirstActivity extends AppCompatActivity {

    ImageView startButton;
    LinearLayout rateLayout, shareLayout, privacyLayout;

    GifImageView qureka1Button;
    GifImageView predguru1Button;

    /**
     * Passed as the test-mode flag to UnityAds.initialize; false means Unity Ads runs outside test
     * mode.
     */
    private Boolean isTestMode = false;

    /**
     * Both permission checks query the current grant on each call, so a grant or revoke made in
     * system settings while this screen is open is seen at the next click.
     */
    private boolean hasReadStoragePermission() {
        int permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasWriteStoragePermission() {
        int permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for write and read together in one system dialog under request code 2001 when either is
     * missing. On versions before Lollipop it returns without asking, and when both are already
     * granted nothing is shown.
     */
    private void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return;
        if (!hasWriteStoragePermission() || !hasReadStoragePermission())
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 2001);
    }


    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and every activity below it in the task that shares
        // its affinity, so back leaves the app instead of returning to an earlier screen.
        finishAffinity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_first);

        // Initialization is skipped when adConfig holds no Unity game id.
        if (SplashActivity.adConfig.getUnityGameId() != null) {
            UnityAds.initialize(this, SplashActivity.adConfig.getUnityGameId(), isTestMode);
        }

        LinearLayout adView = findViewById(R.id.ad_view);
        // The loader starts its request in its constructor, so the instance need not be kept; it
        // fills adView itself or falls back to a local image on error.
        new LargeNativeAdLoader(FirstActivity.this, adView);
        startButton = findViewById(R.id.start);
        rateLayout = findViewById(R.id.ivrate);
        shareLayout = findViewById(R.id.ivshare);
        privacyLayout = findViewById(R.id.ivprivacy);
        qureka1Button = findViewById(R.id.qureka1);
        qureka1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String comparison on the shared selection: "1" opens the first offer URL in a
                // Custom Tab, "0" shows the dialog, and any other value makes the tap do nothing.
                if (Defaults.defaultSelection.equals("1")) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(FirstActivity.this, R.color.g1));
                    final CustomTabsIntent customTabsIntent = builder.build();

// set Chrome Browser Package String


                    customTabsIntent.intent.setPackage("com.android.chrome");

                    // getOfferUrl is read from adConfig at tap time, not when the listener is
                    // created.
                    customTabsIntent.launchUrl(FirstActivity.this, Uri.parse(SplashActivity.adConfig.getOfferUrl()));
                } else if (Defaults.defaultSelection.equals("0")) {
                    Dialog mDialog = new Dialog(FirstActivity.this, R.style.creativeDialogTheme);
                    mDialog.setContentView(R.layout.dialogqurwcagamezop);
                    // Not cancelable, so back and outside taps leave the dialog open; btnNo is the
                    // only control wired here that dismisses it.
                    mDialog.setCancelable(false);
                    LinearLayout adView = mDialog.findViewById(R.id.ad_view);
                    // A fresh loader fills the dialog's own ad_view, separate from the one on the
                    // main screen.
                    new LargeNativeAdLoader(FirstActivity.this, adView);

                    TextView btnNo = mDialog.findViewById(R.id.btnNo);
                    btnNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
                    mDialog.show();
                }
            }
        });
        // Same logic as qureka1Button; the only difference is that the "1" branch opens
        // getSecondOfferUrl instead of getOfferUrl.
        predguru1Button = findViewById(R.id.predguru1);
        predguru1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Defaults.defaultSelection.equals("1")) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(FirstActivity.this, R.color.g1));
                    final CustomTabsIntent customTabsIntent = builder.build();

// set Chrome Browser Package String
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.launchUrl(FirstActivity.this, Uri.parse(SplashActivity.adConfig.getSecondOfferUrl()));
                } else if (Defaults.defaultSelection.equals("0")) {
                    Dialog mDialog = new Dialog(FirstActivity.this, R.style.creativeDialogTheme);
                    mDialog.setContentView(R.layout.dialogqurwcagamezop);
                    mDialog.setCancelable(false);
                    LinearLayout adView = mDialog.findViewById(R.id.ad_view);
                    new LargeNativeAdLoader(FirstActivity.this, adView);
                    TextView btnNo = mDialog.findViewById(R.id.btnNo);
                    btnNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
                    mDialog.show();
                }
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity is reached only once both permissions are granted, and the intent
                // is handed to FullScreenAdHelper rather than started here.
                if (hasWriteStoragePermission() && hasReadStoragePermission()) {
                    Intent intent = new Intent(FirstActivity.this, MainActivity.class);
                    new FullScreenAdHelper(FirstActivity.this, intent);
                } else {
                    // Without both grants, the tap only raises the permission request.
                    requestStoragePermissions();
                }
            }
        });

        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market: scheme targets an installed store app. When none can handle it,
                // startActivity throws ActivityNotFoundException, and the same package id is
                // opened as a web page instead.
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                }
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage permission is required here because insertImage below writes the banner
                // drawable into the shared image store before it is attached.
                if (hasWriteStoragePermission() && hasReadStoragePermission()) {
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    // The link is built from this app's own package id at click time.
                    String shareBody = "https://play.google.com/store/apps/developer?id=" + getPackageName();

                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "SAX Video Player" + "\n" + "Created By : " + shareBody);
                    // insertImage answers null when the store refuses the image; the text is shared alone then.
                    String image = MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeResource(getResources(), R.drawable.banner), null, null);
                    if (image != null) shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(image));
                    // createChooser always shows the app picker with this title instead of reusing
                    // a default share target.
                    startActivity(Intent.createChooser(shareIntent, "Share App using"));
                } else {
                    requestStoragePermissions();
                }
            }
        });
        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // When no app can open the policy page, the exception is caught and the tap
                    // has no visible effect.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/2020/09/privacy-policy.html?m=1")));
                } catch (ActivityNotFoundException anfe) {
                }
            }
        });


    }


}
