// Stand-in for Realm (its native core does not load here): a small in-memory store. Every
// instance opened for one configuration name shares the same records for the life of the
// process; nothing is written to disk. Each instance counts as open until its close(), as
// Realm's reference count does. Single-threaded use only (the app calls it on main).
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<String, Map<Class<?>, List<? extends RealmObject>>> STORES = new HashMap<>();
    private static final Map<String, Integer> OPEN_INSTANCES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private final String name;
    private final Map<Class<?>, List<? extends RealmObject>> store;

    private Realm(String name, Map<Class<?>, List<? extends RealmObject>> store) {
        this.name = name;
        this.store = store;
    }

    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static int getGlobalInstanceCount(RealmConfiguration configuration) {
        return OPEN_INSTANCES.getOrDefault(configuration.name, 0);
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.setDefaultConfiguration() first");
        }
        Map<Class<?>, List<? extends RealmObject>> store = STORES.get(defaultConfiguration.name);
        if (store == null) {
            store = new HashMap<>();
            STORES.put(defaultConfiguration.name, store);
        }
        OPEN_INSTANCES.merge(defaultConfiguration.name, 1, Integer::sum);
        return new Realm(defaultConfiguration.name, store);
    }

    public void close() {
        OPEN_INSTANCES.merge(name, -1, Integer::sum);
    }

    /**
     * Does nothing, so copyToRealm and delete work outside a transaction, where Realm throws
     * IllegalStateException.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    /**
     * A thrown exception leaves earlier changes in place; Realm cancels the transaction.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz, records(clazz));
    }

    /**
     * Returns the same objects; Realm returns detached copies.
     */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(object);
        }
        return copies;
    }

    /**
     * Stores and returns the object itself; Realm returns a managed copy.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) object.getClass();
        records(clazz).add(object);
        return object;
    }

    public void delete(Class<? extends RealmObject> clazz) {
        List<? extends RealmObject> records = store.get(clazz);
        if (records != null) {
            records.clear();
        }
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmObject> List<E> records(Class<E> clazz) {
        List<E> records = (List<E>) store.get(clazz);
        if (records == null) {
            records = new ArrayList<>();
            store.put(clazz, records);
        }
        return records;
    }
}
