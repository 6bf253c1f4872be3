/* Stand-in for the dialogs library's ISimpleDialogListener: button callbacks of a SimpleDialogFragment. */
package com.avast.android.dialogs.iface;

public interface ISimpleDialogListener {
    void onPositiveButtonClicked(int requestCode);

    void onNegativeButtonClicked(int requestCode);

    void onNeutralButtonClicked(int requestCode);
}
