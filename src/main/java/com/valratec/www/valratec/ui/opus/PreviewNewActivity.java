package com.valratec.www.valratec.ui.opus;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.valratec.www.valratec.Constant;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.databinding.ActivityBigPictureBinding;
import com.valratec.www.valratec.databinding.ItemBigPictureBinding;
import com.valratec.www.valratec.model.LocationModel;
import com.valratec.www.valratec.model.Opus;
import com.valratec.www.valratec.model.Picture;
import com.valratec.www.valratec.ui.UI;
import com.valratec.www.valratec.util.EventBusUtils;
import com.valratec.www.valratec.util.ImageHelper;

import java.util.ArrayList;
import java.util.List;

import org.wb.frame.config.Notification;
import org.wb.frame.view.DragPhotoView;

import rx.Subscription;

/**
 * 全屏看图: 列表里所有作品的图片依次成页, 左右滑动切换;
 * 进入时从列表中图片的位置放大, 退出时向来源列表(from)要回当前图片的位置(LocationModel)再缩回去
 */
public class PreviewNewActivity extends WActivity<ActivityBigPictureBinding> {
    /**
     * Length in milliseconds of the zoom in and the zoom out.
     */
    private static final long DURATION = 300;

    //每一页所属的作品和它在作品中的序号
    private List<Opus> pageOpus = new ArrayList<>();
    /**
     * Parallel to pageOpus: the same position in both lists describes one page.
     */
    private List<Integer> pageIndex = new ArrayList<>();
    private int current;
    private String from;
    private int x, y, height, width;
    private LocationModel location;

    /**
     * @param list      作品列表
     * @param position  点击的是作品的第几张图
     * @param index     作品在列表中的位置
     * @param pictureId 作品第一张图的 id, 用来在列表中找到该作品
     * @param url       点击的图片地址(即 position 所指的那张)
     * @param x         图片在屏幕上的位置和大小
     * @param from      来源列表的类名, 退出时据此回传图片位置
     */
    public static void start(Context context, List<Opus> list, int position, int index, long pictureId, String url,
                             int x, int y, int height, int width, String from) {
        // The list is copied into a shared static list, so only positions and the picture id go
        // into the extras. The Opus objects are the caller's own, so changes made here show in the
        // source list.
        Constant.mListPreview.clear();
        Constant.mListPreview.addAll(list);
        Intent starter = new Intent(context, PreviewNewActivity.class);
        starter.putExtra("position", position);
        starter.putExtra("index", index);
        starter.putExtra("pictureId", pictureId);
        starter.putExtra("x", x);
        starter.putExtra("y", y);
        starter.putExtra("height", height);
        starter.putExtra("width", width);
        starter.putExtra("from", from);
        context.startActivity(starter);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_big_picture;
    }

    @Override
    public void getParams(Intent intent) {
        int position = intent.getIntExtra("position", 0);
        int index = intent.getIntExtra("index", 0);
        long pictureId = intent.getLongExtra("pictureId", 0);
        x = intent.getIntExtra("x", 0);
        y = intent.getIntExtra("y", 0);
        height = intent.getIntExtra("height", 0);
        width = intent.getIntExtra("width", 0);
        from = intent.getStringExtra("from");

        List<Opus> list = Constant.mListPreview;
        // If no opus has pictureId as its first picture's id, the passed index is used instead.
        int startOpus = index;
        for (int i = 0; i < list.size(); i++) {
            List<Picture> pictures = list.get(i).getPictures();
            if (pictures != null && !pictures.isEmpty() && pictures.get(0).getId() == pictureId) {
                startOpus = i;
                break;
            }
        }
        // Each picture becomes one page, and an opus without pictures adds none. E.g. with picture
        // counts 3, 0, 2, start opus 2 and position 1, three pages come before it, so current = 3
        // + 1 = 4 of pages 0 to 4.
        for (int i = 0; i < list.size(); i++) {
            List<Picture> pictures = list.get(i).getPictures();
            if (pictures == null || pictures.isEmpty()) {
                continue;
            }
            if (i == startOpus) {
                // A position past the last picture is clamped to it. If the start opus has no
                // pictures, current stays 0.
                current = pageOpus.size() + Math.min(position, pictures.size() - 1);
            }
            for (int j = 0; j < pictures.size(); j++) {
                pageOpus.add(list.get(i));
                pageIndex.add(j);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is nothing to show when no opus has pictures.
        if (pageOpus.isEmpty()) {
            finish();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }
        EventBusUtils.register(this);

        getBinding().viewpager.setAdapter(pagerAdapter);
        // The change listener is added after setCurrentItem, so the first page is filled by the
        // explicit showOpus call below.
        getBinding().viewpager.setCurrentItem(current);
        getBinding().viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                showOpus();
            }
        });
        showOpus();

        getBinding().back.setOnClickListener(this);
        getBinding().avatar.setOnClickListener(this);
        getBinding().detailIcon.setOnClickListener(this);
        getBinding().commentIcon.setOnClickListener(this);
        getBinding().praiseIcon.setOnClickListener(this);
        getBinding().rlComment.setOnClickListener(this);
        getBinding().close1.setOnClickListener(this);

