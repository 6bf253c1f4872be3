/* Stand-in for Realm's RealmResults: a plain list of the rows a query matched. */
package io.realm;

import java.util.ArrayList;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    private static final long serialVersionUID = 1L;

    RealmResults() {
    }
}
