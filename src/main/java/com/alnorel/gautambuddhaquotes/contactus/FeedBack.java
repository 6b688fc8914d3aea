/*
 * Takes a free-text message and saves it under "TextKEY" in "SHARED_PREFS" before opening
 * SendAllDetails. The header and label depend on two values stored by earlier screens. When
 * "Choosekey" is 1, "Businesskey" 1, 2 or 3 selects one of three business texts; otherwise the
 * screen reads as feedback. An empty message shows a prompt instead of moving on. onStart re-reads
 * all stored values, but the header text is chosen only in onCreate.
 */
package com.alnorel.gautambuddhaquotes.contactus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.alnorel.gautambuddhaquotes.AdMethod;
import com.alnorel.gautambuddhaquotes.R;

public class FeedBack extends Activity {
    SharedPreferences sharedPreferencesStopAd, supportEnquiry,businessEnquiry,chooseCategories;
    boolean check;
    LinearLayout linearads3;
    FrameLayout frameLayout;
    RelativeLayout sendFeedBack;
    EditText feedbackedit;
    /**
     * getIssueString and getOrderIdString are loaded from "SHARED_PREFS1" but not shown or changed
     * by this screen.
     */
    String gettextString, getIssueString, getOrderIdString;
    SharedPreferences getTextPref, getIssueStringPref;
    int intentNo,chooseNo,businessIntentNo;

    RelativeLayout back,feedBackEditTextLayout;
    TextView  textView,headerText;
    NestedScrollView nestedScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);

        sendFeedBack = findViewById(R.id.FeedBackNextLayout);
        feedbackedit = findViewById(R.id.ExtraTextEdit);

        textView = findViewById(R.id.TextView);
        headerText = findViewById(R.id.HeaderText);
        back = findViewById(R.id.BackLayout);
        feedBackEditTextLayout = findViewById(R.id.FeedBackEditTextLayout);
        nestedScrollView= findViewById(R.id.NestedScroll);

        ImageView backImg = findViewById(R.id.BackHomeImg);
        backImg.setOnClickListener(view -> onBackPressed());

        sharedPreferencesStopAd = getSharedPreferences("payment", Context.MODE_PRIVATE);
        // With no stored "check" the default is true, so ads appear.
        check = sharedPreferencesStopAd.getBoolean("check", true);

        chooseCategories=getSharedPreferences("Choose",MODE_PRIVATE);
        chooseNo =chooseCategories.getInt("Choosekey",0);

        supportEnquiry=getSharedPreferences("Support",MODE_PRIVATE);
        intentNo =supportEnquiry.getInt("Supportkey",0);

        businessEnquiry=getSharedPreferences("Business",MODE_PRIVATE);
        businessIntentNo =businessEnquiry.getInt("Businesskey",0);

        getTextPref = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
        gettextString = getTextPref.getString("TextKEY", "");

        getIssueStringPref = getSharedPreferences("SHARED_PREFS1", MODE_PRIVATE);
        getIssueString = getIssueStringPref.getString("IssueTextKEY", "");
        getOrderIdString = getIssueStringPref.getString("OrderTextKEY", "");

        // Both conditions must hold. For example, "Choosekey" 1 with "Businesskey" 2 gives the
        // reseller text, while "Choosekey" 3 gives the feedback header whatever "Businesskey"
        // holds. A "Businesskey" of 0 with "Choosekey" 1 also falls through to the feedback text.
        if(businessIntentNo==1&&chooseNo==1){
            headerText.setText("Business Enquiry ");
            textView.setText("I want to sell your products and want to earn commission");
        }else if(businessIntentNo==2&&chooseNo==1){
            headerText.setText("Business Enquiry ");
            textView.setText("I am interested in Reseller partnership opportunities");
        }else if(businessIntentNo==3&&chooseNo==1){
            headerText.setText("Business Enquiry ");
            textView.setText("Enquiry details");
        }else {
            headerText.setText("Feedback or suggestion");
            textView.setText("Feedback or suggestion");
        }

        // Only an exactly empty message is refused; anything else is saved with apply() before
        // SendAllDetails starts, so that screen can read it.
        sendFeedBack.setOnClickListener(view -> {
            if (feedbackedit.getText().toString().equals("")){
                textDialog();
            }
            else {
                gettextString = feedbackedit.getText().toString();
                getTextPref = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
                @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = getTextPref.edit();
                editor.putString("TextKEY", gettextString);
                editor.apply();
                startActivity(new Intent(this, SendAllDetails.class));
            }
        });

        back.setOnClickListener(view -> onBackPressed());

//        Ads
        if (check) {
            linearads3 = findViewById(R.id.linearads3);
            linearads3.setVisibility(View.GONE);
            frameLayout = findViewById(R.id.fl_adplaceholder1);
            AdMethod.ShowAds(this, frameLayout, linearads3);
        }

        // A press in the scroll area focuses the message field and requests the keyboard. Only
        // ACTION_DOWN is consumed; other actions return false and reach the view.
        nestedScrollView.setOnTouchListener((v, event) -> {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    feedbackedit.requestFocus();
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    assert imm != null;
                    imm.showSoftInput(feedbackedit,InputMethodManager.SHOW_IMPLICIT);
                    return true;
            }
            return false;
        });
    }
    /**
     * Every branch sets the same message, so the prompt reads alike for business and feedback. OK
     * only closes the dialog.
     */
    private void textDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(FeedBack.this);
        // Setting Title
        alertDialog.setTitle("Fill your Details");
        // Setting Message
        if(businessIntentNo==1&&chooseNo==1){
            alertDialog.setMessage("Please type your message");
        }else if(businessIntentNo==2&&chooseNo==1){
            alertDialog.setMessage("Please type your message");
        }else if(businessIntentNo==3&&chooseNo==1){
            alertDialog.setMessage("Please type your message");
        }else {
            alertDialog.setMessage("Please type your message");
        }
        // On pressing OK button
        alertDialog.setPositiveButton("OK", (dialog, which) -> feedbackedit.getText());
        // Showing Alert Message
        alertDialog.create().show();
    }

    /**
     * Stored values are re-read when the screen becomes visible again; the header and label set in
     * onCreate are not recomputed here.
     */
    @Override
    protected void onStart() {
        sharedPreferencesStopAd = getSharedPreferences("payment", Context.MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("check", true);

        chooseCategories = getSharedPreferences("Choose", MODE_PRIVATE);
        chooseNo = chooseCategories.getInt("Choosekey", 0);

        supportEnquiry = getSharedPreferences("Support", MODE_PRIVATE);
        intentNo = supportEnquiry.getInt("Supportkey", 0);

        businessEnquiry = getSharedPreferences("Business", MODE_PRIVATE);
        businessIntentNo = businessEnquiry.getInt("Businesskey", 0);

        getTextPref = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
        gettextString = getTextPref.getString("TextKEY", "");

        getIssueStringPref = getSharedPreferences("SHARED_PREFS1", MODE_PRIVATE);
        getIssueString = getIssueStringPref.getString("IssueTextKEY", "");
        getOrderIdString = getIssueStringPref.getString("OrderTextKEY", "");

        super.onStart();
    }

}
