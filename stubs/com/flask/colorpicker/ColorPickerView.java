/*
 * Stand-in for the color picker library's ColorPickerView. The app only uses its WHEEL_TYPE enum;
 * the stand-in dialog shows a list of colours instead of a wheel.
 */
package com.flask.colorpicker;

public class ColorPickerView {
    public enum WHEEL_TYPE {
        FLOWER,
        CIRCLE
    }

    private ColorPickerView() {
    }
}
