/*
 * Background service that drains the UploadManager queue one file at a time. For each file it
 * hashes the contents to MD5 on an IO thread, then checks Realm on the main thread for a record
 * with that MD5. A stored record is reused without uploading; otherwise the server is asked for an
 * OSS path and STS credentials, and put sends the file. Successes are saved to Realm and reported.
 * Both completion and error call next again, so one failure does not stop the queue, and an empty
 * queue stops the service.
 */
package com.valratec.www.valratec.oss;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.TopAppContext;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapTopRes;
import com.valratec.www.valratec.config.NetConfig;
import com.valratec.www.valratec.config.TopResponse;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.concurrent.Callable;

import io.realm.Realm;
import okio.BufferedSource;
import okio.Okio;

import org.wb.frame.config.Error;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 上传服务: 依次取出 UploadManager 中的文件, 按 MD5 取上传凭证后传到阿里云 OSS, 队列空时停止
 */
public class UploadService extends Service {

    /**
     * Created together with the service on the main thread, so progress posted to it reaches
     * listeners on the main thread.
     */
    private final Handler handler = new Handler();
    /**
     * True from the moment a file is taken until the queue is found empty; this keeps repeated
     * start calls from running two chains at once.
     */
    private boolean uploading;

    public static void start() {
        TopAppContext.context.startService(new Intent(TopAppContext.context, UploadService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every UploadManager.add calls start, so this runs many times; only a call that arrives
        // while idle begins the chain.
        if (!uploading) {
            next();
        }
        // The system does not restart the service if it is killed, and the queued files exist only
        // in the in-memory list in UploadManager.
        return START_NOT_STICKY;
    }

    private void next() {
        final File file = UploadManager.getInstance().next();
        // Empty queue: for example, after three queued files the fourth call polls null, clears
        // the flag and stops the service.
        if (file == null) {
            uploading = false;
            stopSelf();
            return;
        }
        uploading = true;

        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                BufferedSource source = Okio.buffer(Okio.source(file));
                try {
                    // The whole file is read into memory to hash it; the hex string is the key for
                    // both the Realm lookup and the credential request.
                    return source.readByteString().md5().hex();
                } finally {
                    source.close();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<String, Observable<UploadFile>>() {
                    @Override
                    public Observable<UploadFile> call(final String md5) {
                        //已上传过的文件直接用原来的ID
                        UploadFile uploaded = Realm.getDefaultInstance().where(UploadFile.class).equalTo("Md5", md5).findFirst();
                        // Already uploaded: the stored record is re-emitted, so onNext saves it
                        // again and listeners get the stored ID without any network call.
                        if (uploaded != null) {
                            return Observable.just(uploaded);
                        }
                        return ApiService.Creator.get()
                                .gUploadFile(md5)
                                .subscribeOn(Schedulers.io())
                                .flatMap(new FlatMapResponse<TopResponse<UploadFile>>())
                                .flatMap(new FlatMapTopRes<UploadFile>())
                                .flatMap(new Func1<UploadFile, Observable<UploadFile>>() {
                                    @Override
                                    public Observable<UploadFile> call(UploadFile uploadFile) {
                                        // The hash is set locally so the record saved after the
                                        // upload has the same primary key that the lookup above
                                        // uses.
                                        uploadFile.setMd5(md5);
                                        return put(file, uploadFile);
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                })
                .subscribe(new Subscriber<UploadFile>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext, so the next file starts only once this one has been
                        // saved and reported.
                        next();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "UploadService upload onError = " + file);
                        // The throwable is converted to the listener's Error type, and the queue
                        // then moves on to the next file.
                        UploadManager.getInstance().onFailure(file, Error.get(e));
                        next();
                    }

                    @Override
                    public void onNext(final UploadFile uploadFile) {
                        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // Keyed by Md5; the @Ignore credential fields are not written.
                                realm.copyToRealmOrUpdate(uploadFile);
                            }
                        });
                        UploadManager.getInstance().onSuccess(file, uploadFile.getOssId());
                    }
                });
    }

    /**
     * 用服务器下发的凭证把文件传到 OSS 的 OssPath
     */
    private Observable<UploadFile> put(final File file, final UploadFile uploadFile) {
        // Each upload builds a new OSSClient from the credentials in this file's server response.
        return Observable.create(new Observable.OnSubscribe<UploadFile>() {
            @Override
            public void call(final Subscriber<? super UploadFile> subscriber) {
                OSSClient client = new OSSClient(getApplicationContext(), NetConfig.getInstance().getOssEndPoint(),
                        new OSSStsTokenCredentialProvider(uploadFile.getAccessKeyId(), uploadFile.getAccessKeySecret(), uploadFile.getSecurityToken()));
                PutObjectRequest request = new PutObjectRequest(uploadFile.getBucket(), uploadFile.getOssPath(), file.getPath());
                request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
                        // Posted to the main-thread handler, so listeners are called there
                        // whatever thread the OSS callback runs on.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                UploadManager.getInstance().onProgress(file, currentSize, totalSize);
                            }
                        });
                    }
                });
                client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        subscriber.onNext(uploadFile);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        // A server-side failure keeps its HTTP status code and raw message; a
                        // client-side failure is reported with code 0 and the client exception's
                        // message.
                        subscriber.onError(serviceException != null
                                ? new Error(serviceException.getStatusCode(), serviceException.getRawMessage())
                                : new Error(0, clientException.getMessage()));
                    }
                });
            }
        });
    }
}
