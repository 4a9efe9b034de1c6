/*
 * Keeps an in-memory database behind numeric handles: register hands out increasing ids for any
 * object, get looks one up and drop forgets it. A Store holds the committed Tables; a write Tx
 * takes the store's single-permit semaphore, works on a copy of the tables and on commit swaps
 * that copy in, while a read Tx reads the committed tables it saw when opened or renewed. A Cur
 * collects property values over successive calls until one with flag 2 stores them as a row, and
 * rebuilds entities from rows by reflection. Builder gathers conditions and orders, and Query
 * filters a cursor's rows, sorts the matching ids and cuts them by offset and limit.
 */
package stubs.objectbox;

// Stands in for ObjectBox's native library (libobjectbox-jni) where it cannot load (no Arm build is served): an
// in-memory store that the shadows beside this route the natives of BoxStore, Transaction, Cursor and Query to.

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.converter.PropertyConverter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicLong;

final class StandInDb {
    private StandInDb() {
    }

    private static final Map<Long, Object> handles = new ConcurrentHashMap<>();
    private static final AtomicLong lastHandle = new AtomicLong();

    static long register(Object o) {
        long handle = lastHandle.incrementAndGet();
        handles.put(handle, o);
        return handle;
    }

    @SuppressWarnings("unchecked")
    static <T> T get(long handle) {
        return (T) handles.get(handle);
    }

    static void drop(long handle) {
        handles.remove(handle);
    }

    /** One open store: entity type ids by name, the committed rows, one writer at a time. */
    static final class Store {
        final Map<String, Integer> typeIds = new HashMap<>();
        volatile Tables committed = new Tables();
        final Semaphore writer = new Semaphore(1);
    }

    /** The rows of each entity type (object id -> property id -> value) and the last id each type gave. */
    static final class Tables {
        final Map<Integer, TreeMap<Long, Map<Integer, Object>>> rows = new HashMap<>();
        final Map<Integer, Long> lastIds = new HashMap<>();

        Tables copy() {
            Tables copy = new Tables();
            rows.forEach((type, table) -> copy.rows.put(type, new TreeMap<>(table)));
            copy.lastIds.putAll(lastIds);
            return copy;
        }

        TreeMap<Long, Map<Integer, Object>> of(int type) {
            TreeMap<Long, Map<Integer, Object>> table = rows.get(type);
            return table != null ? table : new TreeMap<>();
        }

        TreeMap<Long, Map<Integer, Object>> forWrite(int type) {
            return rows.computeIfAbsent(type, t -> new TreeMap<>());
        }
    }

    /** A transaction: a write one works on its own copy of the tables, a read one on the committed ones. */
    static final class Tx {
        final Store store;
        final boolean write;
        final Thread owner = Thread.currentThread();
        Tables tables;
        boolean active = true;
        boolean recycled;
        private boolean holdsWriter;
        final TreeSet<Integer> changed = new TreeSet<>();

        Tx(Store store, boolean write) {
            this.store = store;
            this.write = write;
            if (write) {
                store.writer.acquireUninterruptibly();
                holdsWriter = true;
                tables = store.committed.copy();
            } else {
                tables = store.committed;
            }
        }

        synchronized int[] commit() {
            if (holdsWriter) store.committed = tables;
            int[] ids = changed.stream().mapToInt(Integer::intValue).toArray();
            end();
            return ids;
        }

        synchronized void end() {
            active = false;
            changed.clear();
            if (holdsWriter) {
                holdsWriter = false;
                store.writer.release();
            }
        }

        void renew() {
            tables = store.committed;
            active = true;
            recycled = false;
        }
    }

    /** A cursor over one entity type of a transaction; collects the values of the put it is in. */
    static final class Cur {
        final Tx tx;
        final int type;
        EntityInfo<?> info;
        Object boxStore;
        Map<Integer, Object> pending;
        long position;

        Cur(Tx tx, int type) {
            this.tx = tx;
            this.type = type;
        }

        TreeMap<Long, Map<Integer, Object>> rows() {
            return tx.tables.of(type);
        }

        long collect(long key, int flags, Object... idsAndValues) {
            if ((flags & 1) != 0 || pending == null) pending = new HashMap<>();
            for (int i = 0; i < idsAndValues.length; i += 2) {
                int property = (Integer) idsAndValues[i];
                if (property != 0 && idsAndValues[i + 1] != null) pending.put(property, idsAndValues[i + 1]);
            }
            if ((flags & 2) == 0) return key;
            long last = tx.tables.lastIds.getOrDefault(type, 0L);
            long id = key != 0 ? key : last + 1;
            tx.tables.lastIds.put(type, Math.max(last, id));
            tx.tables.forWrite(type).put(id, pending);
            tx.changed.add(type);
            pending = null;
            return id;
        }

        boolean delete(long id) {
            if (tx.tables.forWrite(type).remove(id) == null) return false;
            tx.changed.add(type);
            return true;
        }

        Object value(Map<Integer, Object> row, long id, int property) {
            return property == info.getIdProperty().id ? (Object) id : row.get(property);
        }

        Object entity(Long id) {
            return id == null ? null : entity(id, rows().get(id));
        }

