/*
 * Lays content out behind the system bars by adding the stable and fullscreen layout flags before
 * the coloured-background setup runs.
 */
package com.welrivex.brushdj.common

import android.os.Bundle
import android.view.View

abstract class FullscreenColourActivity : BaseColourActivity() {
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        val flags = ((0
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                )
        // OR keeps any visibility flags already set instead of replacing them.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or flags

        super.onCreate(savedInstanceState)
    }
}
