/*
 * Builds a full-screen share card for one user, captures it as a PNG and hands the file path back
 * to the caller. onCreate hides the system bars, shows a loading indicator and starts two
 * independent requests keyed by id: one decodes a raw QR image into ivCode, the other fills the
 * card through setData. setData schedules a delayed screenshot that writes a file to external
 * storage and stores its path in filePath. Back presses and touches then either retry the capture,
 * finish without a result, or return the path as the "bitmap" extra with RESULT_OK.
 */
package com.valratec.www.valratec.ui.user.center;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.BarHide;
import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.TopResponse;
import com.valratec.www.valratec.databinding.ActivitySharePersonBinding;
import com.valratec.www.valratec.model.ShareImage;
import com.valratec.www.valratec.util.GlideApp;
import com.valratec.www.valratec.util.ImageHelper;
import com.valratec.www.valratec.util.ToastUtils;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SharePersonActivity extends WActivity<ActivitySharePersonBinding> {

    /**
     * Read from the "id" intent extra in getParams and passed to both requests, so it is expected
     * to be set before onCreate starts them.
     */
    private String id;
    /**
     * Path of the last screenshot that was fully written. It stays null until a capture succeeds,
     * and whether it is null decides what onBackPressed and dispatchTouchEvent do.
     */
    private String filePath;

    @Override
    public int layoutId() {
        return R.layout.activity_share_person;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the bars hidden, the card fills the screen that getWindowImage later captures.
        mImmersionBar.hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
        // Only getData's subscriber dismisses this indicator; the QR request never touches it.
        showLoading();
        loadQRCode();
        getData();
    }

    /**
     * The QR code arrives as a raw body rather than a wrapped response, so the bytes are decoded
     * here. Failures are only logged and leave ivCode empty.
     */
    private void loadQRCode() {
        Subscription subscribe = ApiService.Creator.get()
                .getQRCode(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "loadQRCode", e);
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            // bytes() reads the whole body into memory and can throw IOException,
                            // which is caught below.
                            byte[] bytes = body.bytes();
                            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            // decodeByteArray returns null when the bytes are not a decodable
                            // image; ivCode is then left unchanged.
                            if (bitmap != null) {
                                GlideApp.with(SharePersonActivity.this)
                                        .load(bitmap)
                                        .format(DecodeFormat.PREFER_RGB_565)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .dontAnimate()
                                        .into(getBinding().ivCode);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
        // Kept in the activity's composite subscription alongside getData's request.
        mCompositeSubscription.add(subscribe);
    }


    private void getData() {
        Subscription subscription = ApiService.Creator.get()
                .shareperson(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<>())
                .subscribe(new Subscriber<TopResponse<ShareImage>>() {
                    @Override
                    public void onCompleted() {
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissLoading();
                    }

                    @Override
                    public void onNext(TopResponse<ShareImage> data) {
                        // Only code 200 fills the card. Any other code shows the server's info
                        // text and never schedules a screenshot, so filePath stays null.
                        if (data.getCode() == 200) {
                            setData(data.getData());
                        } else {
                            ToastUtils.showError(data.getInfo());
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    private void setData(ShareImage shareImage) {
        getBinding().setShare(shareImage);
        ImageHelper.loadAvatar(this, getBinding().ivHead, shareImage.getAvatar());
        ImageHelper.loadUserBackground(this, getBinding().bg, shareImage.getCover());
        getBinding().fansCount.setText(shareImage.getFansCount());
        getBinding().followCount.setText(shareImage.getFollowCount());


        // Shows up to three pictures. For example, a list of 5 falls to default and shows entries
        // 0 to 2, while a list of 1 shows only ivImg1. INVISIBLE rather than GONE keeps the empty
        // slots' space, so the layout does not shift.
        switch (shareImage.getPictures().size()) {
            case 0:
                getBinding().ivImg1.setVisibility(View.INVISIBLE);
                getBinding().ivImg2.setVisibility(View.INVISIBLE);
                getBinding().ivImg3.setVisibility(View.INVISIBLE);
                break;
            case 1:
                getBinding().ivImg1.setVisibility(View.VISIBLE);
                getBinding().ivImg2.setVisibility(View.INVISIBLE);
                getBinding().ivImg3.setVisibility(View.INVISIBLE);
                ImageHelper.loadImage(this, getBinding().ivImg1, shareImage.getPictures().get(0).getUrl());
                break;
            case 2:
                getBinding().ivImg1.setVisibility(View.VISIBLE);
                getBinding().ivImg2.setVisibility(View.VISIBLE);
                getBinding().ivImg3.setVisibility(View.INVISIBLE);
                ImageHelper.loadImage(this, getBinding().ivImg1, shareImage.getPictures().get(0).getUrl());
                ImageHelper.loadImage(this, getBinding().ivImg2, shareImage.getPictures().get(1).getUrl());
                break;
            default:
                getBinding().ivImg1.setVisibility(View.VISIBLE);
                getBinding().ivImg2.setVisibility(View.VISIBLE);
                getBinding().ivImg3.setVisibility(View.VISIBLE);
                ImageHelper.loadImage(this, getBinding().ivImg1, shareImage.getPictures().get(0).getUrl());
                ImageHelper.loadImage(this, getBinding().ivImg2, shareImage.getPictures().get(1).getUrl());
                ImageHelper.loadImage(this, getBinding().ivImg3, shareImage.getPictures().get(2).getUrl());
                break;
        }

        // The capture is scheduled only after a successful load. An error or a non-200 response
        // never reaches here.
        getWindowImage();
    }

    /**
     * Captures the window 2000 ms later on the main thread, giving the image loads just started
     * time to draw; whatever is on screen at that moment is what gets saved. Each call posts a new
     * runnable, so repeated calls queue repeated captures.
     */
    public void getWindowImage() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //获取当前界面
                View dView = getWindow().getDecorView();
                dView.setDrawingCacheEnabled(true);
                dView.buildDrawingCache();
                // createBitmap copies the drawing cache, so the copy can be written and recycled
                // on its own.
                Bitmap bitmap = Bitmap.createBitmap(dView.getDrawingCache());
                if (bitmap != null) {
                    try {
                        // Without mounted external storage nothing is written and filePath stays
                        // null.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            // The file name is fixed in the storage root, so each capture
                            // overwrites the previous one.
                            String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "screenshot.png";
                            File file = new File(path);
                            FileOutputStream os = new FileOutputStream(file);
                            // PNG is lossless, so the quality value of 100 does not change the
                            // output.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                            os.flush();
                            os.close();
                            // Set only after the stream is written and closed. An exception before
                            // this point leaves filePath null and is only logged.
                            filePath = path;
                            bitmap.recycle();
                        }
                    } catch (Exception e) {
                        Logger.e("SharePersonActivity getWindowImage Exception = " + e);
                    }
                }
            }
        }, 2000);
    }

    @Override
    public void onBackPressed() {
        // There are three outcomes. With no file yet and storage mounted, it shows an error and
        // retries the capture while staying open. With no file and no storage, it finishes with no
        // result. Otherwise it returns the path under "bitmap" with RESULT_OK.
        if (filePath == null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.showError("图片未截取成功");
            getWindowImage();
        } else if (filePath == null) {
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("bitmap", filePath);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void getParams(Intent intent) {
        id = intent.getStringExtra("id");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                if (filePath == null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    ToastUtils.showError("图片未截取成功");
                    getWindowImage();
                } else if (filePath == null) {
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("bitmap", filePath);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
