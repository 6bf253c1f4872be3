/*
 * Connects the five view fields of CardEmojisFragment to views from an inflated layout and later
 * clears them. The constructor looks up each id in source and casts the result to the field's
 * type. unbind nulls those fields and the stored target, so calling unbind a second time throws
 * IllegalStateException.
 */
package com.cyletec.cardscreator.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyletec.cardscreator.R;

public class CardEmojisFragment_ViewBinding implements Unbinder {
  private CardEmojisFragment target;

  @UiThread
  public CardEmojisFragment_ViewBinding(CardEmojisFragment target, View source) {
    this.target = target;

    // A required lookup fails if the layout lacks the id or holds a view of another type, instead
    // of leaving the field null.
    target.backgroundImage = Utils.findRequiredViewAsType(source, R.id.backgroundImage, "field 'backgroundImage'", ImageView.class);
    target.editionLayout = Utils.findRequiredViewAsType(source, R.id.editionLayout, "field 'editionLayout'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.imagesViewPager, "field 'viewPager'", ViewPager.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.emojisLayout = Utils.findRequiredViewAsType(source, R.id.emojisLayout, "field 'emojisLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardEmojisFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so this binding no longer holds the
    // fragment and any repeat call hits the check above.
    this.target = null;

    target.backgroundImage = null;
    target.editionLayout = null;
    target.viewPager = null;
    target.progressBar = null;
    target.emojisLayout = null;
  }
}
