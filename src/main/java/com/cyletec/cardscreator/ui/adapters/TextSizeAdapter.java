/*
 * RecyclerView adapter over an int array of sizes that reuses FontsAdapter's one-line holder,
 * showing each size as text drawn at that size and passing the number to the listener on a click.
 */
package com.cyletec.cardscreator.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A row per text size, shown at that size. A click reports the size.
 */
public class TextSizeAdapter extends RecyclerView.Adapter<FontsAdapter.TextViewHolder> {

    private int[] sizes;
    private ITextSizeAdapterClicks listener;

    public interface ITextSizeAdapterClicks {
        void onItemClick(int fontSize);
    }

    public TextSizeAdapter(int[] sizes, ITextSizeAdapterClicks listener) {
        this.sizes = sizes;
        this.listener = listener;
    }

    @Override
    public FontsAdapter.TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontsAdapter.TextViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(FontsAdapter.TextViewHolder holder, int position) {
        final int size = sizes[position];
        holder.textView.setText(String.valueOf(size));
        // The one-argument setTextSize reads the value as scale-independent pixels, so an entry of
        // 24 draws at 24sp.
        holder.textView.setTextSize(size);
        // The listener is replaced on each bind, so recycled rows report their current size.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(size);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sizes.length;
    }
}
