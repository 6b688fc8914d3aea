/*
 * Lets the user pick one of four support topics and hands the choice to the next screen through
 * SharedPreferences rather than intent extras. onCreate clears any stored business topic. Each of
 * the four rows then writes its number (1 to 4) under Supportkey and opens Enquiry_message.
 * onStart re-reads the stored selectors and the payment flag each time the screen becomes visible,
 * and ads are placed only when that flag is true.
 */
package com.alnorel.gautambuddhaquotes.contactus;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alnorel.gautambuddhaquotes.AdMethod;
import com.alnorel.gautambuddhaquotes.R;

public class Support_Enquiry extends Activity {
/**
 * Each row maps to a fixed topic number: data 1, business 2, password 3, file 4.
 */
LinearLayout data,file,password,business;
    SharedPreferences chooseCategories,supportEnquiry,businessEnquiry;
    int chooseNo,intentNo,businessIntentNo;
    boolean check;
    SharedPreferences sharedPreferencesStopAd;
    LinearLayout linearads3;
    FrameLayout frameLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_enquiry);

        findViewById(R.id.BackHomeImg).setOnClickListener(v -> onBackPressed());
        data = findViewById(R.id.DataLayout);
        business = findViewById(R.id.BusinessLayout);
        password = findViewById(R.id.PasswordLayout);
        file = findViewById(R.id.FileLayout);
	sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        // The default is true, so ads are placed unless the payment file stores false.
        check = sharedPreferencesStopAd.getBoolean("check", true);
        chooseCategories = getSharedPreferences("Choose", MODE_PRIVATE);
        chooseNo = chooseCategories.getInt("Choosekey", 0);
        supportEnquiry=getSharedPreferences("Support",MODE_PRIVATE);
        intentNo=supportEnquiry.getInt("Supportkey",0);
        businessEnquiry = getSharedPreferences("Business", MODE_PRIVATE);
        businessIntentNo = businessEnquiry.getInt("Businesskey", 0);
        // A zero is written only when a nonzero value is present, so a business choice from an
        // earlier visit no longer matches the summary screen's business topics.
        if (businessIntentNo!=0)
        {
            businessIntentNo=0;
            businessEnquiry = getSharedPreferences("Business", MODE_PRIVATE);
            SharedPreferences.Editor  editor=businessEnquiry .edit();
            editor.putInt("Businesskey",businessIntentNo);
            editor.apply();
        }
        // apply() updates the in-memory preferences immediately and writes to disk in the
        // background, so Enquiry_message, started on the next line, can already read the new
        // Supportkey.
        data.setOnClickListener(v -> {
            intentNo=1;
            supportEnquiry=getSharedPreferences("Support",MODE_PRIVATE);
            SharedPreferences.Editor  editor=supportEnquiry .edit();
            editor.putInt("Supportkey",intentNo);
            editor.apply();
            startActivity(new Intent(Support_Enquiry.this, Enquiry_message.class));
        });
        business.setOnClickListener(v -> {
            intentNo=2;
            supportEnquiry=getSharedPreferences("Support",MODE_PRIVATE);
            SharedPreferences.Editor  editor=supportEnquiry .edit();
            editor.putInt("Supportkey",intentNo);
            editor.apply();
            startActivity(new Intent(Support_Enquiry.this, Enquiry_message.class));
        });
        // Same pattern as the other rows: store the topic number first, then start the next
        // screen.
        password.setOnClickListener(v -> {
            intentNo=3;
            supportEnquiry=getSharedPreferences("Support",MODE_PRIVATE);

            SharedPreferences.Editor  editor=supportEnquiry .edit();
            editor.putInt("Supportkey",intentNo);
            editor.apply();

            startActivity(new Intent(Support_Enquiry.this, Enquiry_message.class));
        });
        file.setOnClickListener(v -> {
            intentNo=4;
            supportEnquiry=getSharedPreferences("Support",MODE_PRIVATE);
            SharedPreferences.Editor  editor=supportEnquiry .edit();
            editor.putInt("Supportkey",intentNo);
            editor.apply();
            startActivity(new Intent(Support_Enquiry.this, Enquiry_message.class));
        });


        // The ad container starts hidden and is passed to AdMethod.ShowAds together with the
        // placeholder frame.
        if (check) {

            linearads3 = findViewById(R.id.linearads3);
            linearads3.setVisibility(View.GONE);
            frameLayout=findViewById(R.id.fl_adplaceholder1);
            AdMethod.ShowAds(Support_Enquiry.this,frameLayout,linearads3);
        }
    }
    @Override
    protected void onStart() {
        // Preferences are read before super.onStart is called. Each time the screen returns to
        // view, for example after Enquiry_message closes, intentNo holds the last topic tapped.
        chooseCategories = getSharedPreferences("Choose", MODE_PRIVATE);
        chooseNo = chooseCategories.getInt("Choosekey", 0);
        supportEnquiry=getSharedPreferences("Support",MODE_PRIVATE);
        intentNo=supportEnquiry.getInt("Supportkey",0);
        businessEnquiry = getSharedPreferences("Business", MODE_PRIVATE);
        businessIntentNo = businessEnquiry.getInt("Businesskey", 0);
        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("check", true);
        super.onStart();
    }
}
