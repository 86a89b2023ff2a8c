/*
 * Declares an empty class with no members, parameters or behaviour.
 */
package com.welrivex.brushdj.videos

class VideoExternalSyntheticBackport0
