/*
 * Splash screen that opens ImageSelectActivity after a 3000 ms delay, shows an interstitial and
 * finishes itself. The delay is a Runnable posted to a Handler. onStop removes it and onRestart
 * posts it again, so the timer restarts from the full delay.
 */
package com.ut.couplephotosuit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.ut.couplephotosuit.R;
import com.ut.couplephotosuit.Singleton.MyApplication;

public class Splash_Activity extends AppCompatActivity {
    /**
     * Delay in milliseconds before the home screen opens.
     */
    int splashDelay = 3000;
    MyApplication application;
    /**
     * Created on the main thread with the activity, so the Runnable runs on the main thread.
     */
    Handler handler = new Handler();
    Runnable openHome;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        application = (MyApplication) getApplication();

        openHome = new Runnable() {

            @Override
            public void run() {

                Intent splashIntent = new Intent(Splash_Activity.this, ImageSelectActivity.class);
                startActivity(splashIntent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_in);
                application.showInterstitialAd();
                // Finishing here keeps the splash out of the back stack, so back from the home
                // screen does not return to it.
                finish();

            }
        };
        handler.postDelayed(openHome, splashDelay);
    }

    // Leaving the app cancels the pending home screen; returning starts the delay again.
    @Override
    protected void onRestart() {
        super.onRestart();
        handler.postDelayed(openHome, splashDelay);
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(openHome);
    }
}
