/*
 * Fragments built on this class have their content view inflated without attaching it and their
 * ButterKnife fields bound in onCreateView. onViewCreated then calls initLayout, so a subclass can
 * use bound fields and getView() there.
 */
package com.cyletec.cardscreator.ui.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Inflates getContentView(), binds its views and calls initLayout() once the view exists.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentView(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so getView() is already non-null inside
        // initLayout.
        initLayout();
    }

    protected abstract int getContentView();

    protected abstract void initLayout();

    public abstract void setFragmentTitle();

    /**
     * Draws the laid-out view into a new Bitmap of its size.
     */
    protected Bitmap loadBitmapFromView(View v) {
        // ARGB_8888 takes four bytes a pixel, so a 1080 by 1920 view needs about 8.3 million
        // bytes.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap;
    }
}
