/*
 * Tests drive the contact-us screens as a user would: each click is made on a live screen, and the
 * screen that the click started is then built from the intent Robolectric recorded. Helpers read
 * the screens' shared-preference files back through the application context to check the stored
 * choices and text. assertRefused covers the refusals that show a dialog and stay put. The last
 * tests cover the mail intent and the ad frame, which depends on the "payment"/"check" flag.
 */
package com.alnorel.gautambuddhaquotes.contactus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alnorel.gautambuddhaquotes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The contact-us screens, each run started from the manifest's launcher intent. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {
    /**
     * The activities write to the same named preference files, so pref and text read here see what
     * the screens stored.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private Activity launch() throws Exception {
        // The first screen is resolved from the manifest rather than named here, and the first
        // test checks that it is Choose_Bussiness_support.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(intent);
    }

    private static Activity start(Intent intent) throws Exception {
        // Needs an explicit component: a null component throws a NullPointerException, and a class
        // that is not an Activity fails asSubclass with a ClassCastException.
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the screen through create, start and resume, so click listeners and ad
        // setup have run before it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Clicks the view and opens the screen that the click started. */
    private static Activity tap(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        // getNextStartedActivity returns null when the click started nothing, so tapping a view
        // that only changes the current screen fails in start rather than returning a screen.
        return start(shadowOf(from).getNextStartedActivity());
    }

    private int pref(String file, String key) {
        // The -1 default tells an unwritten key apart from a stored 0, which the clearing checks
        // below expect.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, -1);
    }

    private String text(String file, String key) {
        // null means the key was never written.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks the view and checks that the screen only shows the dialog and goes nowhere. */
    private static void assertRefused(Activity screen, int id, String message) {
        screen.findViewById(id).performClick();
        // Takes the most recent dialog, so a click that shows no dialog fails on a null shadow or
        // on a message left over from an earlier dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        // Proves the refusal also kept the screen from navigating.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void categoriesStoreChoiceAndOpenTheirScreens() throws Exception {
        Activity choose = launch();
        assertTrue(choose instanceof Choose_Bussiness_support);
        int[] buttons = {R.id.BusinessRadioButton, R.id.SupportRadioButton, R.id.FeedBackRadioButton};
        Class<?>[] screens = {Business_Enquiry.class, Support_Enquiry.class, FeedBack.class};
        // Each button is clicked on the same choose screen, and the stored key is overwritten each
        // time: Business gives 1, Support 2 and Feedback 3.
        for (int i = 0; i < buttons.length; i++) {
            assertTrue(screens[i].isInstance(tap(choose, buttons[i])));
            assertEquals(i + 1, pref("Choose", "Choosekey"));
        }
        choose.findViewById(R.id.BackHomeImg).performClick();
        assertTrue(choose.isFinishing());
    }

    @Test
    public void businessEnquiryClearsSupportAndOpensFeedBack() throws Exception {
        // Seeding Support with 3 shows that opening the business screen resets the other category
        // to 0.
        context.getSharedPreferences("Support", Context.MODE_PRIVATE).edit().putInt("Supportkey", 3).apply();
        Activity business = tap(launch(), R.id.BusinessRadioButton);
        assertEquals(0, pref("Support", "Supportkey"));

        Activity feedBack = tap(business, R.id.ResellerLayout);
        assertEquals(2, pref("Business", "Businesskey"));
        // The header keeps its trailing space, so assertEquals matches it exactly.
        assertEquals("Business Enquiry ", shown(feedBack, R.id.HeaderText));
        assertEquals("I am interested in Reseller partnership opportunities", shown(feedBack, R.id.TextView));
    }

    @Test
    public void supportTopicClearsBusinessAndOpensMessage() throws Exception {
        context.getSharedPreferences("Business", Context.MODE_PRIVATE).edit().putInt("Businesskey", 1).apply();
        Activity support = tap(launch(), R.id.SupportRadioButton);
        assertEquals(0, pref("Business", "Businesskey"));

        // The password topic stores 3 and goes straight to the message screen.
        assertTrue(tap(support, R.id.PasswordLayout) instanceof Enquiry_message);
        assertEquals(3, pref("Support", "Supportkey"));
    }

    @Test
    public void messageWithoutOrderStepOpensSummary() throws Exception {
        Activity message = tap(tap(launch(), R.id.SupportRadioButton), R.id.DataLayout);
        // The data topic has no order step: an empty message is refused, and after typing, Next
        // opens the summary directly with the order line gone.
        assertRefused(message, R.id.IssuesNextLayout, "Please enter your message");

        type(message, R.id.ExtraTextEdit, "The export button does nothing");
        Activity summary = tap(message, R.id.IssuesNextLayout);
        assertEquals("The export button does nothing", text("SHARED_PREFS1", "IssueTextKEY"));
        assertEquals("Unable to use a Feature", shown(summary, R.id.SWName));
        assertEquals("The export button does nothing", shown(summary, R.id.SWIssue));
        assertEquals(View.GONE, summary.findViewById(R.id.SWOrder).getVisibility());
    }

    @Test
    public void orderStepAsksForIdGoesBackAndSavesAnswer() throws Exception {
        // The billing topic adds an order step inside the same screen, so Next is clicked directly
        // instead of tapped, because no new screen starts.
        Activity message = tap(tap(launch(), R.id.SupportRadioButton), R.id.BusinessLayout);
        type(message, R.id.ExtraTextEdit, "I was charged twice");
        message.findViewById(R.id.IssuesNextLayout).performClick();
        assertEquals(View.GONE, message.findViewById(R.id.IssueLayout).getVisibility());
        assertEquals(View.VISIBLE, message.findViewById(R.id.OrderLayout).getVisibility());

        // While the Yes option is in effect, an empty order ID is refused.
        assertRefused(message, R.id.OrderNextLayout, "Please enter your Order ID");

        // On the order step, the back image returns to the message step instead of finishing the
        // screen.
        message.findViewById(R.id.BackHomeImg).performClick();
        assertEquals(View.VISIBLE, message.findViewById(R.id.IssueLayout).getVisibility());
        assertEquals(View.GONE, message.findViewById(R.id.OrderLayout).getVisibility());
        assertFalse(message.isFinishing());

        // Clicking Next again shows the order step once more, and the typed message is kept.
        message.findViewById(R.id.IssuesNextLayout).performClick();
        type(message, R.id.OrderExtraTextEdit, "ORDER-1234");
        Activity summary = tap(message, R.id.OrderNextLayout);
        // Yes is stored as 1 and No as 2.
        assertEquals(1, pref("yesNo", "yesNokey"));
        assertEquals("ORDER-1234", text("SHARED_PREFS1", "OrderTextKEY"));
        assertEquals("ORDER-1234", shown(summary, R.id.SWOrder));

        // Choosing No hides the order field, so Next succeeds without an ID and the summary shows
        // the fixed sentence in its place.
        message.findViewById(R.id.NoRB).performClick();
        assertFalse(((RadioButton) message.findViewById(R.id.YesRB)).isChecked());
        assertEquals(View.GONE, message.findViewById(R.id.OrderEditTextLayout).getVisibility());
        summary = tap(message, R.id.OrderNextLayout);
        assertEquals(2, pref("yesNo", "yesNokey"));
        assertEquals("No, I have not purchased yet.", shown(summary, R.id.SWOrder));
    }

    @Test
    public void feedbackNeedsTextThenSavesIt() throws Exception {
        Activity feedBack = tap(launch(), R.id.FeedBackRadioButton);
        assertEquals("Feedback or suggestion", shown(feedBack, R.id.HeaderText));
        assertRefused(feedBack, R.id.FeedBackNextLayout, "Please type your message");

        type(feedBack, R.id.ExtraTextEdit, "More quotes please");
        Activity summary = tap(feedBack, R.id.FeedBackNextLayout);
        // Feedback text goes to the file SHARED_PREFS, while messages and order IDs go to
        // SHARED_PREFS1.
        assertEquals("More quotes please", text("SHARED_PREFS", "TextKEY"));
        assertEquals("More quotes please", shown(summary, R.id.SWIssue));
        assertEquals(View.GONE, summary.findViewById(R.id.SWName).getVisibility());
    }

    @Test
    public void sendOpensMailChooserOrToastsWithoutMailApp() throws Exception {
        Activity feedBack = tap(tap(launch(), R.id.BusinessRadioButton), R.id.AffiliatedLayout);
        type(feedBack, R.id.ExtraTextEdit, "I run a bookshop");
        Activity summary = tap(feedBack, R.id.FeedBackNextLayout);
        // The leading space in the shown name supplies the gap after "for:" in the mail body
        // below.
        assertEquals(" Affiliated sign up Request", shown(summary, R.id.SWName));

        summary.findViewById(R.id.SendLayout).performClick();
        Intent chooser = shadowOf(summary).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real mail intent, a SENDTO with a bare mailto: URI, so only mail
        // apps can answer it.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[] {"support@helpdesk.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("User Enquiry From App:Contact Us", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Dear helpdesk.example Support Team, I downloaded your App Contact Us and I have following query:\n"
                + "\nSupport Request for: Affiliated sign up Request\n\nEnquiry details:\nI run a bookshop",
                mail.getStringExtra(Intent.EXTRA_TEXT));

        // With activity checking on, starting an intent that no activity resolves throws
        // ActivityNotFoundException; the screen turns that into a toast and stays open.
        shadowOf(summary.getApplication()).checkActivities(true);
        summary.findViewById(R.id.SendLayout).performClick();
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
        assertFalse(summary.isFinishing());
    }

    @Test
    public void everyScreenShowsAnAdUntilPaid() throws Exception {
        Class<?>[] screens = {Choose_Bussiness_support.class, Business_Enquiry.class, Support_Enquiry.class,
                Enquiry_message.class, FeedBack.class, SendAllDetails.class};
        // Each screen is started on its own by an explicit intent, with the payment flag unset.
        for (Class<?> screen : screens) {
            Activity shown = start(new Intent(context, screen));
            assertEquals(View.VISIBLE, shown.findViewById(R.id.linearads3).getVisibility());
            // Exactly one child, because ShowAds empties the frame before adding the ad.
            assertEquals(1, ((FrameLayout) shown.findViewById(R.id.fl_adplaceholder1)).getChildCount());
        }

        // Setting check to false marks the app as paid, so the launcher screen leaves the ad row
        // hidden and the frame empty.
        context.getSharedPreferences("payment", Context.MODE_PRIVATE).edit().putBoolean("check", false).apply();
        Activity paid = launch();
        assertEquals(View.GONE, paid.findViewById(R.id.linearads3).getVisibility());
        assertEquals(0, ((FrameLayout) paid.findViewById(R.id.fl_adplaceholder1)).getChildCount());
    }
}
