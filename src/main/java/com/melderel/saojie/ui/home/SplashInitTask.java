package com.melderel.saojie.ui.home;

class SplashInitTask implements Runnable {
    final SplashActivity splashActivity;

    SplashInitTask(SplashActivity splashactivity) {
        splashActivity = splashactivity;
    }

    @Override
    public void run() {
        splashActivity.startNextActivity();
    }
}
