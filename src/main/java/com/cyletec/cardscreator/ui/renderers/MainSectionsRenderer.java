/*
 * Renders a Section as a list row, using the same item_section layout and view ids as the category
 * renderer. It sets a drawable and a string from resource ids held by the Section, where the
 * category renderer loads the image through PicassoHelper. A no-argument instance acts as a
 * factory for renderers built around one Section each.
 */
package com.cyletec.cardscreator.ui.renderers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyletec.cardscreator.R;
import com.cyletec.cardscreator.ui.viewmodels.Section;

public class MainSectionsRenderer extends Renderer<Section> {

    @BindView(R.id.categoryImageView)
    ImageView imageView;
    @BindView(R.id.categoryNameTextView)
    TextView nameTextView;

    @Override
    protected <T> Renderer create(T content, LayoutInflater inflater, ViewGroup parent) {
        // The cast throws ClassCastException when content is not a Section.
        return new MainSectionsRenderer((Section) content, inflater, parent);
    }

    public MainSectionsRenderer() {

    }

    private MainSectionsRenderer(Section content, LayoutInflater inflater, ViewGroup parent) {
        super(content);
        rootView = inflater.inflate(R.layout.item_section, parent, false);
        rootView.setTag(this);
        ButterKnife.setDebug(true);
        ButterKnife.bind(this, rootView);
    }

    @Override
    public View render(Context ctx) {
        imageView.setImageResource(getContent().getImageResourceId());
        // CENTER_CROP scales the drawable to fill the view while keeping its aspect ratio, and
        // crops whatever overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The int overload of setText reads a string resource id; it does not display the number.
        nameTextView.setText(getContent().getNameResourceId());
        return rootView;
    }
}
