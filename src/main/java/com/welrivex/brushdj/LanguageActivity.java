/*
 * Lists the app's languages and, on selection, stores the chosen position and restarts the app in
 * that locale. The list position is the shared key: it is saved under "language", mapped to a code
 * by getLanguageString, and used to check the row on the next visit. When no choice is stored, the
 * row whose code matches the device language is checked instead. setLocale changes the resource
 * configuration, then launches MainActivity and finishes this screen.
 */
package com.welrivex.brushdj;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.welrivex.brushdj.common.FullscreenColourActivity;
import com.welrivex.brushdj.libs.MarqueeTextView;

import java.util.Locale;

public class LanguageActivity extends FullscreenColourActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.language_list) ListView languageList;
    @BindView(R.id.toolbar_title) TextView toolbarTitle;

    /**
     * Assigned in onCreate; onItemClick relies on it being set before any row is clicked.
     */
    private SharedPreferences prefs;

    /**
     * These constants are positions in language_array, so the array order must match them for the
     * codes to line up. ENGLISH has no case and is served by the default branch.
     */
    private static final int MANDARIN = 0;
    private static final int SPANISH = 1;
    private static final int PORTUGESE = 2;
    private static final int RUSSIAN = 3;
    private static final int ENGLISH = 4;
    private static final int JAPANESE = 5;
    private static final int GERMAN = 6;
    private static final int KOREAN = 7;
    private static final int FRENCH = 8;
    private static final int ITALIAN = 9;
    private static final int POLISH = 10;
    private static final int ARABIC = 11;
    private static final int CATALAN = 12;

    @OnItemClick(R.id.language_list)
    public void onItemClick(int position) {

        // Saved before the locale change, so the restarted screens can read the new choice.
        prefs.edit().putInt("language", position).apply();

        setLocale(getLanguageString(position));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The built-in title is hidden because toolbarTitle shows the title instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        setTitle(getTitle());

        // Same centring as InfoActivity. With a toolbar of 1000 and a title of
        // 600 the width becomes 200. When nothing is laid out yet, centreWidth is 0 and nothing
        // changes.
        toolbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                int toolbarWidth = toolbar.getWidth();
                int centreWidth = toolbarWidth - toolbarTitle.getWidth();
                if (centreWidth > 0 && toolbarWidth > centreWidth * 2) {
                    toolbarTitle.setMinimumWidth(toolbarWidth - centreWidth * 2);
                    toolbarTitle.getLayoutParams().width = toolbarWidth - centreWidth * 2;
                }
            }
        }, 0);

        String[] languages = getResources().getStringArray(R.array.language_array);
        ArrayAdapter titleAdapter = new ArrayAdapter<>(this, R.layout.item_activatable, languages);
        languageList.setAdapter(titleAdapter);
        prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        // A value of -1 means no language has been chosen yet.
        int language = prefs.getInt("language", -1);

        if (language != -1) {
            languageList.setItemChecked(language, true);
        } else {
            String localLanguage = Locale.getDefault().getLanguage();
            // The loop does not stop at the first match; every row whose code equals the device
            // language gets checked.
            for (int i = 0; i < languages.length; i++) {
                if (getLanguageString(i).equals(localLanguage)) {
                    languageList.setItemChecked(i, true);
                }
            }
        }

        {
            int label = 0;
            try {
                label = getPackageManager().getActivityInfo(getComponentName(), 0).labelRes;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (label > 0) {
                setTitle(label);
            }
        }

    }

    @Override
    public void setTitle(CharSequence title) {
        toolbarTitle.setText(title);
    }

    private void setLocale(String lang) {
        // The locale is built from the language code alone, with no country.
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        MarqueeTextView.setRtl(this);
        Intent refresh = new Intent(getApplicationContext(), MainActivity.class);
        // CLEAR_TOP removes activities above an existing MainActivity in the task, so the app
        // starts again from MainActivity after the configuration change.
        refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(refresh);
        finish();
        // Called after finish so the slide animation replaces the default transition.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Maps a list position to a language code. For example, 11 gives "ar", while 4 (ENGLISH), or
     * any other unmatched value such as 13 or -1, gives "en". The method is static so callers need
     * no instance.
     */
    public static String getLanguageString(int position) {
        String language;
        switch (position) {

            case MANDARIN:
                language = "zh";
                break;

            case SPANISH:
                language = "es";
                break;

            case PORTUGESE:
                language = "pt";
                break;

            case RUSSIAN:
                language = "ru";
                break;

            case JAPANESE:
                language = "ja";
                break;

            case GERMAN:
                language = "de";
                break;

            case KOREAN:
                language = "ko";
                break;

            case FRENCH:
                language = "fr";
                break;

            case ITALIAN:
                language = "it";
                break;

            case POLISH:
                language = "pl";
                break;

            case ARABIC:
                language = "ar";
                break;

            case CATALAN:
                language = "ca";
                break;

            default:
                language = "en";
        }
        return language;
    }

    @OnClick(R.id.toolbar_back)
    public void back() {
        // Routes the toolbar back button through onBackPressed, so it uses the same slide
        // animation.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

}
