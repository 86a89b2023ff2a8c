/*
 * Shows a white splash screen, re-applies any saved language, and after two seconds opens one of
 * three screens chosen from two intro flags in the "prefs" file, then finishes itself.
 */
package com.welrivex.brushdj;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import com.welrivex.brushdj.colour.ColourActivity;

import java.util.Locale;

public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        setContentView(R.layout.activity_splash);

        // Re-apply the stored language preference, if any.
        SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        // A value of -1 means no stored choice; any other value goes to
        // LanguageActivity.getLanguageString to get the code.
        int language = prefs.getInt("language", -1);
        if (language != -1) {
            setLocale(LanguageActivity.getLanguageString(language));
        }

        Handler h = new Handler();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // The user left the splash (Back), or it was recreated and posted its own.
                if (isFinishing() || isDestroyed()) return;
                Intent intent;
                // Trace: while introColour is true, ColourActivity opens and introPartners is set.
                // Once introColour is false, the next launch opens PartnersActivity and clears the
                // flag, and the launch after that opens MainActivity.
                boolean colour = prefs.getBoolean("introColour", true);
                boolean partners = prefs.getBoolean("introPartners", false);
                if (colour) {
                    prefs.edit().putBoolean("introPartners", true).apply();
                    intent = new Intent(SplashActivity.this, ColourActivity.class);
                }
                else if (partners) {
                    prefs.edit().putBoolean("introPartners", false).apply();
                    intent = new Intent(SplashActivity.this, PartnersActivity.class);
                }
                else {
                    intent = new Intent(SplashActivity.this, MainActivity.class);
                }
                startActivity(intent);
                // finish removes the splash, so pressing Back on the next screen does not return
                // to it.
                finish();

            }
        };
        h.postDelayed(r, 2000);
    }

    private void setLocale(String id) {
        // Only a language code is set, and the change is applied to this activity's Resources
        // configuration.
        Locale myLocale = new Locale(id);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }
}
