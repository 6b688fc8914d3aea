/*
 * Shows three kinds of business enquiry and records the one the user taps before moving on to the
 * message screen. Each tap stores 1, 2 or 3 under "Businesskey" in the "Business" preferences and
 * then opens FeedBack. FeedBack reads that number together with "Choosekey" to pick its header and
 * prompt. On creation the screen also resets any stored "Supportkey" to 0, and it shows ads only
 * while "check" in "payment" is true. onStart re-reads every stored value into the fields.
 */
package com.alnorel.gautambuddhaquotes.contactus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnorel.gautambuddhaquotes.AdMethod;
import com.alnorel.gautambuddhaquotes.R;

public class Business_Enquiry extends Activity {
    SharedPreferences sharedPreferencesStopAd;
    Boolean check;
    SharedPreferences businessEnquiry, chooseCategories,supportEnquiry;
    LinearLayout linearads3;
    FrameLayout frameLayout;
    LinearLayout affiliatedLayout, resellerLayout,otherLayout;

    /**
     * chooseNo and intentNo mirror "Choosekey" and "Supportkey"; each of the three reads as 0 when
     * its key was never written.
     */
    int businessIntentNo,chooseNo,intentNo;//Here business intent no =1(affiliated Led),
    // 2(ResellerLed)and 3 Other Led according to value

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_enquiry);

        affiliatedLayout = findViewById(R.id.AffiliatedLayout);
        resellerLayout = findViewById(R.id.ResellerLayout);
        otherLayout = findViewById(R.id.OtherLayout);

        sharedPreferencesStopAd = getSharedPreferences("payment", Context.MODE_PRIVATE);
        // When "payment" holds no "check" entry the default is true, so ads are shown unless false
        // has been stored.
        check = sharedPreferencesStopAd.getBoolean("check", true);

        chooseCategories = getSharedPreferences("Choose", MODE_PRIVATE);
        chooseNo = chooseCategories.getInt("Choosekey", 0);

        supportEnquiry = getSharedPreferences("Support", MODE_PRIVATE);
        intentNo = supportEnquiry.getInt("Supportkey", 0);

        businessEnquiry = getSharedPreferences("Business", MODE_PRIVATE);
        businessIntentNo = businessEnquiry.getInt("Businesskey", 0);

        ImageView Back = findViewById(R.id.BackHomeImg);
        Back.setOnClickListener(view -> onBackPressed());

        // A nonzero support value left from an earlier pass is written back as 0, so screens that
        // read "Supportkey", such as Enquiry_message, do not act on it after the user has gone
        // down the business path.
        if (intentNo != 0) {
            intentNo = 0;
            supportEnquiry = getSharedPreferences("Support", MODE_PRIVATE);
            @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor2 = supportEnquiry.edit();
            editor2.putInt("Supportkey", intentNo);
            editor2.apply();
        }

        // The three listeners differ only in the number they store, and each stores it before
        // starting FeedBack. apply() updates the in-memory preferences at once, so FeedBack's
        // onCreate already sees the new value. For example, tapping the reseller row stores 2, and
        // with "Choosekey" at 1 FeedBack shows the reseller partnership text.
        affiliatedLayout.setOnClickListener(view -> {
            businessIntentNo=1;
            businessEnquiry = getSharedPreferences("Business", MODE_PRIVATE);
            @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor2 = businessEnquiry.edit();
            editor2.putInt("Businesskey", businessIntentNo);
            editor2.apply();
            startActivity(new Intent(this,FeedBack.class));
        });
        resellerLayout.setOnClickListener(view -> {
            businessIntentNo=2;
            businessEnquiry = getSharedPreferences("Business", MODE_PRIVATE);
            @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor2 = businessEnquiry.edit();
            editor2.putInt("Businesskey", businessIntentNo);
            editor2.apply();
            startActivity(new Intent(this,FeedBack.class));
        });
        otherLayout.setOnClickListener(view -> {
            businessIntentNo=3;
            businessEnquiry = getSharedPreferences("Business", MODE_PRIVATE);
            @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor2 = businessEnquiry.edit();
            editor2.putInt("Businesskey", businessIntentNo);
            editor2.apply();
            startActivity(new Intent(this,FeedBack.class));
        });

//        Ads
        if (check) {
            linearads3 = findViewById(R.id.linearads3);
            linearads3.setVisibility(View.GONE);
            frameLayout = findViewById(R.id.fl_adplaceholder1);
            AdMethod.ShowAds(this, frameLayout, linearads3);
        }
    }
    @Override
    protected void onStart() {
        // Values are re-read from preferences each time the screen becomes visible, for example
        // after returning from FeedBack, so the fields match what other screens stored meanwhile.
        sharedPreferencesStopAd = getSharedPreferences("payment", Context.MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("check", true);

        chooseCategories = getSharedPreferences("Choose", MODE_PRIVATE);
        chooseNo = chooseCategories.getInt("Choosekey", 0);

        supportEnquiry = getSharedPreferences("Support", MODE_PRIVATE);
        intentNo = supportEnquiry.getInt("Supportkey", 0);

        businessEnquiry = getSharedPreferences("Business", MODE_PRIVATE);
        businessIntentNo = businessEnquiry.getInt("Businesskey", 0);
        super.onStart();
    }
}
