/* Stand-in for RxImagePicker's Sources enum: where the picked image comes from. */
package com.mlsdev.rximagepicker;

public enum Sources {
    CAMERA,
    GALLERY
}
