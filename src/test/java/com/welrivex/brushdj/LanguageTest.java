/*
 * Robolectric tests of the language screen, opened from position 6 of the left drawer list.
 * Picking German stores its index under "language" and finishes the picker. It also restarts
 * MainActivity in German. A later fresh launch applies the stored choice from the splash, even
 * after the resources are reset to English. A second test maps every index of language_array to
 * its code through LanguageActivity.getLanguageString, and checks that each non-English locale has
 * drawer arrays of the English length with different text.
 */
package com.welrivex.brushdj;

import static com.welrivex.brushdj.SettingsTest.assertTitleOnce;
import static com.welrivex.brushdj.AppHost.mainScreen;
import static com.welrivex.brushdj.SettingsTest.prefs;
import static com.welrivex.brushdj.AppHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Language (left drawer row 6): a pick is stored, applied and restarts the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LanguageTest {
    /**
     * getLanguageString(6) returns "de", as the code list in the second test confirms.
     */
    private static final int GERMAN = 6;

    /**
     * getChildAt counts only rows that are laid out, so the position must be a visible row.
     */
    private static String rowText(AppHost host, int list, int position) {
        ListView rows = host.find(list);
        return ((TextView) rows.getChildAt(position)).getText().toString();
    }

    @Test
    public void aPickIsStoredAppliedAndRestartsTheMainScreen() throws Exception {
        AppHost host = row(mainScreen(), R.id.menu_list, 6);
        LanguageActivity screen = host.current(LanguageActivity.class);
        assertTitleOnce(host, "Language");
        ListView list = host.find(R.id.language_list);
        // 13 matches the number of codes in eachLanguageIndexMapsToACodeWithItsOwnDrawerRows.
        assertEquals(13, list.getCount());
        // With no stored choice the device's language is the one checked.
        assertEquals(4, list.getCheckedItemPosition());

        // The position and the id are both passed as 6; pump then runs the queued main-thread work
        // that stores the choice and restarts the main screen.
        list.performItemClick(list.getChildAt(GERMAN), GERMAN, GERMAN);
        host.pump();
        assertEquals(GERMAN, prefs().getInt("language", -1));
        MainActivity main = host.current(MainActivity.class);
        assertEquals("de", main.getResources().getConfiguration().locale.getLanguage());
        assertTrue(screen.isFinishing());
        // Row 3 of the left list and row 7 of the right list are Settings and Legal, per the row
        // order checked in MainScreenTest.
        assertEquals("Einstellungen", rowText(host, R.id.menu_list, 3));
        assertEquals("Rechtliches", rowText(host, R.id.info_menu_list, 7));
        host.tap(R.id.left_drawer_toggle).advance(1000);

        // The screen shows the stored choice, and the next start applies it from the splash.
        row(host, R.id.menu_list, 6);
        assertEquals(GERMAN, ((ListView) host.find(R.id.language_list)).getCheckedItemPosition());
        // Resets the app's resources to English, so the German seen after the relaunch can only
        // come from the stored choice applied by the splash.
        setLocale(host.app.getResources(), Locale.ENGLISH);
        AppHost next = new AppHost().launch();
        assertEquals("de", next.current(SplashActivity.class).getResources().getConfiguration().locale.getLanguage());
        // 2100 ms is past the splash delay, the same wait MainScreenTest uses to reach
        // MainActivity.
        next.advance(2100).current(MainActivity.class);
        assertEquals("Einstellungen", rowText(next, R.id.menu_list, 3));
    }

    /**
     * Changes the shared Configuration in place, then pushes it back through the deprecated
     * updateConfiguration.
     */
    private static void setLocale(Resources resources, Locale locale) {
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    @Test
    public void eachLanguageIndexMapsToACodeWithItsOwnDrawerRows() {
        Context app = RuntimeEnvironment.getApplication();
        String[] languages = app.getResources().getStringArray(R.array.language_array);
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < languages.length; i++) {
            codes.add(LanguageActivity.getLanguageString(i));
        }
        // Order matters: the stored value is the index, so reordering this list would change which
        // language an existing stored choice means.
        assertEquals(Arrays.asList("zh", "es", "pt", "ru", "en", "ja", "de", "ko", "fr", "it", "pl", "ar", "ca"), codes);

        String[] englishLeft = rows(app, "en", R.array.l_menu_items);
        String[] englishRight = rows(app, "en", R.array.r_menu_items);
        for (String code : codes) {
            String[] left = rows(app, code, R.array.l_menu_items);
            String[] right = rows(app, code, R.array.r_menu_items);
            assertEquals(code, englishLeft.length, left.length);
            assertEquals(code, englishRight.length, right.length);
            // English is the reference, so any other locale whose drawer arrays equal the English
            // rows, such as an untranslated one, fails here.
            if (!code.equals("en")) {
                assertNotEquals(code, Arrays.asList(englishLeft), Arrays.asList(left));
                assertNotEquals(code, Arrays.asList(englishRight), Arrays.asList(right));
            }
        }
    }

    private static String[] rows(Context app, String code, int array) {
        // Copies the configuration, so building a context per locale leaves the app's own
        // configuration untouched.
        Configuration config = new Configuration(app.getResources().getConfiguration());
        config.setLocale(new Locale(code));
        return app.createConfigurationContext(config).getResources().getStringArray(array);
    }
}
