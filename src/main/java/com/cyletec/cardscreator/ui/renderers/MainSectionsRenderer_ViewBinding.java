/*
 * Assigns a MainSectionsRenderer's image and text fields from views found under a source view, and
 * sets them back to null on unbind.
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

public class MainSectionsRenderer_ViewBinding implements Unbinder {
  private MainSectionsRenderer target;

  @UiThread
  public MainSectionsRenderer_ViewBinding(MainSectionsRenderer target, View source) {
    this.target = target;

    // The field is named imageView but is found under the categoryImageView id, because this
    // renderer uses the category row layout.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.categoryImageView, "field 'imageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.categoryNameTextView, "field 'nameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainSectionsRenderer target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.nameTextView = null;
  }
}
