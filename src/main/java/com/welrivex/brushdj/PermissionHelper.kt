/*
 * Picks the storage-read permission by API level, using the audio-media permission on 33 and up
 * and external storage on 23 to 32, then checks it and requests it if missing. The request's
 * outcome arrives later in the activity's permission callback with the same request code.
 */
package com.welrivex.brushdj

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionHelper {
    companion object {
        fun requestStorage(activity: Activity, requestCode: Int): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return checkPermission(
                    activity,
                    Manifest.permission.READ_MEDIA_AUDIO,
                    requestCode
                )
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return checkPermission(
                    activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    requestCode
                )
            }

            // Below API 23 permissions are granted at install, so nothing is requested.
            return true
        }

        fun checkPermission(
            activity: Activity,
            permission: String,
            requestCode: Int
        ): Boolean {
            val granted = ContextCompat.checkSelfPermission(activity, permission) ==
                PackageManager.PERMISSION_GRANTED

            if (!granted) {
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(permission),
                    requestCode
                )
            }

            // False means a request was just launched, not that the user refused.
            return granted
        }
    }
}
