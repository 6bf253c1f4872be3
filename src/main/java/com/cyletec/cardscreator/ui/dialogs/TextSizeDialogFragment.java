/*
 * Shows a dialog that lists the sizes from an integer array resource and hands the tapped size
 * back to the fragment that opened it. newInstance stores that caller as the target fragment,
 * which must implement OnTextSizeDialogCallback. build inflates the layout, binds the views and
 * attaches a TextSizeAdapter, which reports clicks to onItemClick. That method forwards the size
 * and dismisses, while the close button only dismisses.
 */
package com.cyletec.cardscreator.ui.dialogs;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.avast.android.dialogs.core.BaseDialogFragment;
import com.cyletec.cardscreator.R;
import com.cyletec.cardscreator.ui.adapters.TextSizeAdapter;

public class TextSizeDialogFragment extends BaseDialogFragment implements TextSizeAdapter.ITextSizeAdapterClicks {

    private static final String TAG = TextSizeDialogFragment.class.getSimpleName();

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.closeBt)
    Button closeBt;

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * The callback must itself be a Fragment, because the cast below throws ClassCastException for
     * any other implementation.
     */
    public static TextSizeDialogFragment newInstance(OnTextSizeDialogCallback callback) {
        TextSizeDialogFragment f = new TextSizeDialogFragment();
        // The caller is kept as the target fragment, which its FragmentManager restores with the
        // dialog, so a choice made after recreation reaches the live caller.
        f.setTargetFragment((Fragment) callback, 0);
        return f;
    }

    public interface OnTextSizeDialogCallback {
        void onSizeSelected(int fontSize);
    }

    @Override
    protected BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {

        // Reuses the font dialog layout, which supplies the recycler_view and closeBt ids that are
        // bound below.
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_font_type, null);
        builder.setView(v);
        builder.setTitle(R.string.text_size);

        // Binding has to come before the bound fields are used below, since they are null until
        // then.
        ButterKnife.bind(this, v);

        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        int[] textSizes = getResources().getIntArray(R.array.text_sizes);
        mAdapter = new TextSizeAdapter(textSizes, this);
        mRecyclerView.setAdapter(mAdapter);

        setListeners();

        return builder;
    }

    private void setListeners() {
        closeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Called by TextSizeAdapter with the tapped size. The target fragment receives it before the
     * dialog closes, and a target without the callback interface causes a ClassCastException.
     */
    @Override
    public void onItemClick(int fontSize) {
        ((OnTextSizeDialogCallback) getTargetFragment()).onSizeSelected(fontSize);
        dismiss();
    }

}
