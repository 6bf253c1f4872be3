/* Stand-in for the maker's promo library: every count-th call shows a plain "more apps" dialog. */
package com.cyletec.autopromo;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;

public class AutoPromoBuilder {
    private static final String TAG = "AutoPromoBuilder";
    private static final String DIALOG_TAG = "auto_promo_dialog";

    private static int calls;

    public static synchronized void showPromoDialog(Activity activity, FragmentManager fm, int count) {
        calls++;
        if (count <= 0 || calls % count != 0) {
            return;
        }
        if (fm.isStateSaved()) {
            Log.w(TAG, "State already saved, promo not shown in " + activity);
            return;
        }
        Log.i(TAG, "Showing promo dialog in " + activity);
        new PromoDialogFragment().show(fm, DIALOG_TAG);
    }

    public static class PromoDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setMessage("More apps from us")
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }
    }
}
