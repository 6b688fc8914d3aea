/*
 * Collects a support message in two steps and saves it for SendAllDetails. The first step takes
 * the issue text and stores it under "IssueTextKEY" in "SHARED_PREFS1". When "Supportkey" is 2 or
 * 4, a second step asks whether the user has an order ID. It stores the ID or a fixed sentence
 * under "OrderTextKEY", and 1 (yes) or 2 (no) under "yesNokey". backNo records which step is
 * shown, so Back returns from the order step to the issue step instead of closing.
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import com.alnorel.gautambuddhaquotes.AdMethod;
import com.alnorel.gautambuddhaquotes.R;

public class Enquiry_message extends Activity {
    SharedPreferences sharedPreferencesStopAd, supportEnquiry;
    boolean check;
    LinearLayout linearads3;
    FrameLayout frameLayout;
    /**
     * backNo is 2 while the order step is showing; 0 or 1 means Back finishes the activity.
     */
    int intentNo, backNo = 0;

    RelativeLayout issueLayout, orderLayout, issuesNextLayout, orderNextLayout;
    RadioButton yesRB, noRB;
    EditText issueET, orderET;
    RelativeLayout back, back1, orderEditLayout, issuesEditTextLayout;
    NestedScrollView nestedScrollView, nestedScrollVieworder;

    /**
     * These hold the last stored texts; they are overwritten and saved when a step completes.
     */
    String getIssueString, getOrderIdString;

    SharedPreferences getIssueStringPref, yesPref;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_message);

        supportEnquiry = getSharedPreferences("Support", MODE_PRIVATE);
        intentNo = supportEnquiry.getInt("Supportkey", 0);

        sharedPreferencesStopAd = getSharedPreferences("payment", Context.MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("check", true);

        ImageView backImg = findViewById(R.id.BackHomeImg);
        backImg.setOnClickListener(view -> onBackPressed());

        issueLayout = findViewById(R.id.IssueLayout);
        orderLayout = findViewById(R.id.OrderLayout);

        issuesNextLayout = findViewById(R.id.IssuesNextLayout);
        orderNextLayout = findViewById(R.id.OrderNextLayout);

        issueET = findViewById(R.id.ExtraTextEdit);
        orderET = findViewById(R.id.OrderExtraTextEdit);

        orderEditLayout = findViewById(R.id.OrderEditTextLayout);
        issuesEditTextLayout = findViewById(R.id.IssuesEditTextLayout);

        nestedScrollView = findViewById(R.id.NestedScroll);
        nestedScrollVieworder = findViewById(R.id.NestedScrollOrder);

        yesRB = findViewById(R.id.YesRB);
        noRB = findViewById(R.id.NoRB);
        back = findViewById(R.id.BackLayout);
        back1 = findViewById(R.id.BackLayout1);

        getIssueStringPref = getSharedPreferences("SHARED_PREFS1", MODE_PRIVATE);
        getIssueString = getIssueStringPref.getString("IssueTextKEY", "");
        getOrderIdString = getIssueStringPref.getString("OrderTextKEY", "");

        yesPref = getSharedPreferences("yesNo", MODE_PRIVATE);
        // This replaces the field's initial 1 with the stored value, or with 0 when nothing was
        // saved yet.
        yesNo = yesPref.getInt("yesNokey", 0);

        // A press anywhere in the scroll area focuses the issue field and asks for the keyboard.
        // Returning true consumes only ACTION_DOWN; other actions return false and reach the view
        // as usual.
        nestedScrollView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    issueET.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    assert imm != null;
                    imm.showSoftInput(issueET, InputMethodManager.SHOW_IMPLICIT);
                    return true;
            }
            return false;
        });

        // Same behaviour for the order step, aimed at the order ID field.
        nestedScrollVieworder.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    orderET.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    assert imm != null;
                    imm.showSoftInput(orderET, InputMethodManager.SHOW_IMPLICIT);
                    return true;
            }
            return false;
        });

        back.setOnClickListener(view -> onBackPressed());

        // This back control clears the typed order ID and hides the keyboard before going back.
        // With backNo at 2 that returns to the issue step.
        back1.setOnClickListener(v -> {
            orderET.setText("");
            orderET.requestFocus();
            InputMethodManager imm2 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            assert imm2 != null;
            imm2.hideSoftInputFromWindow(orderET.getWindowToken(), 0);
            onBackPressed();
        });
        // The keyboard is hidden first. An exactly empty text only shows a prompt and stores
        // nothing; text made only of spaces is accepted.
        issuesNextLayout.setOnClickListener(view -> {
            issueET.requestFocus();
            InputMethodManager imm3 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            assert imm3 != null;
            imm3.hideSoftInputFromWindow(issueET.getWindowToken(), 0);

            if (issueET.getText().toString().equals("")) {
                textDialog();
            } else {
                getIssueString = issueET.getText().toString();
                getIssueStringPref = getSharedPreferences("SHARED_PREFS1", MODE_PRIVATE);
                @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor1 = getIssueStringPref.edit();
                editor1.putString("IssueTextKEY", getIssueString);
                editor1.apply();
                // Support values 2 and 4 need an order step, so the issue step is swapped for it
                // and Back is set to return. Any other value, for example 1 or 3, goes straight to
                // SendAllDetails with backNo 0.
                if (intentNo == 2 || intentNo == 4) {
                    issueLayout.setVisibility(View.GONE);
                    orderLayout.setVisibility(View.VISIBLE);
                    backNo = 2;
                } else {
                    startActivity(new Intent(this,
                            SendAllDetails.class));
                    backNo = 0;
                }
            }
        });

        // If "yes" is checked with an empty ID, the user is prompted. Otherwise "yes" saves the
        // typed ID with yesNo 1, and any other state, including neither button checked, saves
        // noOrderId with yesNo 2.
        orderNextLayout.setOnClickListener(view -> {
            if (yesRB.isChecked() && orderET.getText().toString().equals("")) {
                textDialog1();
            } else {
                if (yesRB.isChecked()) {
                    yesNo = 1;
                    getOrderIdString = orderET.getText().toString();
                } else {
                    yesNo = 2;
                    getOrderIdString = noOrderId;
                }
                yesPref = getSharedPreferences("yesNo", MODE_PRIVATE);
                @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor4 = yesPref.edit();
                editor4.putInt("yesNokey", yesNo);
                editor4.apply();

                // backNo stays 2, so coming back from SendAllDetails and pressing Back shows the
                // issue step again.
                backNo = 2;
                getIssueStringPref = getSharedPreferences("SHARED_PREFS1", MODE_PRIVATE);
                @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor3 = getIssueStringPref.edit();
                editor3.putString("OrderTextKEY", getOrderIdString);
                editor3.apply();
                 startActivity(new Intent(this,
                        SendAllDetails.class));
            }
        });


        // This runs once at creation from the checked state the layout starts with; afterwards the
        // two radio listeners below show or hide the ID field.
        if (yesRB.isChecked()) {
            orderEditLayout.setVisibility(View.VISIBLE);
            issuesNextLayout.setVisibility(View.VISIBLE);
        } else {
            orderEditLayout.setVisibility(View.GONE);
        }
        yesRB.setOnClickListener(view -> {
            yesRB.setChecked(true);
            orderEditLayout.setVisibility(View.VISIBLE);
        });
        noRB.setOnClickListener(view -> {
            noRB.setChecked(true);
            orderEditLayout.setVisibility(View.GONE);
        });


