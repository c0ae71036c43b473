/*
 * Process-wide singleton holding a FIFO queue of files and a list of listeners. add appends files
 * and starts UploadService, which takes them one at a time with next. The service reports each
 * result through the package-private notify methods, which fan out to every registered listener.
 */
package com.valratec.www.valratec.oss;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.wb.frame.config.Error;

/**
 * 上传队列: 加入的文件由 UploadService 依次上传, 进度和结果通知已注册的监听
 */
public class UploadManager {

    private static UploadManager instance;

    private final LinkedList<File> files = new LinkedList<>();
    private final List<OnUploadListener> listeners = new ArrayList<>();

    public static synchronized UploadManager getInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    /**
     * Calling start while the service is already uploading does not begin a second chain, since
     * onStartCommand checks its uploading flag.
     */
    public void add(File file) {
        files.add(file);
        UploadService.start();
    }

    public void add(List<File> list) {
        files.addAll(list);
        UploadService.start();
    }

    /**
     * 清空未开始上传的文件
     */
    public void clear() {
        // A file already taken by next is in flight and is not affected.
        files.clear();
    }

    public void register(OnUploadListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(OnUploadListener listener) {
        listeners.remove(listener);
    }

    /**
     * Returns null once the queue is empty, which is what makes the service stop.
     */
    File next() {
        return files.poll();
    }

    void onProgress(File file, long currentSize, long totalSize) {
        // Iterates over a copy so a listener may unregister itself inside the callback without a
        // ConcurrentModificationException.
        for (OnUploadListener listener : new ArrayList<>(listeners)) {
            listener.onProgress(file, currentSize, totalSize);
        }
    }

    void onSuccess(File file, long id) {
        for (OnUploadListener listener : new ArrayList<>(listeners)) {
            listener.onSuccess(file, id);
        }
    }

    void onFailure(File file, Error e) {
        for (OnUploadListener listener : new ArrayList<>(listeners)) {
            listener.onFailure(file, e);
        }
    }
}
