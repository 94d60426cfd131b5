// Stand-in for Realm's RealmQuery (Realm's native core does not load here): queries over
// the records of one class in the in-memory store.
package io.realm;

import java.lang.reflect.Field;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;
    private final List<E> records;

    RealmQuery(Class<E> clazz, List<E> records) {
        this.clazz = clazz;
        this.records = records;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(records);
    }

    /** Largest value of the named numeric field, or null when there are no records. */
    public Number max(String fieldName) {
        Field field = findField(fieldName);
        Number max = null;
        try {
            for (E record : records) {
                Number value = (Number) field.get(record);
                if (value != null && (max == null || value.doubleValue() > max.doubleValue())) {
                    max = value;
                }
            }
        } catch (IllegalAccessException | ClassCastException e) {
            throw new IllegalArgumentException("Field is not numeric: " + fieldName, e);
        }
        return max;
    }

    private Field findField(String fieldName) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Field does not exist: " + fieldName);
    }
}
