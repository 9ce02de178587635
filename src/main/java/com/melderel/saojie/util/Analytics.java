package com.melderel.saojie.util;

import com.melderel.saojie.SaoJieApplication;

public class Analytics {
    
    public static void setUserId(String userId) {
        SaoJieApplication.getTracker().a("&uid", userId);
        SaoJieApplication.getTracker().a(
                new com.google.android.gms.analytics.p().a("UX")
                        .b("User Sign In")
                        .a());
    } 
    
    public static void sendEvent(String category, String action, String label) {
        SaoJieApplication.getTracker().a(new com.google.android.gms.analytics.p().a(category)
                .b(action)
                .c(label)
                .a());
    }
}