        //从列表中图片的位置放大进入
        getBinding().viewpager.post(new Runnable() {
            @Override
            public void run() {
                View view = getBinding().viewpager;
                // Skipped when no source size was passed or the pager has no size yet. The pager
                // then just appears.
                if (width > 0 && height > 0 && view.getWidth() > 0 && view.getHeight() > 0) {
                    int[] loc = new int[2];
                    view.getLocationOnScreen(loc);
                    // With the pivot at the top left, scale and translation put the pager over the
                    // image in the list. E.g. a 270 px wide image on a 1080 px wide pager gives
                    // scaleX 0.25. It then animates back to full size.
                    view.setPivotX(0);
                    view.setPivotY(0);
                    view.setScaleX((float) width / view.getWidth());
                    view.setScaleY((float) height / view.getHeight());
                    view.setTranslationX(x - loc[0]);
                    view.setTranslationY(y - loc[1]);
                    view.animate().scaleX(1).scaleY(1).translationX(0).translationY(0).setDuration(DURATION).start();
                }
            }
        });
    }

    private void showOpus() {
        Opus opus = pageOpus.get(current);
        getBinding().setOpus(opus);
        // Shows the picture number within its opus, e.g. "2/3".
        getBinding().title.setText(String.format("%s/%s", pageIndex.get(current) + 1, opus.getPictures().size()));
        ImageHelper.loadAvatar(this, getBinding().avatar, opus.getUser());
        getBinding().commentCount1.setText(opus.getAllCommentCount3());
        getBinding().praiseIcon.setImageResource(opus.getIsPraise() != 0 ? R.mipmap.ic_home_praised : R.mipmap.ic_home_praise);
    }

    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pageOpus.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ItemBigPictureBinding binding = ItemBigPictureBinding.inflate(getLayoutInflater(), container, false);
            // pageIndex picks which picture of the opus this page shows.
            Picture picture = pageOpus.get(position).getPictures().get(pageIndex.get(position));
            binding.setPic(picture);
            ImageHelper.loadOriginalImage(PreviewNewActivity.this, binding.picture, picture.getUrl());
            binding.picture.setOnTapListener(tapListener);
            binding.picture.setOnExitListener(exitListener);
            container.addView(binding.getRoot());
            return binding.getRoot();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    DragPhotoView.OnTapListener tapListener = new DragPhotoView.OnTapListener() {
        @Override
        public void onTap(DragPhotoView view) {
            //单击显示/隐藏标题栏和底部操作
            int visibility = getBinding().bar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
            getBinding().bar.setVisibility(visibility);
            getBinding().layoutCollapsed.setVisibility(visibility);
        }

        @Override
        public void onDown() {
            // onDown leaves with the zoom out. onTop opens LeavedActivity for the current opus, as
            // the comment buttons do.
            exit();
        }

        @Override
        public void onTop() {
            LeavedActivity.start(PreviewNewActivity.this, pageOpus.get(current));
        }
    };

    DragPhotoView.OnExitListener exitListener = new DragPhotoView.OnExitListener() {
        @Override
        public void onExit(DragPhotoView view, float x, float y, float w, float h) {
            exit();
        }
    };

    /**
     * 通知来源列表当前看的作品和图片, 它回传该图片在列表中的位置后缩回去
     */
    private void exit() {
        Opus opus = pageOpus.get(current);
        // The opus carries the source class name and the picture number as the request. The source
        // list answers with a LocationModel.
        opus.setClassName(from);
        opus.setmPosition(pageIndex.get(current));
        // location is cleared before posting, so only an answer that arrives while post runs is
        // used. If none has arrived when post returns, or the pager has no size, the activity just
        // finishes.
        location = null;
        EventBusUtils.post(opus);

        View view = getBinding().viewpager;
        if (location == null || view.getWidth() == 0 || view.getHeight() == 0) {
            finish();
            return;
        }
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        view.setPivotX(0);
        view.setPivotY(0);
        // Shrinks back onto the image's place in the list, the reverse of the entry zoom.
        view.animate().scaleX((float) location.getWidth() / view.getWidth())
                .scaleY((float) location.getHeight() / view.getHeight())
                .translationX(location.getX() - loc[0])
                .translationY(location.getY() - loc[1])
                .setDuration(DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        // The default transition is turned off, so none plays after the shrink.
                        overridePendingTransition(0, 0);
                    }
                }).start();
    }

    public void onEventMainThread(LocationModel model) {
        location = model;
    }

    @Override
    public void onClick(View v) {
        Opus opus = pageOpus.get(current);
        // The nick tag is checked before the id switch and takes precedence over it.
        if ("nick".equals(v.getTag())) {
            UI.toUserCenter(this, opus.getUser().getId());
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                exit();
                break;
            case R.id.avatar:
                UI.toUserCenter(this, opus.getUser().getId());
                break;
            case R.id.detail_icon:
                UI.toOpusDetail(this, opus.getId());
                break;
            case R.id.comment_icon:
            case R.id.rl_comment:
                LeavedActivity.start(this, opus);
                break;
            case R.id.close1:
                getBinding().rlComment.setVisibility(View.GONE);
                break;
            case R.id.praise_icon:
                Subscription subscription = opus.praise();
                // praise may return null, and then there is nothing to keep.
                if (subscription != null) {
                    mCompositeSubscription.add(subscription);
                }
                break;
        }
    }

    @Override
    public void call(Notification notification) {
        //点赞/取消点赞(作品是来源列表里的同一对象, 点赞数由来源列表更新)
        if (notification.getCode() == 230 || notification.getCode() == 231) {
            // 230 marks every matching opus in the shared list as praised and 231 unmarks it. The
            // shown page is redrawn either way.
            for (Opus opus : Constant.mListPreview) {
                if (opus.getId() == notification.getId()) {
                    opus.setIsPraise(notification.getCode() == 230 ? 1 : 0);
                }
            }
            showOpus();
        }
    }

    @Override
    public void onBackPressed() {
        // Back also leaves through exit, so it shrinks like the other ways out.
        exit();
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
