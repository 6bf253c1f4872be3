/*
 * Pages a list of content Uris, creating an ImagePageFragment for each position on demand. The
 * page count follows the size of the list, which is held by reference rather than copied.
 */
package com.cyletec.cardscreator.ui.adapters;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cyletec.cardscreator.ui.fragments.ImagePageFragment;

import java.util.List;

public class MyCreationsPagerAdapter extends FragmentStatePagerAdapter {

    private List<Uri> uris;

    public MyCreationsPagerAdapter(FragmentManager fm, List<Uri> uris) {
        super(fm);
        this.uris = uris;
    }

    @Override
    public Fragment getItem(int position) {
        return ImagePageFragment.newInstance(uris.get(position));
    }

    @Override
    public int getCount() {
        return uris.size();
    }
}
