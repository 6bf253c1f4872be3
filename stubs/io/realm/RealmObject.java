/* Stand-in for Realm's RealmObject: base class of stored rows; remembers which Realm a query row came from. */
package io.realm;

public abstract class RealmObject {
    // Transient, so Gson leaves it out of the stored rows.
    transient Realm realm;

    /**
     * Removes this row from the Realm it was read from. Needs an open transaction there.
     */
    public final void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("Object is not managed by a Realm, so it cannot be deleted");
        }
        realm.delete(this);
        realm = null;
    }
}
