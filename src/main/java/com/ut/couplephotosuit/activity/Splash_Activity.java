package com.ut.couplephotosuit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.ut.couplephotosuit.R;
import com.ut.couplephotosuit.Singleton.MyApplication;

public class Splash_Activity extends AppCompatActivity {
    /**
     * Milliseconds before the home screen opens.
     */
    int splashDelay = 3000;
    MyApplication application;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        application = (MyApplication) getApplication();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                Intent splashIntent = new Intent(Splash_Activity.this, ImageSelectActivity.class);
                startActivity(splashIntent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_in);
                application.showInterstitialAd();
                // Finishing removes the splash from the back stack, so back from the home screen
                // does not return here.
                finish();

            }
        }, splashDelay);
    }
}
