// Stand-in for Realm Java's io.realm.Realm (its runtime is native-only): an in-memory database, one per realm file path, kept for the run.
package io.realm;

import android.content.Context;
import android.os.Handler;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps each class's objects in an in-memory list and hands the same instance for the default path
 * to every thread. Realm Java gives each thread its own reference-counted instance, to be closed
 * after use, and throws when an instance or object is used on another thread. This stub has no
 * thread check and no close.
 */
public class Realm {

    //默认realm文件的路径: 应用files目录下的default.realm
    private static String defaultPath;
    private static final Map<String, Realm> realms = new HashMap<>();

    //异步事务的后台线程
    private static final ExecutorService asyncExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "RealmAsync");
            thread.setDaemon(true);
            return thread;
        }
    });

    //每个类一张表, 表中是存入的对象本身
    private final ConcurrentHashMap<Class<?>, List<RealmObject>> tables = new ConcurrentHashMap<>();
    //写事务锁: 同一时间只有一个线程在写
    private final ReentrantLock writeLock = new ReentrantLock();
    //数据版本: 每次增删与提交加一, RealmResults据此刷新
    volatile long version;

    public static synchronized void init(Context context) {
        defaultPath = new File(context.getApplicationContext().getFilesDir(), "default.realm").getAbsolutePath();
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultPath == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        Realm realm = realms.get(defaultPath);
        if (realm == null) {
            realm = new Realm();
            realms.put(defaultPath, realm);
        }
        return realm;
    }

    public void beginTransaction() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.lock();
    }

    public void commitTransaction() {
        checkInTransaction();
        version++;
        writeLock.unlock();
    }

    /**
     * 事务抛出异常时结束事务并抛出; 已做的修改不回滚
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            commitTransaction();
        }
    }

    /**
     * 在后台线程执行事务, 结果回调到调用线程的Looper
     */
    public RealmAsyncTask executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess, final Transaction.OnError onError) {
        final Handler handler = new Handler();
        return new RealmAsyncTask(asyncExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Throwable error = null;
                try {
                    executeTransaction(transaction);
                } catch (Throwable e) {
                    error = e;
                }
                if (Thread.interrupted()) {
                    //已取消
                    return;
                }
                final Throwable failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            if (onSuccess != null) {
                                onSuccess.onSuccess();
                            }
                        } else if (onError != null) {
                            onError.onError(failure);
                        }
                    }
                });
            }
        }));
    }

    /**
     * 按@PrimaryKey存入: 无同主键的对象时存入该对象本身; 有则把它的字段写入已存的对象, 返回已存的对象
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        Field key = primaryKey(object.getClass());
        Object id = value(object, key);
        List<RealmObject> table = table(object.getClass());
        version++;
        for (RealmObject stored : table) {
            if (equal(value(stored, key), id)) {
                for (Class<?> c = object.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        if (!Modifier.isStatic(field.getModifiers())) {
                            field.setAccessible(true);
                            try {
                                field.set(stored, field.get(object));
                            } catch (IllegalAccessException e) {
                                throw new IllegalStateException(e);
                            }
                        }
                    }
                }
                return (E) stored;
            }
        }
        table.add(object);
        object.realm = this;
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    void delete(RealmObject object) {
        checkInTransaction();
        List<RealmObject> table = table(object.getClass());
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i) == object) {
                table.remove(i);
                break;
            }
        }
        // The removed object keeps its field values and can still be read, unlike Realm Java,
        // where reading a deleted object throws IllegalStateException.
        object.realm = null;
        version++;
    }

    @SuppressWarnings("unchecked")
    <E> List<E> objects(Class<E> clazz) {
        return (List<E>) table(clazz);
    }

    private List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        if (table == null) {
            tables.putIfAbsent(clazz, new CopyOnWriteArrayList<RealmObject>());
            table = tables.get(clazz);
        }
        return table;
    }

    private void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz.getName());
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    static Object value(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 整数按数值比较(long字段可用Integer/Long查询), 其余按equals
     */
    static boolean equal(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    public interface Transaction {

        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