//        Ads
        if (check) {
            linearads3 = findViewById(R.id.linearads3);
            linearads3.setVisibility(View.GONE);
            frameLayout = findViewById(R.id.fl_adplaceholder1);
            AdMethod.ShowAds(this, frameLayout, linearads3);
        }
    }

    /**
     * Prompt for a missing order ID; OK only closes the dialog and leaves the form unchanged.
     */
    private void textDialog1() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // Setting Title
        alertDialog.setTitle("Fill your Details");
        // Setting Message
        alertDialog.setMessage("Please enter your Order ID");
        // On pressing OK button
        alertDialog.setPositiveButton("OK", (dialog, which) -> issueET.getText());
        // Showing Alert Message
        alertDialog.create().show();
    }

    /**
     * Prompt for a missing issue text; OK only closes the dialog.
     */
    private void textDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // Setting Title
        alertDialog.setTitle("Fill your Details");
        // Setting Message
        alertDialog.setMessage("Please enter your message");
        // On pressing OK button
        alertDialog.setPositiveButton("OK", (dialog, which) -> issueET.getText());
        // Showing Alert Message
        alertDialog.create().show();
    }

    /**
     * Back steps through the form before leaving. From the order step, the first press shows the
     * issue step and sets backNo to 1; the next press finishes.
     */
    @Override
    public void onBackPressed() {
        if (backNo == 2) {
            backNo = 1;
            issueLayout.setVisibility(View.VISIBLE);
            orderLayout.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    protected void onStart() {
        // Re-reads the ad flag, saved texts and yes/no choice each time the screen starts, after
        // which the framework's onStart runs.
        sharedPreferencesStopAd = getSharedPreferences("payment", Context.MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("check", true);

        getIssueStringPref = getSharedPreferences("SHARED_PREFS1", MODE_PRIVATE);
        getIssueString = getIssueStringPref.getString("IssueTextKEY", "");
        getOrderIdString = getIssueStringPref.getString("OrderTextKEY", "");

        yesPref = getSharedPreferences("yesNo", MODE_PRIVATE);
        yesNo = yesPref.getInt("yesNokey", 0);

        super.onStart();
    }

    /**
     * The starting value 1 is overwritten in onCreate and onStart. noOrderId is the text saved as
     * the order ID when the user answers no.
     */
    int yesNo = 1;
    String noOrderId = "No, I have not purchased yet.";
}
