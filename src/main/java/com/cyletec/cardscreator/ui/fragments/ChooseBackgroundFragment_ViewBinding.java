/*
 * Connects ChooseBackgroundFragment to its inflated layout. The constructor finds each of the
 * seven views by id under source, checks its type and assigns it to the fragment's field, and
 * unbind clears all seven again.
 */
package com.cyletec.cardscreator.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyletec.cardscreator.R;

public class ChooseBackgroundFragment_ViewBinding implements Unbinder {
  private ChooseBackgroundFragment target;

  @UiThread
  public ChooseBackgroundFragment_ViewBinding(ChooseBackgroundFragment target, View source) {
    this.target = target;

    // If the id is absent or the view has another type, the lookup throws with the field named in
    // the message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.imagesViewPager, "field 'viewPager'", ViewPager.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.forwardBt = Utils.findRequiredViewAsType(source, R.id.forwardBt, "field 'forwardBt'", ImageButton.class);
    target.backwardBt = Utils.findRequiredViewAsType(source, R.id.backwardBt, "field 'backwardBt'", ImageButton.class);
    target.chooseImageBt = Utils.findRequiredViewAsType(source, R.id.chooseImageBt, "field 'chooseImageBt'", ImageButton.class);
    target.cameraBt = Utils.findRequiredViewAsType(source, R.id.cameraBt, "field 'cameraBt'", ImageButton.class);
    target.galleryBt = Utils.findRequiredViewAsType(source, R.id.galleryBt, "field 'galleryBt'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseBackgroundFragment target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the fragment's view fields are null, which is what the viewPager null check in
    // showBackgroundImages catches.
    target.viewPager = null;
    target.progressBar = null;
    target.forwardBt = null;
    target.backwardBt = null;
    target.chooseImageBt = null;
    target.cameraBt = null;
    target.galleryBt = null;
  }
}
