package com.alnorel.gautambuddhaquotes;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ads.PlaceholderAd;

/**
 * Shows an ad at the foot of a contact screen. The screens call it only while "payment"/"check"
 * is true, that is while the app has not been paid for.
 */
public class AdMethod {
    public static void ShowAds(Activity activity, FrameLayout frameLayout, LinearLayout linearads) {
        View ad = PlaceholderAd.load(activity);
        // Clearing first keeps exactly one ad in the frame when a screen calls this again, so
        // banners never stack.
        frameLayout.removeAllViews();
        frameLayout.addView(ad);
        linearads.setVisibility(View.VISIBLE);
    }
}
