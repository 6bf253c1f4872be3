package com.cyletec.cardscreator.ui.viewmodels;

/**
 * A row of the main screen: an id that tells what it opens, and its name and image resources.
 */
public class Section {
    private int id;
    private int nameResourceId;
    private int imageResourceId;

    public Section(int id, int nameResourceId, int imageResourceId) {
        this.id = id;
        this.nameResourceId = nameResourceId;
        this.imageResourceId = imageResourceId;
    }

    public int getId() {
        return id;
    }

    public int getNameResourceId() {
        return nameResourceId;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }
}
