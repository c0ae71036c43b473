// Stand-in for Realm Java's io.realm.RealmResults: a live, read-only list of the stored objects matching a query; re-evaluated when the Realm's data changes.
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields;
    private final List<Object> values;
    private final Field sortField;
    private final Sort sortOrder;
    //最近一次求值的结果及其数据版本
    private List<E> rows;
    private long version;

    RealmResults(Realm realm, Class<E> clazz, List<Field> fields, List<Object> values, Field sortField, Sort sortOrder) {
        this.realm = realm;
        this.clazz = clazz;
        this.fields = fields;
        this.values = values;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /**
     * 遍历的是当前结果的快照, 遍历中修改数据不影响遍历
     */
    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(rows()).iterator();
    }

    public E first() {
        List<E> current = rows();
        if (current.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return current.get(0);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return new RealmResults<>(realm, clazz, fields, values, Realm.field(clazz, fieldName), sortOrder);
    }

    public boolean deleteAllFromRealm() {
        List<E> current = rows();
        if (current.isEmpty()) {
            return false;
        }
        for (E object : current) {
            realm.delete((RealmObject) object);
        }
        return true;
    }

    private List<E> rows() {
        long current = realm.version;
        if (rows == null || version != current) {
            List<E> found = new ArrayList<>();
            for (E object : realm.objects(clazz)) {
                if (matches(object)) {
                    found.add(object);
                }
            }
            if (sortField != null) {
                Collections.sort(found, new Comparator<E>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public int compare(E a, E b) {
                        Comparable<Object> x = (Comparable<Object>) Realm.value(a, sortField);
                        Object y = Realm.value(b, sortField);
                        //null排在升序最前
                        int order = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
                        return sortOrder == Sort.DESCENDING ? -order : order;
                    }
                });
            }
            rows = found;
            version = current;
        }
        return rows;
    }

    private boolean matches(E object) {
        for (int i = 0; i < fields.size(); i++) {
            if (!Realm.equal(Realm.value(object, fields.get(i)), values.get(i))) {
                return false;
            }
        }
        return true;
    }
}