        /** The entity of a row: its class made, each property's field set (through its converter, if any). */
        Object entity(long id, Map<Integer, Object> row) {
            if (row == null) return null;
            Class<?> type = info.getEntityClass();
            try {
                Object entity = instantiate(type);
                for (Property<?> property : info.getAllProperties()) {
                    Object value = value(row, id, property.id);
                    // a converter hears of an absent value too: it may make its default of it
                    if (value == null && property.converterClass == null) continue;
                    Field field = field(type, property.name);
                    if (field == null && property.isVirtual) {
                        setToOneTargetId(entity, property, (Long) coerce(value, long.class));
                        continue;
                    }
                    if (field == null) throw new IllegalStateException("No field " + property.name + " in " + type);
                    if (property.converterClass != null) {
                        @SuppressWarnings("unchecked")
                        PropertyConverter<Object, Object> converter =
                                (PropertyConverter<Object, Object>) instantiate(property.converterClass);
                        value = converter.convertToEntityProperty(value == null ? null : coerce(value, property.type));
                    } else {
                        value = coerce(value, field.getType());
                    }
                    field.set(entity, value);
                }
                Field boxStoreField = field(type, "__boxStore");
                if (boxStoreField != null) boxStoreField.set(entity, boxStore);
                return entity;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot make " + type.getName(), e);
            }
        }

        List<Object> entities(Iterable<Long> ids) {
            List<Object> list = new ArrayList<>();
            for (Long id : ids) list.add(entity(id));
            return list;
        }
    }

    /** A ToOne whose target id has no field of its own keeps that id itself. */
    private static void setToOneTargetId(Object entity, Property<?> property, long id) throws IllegalAccessException {
        for (Class<?> c = entity.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!ToOne.class.isAssignableFrom(field.getType())) continue;
                field.setAccessible(true);
                ToOne<?> toOne = (ToOne<?>) field.get(entity);
                Field info = field(ToOne.class, "relationInfo");
                if (toOne != null && info != null && ((RelationInfo<?, ?>) info.get(toOne)).targetIdProperty == property) {
                    toOne.setTargetId(id);
                }
            }
        }
    }

    private static Object instantiate(Class<?> type) throws ReflectiveOperationException {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException e) {
            Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            Object unsafe = unsafeField.get(null);
            return unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type);
        }
    }

    static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    /** A stored value (the number a put handed in) as the given type. */
    static Object coerce(Object value, Class<?> type) {
        if (!(value instanceof Number)) return value;
        Number n = (Number) value;
        switch (type.getName()) {
            case "boolean": case "java.lang.Boolean": return n.longValue() != 0;
            case "int": case "java.lang.Integer": return n.intValue();
            case "long": case "java.lang.Long": return n.longValue();
            case "short": case "java.lang.Short": return n.shortValue();
            case "byte": case "java.lang.Byte": return n.byteValue();
            case "char": case "java.lang.Character": return (char) n.intValue();
            case "float": case "java.lang.Float": return n.floatValue();
            case "double": case "java.lang.Double": return n.doubleValue();
            case "java.util.Date": return new Date(n.longValue());
            default: return value;
        }
    }

    /** Compares two stored values: numbers as numbers, strings with or without case; null first. */
    static int compare(Object a, Object b, boolean caseSensitive) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof String && b instanceof String) {
            return caseSensitive ? ((String) a).compareTo((String) b) : ((String) a).compareToIgnoreCase((String) b);
        }
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Float || a instanceof Double || b instanceof Float || b instanceof Double) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return 0;
    }

    /** A query condition over one row. */
    interface Condition {
        boolean test(Cur cursor, long id, Map<Integer, Object> row);
    }

    /** A query being built: its conditions not yet combined, and its orders (property id, flags). */
    static final class Builder {
        final int type;
        final Map<Long, Condition> conditions = new java.util.LinkedHashMap<>();
        final List<int[]> orders = new ArrayList<>();

        Builder(int type) {
            this.type = type;
        }

        long add(Condition condition) {
            long handle = register(condition);
            conditions.put(handle, condition);
            return handle;
        }
    }

    /** A built query: all its conditions must hold; rows come ordered by its orders, then by id. */
    static final class Query {
        final List<Condition> conditions;
        final List<int[]> orders;

        Query(Builder builder) {
            conditions = new ArrayList<>(builder.conditions.values());
            orders = new ArrayList<>(builder.orders);
        }

        List<Long> ids(Cur cursor, long offset, long limit) {
            List<Long> ids = new ArrayList<>();
            TreeMap<Long, Map<Integer, Object>> rows = cursor.rows();
            rows.forEach((id, row) -> {
                for (Condition condition : conditions) if (!condition.test(cursor, id, row)) return;
                ids.add(id);
            });
            Comparator<Long> order = null;
            for (int[] o : orders) {
                int property = o[0], flags = o[1];
                Comparator<Long> next = (a, b) -> {
                    Object x = cursor.value(rows.get(a), a, property), y = cursor.value(rows.get(b), b, property);
                    if (x == null || y == null) {
                        int nulls = x == null ? (y == null ? 0 : -1) : 1;
                        return (flags & 8) != 0 ? -nulls : nulls;
                    }
                    int c = compare(x, y, (flags & 2) != 0);
                    return (flags & 1) != 0 ? -c : c;
                };
                order = order == null ? next : order.thenComparing(next);
            }
            if (order != null) ids.sort(order);
            int from = (int) Math.min(offset, ids.size());
            int to = limit > 0 ? (int) Math.min(ids.size(), from + limit) : ids.size();
            return new ArrayList<>(ids.subList(from, to));
        }
    }
}
