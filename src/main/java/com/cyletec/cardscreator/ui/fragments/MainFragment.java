/*
 * Main-screen fragment. initLayout sets the app title, fills the sections ListView from
 * SectionsHelper through a RendererAdapter with MainSectionsRenderer rows, and routes each row
 * click by its section id. Create card is started from the hosting activity with request code
 * START_CREATIONS, and the gallery opens ImageActivity showing all images.
 */
package com.cyletec.cardscreator.ui.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyletec.cardscreator.R;
import com.cyletec.cardscreator.helpers.SectionsHelper;
import com.cyletec.cardscreator.ui.CreateCardActivity;
import com.cyletec.cardscreator.ui.ImageActivity;
import com.cyletec.cardscreator.ui.MainActivity;
import com.cyletec.cardscreator.ui.renderers.MainSectionsRenderer;
import com.cyletec.cardscreator.ui.renderers.RendererAdapter;
import com.cyletec.cardscreator.ui.viewmodels.Section;

import java.util.List;

/**
 * Lists the sections of the main screen. Create card opens for a result, so that MainActivity can
 * show the creations once a card is done.
 */
public class MainFragment extends BaseFragment {
    /**
     * Section ids checked in the click handler; a row whose id matches neither does nothing when
     * tapped.
     */
    public static final int SECTION_CREATE_CARD = 234;
    public static final int SECTION_GALLERY = 134;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initLayout() {
        setFragmentTitle();
        final List<Section> sections = SectionsHelper.getSections();
        ListView sectionsList = getView().findViewById(R.id.sectionsList);
        sectionsList.setAdapter(new RendererAdapter<>(new MainSectionsRenderer(), sections));
        sectionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same final list backs the adapter, so a click position indexes the row the
                // user saw.
                int sectionId = sections.get(position).getId();
                if (sectionId == SECTION_CREATE_CARD) {
                    // Started from the activity rather than the fragment, so the result arrives at
                    // the activity's onActivityResult with the request code unchanged.
                    getActivity().startActivityForResult(new Intent(getActivity(), CreateCardActivity.class),
                            MainActivity.START_CREATIONS);
                } else if (sectionId == SECTION_GALLERY) {
                    Intent intent = new Intent(getActivity(), ImageActivity.class);
                    intent.setAction(ImageActivity.ACTION_SHOW_ALL);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void setFragmentTitle() {
        getActivity().setTitle(R.string.app_name);
    }
}
