package com.welrivex.brushdj.common;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The type Fullscreen controller.
 */
public class FullscreenActivity extends AppCompatActivity
{

    /**
     * The flags are ORed into the current value so flags set elsewhere are kept. LAYOUT_STABLE
     * keeps insets fixed as the system bars show or hide.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Lay the content out behind the status bar.
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
        super.onCreate(savedInstanceState);
    }
}
