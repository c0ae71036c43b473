/*
 * Runs prepareItem on every f item, which calls f() or e() when m(), p() or k() are empty and
 * always passes the current time to b(). It then buckets the items by k() and hands each non-empty
 * bucket to the uploader in its own call. Null or empty input uploads nothing, and an exception
 * from one bucket is swallowed so the rest still go out.
 */
package com.xiaomi.tinyData;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.push.service.bf;
import com.xiaomi.xmpush.thrift.f;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class c {
    private static HashMap<String,ArrayList<f>> groupByKey(Context context,List<f> items) {
        // Null for null or empty input, so groups is never null when the loop body runs.
        HashMap<String,ArrayList<f>> groups = items==null || items.size() == 0 ? null : new HashMap<>();
        if(items != null) {
            for(f item: items) {
                // prepareItem runs before k() is read, so the bucket key is taken after those
                // calls.
                prepareItem(context,item);
                ArrayList<f> group = groups.get(item.k());
                if(group == null) {
                    group = new ArrayList<>();
                    groups.put(item.k(), group);
                }
                group.add(item);
            }
        }
        return groups;
    }

    public static void a(Context context,e uploader,List<f> items) {
        HashMap<String,ArrayList<f>> groups = groupByKey(context,items);
        if(groups != null && groups.size() != 0) {
            uploadGroups(context,uploader,groups);
        }
    }

    private static void uploadGroups(Context context,e uploader,HashMap<String,ArrayList<f>> groups) {
        for(Map.Entry<String,ArrayList<f>> entry: groups.entrySet()) {
            try {
                ArrayList<f> group = entry.getValue();
                if(group != null && group.size() != 0) {
                    com.xiaomi.channel.commonutils.logger.b.c(("TinyData is uploaded immediately for " + group.get(0).m()));
                    // Only the first item's m() and p() are used, for the log line and for the
                    // call covering the whole bucket.
                    uploader.a(group, group.get(0).p(), entry.getKey());
                }
            }
            catch(Exception ignored) {
                // a failing group does not stop the remaining uploads
            }
        }
    }

    private static void prepareItem(Context context,f item) {
        if(item.f_2) {
            item.a("push_sdk_channel");
        }
        if(TextUtils.isEmpty(item.m())) {
            item.f(bf.a());
        }
        item.b(System.currentTimeMillis());
        if(TextUtils.isEmpty(item.p())) {
            item.e(context.getPackageName());
        }
        if(TextUtils.isEmpty(item.k())) {
            item.e(item.p());
        }
    }
}
