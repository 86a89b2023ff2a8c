/*
 * Holds a YouTube id, a title and a dark flag that defaults to true.
 */
package com.welrivex.brushdj.videos

data class Video(val id: String, val title: String, val dark: Boolean = true)
