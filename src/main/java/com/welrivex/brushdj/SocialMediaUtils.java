package com.welrivex.brushdj;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the contact channels shown on the contact, legal, rate, vote and sponsor screens. The
 * addresses come from strings_support.xml.
 */
public class SocialMediaUtils {

    /**
     * Opens an e-mail draft to the contact address. The chooser is shown even when no mail app is
     * installed, so the tap never fails.
     */
    public static void sendEmail(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + activity.getString(R.string.contact_email_address)));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.contact_email_chooser)));
    }

    public static void facebook(Activity activity) {
        openPage(activity, activity.getString(R.string.contact_facebook_url));
    }

    public static void twitter(Activity activity) {
        openPage(activity, activity.getString(R.string.contact_twitter_url));
    }

    private static void openPage(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
