/*
 * Turns a numeric error code into a string resource, optionally appends detail text, logs the
 * result as an error and shows it as a long toast; the two-argument form is the same call without
 * detail.
 */
package com.welrivex.brushdj;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Tells the user what went wrong. Only a Context is needed, so services and receivers can report
 * through their application context.
 */
public class ErrorHandler {

    private static final String TAG = "ErrorHandler";

    public static void handleErrors(Context context, int code) {
        handleErrors(context, code, null);
    }

    /**
     * detail, when given, is appended to the message for the code.
     */
    public static void handleErrors(Context context, int code, String detail) {
        String message = context.getString(getMessage(code));
        // An empty detail is treated like null, so no dangling separator appears.
        if (detail != null && !detail.isEmpty()) {
            message = message + ": " + detail;
        }
        // The log line carries the raw code, which the toast does not show.
        Log.e(TAG, "Error " + code + ": " + message);
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Codes not listed, such as 3, 4, 8 or any negative one, fall to the unknown-error message.
     */
    private static int getMessage(int code) {
        switch (code) {
            case 0:
                return R.string.error_media_query;
            case 1:
                return R.string.error_no_tracks;
            case 2:
                return R.string.error_nothing_saved;
            case 5:
                return R.string.error_audio_focus;
            case 6:
                return R.string.error_stream_source;
            case 7:
                return R.string.error_playback;
            case 9:
                return R.string.error_video;
            case 10:
                return R.string.error_reminder_date;
            case 11:
                return R.string.error_appointment_past;
            case 12:
                return R.string.error_playlist_query;
            default:
                return R.string.error_unknown;
        }
    }
}
