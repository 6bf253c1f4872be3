/*
 * Shows one remote image together with its text in a randomly chosen font. The font names and
 * their text sizes come from two resource arrays read in onCreate and matched by a shared index. A
 * new random choice is made every time the view is created, so recreating the view can change the
 * font. The font file is loaded from assets at "fonts/<name>.ttf".
 */
package com.cyletec.cardscreator.ui.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyletec.cardscreator.R;
import com.cyletec.cardscreator.helpers.PicassoHelper;
import com.cyletec.cardscreator.model.CyletecImage;

import java.util.Random;

public class TextPageFragment extends Fragment {

    public static final String ARG_IMAGE = "ARG_IMAGE";

    private CyletecImage cyletecImage;
    private String[] fontsArray;
    private int[] fontsSizes;

    public static TextPageFragment newInstance(CyletecImage cyletecImage) {
        TextPageFragment textPage = new TextPageFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_IMAGE, cyletecImage);
        textPage.setArguments(bundle);

        return textPage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            cyletecImage = getArguments().getParcelable(ARG_IMAGE);
        }

        // Read in onCreate so they are ready before onCreateView picks a font.
        fontsArray = getResources().getStringArray(R.array.font_types);
        fontsSizes = getResources().getIntArray(R.array.text_sizes_for_font);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_text_page, container, false);
        ImageView imageView = rootView.findViewById(R.id.imageViewTour);
        TextView textView = rootView.findViewById(R.id.textViewTour);

        // Assumes cyletecImage is non-null, which holds when the page is built through newInstance
        // with a non-null image.
        PicassoHelper.load(getActivity(), cyletecImage.getUrl(), imageView);

        textView.setText(cyletecImage.getText());
        Random r = new Random();
        // Both arrays use the same index: with three font names, index is 0, 1 or 2, and
        // fontsSizes must have at least that many entries for the lookup to succeed.
        int index = r.nextInt(fontsArray.length);
        String font = fontsArray[index];
        int fontSize = fontsSizes[index];
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + font + ".ttf");
        textView.setTypeface(tf);
        // The one-argument setTextSize reads the value in scaled pixels (sp).
        textView.setTextSize(fontSize);




        return rootView;

    }

    public CyletecImage getCyletecImage() {
        return cyletecImage;
    }
}
