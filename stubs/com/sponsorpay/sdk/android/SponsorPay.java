/* Stand-in for the SponsorPay SDK (an offer wall, not rebuilt): keeps the credentials of its start. */
package com.sponsorpay.sdk.android;

import android.content.Context;

public class SponsorPay {

    public static String appId;
    public static String userId;
    public static String securityToken;

    public static void start(String app, String user, String token, Context context) {
        appId = app;
        userId = user;
        securityToken = token;
    }
}
