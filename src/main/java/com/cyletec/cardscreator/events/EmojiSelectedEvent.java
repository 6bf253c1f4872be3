/*
 * Event object carrying one chosen emoji CyletecImage, set in the constructor and read only
 * through its getter.
 */
package com.cyletec.cardscreator.events;

import com.cyletec.cardscreator.model.CyletecImage;

public class EmojiSelectedEvent {
    private CyletecImage selectedEmoji;

    public EmojiSelectedEvent(CyletecImage selectedEmoji) {
        this.selectedEmoji = selectedEmoji;
    }

    public CyletecImage getSelectedEmoji() {
        return selectedEmoji;
    }
}
