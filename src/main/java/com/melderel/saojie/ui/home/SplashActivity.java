/*
 * On create, shows activity_splash and posts a SplashInitTask on a Handler to run after
 * SPLASH_DELAY milliseconds. startNextActivity chooses the next screen from the stored city id and
 * the city table, then finishes.
 */
package com.melderel.saojie.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.melderel.saojie.R;
import com.melderel.saojie.data.DatabaseManager;
import com.melderel.saojie.util.UserPrefs;

/**
 * Launcher. Shows the splash for a moment, then opens the city choice when no stored city has a
 * row in the city table, else the main screen.
 */
public class SplashActivity extends Activity {
    private static final long SPLASH_DELAY = 1500;

    private Handler handler = new Handler();
    private SplashInitTask initTask;

    void startNextActivity() {
        String cityId = UserPrefs.getCityId();
        Intent intent;
        // An empty id short-circuits the check, so the database is queried only for a non-empty
        // id.
        if (TextUtils.isEmpty(cityId) || DatabaseManager.getInstance().getCity(cityId) == null) {
            intent = new Intent(this, SelectCityActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        // Finishing takes the splash off the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initTask = new SplashInitTask(this);
        handler.postDelayed(initTask, SPLASH_DELAY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the task if it has not run yet, for example when the splash is closed within the
        // delay.
        handler.removeCallbacks(initTask);
    }
}
