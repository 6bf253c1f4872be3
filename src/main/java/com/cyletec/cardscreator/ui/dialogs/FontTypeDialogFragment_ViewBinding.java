/*
 * Assigns FontTypeDialogFragment's recycler_view and closeBt fields from views found under the
 * given source view, and nulls them again on unbind.
 */
package com.cyletec.cardscreator.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyletec.cardscreator.R;

public class FontTypeDialogFragment_ViewBinding implements Unbinder {
  private FontTypeDialogFragment target;

  @UiThread
  public FontTypeDialogFragment_ViewBinding(FontTypeDialogFragment target, View source) {
    this.target = target;

    // A missing or wrongly typed view throws at bind time, naming the field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.closeBt = Utils.findRequiredViewAsType(source, R.id.closeBt, "field 'closeBt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FontTypeDialogFragment target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.closeBt = null;
  }
}
