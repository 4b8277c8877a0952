// Stand-in for Realm: an object store kept in memory (per configuration name) for the life of the process.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm implements Closeable {
    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<String, Map<Class<?>, List<Object>>> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration = new RealmConfiguration.Builder().build();
    private final Map<Class<?>, List<Object>> store;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        synchronized (STORES) {
            Map<Class<?>, List<Object>> s = STORES.get(configuration.name);
            if (s == null) STORES.put(configuration.name, s = new HashMap<>());
            store = s;
        }
    }

    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        return new Realm(defaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration);
    }

    @SuppressWarnings("unchecked")
    <E> List<E> table(Class<E> type) {
        synchronized (store) {
            List<Object> t = store.get(type);
            if (t == null) store.put(type, t = new ArrayList<>());
            return new ArrayList<>((List<E>) t);
        }
    }

    void remove(Object object) {
        synchronized (store) {
            List<Object> t = store.get(object.getClass());
            if (t != null) t.removeIf(o -> o == object);
        }
        if (object instanceof RealmObject) ((RealmObject) object).deleted = true;
    }

    public <E> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(this, type);
    }

    /**
     * Runs the block with no transaction around it, so an exception leaves earlier writes in
     * place, whereas Realm cancels the transaction and drops them.
     */
    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    /** Stores a copy of the object, in place of a stored one with the same primary key. */
    public <E> E copyToRealmOrUpdate(E object) {
        E stored = RealmObject.copy(object);
        Object key = RealmObject.primaryKey(object);
        synchronized (store) {
            List<Object> t = store.get(object.getClass());
            if (t == null) store.put(object.getClass(), t = new ArrayList<>());
            for (int i = 0; i < t.size(); i++) {
                if (key != null && Objects.equals(key, RealmObject.primaryKey(t.get(i)))) {
                    t.set(i, stored);
                    return stored;
                }
            }
            // An object with no @PrimaryKey field gets a null key, so it is appended again on each
            // call, whereas Realm's copyToRealmOrUpdate throws for such a class.
            t.add(stored);
        }
        return stored;
    }

    public <E> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> out = new ArrayList<>();
        for (E e : objects) out.add(copyToRealmOrUpdate(e));
        return out;
    }

    public <E> E copyFromRealm(E object) {
        return RealmObject.copy(object);
    }

    public <E> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> out = new ArrayList<>();
        for (E e : objects) out.add(RealmObject.copy(e));
        return out;
    }

    public void delete(Class<?> type) {
        for (Object o : table(type)) remove(o);
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        // Only sets the flag, so a closed instance still reads and writes, whereas Realm throws
        // when a closed instance is used.
        closed = true;
    }
}
