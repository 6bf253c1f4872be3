/*
 * Shows a dialog that lists the font names from a string array resource and hands the tapped font
 * back to the fragment that opened it. newInstance stores that caller as the target fragment,
 * which must implement OnFontTypeDialogCallback. build inflates the layout, binds the views with
 * ButterKnife and attaches a FontsAdapter. The adapter reports clicks to onItemClick, which
 * forwards the font and then dismisses; the close button only dismisses.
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
import com.cyletec.cardscreator.ui.adapters.FontsAdapter;

public class FontTypeDialogFragment extends BaseDialogFragment implements FontsAdapter.IFontAdapterClicks {

    private static final String TAG = FontTypeDialogFragment.class.getSimpleName();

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
    public static FontTypeDialogFragment newInstance(OnFontTypeDialogCallback callback){
        FontTypeDialogFragment f = new FontTypeDialogFragment();
        // The caller is kept as the target fragment, which its FragmentManager restores with the
        // dialog, so a choice made after recreation reaches the live caller.
        f.setTargetFragment((Fragment) callback, 0);
        return f;
    }

    public interface OnFontTypeDialogCallback {
        void onFontSelected(String font);
    }

    @Override
    protected BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {

        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_font_type, null);
        builder.setView(v);
        builder.setTitle(R.string.font_type);

        // Binding has to follow inflation and come before any use of mRecyclerView or closeBt,
        // which stay null until this call.
        ButterKnife.bind(this, v);

        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        String[] fontsArray = getResources().getStringArray(R.array.font_types);
        // The dialog passes itself as the click listener, so taps on rows arrive in onItemClick.
        mAdapter = new FontsAdapter(getActivity(), fontsArray, this);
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
     * Called by FontsAdapter with the tapped font name. The target fragment receives the name
     * before the dialog closes, and a target that does not implement the callback interface causes
     * a ClassCastException.
     */
    @Override
    public void onItemClick(String font) {
        ((OnFontTypeDialogCallback) getTargetFragment()).onFontSelected(font);
        dismiss();
    }
}
