/*
 * Shows a white splash screen built from activity_partners for two seconds, then starts
 * MainActivity and finishes itself so that Back from the main screen does not return here.
 */
package com.welrivex.brushdj;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

public class PartnersActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        setContentView(R.layout.activity_partners);
        // The no-argument Handler posts to the thread running onCreate, so the delayed start runs
        // on the UI thread; 2*1000 is in milliseconds.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {

                        Intent mainIntent = new Intent(PartnersActivity.this,MainActivity.class);
                        PartnersActivity.this.startActivity(mainIntent);
                        PartnersActivity.this.finish();


                    }
                },
                2*1000);

    }


}
