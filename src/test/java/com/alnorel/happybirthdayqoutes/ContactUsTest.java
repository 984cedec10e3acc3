/*
 * These tests walk the About screen's contact paths the way a user would. Each one builds a fresh
 * FragmentAbout, clicks a row, and follows every started activity with CardMakerTest.next through
 * the business or support menu, the Enquiry_message form and the SendAllDetails summary. The
 * summary's text views are read through a helper that turns any non-visible view into the marker
 * "<hidden>", so one expected string checks both visibility and text. The final Send click starts
 * a chooser, and the mail intent is unwrapped from it with CategoryScreensTest.chosen before its
 * address and body are checked.
 */
package com.alnorel.happybirthdayqoutes;

import static com.alnorel.happybirthdayqoutes.CardMakerTest.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alnorel.happybirthdayqoutes.contactus.Choose_Bussiness_support;
import com.alnorel.happybirthdayqoutes.contactus.Enquiry_message;
import com.alnorel.happybirthdayqoutes.contactus.SendAllDetails;
import com.alnorel.happybirthdayqoutes.contactus.Support_Enquiry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** About, contact us and technical support, from About as the user goes through them. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    /**
     * Consumes the next activity the screen started, which must be a chooser, and returns the
     * intent it wraps. Two calls in a row read two different started activities.
     */
    private static Intent chooserTarget(Activity from) {
        return CategoryScreensTest.chosen(shadowOf(from).getNextStartedActivity());
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Both GONE and INVISIBLE count as hidden. For example, the summary's SWName for the Other
        // row is expected as "<hidden>" rather than an empty string.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "<hidden>";
    }

    /** Writes the message (and, where asked, the purchase answer) and sends it on to the summary. */
    private static SendAllDetails submit(Enquiry_message form, String message, String orderId) {
        ((EditText) form.findViewById(R.id.MessageText)).setText(message);
        if (orderId != null) {
            form.findViewById(R.id.YesButton).performClick();
            ((EditText) form.findViewById(R.id.OrderIdText)).setText(orderId);
        }
        form.findViewById(R.id.SubmitButton).performClick();
        // Submit must start SendAllDetails; next fails the test if a different activity was
        // started.
        return next(form, SendAllDetails.class);
    }

    @Test
    public void emailSupportOpensTheMailChooser() {
        FragmentAbout about = Robolectric.buildActivity(FragmentAbout.class).setup().get();
        about.findViewById(R.id.emailS).performClick();
        Intent mail = chooserTarget(about);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"support@apphelp.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("User Enquiry"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("following Query"));
    }

    @Test
    public void businessAndFeedbackChoicesReachTheSummaryAndTheMail() {
        // These four arrays run in parallel by index i. The Other and Feedback rows show no name,
        // and only the Feedback row (i == 3) shows an empty, visible order line.
        int[] rows = {R.id.AffiliateLayout, R.id.ResellerLayout, R.id.OtherLayout, R.id.FeedbackLayout};
        String[] names = {" Affiliated sign up Request", " Reseller Partner Request", "<hidden>", "<hidden>"};
        String[] issueLabels = {"Enquiry details: ", "Enquiry details: ", "Enquiry details: ", "Feedback or Suggestion: "};
        // The checks use endsWith because the mail text has more before these parts. For example,
        // the Other row (i == 2) ends in "\n\n Enquiry details:\nmsg2" with no "Support Request
        // for:" line.
        String[] bodies = {"Support Request for: Affiliated sign up Request\n\nEnquiry details:\nmsg0",
                "Support Request for: Reseller Partner Request\n\nEnquiry details:\nmsg1",
                "\n\n Enquiry details:\nmsg2", "Feedback or suggestion:\nmsg3"};
        for (int i = 0; i < rows.length; i++) {
            // A new About activity for each row keeps the started-activity queue and the screen
            // state of the earlier rows out of this pass.
            FragmentAbout about = Robolectric.buildActivity(FragmentAbout.class).setup().get();
            about.findViewById(R.id.Contactsupport).performClick();
            Choose_Bussiness_support choose = next(about, Choose_Bussiness_support.class);
            choose.findViewById(rows[i]).performClick();
            Enquiry_message form = next(choose, Enquiry_message.class);
            // No business or feedback row asks about a purchase.
            assertEquals(View.GONE, form.findViewById(R.id.PurchaseLayout).getVisibility());
            SendAllDetails summary = submit(form, "msg" + i, null);
            assertEquals(names[i], text(summary, R.id.SWName));
            assertEquals(issueLabels[i], text(summary, R.id.SWIssue1));
            assertEquals("msg" + i, text(summary, R.id.SWIssue));
            assertEquals(i < 3 ? "<hidden>" : "", text(summary, R.id.SWOrder));
            summary.findViewById(R.id.SendLayout).performClick();
            Intent mail = chooserTarget(summary);
            assertArrayEquals(new String[]{"support@helpdesk.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
            assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT), mail.getStringExtra(Intent.EXTRA_TEXT).endsWith(bodies[i]));
        }
    }

    @Test
    public void supportRowsShowTheOrderRowOnlyForPurchaseAndTechnicalQueries() {
        int[] rows = {R.id.DataLayout, R.id.BusinessLayout, R.id.PasswordLayout, R.id.FileLayout};
        String[] names = {"Unable to use a Feature", "Query related to Purchase", "Reporting a Bug", "Technical Support"};
        for (int i = 0; i < rows.length; i++) {
            // Each support row runs twice, with an order id and without one. Rows that do not ask
            // about a purchase get null from submit both times, so their two passes must match.
            for (String orderId : new String[]{"GPA.42", null}) {
                FragmentAbout about = Robolectric.buildActivity(FragmentAbout.class).setup().get();
                about.findViewById(R.id.techsupport).performClick();
                // The tech support row starts TechnicianActivity, which is held as a
                // Support_Enquiry.
                Support_Enquiry support = next(about, TechnicianActivity.class);
                support.findViewById(rows[i]).performClick();
                Enquiry_message form = next(support, Enquiry_message.class);
                // Only Query related to Purchase (i == 1) and Technical Support (i == 3) show
                // PurchaseLayout.
                boolean asksPurchase = i == 1 || i == 3;
                assertEquals(asksPurchase ? View.VISIBLE : View.GONE, form.findViewById(R.id.PurchaseLayout).getVisibility());
                SendAllDetails summary = submit(form, "issue" + i, asksPurchase ? orderId : null);
                assertEquals(names[i], text(summary, R.id.SWName));
                assertEquals("issue" + i, text(summary, R.id.SWIssue));
                String order = !asksPurchase ? "<hidden>" : orderId != null ? orderId : "No, I have not purchased yet.";
                assertEquals(order, text(summary, R.id.SWOrder));
                summary.findViewById(R.id.SendLayout).performClick();
                String body = chooserTarget(summary).getStringExtra(Intent.EXTRA_TEXT);
                assertTrue(body, body.contains("Support Request for:" + names[i] + "\n\n Issue Details:\nissue" + i));
                // With no order id, the text searched for is just "Order Id:". So the mail holds
                // an order line exactly when the row asks about a purchase, whether or not an id
                // was typed.
                assertEquals(asksPurchase, body.contains("Order Id:" + (orderId != null ? orderId : "")));
            }
        }
    }

    @Test
    public void contactSupportRowOpensTheSupportMenuAsASupportEnquiry() {
        FragmentAbout about = Robolectric.buildActivity(FragmentAbout.class).setup().get();
        about.findViewById(R.id.Contactsupport).performClick();
        Choose_Bussiness_support choose = next(about, Choose_Bussiness_support.class);
        choose.findViewById(R.id.ResellerLayout).performClick();
        // The form started by the Reseller click is drained here, so the next call reads the
        // activity that the Support row starts.
        shadowOf(choose).getNextStartedActivity();
        choose.findViewById(R.id.SupportLayout).performClick();
        Support_Enquiry support = next(choose, Support_Enquiry.class);
        support.findViewById(R.id.BusinessLayout).performClick();
        SendAllDetails summary = submit(next(support, Enquiry_message.class), "late", "GPA.1");
        assertEquals("Query related to Purchase", text(summary, R.id.SWName));
        assertEquals("GPA.1", text(summary, R.id.SWOrder));
    }

    @Test
    public void adRowShowsOnceTheAdHasLoadedAndBackLeaves() {
        Activity[] screens = {Robolectric.buildActivity(FragmentAbout.class).setup().get(),
                Robolectric.buildActivity(Support_Enquiry.class).setup().get(),
                Robolectric.buildActivity(SendAllDetails.class).setup().get()};
        // Runs the main looper so the ad load callbacks on all three screens finish before
        // visibility is checked.
        ShadowLooper.idleMainLooper();
        for (Activity screen : screens) {
            assertEquals(View.VISIBLE, screen.findViewById(R.id.linearads3).getVisibility());
            // Exactly one view is added to the placeholder once the ad has loaded.
            assertEquals(1, ((FrameLayout) screen.findViewById(R.id.fl_adplaceholder1)).getChildCount());
        }
        screens[0].findViewById(R.id.back).performClick();
        assertTrue(screens[0].isFinishing());
    }
}
