/*
 * Stand-in for the dialogs library's SimpleDialogFragment: a title/message dialog with up to two
 * buttons, reporting presses to an ISimpleDialogListener (the target fragment, else the activity).
 */
package com.avast.android.dialogs.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.avast.android.dialogs.core.BaseDialogFragment;
import com.avast.android.dialogs.iface.ISimpleDialogListener;

public class SimpleDialogFragment extends BaseDialogFragment {
    public static final String TAG = "simple_dialog";

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITIVE = "positive_button";
    private static final String ARG_NEGATIVE = "negative_button";
    private static final String ARG_REQUEST_CODE = "request_code";

    public static SimpleDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
        return new SimpleDialogBuilder(context, fragmentManager);
    }

    @Override
    protected Builder build(Builder builder) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        DialogInterface.OnClickListener clicks = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ISimpleDialogListener listener = getListener();
                if (listener == null) {
                    return;
                }
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    listener.onPositiveButtonClicked(getRequestCode());
                } else {
                    listener.onNegativeButtonClicked(getRequestCode());
                }
            }
        };
        builder.setTitle(args.getCharSequence(ARG_TITLE));
        builder.setMessage(args.getCharSequence(ARG_MESSAGE));
        builder.setPositiveButton(args.getCharSequence(ARG_POSITIVE), clicks);
        builder.setNegativeButton(args.getCharSequence(ARG_NEGATIVE), clicks);
        return builder;
    }

    private int getRequestCode() {
        if (getTargetFragment() != null) {
            return getTargetRequestCode();
        }
        return getArguments() != null ? getArguments().getInt(ARG_REQUEST_CODE) : 0;
    }

    private ISimpleDialogListener getListener() {
        Fragment target = getTargetFragment();
        if (target instanceof ISimpleDialogListener) {
            return (ISimpleDialogListener) target;
        }
        if (getActivity() instanceof ISimpleDialogListener) {
            return (ISimpleDialogListener) getActivity();
        }
        return null;
    }

    public static class SimpleDialogBuilder {
        private final Context context;
        private final FragmentManager fragmentManager;
        private final Bundle args = new Bundle();
        private Fragment targetFragment;
        private int requestCode;

        SimpleDialogBuilder(Context context, FragmentManager fragmentManager) {
            this.context = context;
            this.fragmentManager = fragmentManager;
        }

        public SimpleDialogBuilder setTitle(int titleId) {
            args.putCharSequence(ARG_TITLE, context.getText(titleId));
            return this;
        }

        public SimpleDialogBuilder setMessage(int messageId) {
            args.putCharSequence(ARG_MESSAGE, context.getText(messageId));
            return this;
        }

        public SimpleDialogBuilder setPositiveButtonText(int textId) {
            args.putCharSequence(ARG_POSITIVE, context.getText(textId));
            return this;
        }

        public SimpleDialogBuilder setNegativeButtonText(int textId) {
            args.putCharSequence(ARG_NEGATIVE, context.getText(textId));
            return this;
        }

        public SimpleDialogBuilder setTargetFragment(Fragment fragment, int requestCode) {
            this.targetFragment = fragment;
            this.requestCode = requestCode;
            return this;
        }

        public DialogFragment show() {
            SimpleDialogFragment fragment = new SimpleDialogFragment();
            args.putInt(ARG_REQUEST_CODE, requestCode);
            fragment.setArguments(args);
            if (targetFragment != null) {
                fragment.setTargetFragment(targetFragment, requestCode);
            }
            fragment.show(fragmentManager, TAG);
            return fragment;
        }
    }
}
