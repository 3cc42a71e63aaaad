/*
 * Start screen with two buttons. Each button builds an intent, for HomeActivity or RandomActivity,
 * and passes it to FullScreenAdHelper; a large native ad also loads into the layout. Back presses
 * do not leave directly. Instead they open an exit dialog that carries its own native ad, a
 * confirm button locked by a four-second countdown that then opens Thank_you, and a cancel button
 * that only closes the dialog.
 */
package com.video.player.hdsax.allformate.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.video.player.videos.allformate.R;
import com.video.player.hdsax.allformate.ads.FullScreenAdHelper;
import com.video.player.hdsax.allformate.ads.LargeNativeAdLoader;

public class MainActivity extends AppCompatActivity {
    ImageView localButton;
    ImageView randomButton;
    /**
     * Overwritten on every button tap, so it always holds the last destination chosen.
     */
    private Intent nextIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);


        LinearLayout adView = findViewById(R.id.ad_view);
        new LargeNativeAdLoader(this, adView);

        localButton = findViewById(R.id.local_btn);
        randomButton = findViewById(R.id.random_btn);

        localButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextIntent = new Intent(MainActivity.this, HomeActivity.class);

                new FullScreenAdHelper(MainActivity.this,nextIntent);

            }
        });

        randomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextIntent = new Intent(MainActivity.this, RandomActivity.class);

                new FullScreenAdHelper(MainActivity.this,nextIntent);

            }
        });
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key never finishes this activity
        // directly; it only opens the dialog.
        showExitDialog();
    }
    private void showExitDialog() {

            final Dialog dialog = new Dialog(this, R.style.creativeDialogTheme);
            dialog.setContentView(R.layout.exit_dialog);
            // A cancelable dialog can be closed with the back key, which leaves the user on this
            // screen.
            dialog.setCancelable(true);

        LinearLayout adView = dialog.findViewById(R.id.ad_view);
        new LargeNativeAdLoader(this, adView);

        TextView bt_yes = dialog.findViewById(R.id.bt_yes);
            // The confirm button starts disabled and only becomes usable in onFinish.
            bt_yes.setEnabled(false);
            // The timer runs for 4000 ms and ticks roughly every second.
            new CountDownTimer(4000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 3999 ms remaining shows "3" and 1500 ms shows
                    // "1".
                    bt_yes.setText("" + millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {
                    bt_yes.setText("Ok");
                    bt_yes.setEnabled(true);
                }
            }.start();
            bt_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before Thank_you starts; this activity itself is not
                    // finished here.
                    dialog.dismiss();
                    Intent intent= new Intent(MainActivity.this, Thank_you.class);
                    startActivity(intent);

                }
            });

            TextView buttonNo = dialog.findViewById(R.id.bt_no);
            buttonNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only closes the dialog and leaves this screen as it was.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

    }
