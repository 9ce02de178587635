/*
 * A Runnable that, when run, tells the splash activity to start the next activity.
 */
package com.melderel.saojie.ui.home;

class SplashInitTask implements Runnable {
    final SplashActivity splashActivity;

    SplashInitTask(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        splashActivity.startNextActivity();
    }
}
