/*
 * RecyclerView adapter over a fixed array of font names. Each bound row shows its name in the
 * typeface loaded from assets/fonts/<name>.ttf and passes that name to the listener on a click.
 * Its TextViewHolder, a plain one-line list row, is reused by TextSizeAdapter.
 */
package com.cyletec.cardscreator.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A row per font of assets/fonts, its name shown in that font. A click reports the name.
 */
public class FontsAdapter extends RecyclerView.Adapter<FontsAdapter.TextViewHolder> {

    private Context context;
    /**
     * Each entry is a file base name without extension; the .ttf path is built from it.
     */
    private String[] fonts;
    private IFontAdapterClicks listener;

    public interface IFontAdapterClicks {
        void onItemClick(String font);
    }

    public FontsAdapter(Context context, String[] fonts, IFontAdapterClicks listener) {
        this.context = context;
        this.fonts = fonts;
        this.listener = listener;
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, int position) {
        final String font = fonts[position];
        holder.textView.setText(font);
        // A new Typeface is created from assets on every bind, including rebinds of recycled rows.
        holder.textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + font + ".ttf"));
        // The click listener is replaced on each bind, so a recycled row reports the font at its
        // current position.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(font);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }

    /**
     * A one-line text row, shared with TextSizeAdapter.
     */
    static class TextViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        TextViewHolder(ViewGroup parent) {
            // The root of simple_list_item_1 is itself a TextView, which is why itemView is cast
            // directly.
            super(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
            textView = (TextView) itemView;
        }
    }
}
