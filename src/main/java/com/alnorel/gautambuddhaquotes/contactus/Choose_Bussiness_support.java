/*
 * Entry screen of the contact flow that records which of three categories the user picked and
 * opens the matching screen. Business stores 1, support 2 and feedback 3 under "Choosekey" in the
 * "Choose" preferences, then starts Business_Enquiry, Support_Enquiry or FeedBack. FeedBack shows
 * business wording only when this value is 1, so the stored number steers what later screens
 * display. onStart re-reads this key, the support and business keys and the ad flag.
 */
package com.alnorel.gautambuddhaquotes.contactus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnorel.gautambuddhaquotes.AdMethod;
import com.alnorel.gautambuddhaquotes.R;

public class Choose_Bussiness_support extends Activity {
    Button businessRB, supportRB, feedbackRB;
    SharedPreferences sharedPreferencesStopAd;
    /**
     * Being static, this flag is shared by every instance of the class; onCreate and onStart
     * overwrite it from preferences.
     */
    static Boolean check;
    SharedPreferences chooseCategories,supportEnquiry,businessEnquiry;
    LinearLayout linearads3;
    FrameLayout frameLayout;
    /**
     * These fields mirror "Choosekey", "Supportkey" and "Businesskey", and each reads as 0 when
     * its key is unset.
     */
    int chooseNo,intentNo,businessIntentNo;
    @SuppressLint({"WrongViewCast", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_bussiness_support);

        businessRB=findViewById(R.id.BusinessRadioButton);
        supportRB=findViewById(R.id.SupportRadioButton);
        feedbackRB=findViewById(R.id.FeedBackRadioButton);

        ImageView Back = findViewById(R.id.BackHomeImg);
        Back.setOnClickListener(view -> onBackPressed());

        chooseCategories=getSharedPreferences("Choose",MODE_PRIVATE);
        chooseNo =chooseCategories.getInt("Choosekey",0);

        supportEnquiry=getSharedPreferences("Support",MODE_PRIVATE);
        intentNo =supportEnquiry.getInt("Supportkey",0);

        businessEnquiry=getSharedPreferences("Business",MODE_PRIVATE);
        businessIntentNo =businessEnquiry.getInt("Businesskey",0);

        sharedPreferencesStopAd = getSharedPreferences("payment", Context.MODE_PRIVATE);
        // With no stored "check" the default is true, so ads appear.
        check = sharedPreferencesStopAd.getBoolean("check", true);

        // Support stores 2 before the next screen starts, so that screen and those after it read
        // the new category.
        supportRB.setOnClickListener(view -> {
            chooseNo=2;
            chooseCategories = getSharedPreferences("Choose", MODE_PRIVATE);
            @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor1 = chooseCategories.edit();
            editor1.putInt("Choosekey", chooseNo);
            editor1.apply();
            startActivity(new Intent(this,Support_Enquiry.class));
        });
        businessRB.setOnClickListener(view -> {
            // Business stores 1; FeedBack then shows one of the three business texts, depending
            // also on "Businesskey" as set in Business_Enquiry.
            chooseNo=1;
            chooseCategories = getSharedPreferences("Choose", MODE_PRIVATE);
            @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor1 = chooseCategories.edit();
            editor1.putInt("Choosekey", chooseNo);
            editor1.apply();
            startActivity(new Intent(this,Business_Enquiry.class));

        });
        // Feedback stores 3. Since FeedBack's business branches all require "Choosekey" 1, any
        // leftover "Businesskey" is ignored and the generic feedback header is shown.
        feedbackRB.setOnClickListener(view -> {
            chooseNo=3;
            chooseCategories = getSharedPreferences("Choose", MODE_PRIVATE);
            @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor1 = chooseCategories.edit();
            editor1.putInt("Choosekey", chooseNo);
            editor1.apply();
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
        // Re-reading on each start keeps the fields in line with values written by later screens
        // before the user came back here.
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
