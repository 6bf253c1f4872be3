package com.cyletec.cardscreator.ui.renderers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Turns one piece of content into a row view. An empty prototype makes working renderers through
 * create, and render fills the row.
 */
public abstract class Renderer<T> {
    protected View rootView;
    private T content;

    public Renderer() {
    }

    public Renderer(T content) {
        this.content = content;
    }

    public T getContent() {
        return content;
    }

    protected abstract <T> Renderer create(T content, LayoutInflater inflater, ViewGroup parent);

    public abstract View render(Context ctx);
}
