/*
 * Counts launches of the main screen and checks when the survey dialog shows and what each of its
 * three answers does. Each AppHost.mainScreen call is a fresh launch, and the count carries over
 * between launches within a case, so the order of launches matters. shown finds the dialog by its
 * tag and reports whether it is on screen, and launches turns a run of starts into a string of
 * marks.
 */
package com.welrivex.brushdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The survey prompt, counted on each start of the main screen from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SurveyTest {

    /**
     * Shown only if the fragment exists, has a dialog and that dialog is showing; a fragment found
     * by tag whose dialog is gone reads as not shown.
     */
    private static boolean shown(AppHost host) {
        DialogFragment survey = (DialogFragment) host.current(MainActivity.class)
                .getSupportFragmentManager().findFragmentByTag(SurveyDialog.Companion.getTAG());
        return survey != null && survey.getDialog() != null && survey.getDialog().isShowing();
    }

    /** Starts the app from its icon as often as given; says whether the survey showed each time. */
    private static String launches(int count) {
        // One mark per launch, S when shown and - when not, so a whole run compares as one string
        // such as --S.
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < count; i++) {
            seen.append(shown(AppHost.mainScreen()) ? 'S' : '-');
        }
        return seen.toString();
    }

    @Test
    public void showsFromTheThirdLaunchUntilAnsweredAndYesOpensTheSurvey() throws Exception {
        // The first two launches stay quiet and the third shows the survey.
        assertEquals("--S", launches(3));
        AppHost fourth = AppHost.mainScreen();
        assertTrue(shown(fourth));
        // Yes dismisses the dialog and sends one ACTION_VIEW for the survey page; no later launch
        // shows it again.
        fourth.tap(R.id.yes_btn);
        assertFalse(shown(fourth));
        Intent survey = fourth.outside.get(fourth.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, survey.getAction());
        assertEquals("https://www.example.com/survey", survey.getDataString());
        assertEquals("---", launches(3));
    }

    @Test
    public void laterAsksAgainFiveLaunchesOnAndNoClosesItForGood() {
        assertEquals("--", launches(2));
        AppHost third = AppHost.mainScreen();
        // Later on launch 3 brings the survey back on launch 3 + 5 = 8, giving ----S, and launch 9
        // still shows it since it was not answered.
        third.tap(R.id.remind_me_later_btn);
        assertFalse(shown(third));
        assertEquals("----S", launches(5));
        AppHost ninth = AppHost.mainScreen();
        assertTrue(shown(ninth));
        int before = ninth.outside.size();
        // No dismisses without sending anything, and the next three launches stay quiet.
        ninth.tap(R.id.no_btn);
        assertFalse(shown(ninth));
        assertEquals(before, ninth.outside.size());
        assertEquals("---", launches(3));
    }
}
