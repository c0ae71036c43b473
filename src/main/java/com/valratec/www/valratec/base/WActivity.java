/*
 * Activity base that binds the layout named by layoutId, adds click handlers from view tags, sets
 * up the immersive status bar, subscribes to bus notifications, and offers a shared loading dialog
 * and an edge swipe that closes the screen. A static list holds every live instance in creation
 * order, so findTopActivity can return the newest one. Messages posted to mHandler go to
 * handleMessage. onDestroy unlists the instance, then clears the handler, the subscriptions and
 * the bar.
 */
package com.valratec.www.valratec.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.wb.frame.config.Notification;
import org.wb.frame.util.RxBus;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 界面基类: 按 layoutId() 绑定布局, 沉浸式状态栏, 接收 RxBus 通知, 加载框, 左边缘右滑关闭
 */
public abstract class WActivity<B extends ViewDataBinding> extends AppCompatActivity implements View.OnClickListener, Action1<Notification> {

    //存活的界面, 最后一个在最上面
    private static final List<Activity> activities = new ArrayList<>();

    /**
     * Holds this screen's subscriptions; onDestroy unsubscribes all of them at once.
     */
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    protected ImmersionBar mImmersionBar;
    /**
     * The callback returns true so every message counts as handled; subclasses override
     * handleMessage instead.
     */
    protected Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            WActivity.this.handleMessage(msg);
            return true;
        }
    });

    private B binding;
    private ProgressDialog loading;
    private GestureDetector swipeBack;
    /**
     * On by default; setSwipeBackEnable(false) stops touches from reaching the detector.
     */
    private boolean swipeBackEnable = true;

    public abstract int layoutId();

    /**
     * Returns the most recently created instance that is not yet destroyed, or null when none is
     * alive, because onCreate appends and onDestroy removes.
     */
    public static Activity findTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is listed before getParams and binding run, so it already counts as the top
        // screen during both.
        activities.add(this);
        // Intent parameters are handed over before the layout is bound.
        getParams(getIntent());
        binding = DataBindingUtil.setContentView(this, layoutId());
        // Walks the view tree only once, so views added later get no tag-based click handler.
        setClick(binding.getRoot());

        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();

        mCompositeSubscription.add(RxBus.getDefault().toObservable(Notification.class).subscribe(this, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                Logger.e(e, "WActivity notification onError");
            }
        }));

        // The edge is 20 dp in pixels; at density 3, for example, only flings starting within 60
        // px of the left edge count.
        final float edge = 20 * getResources().getDisplayMetrics().density;
        // Example: on a 1080 px wide window a fling must start inside the edge and travel more
        // than 360 px to the right, because the width is divided by 3 in integer arithmetic.
        swipeBack = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                //从左边缘向右滑过三分之一屏宽时关闭
                if (e1.getX() < edge && e2.getX() - e1.getX() > getWindow().getDecorView().getWidth() / 3) {
                    finish();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 布局中带 tag 的视图点击交给 onClick, tag 为 back 的视图点击即返回
     */
    private void setClick(View view) {
        // Tags starting with layout/ mark bound layouts and are skipped; any other string tag
        // makes the view clickable.
        if (view.getTag() instanceof String && !view.getTag().toString().startsWith("layout/")) {
            // The tag back calls onBackPressed; every other tag sends the click to this activity's
            // onClick.
            if ("back".equals(view.getTag())) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            } else {
                view.setOnClickListener(this);
            }
        }
        // Recursion reaches tagged views at any depth, and a tagged group and its tagged children
        // each get their own handler.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setClick(group.getChildAt(i));
            }
        }
    }

    public B getBinding() {
        return binding;
    }

    public void getParams(Intent intent) {
    }

    protected void handleMessage(Message msg) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void call(Notification notification) {
    }

    /**
     * 状态栏高度
     */
    public int getStateHeight() {
        // Looks up the platform's status_bar_height dimension by name; the value returned is in
        // pixels.
        return getResources().getDimensionPixelSize(getResources().getIdentifier("status_bar_height", "dimen", "android"));
    }

    public void showLoading() {
        showLoading("加载中...");
    }

    public void showLoading(String message) {
        // The dialog is made once and reused, so later calls only change the message.
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setCanceledOnTouchOutside(false);
        }
        loading.setMessage(message);
        loading.show();
    }

    public void dismissLoading() {
        // Does nothing when the dialog was never made or is already hidden.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            // The detector sees every event before the children do, but its result is ignored, so
            // normal dispatch always continues.
            swipeBack.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // Removed first, so findTopActivity stops returning a screen that is going away.
        activities.remove(this);
        // Dismissing here keeps the dialog from staying attached to a window that is being
        // destroyed.
        dismissLoading();
        // Passing null removes every pending callback and message, so none reaches handleMessage
        // after destroy.
        mHandler.removeCallbacksAndMessages(null);
        mCompositeSubscription.unsubscribe();
        mImmersionBar.destroy();
        super.onDestroy();
    }
}
