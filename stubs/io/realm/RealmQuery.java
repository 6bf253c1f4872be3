/* Stand-in for Realm's RealmQuery: filters the rows of one class by field values read through reflection. */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Long> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, int value) {
        Field field = Realm.findField(clazz, fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Field '" + fieldName + "' not found in " + clazz.getName());
        }
        fields.add(field);
        values.add((long) value);
        return this;
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>();
        for (E row : realm.rows(clazz)) {
            if (matches(row)) {
                results.add(row);
            }
        }
        return results;
    }

    public E findFirst() {
        for (E row : realm.rows(clazz)) {
            if (matches(row)) {
                return row;
            }
        }
        return null;
    }

    private boolean matches(E row) {
        for (int i = 0; i < fields.size(); i++) {
            Object fieldValue;
            try {
                fieldValue = fields.get(i).get(row);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            // A field that holds no number just fails the match in this stub, unlike Realm, which
            // throws IllegalArgumentException when the field type does not fit the query.
            if (!(fieldValue instanceof Number) || ((Number) fieldValue).longValue() != values.get(i)) {
                return false;
            }
        }
        return true;
    }
}
