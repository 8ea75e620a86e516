/*
 * Shows a full-screen animated logo for four seconds. Then it opens MainActivity when the
 * LOGGED_IN flag in MY_PREFS is true, or LoginActivity otherwise, and finishes itself so back does
 * not return here.
 */
package com.galvevel.junyr.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvevel.junyr.R;

public class SplashScreen extends AppCompatActivity {

    private Handler handler = new Handler();
    private SharedPreferences prefs;
    boolean loggedIn;
    ImageView logoView;
    Animation logoAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which is why the window is configured first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);

        prefs = getApplicationContext().getSharedPreferences("MY_PREFS", MODE_PRIVATE);
        // Read once here, so the choice made after the delay uses the value from when the splash
        // opened.
        loggedIn = prefs.getBoolean("LOGGED_IN",false);

        logoView = findViewById(R.id.logo_iv);
        logoAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.splash_logo_animation);
        logoView.setAnimation(logoAnimation);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Defaults to LoginActivity; only a true loggedIn switches to MainActivity.
                Class nextActivity = LoginActivity.class;
                if(!loggedIn) {
                   nextActivity = LoginActivity.class;
                }else {
                    nextActivity = MainActivity.class;
                }

                Intent intent = new Intent(SplashScreen.this, nextActivity);
                startActivity(intent);
                finish();
            }
        }, 4000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending navigation so that leaving the splash early does not start the next
        // screen four seconds later.
        handler.removeCallbacksAndMessages(null);
    }
}
