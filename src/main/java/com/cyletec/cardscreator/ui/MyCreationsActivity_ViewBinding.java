/*
 * Fills the activity's bound view fields by id lookup and clears them again on unbind. The
 * one-argument constructor searches the window's decor view, while the two-argument one searches
 * any given root, and each lookup checks the view's type against the field. unbind may be called
 * only once: it drops the target reference first and throws if that reference is already gone,
 * then nulls every field.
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

public class MyCreationsActivity_ViewBinding implements Unbinder {
  private MyCreationsActivity target;

  @UiThread
  public MyCreationsActivity_ViewBinding(MyCreationsActivity target) {
    // Uses the whole window as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCreationsActivity_ViewBinding(MyCreationsActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the root or belongs to a view of another type;
    // the quoted text names the field in that failure.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.imagesViewPager, "field 'viewPager'", ViewPager.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.forwardBt = Utils.findRequiredViewAsType(source, R.id.forwardBt, "field 'forwardBt'", ImageButton.class);
    target.backwardBt = Utils.findRequiredViewAsType(source, R.id.backwardBt, "field 'backwardBt'", ImageButton.class);
    target.shareBt = Utils.findRequiredViewAsType(source, R.id.shareBt, "field 'shareBt'", ImageButton.class);
    target.setWallpaperBt = Utils.findRequiredViewAsType(source, R.id.setWallpaperBt, "field 'setWallpaperBt'", ImageButton.class);
    target.downloadBt = Utils.findRequiredViewAsType(source, R.id.downloadBt, "field 'downloadBt'", ImageButton.class);
    target.interstitialLoader = Utils.findRequiredViewAsType(source, R.id.interstitialLoader, "field 'interstitialLoader'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCreationsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.progressBar = null;
    target.forwardBt = null;
    target.backwardBt = null;
    target.shareBt = null;
    target.setWallpaperBt = null;
    target.downloadBt = null;
    target.interstitialLoader = null;
  }
}
