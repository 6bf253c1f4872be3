/*
 * Stand-in for the color picker library's ColorPickerDialogBuilder: a support AlertDialog with a
 * single-choice list of `density` colours evenly spaced around the hue wheel (full saturation and
 * value), preceded by the initial colour when it is not one of them.
 */
package com.flask.colorpicker.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.flask.colorpicker.ColorPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The library draws a colour wheel, but this builder lists swatches. For example, density 8 gives
 * hues 0, 45, 90 and so on up to 315 degrees; the default white is not among them, so it is put
 * first and preselected.
 */
public class ColorPickerDialogBuilder {
    private final Context context;
    private String title;
    private int initialColor = Color.WHITE;
    private int density = 8;
    private String positiveText;
    private ColorPickerClickListener positiveListener;
    private String negativeText;
    private DialogInterface.OnClickListener negativeListener;
    private int selected;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        this.initialColor = initialColor;
        return this;
    }

    /**
     * Accepted for compatibility; the list looks the same for every wheel type.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    /**
     * Here density is the number of list entries, at least 1, while in the library it sets how
     * finely the wheel is drawn.
     */
    public ColorPickerDialogBuilder density(int density) {
        this.density = Math.max(1, density);
        return this;
    }

    /**
     * Accepted for compatibility; no lightness slider is offered.
     */
    public ColorPickerDialogBuilder showLightnessSlider(boolean show) {
        return this;
    }

    /**
     * Accepted for compatibility; no alpha slider is offered.
     */
    public ColorPickerDialogBuilder showAlphaSlider(boolean show) {
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, ColorPickerClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public AlertDialog build() {
        List<Integer> colorList = new ArrayList<>();
        for (int i = 0; i < density; i++) {
            colorList.add(Color.HSVToColor(new float[]{360f * i / density, 1f, 1f}));
        }
        // Equality includes alpha, so a half-transparent red such as 0x80FF0000 does not match the
        // opaque red at index 0 and is prepended.
        if (!colorList.contains(initialColor)) {
            colorList.add(0, initialColor);
        }
        final Integer[] colors = colorList.toArray(new Integer[0]);
        selected = colorList.indexOf(initialColor);

        CharSequence[] labels = new CharSequence[colors.length];
        for (int i = 0; i < colors.length; i++) {
            // A swatch in the colour itself, then its hex code in the normal text colour.
            String hex = Color.alpha(colors[i]) == 0xFF
                    ? String.format("#%06X", colors[i] & 0xFFFFFF) : String.format("#%08X", colors[i]);
            SpannableString label = new SpannableString("\u25A0 " + hex);
            label.setSpan(new ForegroundColorSpan(colors[i]), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            labels[i] = label;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setSingleChoiceItems(labels, selected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selected = which;
            }
        });
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, colors[selected], colors);
                    }
                }
            });
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder.create();
    }
}
