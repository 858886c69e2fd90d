/* Stand-in for the SponsorPay SDK: the Intent that opens its offer wall. */
package com.sponsorpay.sdk.android.publisher;

import android.content.Context;
import android.content.Intent;

import com.sponsorpay.sdk.android.SponsorPay;

import java.util.HashMap;

public class SponsorPayPublisher {

    public static final String ACTION_OFFER_WALL = "com.sponsorpay.sdk.android.OFFER_WALL";

    public static Intent getIntentForOfferWallActivity(Context context, boolean shouldStayOpen, String currencyName,
            HashMap<String, String> customParams) {
        return new Intent(ACTION_OFFER_WALL)
                .putExtra("appId", SponsorPay.appId)
                .putExtra("userId", SponsorPay.userId)
                .putExtra("currencyName", currencyName)
                .putExtra("shouldStayOpen", shouldStayOpen);
    }
}
