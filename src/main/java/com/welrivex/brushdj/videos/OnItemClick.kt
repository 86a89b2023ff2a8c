/*
 * Single-method callback that receives the tapped Video and can be called like a function.
 */
package com.welrivex.brushdj.videos

fun interface OnItemClick {
    operator fun invoke(video: Video)
}
