/*
 * Connects CardTextFragment to its inflated layout. The constructor finds each view by id under
 * source, checks its type and stores it in the fragment's matching field, and unbind clears those
 * fields again.
 */
package com.cyletec.cardscreator.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyletec.cardscreator.R;

public class CardTextFragment_ViewBinding implements Unbinder {
  private CardTextFragment target;

  @UiThread
  public CardTextFragment_ViewBinding(CardTextFragment target, View source) {
    this.target = target;

    // A required lookup throws, naming the field, if the id is missing or the view has another
    // type.
    target.cardText = Utils.findRequiredViewAsType(source, R.id.cardText, "field 'cardText'", EditText.class);
    target.backgroundImage = Utils.findRequiredViewAsType(source, R.id.backgroundImage, "field 'backgroundImage'", ImageView.class);
    target.textSizeBt = Utils.findRequiredViewAsType(source, R.id.textSizeBt, "field 'textSizeBt'", ImageButton.class);
    target.colorBt = Utils.findRequiredViewAsType(source, R.id.colorBt, "field 'colorBt'", ImageButton.class);
    target.fontBt = Utils.findRequiredViewAsType(source, R.id.fontBt, "field 'fontBt'", ImageButton.class);
    target.customText = Utils.findRequiredViewAsType(source, R.id.customText, "field 'customText'", TextView.class);
    target.editionLayout = Utils.findRequiredViewAsType(source, R.id.editionLayout, "field 'editionLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardTextFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the view tree while the fragment
    // itself lives on.
    target.cardText = null;
    target.backgroundImage = null;
    target.textSizeBt = null;
    target.colorBt = null;
    target.fontBt = null;
    target.customText = null;
    target.editionLayout = null;
  }
}
