/*
 * Assigns a CategoriesRenderer's two view fields from views found under a source view, and clears
 * them again when unbind is called.
 */
package com.cyletec.cardscreator.ui.renderers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyletec.cardscreator.R;

public class CategoriesRenderer_ViewBinding implements Unbinder {
  private CategoriesRenderer target;

  @UiThread
  public CategoriesRenderer_ViewBinding(CategoriesRenderer target, View source) {
    this.target = target;

    // The lookup throws if the id is absent or the view has the wrong type, so a bad layout fails
    // here and not later in render.
    target.categoryImageView = Utils.findRequiredViewAsType(source, R.id.categoryImageView, "field 'categoryImageView'", ImageView.class);
    target.categoryNameTextView = Utils.findRequiredViewAsType(source, R.id.categoryNameTextView, "field 'categoryNameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoriesRenderer target = this.target;
    // Unbinding works only once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryImageView = null;
    target.categoryNameTextView = null;
  }
}
