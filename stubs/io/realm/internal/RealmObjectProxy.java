/* Stand-in for Realm's internal RealmObjectProxy interface (implemented by generated proxy classes, which this stand-in never makes). */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
