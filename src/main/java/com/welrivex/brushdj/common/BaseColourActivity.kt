/*
 * Gives each subclass a window background taken from the app background colour, passed through
 * lighter with 0.5f, and set before the base onCreate runs.
 */
package com.welrivex.brushdj.common

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.welrivex.brushdj.BrushDJApplication

abstract class BaseColourActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setBackgroundColour(BrushDJApplication.lighter(BrushDJApplication.getBgColour(this), 0.5f))

        super.onCreate(savedInstanceState)
    }

    /**
     * Subclasses can call this later to replace that starting colour.
     */
    fun setBackgroundColour(colour: Int) {
        window.setBackgroundDrawable(ColorDrawable(colour))
    }
}
