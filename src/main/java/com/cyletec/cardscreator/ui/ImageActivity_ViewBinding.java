/*
 * Connects the activity's nine bound fields to views in its layout by ID and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, so it needs the layout to
 * be set first; the two-argument one searches any given root. Each lookup must find a view of the
 * named type, and the quoted field name is used in the error when it does not.
 */
package com.cyletec.cardscreator.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyletec.cardscreator.R;

public class ImageActivity_ViewBinding implements Unbinder {
  private ImageActivity target;

  @UiThread
  public ImageActivity_ViewBinding(ImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageActivity_ViewBinding(ImageActivity target, View source) {
    this.target = target;

    // The @BindView fields cannot be private, since this separate class assigns them directly.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.imagesViewPager, "field 'viewPager'", ViewPager.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.forwardBt = Utils.findRequiredViewAsType(source, R.id.forwardBt, "field 'forwardBt'", ImageButton.class);
    target.backwardBt = Utils.findRequiredViewAsType(source, R.id.backwardBt, "field 'backwardBt'", ImageButton.class);
    target.shareBt = Utils.findRequiredViewAsType(source, R.id.shareBt, "field 'shareBt'", ImageButton.class);
    target.setWallpaperBt = Utils.findRequiredViewAsType(source, R.id.setWallpaperBt, "field 'setWallpaperBt'", ImageButton.class);
    target.downloadBt = Utils.findRequiredViewAsType(source, R.id.downloadBt, "field 'downloadBt'", ImageButton.class);
    target.favouriteBt = Utils.findRequiredViewAsType(source, R.id.favouriteBt, "field 'favouriteBt'", ImageButton.class);
    target.interstitialLoader = Utils.findRequiredViewAsType(source, R.id.interstitialLoader, "field 'interstitialLoader'", LinearLayout.class);
  }

  /**
   * A second call throws, because target is cleared on the first. Setting the fields to null drops
   * the activity's references to its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    ImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.progressBar = null;
    target.forwardBt = null;
    target.backwardBt = null;
    target.shareBt = null;
    target.setWallpaperBt = null;
    target.downloadBt = null;
    target.favouriteBt = null;
    target.interstitialLoader = null;
  }
}
