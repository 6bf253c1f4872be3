package com.cyletec.cardscreator.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped gallery category: a title and the URL of its image.
 */
public class Category {
    @SerializedName("title")
    private String title;

    @SerializedName("image")
    private String image;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
