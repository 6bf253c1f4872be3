/*
 * ListView adapter over a list, where each position doubles as the item id. Each getView asks the
 * prototype Renderer for a new renderer bound to that item and returns its rendered view.
 */
package com.cyletec.cardscreator.ui.renderers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter whose rows are made by a prototype Renderer: create, then render.
 */
public class RendererAdapter<T> extends BaseAdapter {
    private final Renderer<T> prototype;
    private final List<T> items;

    public RendererAdapter(Renderer<T> prototype, List<T> items) {
        this.prototype = prototype;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // create and render run on every call, whether or not a recycled convertView is offered.
        Renderer renderer = prototype.create(items.get(position), LayoutInflater.from(parent.getContext()), parent);
        return renderer.render(parent.getContext());
    }
}
