/*
 * Pages a list of CyletecImage items, building an ImagePageFragment on demand for each position
 * from the list entry and the emoji flag. Every page reports the same fraction of the pager width,
 * so one adapter class serves both full-width image pages and narrow emoji strips.
 */
package com.cyletec.cardscreator.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cyletec.cardscreator.model.CyletecImage;
import com.cyletec.cardscreator.ui.fragments.ImagePageFragment;

import java.util.List;

public class ImagesPagerAdapter extends FragmentStatePagerAdapter {

    private List<CyletecImage> mCyletecImages;
    /**
     * Fraction of the ViewPager width that each page takes. A value of 1f fills the pager, while
     * 0.15f fits about six and a half pages side by side.
     */
    private float pageWidth;
    boolean isEmoji;

    public ImagesPagerAdapter(FragmentManager fm, List<CyletecImage> cyletecImages) {
        super(fm);
        mCyletecImages = cyletecImages;
        pageWidth = 1f;
        isEmoji = false;
    }

    public ImagesPagerAdapter(FragmentManager fm, List<CyletecImage> cyletecImages, float pageWidth, boolean isEmoji) {
        super(fm);
        mCyletecImages = cyletecImages;
        this.pageWidth = pageWidth;
        this.isEmoji = isEmoji;
    }

    @Override
    public Fragment getItem(int position) {
        return ImagePageFragment.newInstance(mCyletecImages.get(position), isEmoji);
    }

    @Override
    public int getCount() {
        return mCyletecImages.size();
    }

    @Override
    public float getPageWidth(int position) {
        return pageWidth;
    }


}
