/*
 * Creates font-type and text-size dialog fragments that carry the caller's callback, and shows
 * them through the given FragmentManager under fixed tags.
 */
package com.cyletec.cardscreator.helpers;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.cyletec.cardscreator.ui.dialogs.FontTypeDialogFragment;
import com.cyletec.cardscreator.ui.dialogs.TextSizeDialogFragment;

public class DialogHelper {
    private static final String FRAGMENT_DIALOG_FONT_TYPE = "FRAGMENT_DIALOG_FONT_TYPE";
    private static final String FRAGMENT_DIALOG_TEXT_SIZE = "FRAGMENT_DIALOG_TEXT_SIZE";

    /**
     * The tag lets the FragmentManager find this dialog later with findFragmentByTag. Because
     * show() commits a fragment transaction, calling it after the host has saved its state throws
     * an IllegalStateException.
     */
    public static void showFontTypeDialog(Context context, FragmentManager fragmentManager,
                                          FontTypeDialogFragment.OnFontTypeDialogCallback callback) {
        FontTypeDialogFragment fragmentDialog = FontTypeDialogFragment.newInstance(callback);
        fragmentDialog.show(fragmentManager, FRAGMENT_DIALOG_FONT_TYPE);
    }

    public static void showTextSizeDialog(Context context, FragmentManager fragmentManager,
                                          TextSizeDialogFragment.OnTextSizeDialogCallback callback) {
        TextSizeDialogFragment fragmentDialog = TextSizeDialogFragment.newInstance(callback);
        fragmentDialog.show(fragmentManager, FRAGMENT_DIALOG_TEXT_SIZE);
    }
}
