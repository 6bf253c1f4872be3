/*
 * Image record stored in Realm with id as its primary key. It is also Parcelable, so it can be
 * passed to Android components such as fragments. The public getters and setters delegate to the
 * realmGet$ and realmSet$ methods of the Realm proxy interface, which read and write the fields
 * directly. Each constructor first calls realm$injectObjectContext, but only when the instance is
 * a RealmObjectProxy.
 */
package com.cyletec.cardscreator.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.CyletecImageRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class CyletecImage extends RealmObject implements Parcelable, CyletecImageRealmProxyInterface {

    @PrimaryKey
    private int id;
    private String url;
    private String text;
    private boolean customBackground;

    /**
     * Field name for Realm queries by primary key. It must stay equal to the name of the id field.
     */
    public static final String PRIMARY_KEY_FIELD = "id";

    public CyletecImage(){
        // For a plain instance this check is false and nothing is injected.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getId() {
        return this.realmGet$id();
    }

    public void setId(int id) {
        this.realmSet$id(id);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public String getText() {
        return realmGet$text();
    }

    public void setText(String text) {
        realmSet$text(text);
    }

    public boolean isCustomBackground() {
        return realmGet$customBackground();
    }

    public void setCustomBackground(boolean isCustomBackground) {
        realmSet$customBackground(isCustomBackground);
    }

    @Override
    public String toString() {
        // Only the id is printed; url and text are left out.
        return "CyletecImage{" +
                "id=" + realmGet$id() +
                '}';
    }

    public CyletecImage(int id, String url, String text){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(id);
        realmSet$text(text);
        realmSet$url(url);
        // Images built with this constructor always start with customBackground set to false.
        realmSet$customBackground(false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (int id, string url, string text, byte flag) must match the read order
        // in the Parcel constructor, or the fields are read into the wrong slots.
        dest.writeInt(this.realmGet$id());
        dest.writeString(this.realmGet$url());
        dest.writeString(this.realmGet$text());
        // The boolean is written as 1 or 0. On reading, any non-zero byte counts as true.
        dest.writeByte(this.realmGet$customBackground() ? (byte) 1 : (byte) 0);
    }

    protected CyletecImage(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$id(in.readInt());
        this.realmSet$url(in.readString());
        this.realmSet$text(in.readString());
        this.realmSet$customBackground(in.readByte() != 0);
    }

    /**
     * Android calls this creator to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<CyletecImage> CREATOR = new Parcelable.Creator<CyletecImage>() {
        @Override
        public CyletecImage createFromParcel(Parcel source) {
            return new CyletecImage(source);
        }

        @Override
        public CyletecImage[] newArray(int size) {
            return new CyletecImage[size];
        }
    };

    @Override
    public boolean realmGet$customBackground() {
        return customBackground;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$text() {
        return text;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$customBackground(boolean customBackground) {
        this.customBackground = customBackground;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$text(String text) {
        this.text = text;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }
}
