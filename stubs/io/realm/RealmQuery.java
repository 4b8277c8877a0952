// Stand-in for Realm's RealmQuery: filters the stored objects of one class by field values.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> type;
    private final List<Object[]> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    public RealmQuery<E> equalTo(String field, Object value) {
        conditions.add(new Object[]{field, value});
        return this;
    }

    public RealmResults<E> findAll() {
        // A snapshot, so later writes don't show in it, unlike Realm's live results.
        RealmResults<E> out = new RealmResults<>(realm);
        for (E e : realm.table(type)) {
            boolean match = true;
            for (Object[] c : conditions) match &= Objects.equals(RealmObject.get(e, (String) c[0]), c[1]);
            if (match) out.add(e);
        }
        return out;
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }
}
