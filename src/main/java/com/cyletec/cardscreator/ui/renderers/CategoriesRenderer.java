/*
 * Turns a Category into a list row. A no-argument instance acts as a factory: its create builds a
 * renderer for one item, inflating item_section and binding its image and title views, and render
 * then fills those views and returns the row.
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
import com.cyletec.cardscreator.helpers.PicassoHelper;
import com.cyletec.cardscreator.model.Category;

public class CategoriesRenderer extends Renderer<Category> {

    @BindView(R.id.categoryImageView)
    ImageView categoryImageView;
    @BindView(R.id.categoryNameTextView)
    TextView categoryNameTextView;

    @Override
    protected <T> Renderer create(T content, LayoutInflater inflater, ViewGroup parent) {
        // The cast throws ClassCastException when content is not a Category.
        return new CategoriesRenderer((Category) content, inflater, parent);
    }

    public CategoriesRenderer() {
    }

    private CategoriesRenderer(Category content, LayoutInflater inflater, ViewGroup parent) {
        super(content);
        // Passing parent with false gives the row the parent's layout parameters without attaching
        // it.
        rootView = inflater.inflate(R.layout.item_section, parent, false);
        rootView.setTag(this);
        // Binding must come after inflation, because the views are looked up inside rootView.
        ButterKnife.bind(this, rootView);
    }

    @Override
    public View render(Context ctx) {
        PicassoHelper.load(ctx, getContent().getImage(), categoryImageView);
        categoryNameTextView.setText(getContent().getTitle());
        return rootView;
    }
}
