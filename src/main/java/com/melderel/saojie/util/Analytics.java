/*
 * Sends Google Analytics events through the tracker returned by SaoJieApplication.getTracker().
 */
package com.melderel.saojie.util;

import com.google.android.gms.analytics.HitBuilders;
import com.melderel.saojie.SaoJieApplication;

public class Analytics {
    
    public static void setUserId(String userId) {
        // Setting &uid on the tracker makes later hits from it carry this user ID; a sign-in event
        // is sent right after.
        SaoJieApplication.getTracker().set("&uid", userId);
        SaoJieApplication.getTracker().send(
                new HitBuilders.EventBuilder().setCategory("UX")
                        .setAction("User Sign In")
                        .build());
    } 
    
    public static void sendEvent(String category, String action, String label) {
        SaoJieApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }
}
