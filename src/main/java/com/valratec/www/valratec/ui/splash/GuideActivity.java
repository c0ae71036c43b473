/*
 * Shows a full-screen swipeable banner of four guide images with the system bars hidden. Tapping
 * either the enter button or the skip text opens the main screen and finishes this activity.
 */
package com.valratec.www.valratec.ui.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gyf.barlibrary.BarHide;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.databinding.ActivityGuideBinding;
import com.valratec.www.valratec.ui.UI;

import org.wb.frame.view.banner.BGABanner;

/**
 * 引导页
 */

public class GuideActivity extends WActivity<ActivityGuideBinding> {

    @Override
    public int layoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionBar.hideBar(BarHide.FLAG_HIDE_BAR).init();
        // One delegate serves both the enter button id and the skip text id. Finishing right after
        // UI.toMain means pressing back from the main screen does not land on the guide again.
        getBinding().bannerGuideBackground.setEnterSkipViewIdAndDelegate(R.id.btn_guide_enter, R.id.tv_guide_skip, new BGABanner.GuideDelegate() {
            @Override
            public void onClickEnterOrSkip() {
                UI.toMain(GuideActivity.this);
                finish();
            }
        });

        // 加载背景数据
        getBinding().bannerGuideBackground.setData(R.drawable.bg_guide_1, R.drawable.bg_guide_2, R.drawable.bg_guide_3, R.drawable.bg_guide_4);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the banner's background to white every time the activity resumes.
        getBinding().bannerGuideBackground.setBackgroundResource(android.R.color.white);
    }

    /**
     * Launches the guide from any context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, GuideActivity.class));
    }

}
