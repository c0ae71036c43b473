// Stand-in for Realm Java's io.realm.RealmAsyncTask: handle of an async transaction of the in-memory Realm.
package io.realm;

import java.util.concurrent.Future;

public class RealmAsyncTask {

    private final Future<?> future;

    RealmAsyncTask(Future<?> future) {
        this.future = future;
    }

    /**
     * 取消: 未开始的事务不再执行, 回调不再送达
     */
    public void cancel() {
        future.cancel(true);
    }
}
