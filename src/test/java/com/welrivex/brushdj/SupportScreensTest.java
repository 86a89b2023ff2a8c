/*
 * Opens each support screen from a drawer row of the main screen and checks its title, its text
 * and the Intents its buttons send. Rows are picked by list id and position through AppHost.row,
 * with LEFT and RIGHT naming the two drawer lists. Outgoing Intents are read from the end of
 * host.outside, so each check looks at the newest one, and counts before and after prove that each
 * tap added exactly one. One phone-sized screen qualifier is set for the whole class.
 */
package com.welrivex.brushdj;

import static com.welrivex.brushdj.AppHost.mainScreen;
import static com.welrivex.brushdj.AppHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Contact, Rate, Vote and Sponsors, each opened from its drawer row on the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SupportScreensTest {
    /**
     * List ids of the two drawers; which one opened a screen decides its toolbar, as the last case
     * checks.
     */
    private static final int LEFT = R.id.menu_list;
    private static final int RIGHT = R.id.info_menu_list;

    /**
     * Newest Intent sent out; if none has been sent, get(-1) throws IndexOutOfBoundsException.
     */
    private static Intent last(AppHost host) {
        return host.outside.get(host.outside.size() - 1);
    }

    /**
     * Casts the found view to TextView, so the id must belong to one.
     */
    private static String text(AppHost host, int id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /** The e-mail, Facebook and Twitter buttons: an e-mail draft in a chooser, then the two pages. */
    private static void checkSocialButtons(AppHost host, int email, int facebook, int twitter) {
        // Taken first so the end can prove the three taps sent three Intents and no more.
        int before = host.outside.size();
        host.tap(email);
        Intent chooser = last(host);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The e-mail draft travels inside the chooser as EXTRA_INTENT, so its action, mailto data
        // and subject are checked on that inner Intent.
        Intent draft = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, draft.getAction());
        assertEquals("mailto:support@example.com", draft.getDataString());
        assertEquals("BrushDJ", draft.getStringExtra(Intent.EXTRA_SUBJECT));

        // The two social buttons each send a plain ACTION_VIEW for a web page.
        host.tap(facebook);
        assertEquals(Intent.ACTION_VIEW, last(host).getAction());
        assertEquals("https://www.facebook.com/example", last(host).getDataString());
        host.tap(twitter);
        assertEquals(Intent.ACTION_VIEW, last(host).getAction());
        assertEquals("https://twitter.com/example", last(host).getDataString());
        assertEquals(before + 3, host.outside.size());
    }

    @Test
    public void contactOpensFromTheRightDrawerWithItsTextAndLinks() throws Exception {
        // Position 4 of the right drawer opens Contact.
        AppHost host = row(mainScreen(), RIGHT, 4);
        host.current(ContactActivity.class);
        assertEquals("Contact Us", text(host, R.id.toolbar_title));
        assertTrue(text(host, R.id.contact_text).startsWith("We would love to hear from you"));
        checkSocialButtons(host, R.id.email, R.id.facebook, R.id.twitter);
        // Back from Contact returns to the main screen.
        host.back().current(MainActivity.class);
    }

    @Test
    public void sponsorsOpenFromTheRightDrawerWithTheirLinks() throws Exception {
        // Position 3 of the right drawer opens Sponsors, which uses the same button ids as Rate
        // and Vote.
        AppHost host = row(mainScreen(), RIGHT, 3);
        host.current(SponsorActivity.class);
        assertEquals("Sponsors", text(host, R.id.toolbar_title));
        checkSocialButtons(host, R.id.brushdj_email, R.id.brushdj_facebook, R.id.brushdj_twitter);
    }

    @Test
    public void rateOpensTheStorePageAndTheLinks() throws Exception {
        // Rate sits at position 5 of the left drawer.
        AppHost host = row(mainScreen(), LEFT, 5);
        host.current(RateActivity.class);
        assertEquals("Rate the App", text(host, R.id.toolbar_title));
        // The store button sends an ACTION_VIEW with a market: link for the app's store page.
        host.tap(R.id.rate_btn);
        assertEquals(Intent.ACTION_VIEW, last(host).getAction());
        assertEquals("market://details?id=uk.co.appware.brushdj", last(host).getDataString());
        // With no app-store application installed the tap leaves the screen as it is
        shadowOf(host.app).checkActivities(true);
        host.tap(R.id.rate_btn).current(RateActivity.class);
        // checkActivities(true) makes Robolectric refuse starts that no installed activity can
        // handle; it is set back to false before the social buttons are checked.
        shadowOf(host.app).checkActivities(false);
        checkSocialButtons(host, R.id.brushdj_email, R.id.brushdj_facebook, R.id.brushdj_twitter);
    }

    @Test
    public void voteOpensWithItsTextAndLinks() throws Exception {
        // Vote is position 5 of the right drawer.
        AppHost host = row(mainScreen(), RIGHT, 5);
        host.current(VoteActivity.class);
        assertEquals("Vote", text(host, R.id.toolbar_title));
        assertTrue(text(host, R.id.vote_text).startsWith("If the app has helped"));
        checkSocialButtons(host, R.id.brushdj_email, R.id.brushdj_facebook, R.id.brushdj_twitter);
    }

    /** The left drawer's screens show a back arrow and no menu; the right drawer's, the back menu. */
    @Test
    public void theOpeningSidePicksBackArrowOrMenu() throws Exception {
        // One main screen serves all four rows, and each row returns to it before the next opens.
        AppHost host = mainScreen();
        // Each pair is list id and position, two rows from each drawer, and every one opens Vote
        // or Rate.
        int[][] rows = {{LEFT, 4}, {LEFT, 5}, {RIGHT, 5}, {RIGHT, 6}};
        for (int[] row : rows) {
            boolean left = row[0] == LEFT;
            Activity screen = row(host, row[0], row[1]).current();
            assertTrue(screen instanceof VoteActivity || screen instanceof RateActivity);
            Toolbar toolbar = host.find(R.id.toolbar);
            // Only screens opened from the left drawer show the back arrow; from the right drawer
            // it is GONE.
            assertEquals(left ? View.VISIBLE : View.GONE, host.find(R.id.toolbar_back).getVisibility());
            if (left) {
                assertNull(toolbar.getMenu().findItem(R.id.menu_back));
                host.tap(R.id.toolbar_back);
            } else {
                assertNotNull(toolbar.getMenu().findItem(R.id.menu_back));
                // A right-drawer screen closes through its back menu item, and pump lets the
                // finish run.
                toolbar.getMenu().performIdentifierAction(R.id.menu_back, 0);
                host.pump();
            }
            // isFinishing on the held reference proves this screen closed, not merely that
            // MainActivity is on top.
            assertTrue(screen.isFinishing());
            host.current(MainActivity.class);
        }
    }
}
