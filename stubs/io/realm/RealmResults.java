// Stand-in for Realm's RealmResults: the objects a query found.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E> extends ArrayList<E> {
    private final Realm realm;

    RealmResults(Realm realm) {
        this.realm = realm;
    }

    public boolean deleteAllFromRealm() {
        for (E e : this) realm.remove(e);
        boolean any = !isEmpty();
        clear();
        return any;
    }
}
