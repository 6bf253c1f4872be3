/*
 * Links FinishCardFragment's four view fields to views in its inflated layout by id, and clears
 * them again on unbind. The constructor assigns the fields straight onto the fragment.
 */
package com.cyletec.cardscreator.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyletec.cardscreator.R;

public class FinishCardFragment_ViewBinding implements Unbinder {
  private FinishCardFragment target;

  @UiThread
  public FinishCardFragment_ViewBinding(FinishCardFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is missing or
    // the view has another type.
    target.createdCard = Utils.findRequiredViewAsType(source, R.id.created_card, "field 'createdCard'", ImageView.class);
    target.shareBt = Utils.findRequiredViewAsType(source, R.id.shareBt, "field 'shareBt'", ImageButton.class);
    target.saveBt = Utils.findRequiredViewAsType(source, R.id.saveBt, "field 'saveBt'", ImageButton.class);
    target.finishCardLayout = Utils.findRequiredViewAsType(source, R.id.finishCardLayout, "field 'finishCardLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishCardFragment target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so this binding no longer holds a reference to the
    // fragment.
    this.target = null;

    target.createdCard = null;
    target.shareBt = null;
    target.saveBt = null;
    target.finishCardLayout = null;
  }
}
