/*
 * Shows a summary of a contact request built on earlier screens and sends it as an email through
 * an app chooser. onCreate reads several integer selectors and text values from separate
 * SharedPreferences files. It uses them to fill or hide the label and value text views, then wires
 * up the back and send controls. The send handler builds the message body from the same fields
 * when it is clicked, and onStart re-reads all of those stored values each time the screen becomes
 * visible. Ads are placed only when the stored payment flag is true.
 */
package com.alnorel.gautambuddhaquotes.contactus;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnorel.gautambuddhaquotes.AdMethod;
import com.alnorel.gautambuddhaquotes.R;

public class SendAllDetails extends Activity {
    /**
     * Views come in pairs: the name ending in 1 holds the label and the plain name holds the
     * value, e.g. swname1 shows "Enquiry for:" while swname shows the chosen topic.
     */
    TextView swname,swOrder,swIssue,swname1,swOrder1,swIssue1;
    String getIssueString,getOrderIdString,gettextString;
    RelativeLayout back,send;
    /**
     * Selectors read from preferences: chooseNo picks the business (1), support (2) or feedback
     * (3) layout; intentNo picks one of four support topics; businessIntentNo picks one of three
     * business topics; each reads as 0 when nothing is stored.
     */
    int chooseNo,intentNo,businessIntentNo;
    SharedPreferences chooseCategories,supportEnquiry,businessEnquiry,getTextPref,getIssueStringPref;
    boolean check;
    SharedPreferences sharedPreferencesStopAd;
    LinearLayout linearads3;
    FrameLayout frameLayout;
    SharedPreferences yesPref;
    /**
     * A value of 1 means the stored order ID is shown and sent; any other value, including the
     * default 0, is replaced by a not-purchased message.
     */
    int yesNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_all_details);

        back = findViewById(R.id.BackLayout);
        swname = findViewById(R.id.SWName);
        swOrder = findViewById(R.id.SWOrder);
        swIssue = findViewById(R.id.SWIssue);

        swname1 = findViewById(R.id.SWName1);
        swOrder1 = findViewById(R.id.SWOrder1);
        swIssue1 = findViewById(R.id.SWIssue1);
        findViewById(R.id.BackHomeImg).setOnClickListener(v -> onBackPressed());
        send = findViewById(R.id.SendLayout);
        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        // The default is true, so ads are placed unless the payment file stores false under this
        // key.
        check = sharedPreferencesStopAd.getBoolean("check", true);

        chooseCategories = getSharedPreferences("Choose", MODE_PRIVATE);
        chooseNo = chooseCategories.getInt("Choosekey", 0);

        supportEnquiry=getSharedPreferences("Support",MODE_PRIVATE);
        intentNo=supportEnquiry.getInt("Supportkey",0);

        businessEnquiry = getSharedPreferences("Business", MODE_PRIVATE);
        businessIntentNo = businessEnquiry.getInt("Businesskey", 0);
        //read text message from share preferences
        getTextPref = getSharedPreferences("SHARED_PREFS",MODE_PRIVATE);
        // A missing key reads as an empty string, so the views and the email show blank details
        // rather than null.
        gettextString = getTextPref.getString("TextKEY", "");


        getIssueStringPref = getSharedPreferences("SHARED_PREFS1",MODE_PRIVATE);
        getIssueString = getIssueStringPref.getString("IssueTextKEY", "");
        getOrderIdString = getIssueStringPref.getString("OrderTextKEY", "");
        yesPref=getSharedPreferences("yesNo",MODE_PRIVATE);
        yesNo = yesPref.getInt("yesNokey", 0);



        // Only values 1 to 3 change the layout; any other chooseNo leaves the views as the layout
        // file defines them.
        if (chooseNo==1)
        {
            if (businessIntentNo==1)
            {
                swname1.setText("Enquiry  For :");
                swname.setText(" Affiliated sign up Request");

            }
            else if (businessIntentNo==2)
            {
                swname1.setText("Enquiry  For :");
                swname.setText(" Reseller Partner Request");

            }
            else if (businessIntentNo==3)
            {
                // The "other" business enquiry hides the topic row entirely.
                swname1.setVisibility(View.GONE);
                swname.setVisibility(View.GONE);
                swname1.setText("Other enquiry :");
                swname.setText(" Other enquiry");

            }
            swIssue1.setText("Enquiry details: ");
            swIssue.setText(gettextString);
            // Business enquiries carry no order ID, so that row is hidden.
            swOrder1.setVisibility(View.GONE);
            swOrder.setVisibility(View.GONE);

        }
        else if (chooseNo==2)
        {
            if (intentNo==1)
            {
                swname1.setText("Enquiry for:");
                swname.setText("Unable to use a Feature");
            }
            else if (intentNo==2){
                swname1.setText("Enquiry for:");
                swname.setText("Query related to Purchase");
            }
            else if (intentNo==3){
                swname1.setText(" Enquiry for");
                swname.setText("Reporting a Bug");

            }
            else if (intentNo==4){
                swname1.setText("Enquiry for");
                swname.setText("Technical Support");

            }
            swIssue1.setText("Issue Details: ");
            swIssue.setText(getIssueString);
            // Feature and bug reports (1 and 3) hide the order row, while purchase and technical
            // queries (2 and 4) show it.
            if (intentNo==1||intentNo==3)
            {
                swOrder1.setVisibility(View.GONE);
                swOrder.setVisibility(View.GONE);

            }
            else if (intentNo==2||intentNo==4)
            {
                // For example, yesNo 1 with a stored order ID X shows X, while yesNo 0 shows the
                // not-purchased text even if an order ID is stored.
                if (yesNo==1)
                {
                    swOrder1.setText("Order ID: ");
                    swOrder.setText(getOrderIdString);

                }
                else
                {
                    swOrder1.setText("Order ID: ");
                    swOrder.setText("No, I have not purchased yet.");
                }


            }
        }
        else if (chooseNo==3)
        {
            // Feedback has no topic, so the topic row is hidden; the order row is not changed
            // here.
            swname1.setVisibility(View.GONE);
            swname.setVisibility(View.GONE);
            swIssue1.setText("Feedback or Suggestion: ");
            swIssue.setText(gettextString);

        }

        back.setOnClickListener(v -> onBackPressed());

        // The body is assembled at click time from the fields, so values re-read in onStart are
        // used, and the topic line is taken from the text swname got above.
        send.setOnClickListener(v -> {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            // ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps; the
            // recipient is supplied through EXTRA_EMAIL instead.
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@helpdesk.example" });
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "User Enquiry From App:"+getString(R.string.app_name));

            // Branch order matters: chooseNo 1 with businessIntentNo 3 is checked last, and
            // chooseNo 1 with any business value other than 1 to 3 matches no branch, so the
            // intent goes out without body text.
            if (chooseNo==1&&businessIntentNo==1)
            {

                emailIntent.putExtra(Intent.EXTRA_TEXT, "Dear helpdesk.example Support Team, I downloaded your App "+getString(R.string.app_name)+" and I have following query:\n"
                       +"\nSupport Request for:"+swname.getText().toString()+"\n\nEnquiry details:\n"+gettextString);

            }
            else if (chooseNo==1&&businessIntentNo==2)
            {
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Dear helpdesk.example Support Team, I downloaded your App "+getString(R.string.app_name)+" and I have following query:\n"
                        +"\nSupport Request for:"+swname.getText().toString()+"\n\nEnquiry details:\n"+gettextString);

            }
            else if (chooseNo==2)
            {
                // This is the same split as the order row on screen: topics 2 and 4 add an Order
                // Id line.
                if (intentNo==2||intentNo==4)
                {
                    // As on the screen, the stored order ID counts only when yesNo is 1.
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "Dear helpdesk.example Support Team, I downloaded your App "+getString(R.string.app_name)+" and I have following query:\n"
                            +"\nSupport Request for:"+swname.getText().toString()+"\n\n Issue Details:\n"+getIssueString+"\n\nOrder Id:"+(yesNo==1?getOrderIdString:"No, I have not purchased yet."));

                }
                else
                {
                    // Topics 1 and 3, and any other intentNo, send only the topic and the issue
                    // details.
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "Dear helpdesk.example Support Team, I downloaded your App "+getString(R.string.app_name)+" and I have following query:\n"
                            +"\nSupport Request for:"+swname.getText().toString()+"\n\n Issue Details:\n"+getIssueString+"\n\n");

                }
            }
            else if (chooseNo==3)
            {
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Dear helpdesk.example Support Team, I downloaded your App "+getString(R.string.app_name)+" and I have following query:\n"
                      +"\nFeedback or suggestion:\n"+gettextString);

            }
            else if (chooseNo==1&&businessIntentNo==3)
            {
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Dear helpdesk.example Support Team, I downloaded your App "+getString(R.string.app_name)+" and I have following query:\n"
                    +"\n Enquiry details:\n"+gettextString);
                
            }
            // If no activity can handle the intent, ActivityNotFoundException is caught and a
            // toast is shown instead of the screen crashing.
            try {
                startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(SendAllDetails.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }


            Log.e("Abc","Choose"+chooseNo+"Yes No:-"+yesNo+"intentNo"+intentNo+"businessIntentNo"+businessIntentNo);
        });

        // The ad container starts hidden and is passed to AdMethod.ShowAds together with the
        // placeholder frame.
        if (check) {

            linearads3 = findViewById(R.id.linearads3);
            linearads3.setVisibility(View.GONE);
            frameLayout=findViewById(R.id.fl_adplaceholder1);
            AdMethod.ShowAds(SendAllDetails.this,frameLayout,linearads3);
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Every stored selector and text is re-read each time the screen becomes visible, so the
        // send handler uses values changed while another screen was on top. On first launch this
        // runs after onCreate, so the values are read twice.
        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("check", true);
        chooseCategories = getSharedPreferences("Choose", MODE_PRIVATE);
        chooseNo = chooseCategories.getInt("Choosekey", 0);
        supportEnquiry=getSharedPreferences("Support",MODE_PRIVATE);
        intentNo=supportEnquiry.getInt("Supportkey",0);
        businessEnquiry = getSharedPreferences("Business", MODE_PRIVATE);
        businessIntentNo = businessEnquiry.getInt("Businesskey", 0);
        //read text message from share preferences
        getTextPref = getSharedPreferences("SHARED_PREFS",MODE_PRIVATE);
        gettextString = getTextPref.getString("TextKEY", "");
        getIssueStringPref = getSharedPreferences("SHARED_PREFS1",MODE_PRIVATE);
        getIssueString = getIssueStringPref.getString("IssueTextKEY", "");
        getOrderIdString = getIssueStringPref.getString("OrderTextKEY", "");
        yesPref=getSharedPreferences("yesNo",MODE_PRIVATE);
        yesNo = yesPref.getInt("yesNokey", 0);
        Log.e("Abc","Choose"+chooseNo+"yes no:-"+yesNo+"intentNo"+intentNo+"businessIntentNo"+businessIntentNo);
     }
}
