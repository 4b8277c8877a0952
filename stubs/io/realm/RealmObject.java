// Stand-in for Realm's RealmObject: the base of the objects that the in-memory Realm stores.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public abstract class RealmObject {
    transient boolean deleted;

    public static boolean isValid(Object object) {
        return object != null && !(object instanceof RealmObject && ((RealmObject) object).deleted);
    }

    public final boolean isValid() {
        return !deleted;
    }

    static List<Field> fields(Class<?> type) {
        List<Field> out = new ArrayList<>();
        for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())) continue;
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    static Object get(Object object, String name) {
        for (Field f : fields(object.getClass())) {
            if (f.getName().equals(name)) {
                try {
                    return f.get(object);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("no field " + name + " in " + object.getClass().getName());
    }

    static Object primaryKey(Object object) {
        for (Field f : fields(object.getClass())) {
            if (f.isAnnotationPresent(PrimaryKey.class)) return get(object, f.getName());
        }
        return null;
    }

    /** A field-by-field copy, detached from the store. */
    @SuppressWarnings("unchecked")
    static <E> E copy(E object) {
        try {
            E c = (E) object.getClass().getDeclaredConstructor().newInstance();
            // A shallow copy, so lists and linked objects stay shared between the copy and its
            // source, whereas Realm's copies follow the whole object graph.
            for (Field f : fields(object.getClass())) f.set(c, f.get(object));
            return c;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
