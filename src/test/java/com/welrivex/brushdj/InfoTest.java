/*
 * Robolectric tests of the brushing information screen, opened from position 1 of the right drawer
 * list. The first test follows a first visit in order. The first-run dialog shows and the
 * INFO_FIRST_RUN flag is stored as false. The tour appears only after the dialog button. Choosing
 * another age group hides the tour and refills the pager and its dots from that group's string
 * array, and a second visit shows no dialog fragment. The second test skips the first run and
 * checks every page of every group, as an image or as plain text.
 */
package com.welrivex.brushdj;

import static com.welrivex.brushdj.SettingsTest.assertTitleOnce;
import static com.welrivex.brushdj.AppHost.mainScreen;
import static com.welrivex.brushdj.SettingsTest.prefs;
import static com.welrivex.brushdj.AppHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.github.amlcurran.showcaseview.ShowcaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Brushing information (right drawer row 1): age groups fill the pager, dots follow, first-visit tour. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InfoTest {
    /**
     * RADIOS and ARRAYS are parallel: index i pairs an age-group radio button with the string
     * array that fills the pager for it, so both must keep the same order and length.
     */
    private static final int[] RADIOS = {R.id.info1, R.id.info2, R.id.info3, R.id.info4};
    private static final int[] ARRAYS = {R.array.lessthan_3_info, R.array.three_to_six_info,
            R.array.seven_plus_info, R.array.adult_info};

    /**
     * Depth-first search for the first ShowcaseView, shown or hidden, returning null when the tree
     * holds none. Returning a hidden one lets the test keep a handle and later assert the tour
     * closed.
     */
    private static ShowcaseView tutorial(View view) {
        if (view instanceof ShowcaseView) return (ShowcaseView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ShowcaseView found = tutorial(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The dot that shows as selected. */
    private static int selectedDot(AppHost host) {
        // Walks the indicator dots and identifies the selected one by the resource its drawable
        // was created from, which Robolectric's shadow records.
        LinearLayout dots = host.find(R.id.indicator_container);
        int selected = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            int res = shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
            if (res == R.drawable.pager_indicator_selected) {
                // At most one dot may use the selected drawable; if none does, -1 is returned.
                assertEquals(-1, selected);
                selected = i;
            }
        }
        return selected;
    }

    @Test
    public void firstVisitShowsTheDialogThenTheTutorialAndTheGroupsFillThePager() throws Exception {
        // With no INFO_FIRST_RUN stored, opening the screen shows the first-run dialog.
        AppHost host = row(mainScreen(), R.id.info_menu_list, 1);
        InfoActivity info = host.current(InfoActivity.class);
        assertTitleOnce(host, "Brushing Info");
        assertEquals(host.app.getString(R.string.info_firstrun), ((TextView) host.find(R.id.dialog_text)).getText().toString());
        // The flag is already false while the dialog is still up, so it is stored when the dialog
        // shows, not when it is dismissed.
        assertFalse(prefs().getBoolean(InfoActivity.INFO_FIRST_RUN, true));
        // No tour is attached before the dialog is dismissed; the 500 ms advance after the tap
        // gives it time to appear.
        assertNull(tutorial(info.getWindow().getDecorView()));
        host.tap(R.id.dialog_btn).advance(500);
        ShowcaseView tour = tutorial(info.getWindow().getDecorView());
        assertTrue(tour.isShowing());

        // Another age group closes the tour and fills the pager and its dots from its array.
        ViewPager pager = host.find(R.id.info_pager);
        // info2 pairs with three_to_six_info, so the page count and the dot count must both equal
        // that array's length.
        host.tap(R.id.info2).advance(500);
        assertFalse(tour.isShowing());
        CharSequence[] threeToSix = host.app.getResources().getTextArray(R.array.three_to_six_info);
        assertEquals(threeToSix.length, pager.getAdapter().getCount());
        assertEquals(threeToSix.length, ((LinearLayout) host.find(R.id.indicator_container)).getChildCount());
        // A new group starts on its first page, so dot 0 is the selected one.
        assertEquals(0, selectedDot(host));
        // Moving to page 2 must move the selection to dot 2; this needs the array to have at least
        // three entries.
        pager.setCurrentItem(2);
        host.advance(500);
        assertEquals(2, selectedDot(host));
        // Pages are tagged "page" plus their position, which is how findViewWithTag reaches a
        // page's text view.
        assertEquals(threeToSix[2].toString(), ((TextView) pager.findViewWithTag("page2")).getText().toString());

        // The next visit goes straight to the pages.
        host.back().current(MainActivity.class);
        // INFO_FIRST_RUN doubles as the dialog fragment's tag, so its absence shows that the
        // second visit skipped the dialog.
        InfoActivity again = row(host, R.id.info_menu_list, 1).current(InfoActivity.class);
        assertNull(again.getSupportFragmentManager().findFragmentByTag(InfoActivity.INFO_FIRST_RUN));
        ((ViewPager) host.find(R.id.info_pager)).setCurrentItem(1);
        host.advance(1000);
    }

    @Test
    public void entriesThatNameAnImageShowIt() throws Exception {
        // commit writes synchronously before launch, so the screen reads false and no dialog or
        // tour covers the pager.
        prefs().edit().putBoolean(InfoActivity.INFO_FIRST_RUN, false).commit();
        AppHost host = row(mainScreen(), R.id.info_menu_list, 1);
        String prefix = host.app.getString(R.string.info_image_prefix);
        host.advance(500);
        ViewPager pager = host.find(R.id.info_pager);
        int images = 0;
        for (int group = 0; group < RADIOS.length; group++) {
            host.tap(RADIOS[group]);
            CharSequence[] entries = host.app.getResources().getTextArray(ARRAYS[group]);
            for (int page = 0; page < entries.length; page++) {
                // Each page is selected and given time first, since ViewPager only keeps pages
                // near the current one and an unselected page's view may not exist.
                pager.setCurrentItem(page);
                host.advance(500);
                TextView view = pager.findViewWithTag("page" + page);
                String entry = entries[page].toString();
                // An entry made of the prefix followed by a drawable name must render as exactly
                // one ImageSpan showing that drawable; any other entry must show its text
                // unchanged.
                if (entry.startsWith(prefix)) {
                    ImageSpan[] spans = ((Spanned) view.getText()).getSpans(0, view.length(), ImageSpan.class);
                    assertEquals(entry, 1, spans.length);
                    assertNotNull(entry, spans[0].getDrawable());
                    // getIdentifier returns 0 when no drawable has the name, which cannot match
                    // the drawable's created resource id, so a misspelt name fails here.
                    int named = host.app.getResources().getIdentifier(entry.substring(prefix.length()), "drawable", host.app.getPackageName());
                    assertEquals(entry, named, shadowOf(spans[0].getDrawable()).getCreatedFromResId());
                    images++;
                } else {
                    assertEquals(entry, view.getText().toString());
                }
            }
        }
        // Exactly four image entries exist across all four groups combined.
        assertEquals(4, images);
    }
}
