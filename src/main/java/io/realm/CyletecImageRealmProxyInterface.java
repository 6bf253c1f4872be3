/*
 * Declares a getter and a setter for each of four stored values, id, url, text and
 * customBackground, using Realm's realmGet$ and realmSet$ naming.
 */
package io.realm;

public interface CyletecImageRealmProxyInterface {
    public boolean realmGet$customBackground();

    public String realmGet$text();

    public String realmGet$url();

    public int realmGet$id();

    public void realmSet$customBackground(boolean value);

    public void realmSet$text(String value);

    public void realmSet$url(String value);

    public void realmSet$id(int value);
}
