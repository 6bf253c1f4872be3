/*
 * Shows long-duration Snackbar messages anchored to the activity's root content view, taking
 * either a literal string or a string resource id. Every method does nothing when the activity is
 * null.
 */
package com.cyletec.cardscreator.helpers;

import android.app.Activity;
import android.support.design.widget.Snackbar;

public class CroutonHelper {
    public static void showInfoMessage(Activity activity, String message) {
        if (activity != null) {
            Snackbar.make(activity.findViewById(android.R.id.content), message,
                    Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * The int is a string resource id that Snackbar resolves. This method and showConfirmMessage
     * display the message in exactly the same way.
     */
    public static void showErrorMessage(Activity activity, int message) {
        if (activity != null) {
            Snackbar.make(activity.findViewById(android.R.id.content), message,
                    Snackbar.LENGTH_LONG).show();
        }
    }

    public static void showConfirmMessage(Activity activity, int message) {
        if (activity != null) {
            Snackbar.make(activity.findViewById(android.R.id.content), message,
                    Snackbar.LENGTH_LONG).show();
        }
    }
}
