/*
 * Builds the list of main-screen sections, each with a MainFragment section id, a title string
 * resource and an icon drawable.
 */
package com.cyletec.cardscreator.helpers;

import com.cyletec.cardscreator.R;
import com.cyletec.cardscreator.ui.fragments.MainFragment;
import com.cyletec.cardscreator.ui.viewmodels.Section;

import java.util.ArrayList;

public class SectionsHelper {
    /**
     * A new list is built on every call, so callers can modify it without side effects. The
     * create-card section always comes before the gallery section.
     */
    public static ArrayList<Section> getSections() {
        ArrayList<Section> sections = new ArrayList<>();

        sections.add(new Section(MainFragment.SECTION_CREATE_CARD, R.string.create_card, R.drawable.create_card));
        sections.add(new Section(MainFragment.SECTION_GALLERY, R.string.cards_gallery, R.drawable.gallery_image));

        return sections;
    }
}
