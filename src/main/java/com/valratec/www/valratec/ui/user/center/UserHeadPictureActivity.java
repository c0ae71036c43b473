/*
 * Shows a single image full screen from the URL passed to start under the "url" extra. getParams
 * stores it, onCreate styles the system bars and calls setData, which loads the image into a
 * DragPhotoView and closes the screen with a fade when it is dragged down or exited. A null or
 * empty URL leaves the view empty, with no listeners set.
 */
package com.valratec.www.valratec.ui.user.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.databinding.LayoutHeadPictureBinding;
import com.valratec.www.valratec.util.ImageHelper;

import org.wb.frame.view.DragPhotoView;

public class UserHeadPictureActivity extends WActivity<LayoutHeadPictureBinding> {


    private String url;

    @Override
    public int layoutId() {
        return R.layout.layout_head_picture;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionBar.transparentStatusBar()
                .navigationBarColor(android.R.color.black)
                .statusBarDarkFont(false).init();

        // url is read from the intent in getParams; if it is still null here, nothing is loaded.
        setData();
    }

    private void setData() {
        if (url != null && !TextUtils.isEmpty(url)) {
            ImageHelper.loadOriginalImage(this, getBinding().picture, url,R.mipmap.ic_avatar);
            getBinding().picture.setOnTapListener(new DragPhotoView.OnTapListener() {
                @Override
                public void onTap(DragPhotoView view) {

                }

                @Override
                public void onTop() {

                }

                @Override
                public void onDown() {
                    // Taps and onTop are ignored; dragging down and exiting both finish with no
                    // enter animation and a fade-out.
                    finish();
                    overridePendingTransition(0, R.anim.activity_alpha_out);
                }
            });
            getBinding().picture.setOnExitListener(new DragPhotoView.OnExitListener() {
                @Override
                public void onExit(DragPhotoView view, float x, float y, float w, float h) {
                    finish();
                    overridePendingTransition(0, R.anim.activity_alpha_out);
                }
            });
        }
    }

    /**
     * Stores the URL under the same "url" key that getParams reads.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, UserHeadPictureActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void getParams(Intent intent) {
        super.getParams(intent);
        url = intent.getStringExtra("url");
    }
}
