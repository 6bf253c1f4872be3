/*
 * Event object carrying one chosen CyletecImage, set in the constructor and read only through its
 * getter.
 */
package com.cyletec.cardscreator.events;

import com.cyletec.cardscreator.model.CyletecImage;

public class ImageSelectedEvent {
    private CyletecImage selectedImage;

    public ImageSelectedEvent(CyletecImage selectedImage) {
        this.selectedImage = selectedImage;
    }

    public CyletecImage getSelectedImage() {
        return selectedImage;
    }
}
