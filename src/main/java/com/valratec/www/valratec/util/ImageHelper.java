/*
 * Wraps Glide requests into named loading presets for circular avatars, content images, rounded
 * thumbnails, blurred backgrounds and unscaled images, and adds helpers that clear Glide's caches.
 * Every load method builds a fresh request on GlideApp for the given context and target ImageView.
 * String URLs are wrapped in TopGlideUrl. A null or empty URL is sent to a placeholder or the
 * default avatar, or starts no request at all. The shorter loadImage overloads forward to the
 * six-argument form, filling in sizes or the default placeholder.
 */
package com.valratec.www.valratec.util;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.TopAppContext;
import com.valratec.www.valratec.model.User;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.wb.frame.layout.Size;

/**
 * 描述：加载图片用到的 工具类
 */

public class ImageHelper {

    // 默认占位图
    private static final int DEFAULT_PLACEHOLDER = R.color.image_placeholder;
    /**
     * This bundled image is shown whenever there is no avatar URL, and it is also the placeholder
     * while remote avatars load.
     */
    private static final int DEFAULT_AVATAR = R.mipmap.ic_avatar;

    /**
     * Falls back to the default avatar when the user is null or the avatar is null or empty;
     * otherwise delegates to the URL overload.
     */
    public static void loadAvatar(Context context, ImageView img, User user) {
        if (user != null && user.getAvatar() != null && !TextUtils.isEmpty(user.getAvatar()))
            loadAvatar(context, img, user.getAvatar());
        else
            loadDefaultAvatar(context, img);
    }

    public static void loadAvatar(Context context, ImageView img, String url) {
        if (TextUtils.isEmpty(url)) {
            loadDefaultAvatar(context, img);
        } else {
            // ARGB_8888 keeps an alpha channel, which the transparent corners left by CircleCrop
            // need. The image is reduced to 64x64 before cropping. RESOURCE caches only the
            // transformed result on disk, so the same URL at another size or shape is decoded
            // again.
            GlideApp.with(context).load(new TopGlideUrl(url)).format(DecodeFormat.PREFER_ARGB_8888)
                    .placeholder(R.mipmap.ic_avatar).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .override(64, 64)
                    .error(R.color.image_placeholder)
                    .transform(new CircleCrop())
                    .into(img);
        }
    }

    /**
     * 加载带边框的头像
     *
     * @param width  图片宽度
     * @param height 图片高度
     */
    public static void loadAvatar(Context context, ImageView img, String url,int width,int height) {
        if (TextUtils.isEmpty(url)) {
            loadDefaultAvatar(context, img);
        } else {
            // Works like the 64x64 avatar, but the caller sets the size and
            // GlideCircleTransformWithBorder replaces CircleCrop.
            GlideApp.with(context).load(new TopGlideUrl(url)).format(DecodeFormat.PREFER_ARGB_8888)
                    .placeholder(R.mipmap.ic_avatar).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .override(width, height).error(R.color.image_placeholder)
                    .transform(new GlideCircleTransformWithBorder(2,-1))
                    .into(img);
        }
    }

    /**
     * 从Uri加载头像
     */
    public static void loadAvatar(Context context, ImageView img, Uri uri) {
        // Loads a local Uri directly, without TopGlideUrl, using the same circular 64x64 settings
        // as the URL avatar.
        GlideApp.with(context).load(uri).format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(R.mipmap.ic_avatar).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(64, 64).error(R.color.image_placeholder)
                .transform(new CircleCrop())
                .into(img);
    }

    public static void loadDefaultAvatar(Context context, ImageView img) {
        // Sets no placeholder, error image or size override, so the bundled avatar is
        // circle-cropped at the view's own size.
        GlideApp.with(context).load(DEFAULT_AVATAR)
                .transform(new CircleCrop())
                .into(img);
    }

    /**
     * 整体的加载图片
     */
    public static void loadImage(Context context, ImageView img, String url) {
        // An empty URL loads the placeholder resource itself, with no animation instead of the
        // cross-fade used for real images.
        if (TextUtils.isEmpty(url)) {
            GlideApp.with(context).load(DEFAULT_PLACEHOLDER).format(DecodeFormat.PREFER_RGB_565).dontAnimate()
                    .into(img);
        } else {
            // RGB_565 uses two bytes per pixel instead of four and has no alpha. ALL caches both
            // the downloaded source and the decoded result, unlike the RESOURCE strategy used by
            // the other presets in this class. sizeMultiplier(0.9f) decodes at 90% of the target
            // size.
            GlideApp.with(context).load(new TopGlideUrl(url)).format(DecodeFormat.PREFER_RGB_565).sizeMultiplier(0.9f)
                    .placeholder(DEFAULT_PLACEHOLDER)
                    .error(DEFAULT_PLACEHOLDER)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .priority(Priority.HIGH)
                    .centerCrop().into(img);
        }
    }

    /**
     * 按指定的size加载图片
     */
    public static void loadImage(Context context, ImageView img, String url, Size size) {
        loadImage(context, img, url, size.getWidth(), size.getHeight());
    }

    /**
     * The Size overloads and this one all end in the six-argument loadImage; when no placeholder
     * is given, DEFAULT_PLACEHOLDER is used.
     */
    public static void loadImage(Context context, ImageView img, String url, int width, int height) {
        loadImage(context, img, url, width, height, DEFAULT_PLACEHOLDER);
    }

    public static void loadImage(Context context, ImageView img, String url, Size size, int placeholder) {
        loadImage(context, img, url, size.getWidth(), size.getHeight(), placeholder);
    }

    public static void loadImage(Context context, ImageView img, String url, int width, int height, int placeholder) {
        if (TextUtils.isEmpty(url)) {
            GlideApp.with(context).load(placeholder).format(DecodeFormat.PREFER_RGB_565).dontAnimate()
                    .into(img);
        } else {
            // override fixes the target and sizeMultiplier scales it, so a 400x300 request is
            // decoded at about 360x270 before centerCrop. The placeholder also serves as the error
            // image.
            GlideApp.with(context).load(new TopGlideUrl(url)).format(DecodeFormat.PREFER_RGB_565)
                    .override(width, height)
                    .sizeMultiplier(0.9f)
                    .placeholder(placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .error(placeholder)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .priority(Priority.HIGH)
                    .centerCrop().into(img);
        }
    }

    /**
     * @param placeholder 占位图资源的id
     * @param radius      图片圆角
     */
    public static void loadImage(Context context, ImageView img, String url, int width, int height, int placeholder, float radius) {
        // The radius is passed through DensityUtils.dp2px and applied with zero margin. In the
        // empty-URL branch the placeholder itself gets the rounded corners.
        if (TextUtils.isEmpty(url)) {
            GlideApp.with(context).load(placeholder).format(DecodeFormat.PREFER_RGB_565).dontAnimate()
                    .transform(new RoundedCornersTransformation(DensityUtils.dp2px(radius), 0))
                    .into(img);
        } else {
            // transforms runs CenterCrop before the corner rounding, so the corners are cut from
            // the already cropped image. A second transform call would instead replace the first.
            GlideApp.with(context).load(new TopGlideUrl(url)).format(DecodeFormat.PREFER_RGB_565)
                    .override(width, height)
                    .sizeMultiplier(0.9f)
                    .placeholder(placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .error(placeholder)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .priority(Priority.HIGH)
                    .transforms(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(radius), 0))
                    .into(img);
        }
    }

    /**
     * @param res    图片资源的id
     * @param radius 图片圆角
     */
    public static void loadResource(Context context, ImageView img, int res, float radius) {
        // Uses the same crop-and-round chain as the radius overload of loadImage, but on a bundled
        // resource, with no size override or placeholder.
        GlideApp.with(context).load(res).format(DecodeFormat.PREFER_RGB_565).dontAnimate()
                .transforms(new CenterCrop(),
                        new RoundedCornersTransformation(DensityUtils.dp2px(radius), 0))
                .into(img);
    }

    /**
     * 加载旅游时显示的图片
     */
    public static void loadMomentTour(Context context, ImageView img, String logoUrl) {
        // An empty logo URL shows the placeholder color with the same 2 dp rounding that the real
        // image gets.
        if (TextUtils.isEmpty(logoUrl)) {
            GlideApp.with(context).load(R.color.image_placeholder).format(DecodeFormat.PREFER_RGB_565).dontAnimate()
                    .transform(new RoundedCornersTransformation(DensityUtils.dp2px(2), 0))
                    .into(img);
        } else {
            // The fixed 400x250 target is scaled by 0.9 to 360x225 before the center-crop and the
            // 2 dp corners.
            GlideApp.with(context).load(new TopGlideUrl(logoUrl)).format(DecodeFormat.PREFER_RGB_565)
                    .override(400, 250)
                    .sizeMultiplier(0.9f).placeholder(DEFAULT_PLACEHOLDER)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .error(DEFAULT_PLACEHOLDER)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .priority(Priority.HIGH)
                    .transforms(new CenterCrop(),
                            new RoundedCornersTransformation(DensityUtils.dp2px(2), 0))
                    .into(img);

        }
    }

    /**
     * Both branches blur with BlurTransformation(6) after CenterCrop. A missing URL shows the
     * bundled bg_user image, blurred the same way, instead of leaving the view empty.
     */
    public static void loadUserBackground(Context context, ImageView img, String url) {
        if (!TextUtils.isEmpty(url)) {
            GlideApp.with(context).load(new TopGlideUrl(url)).format(DecodeFormat.PREFER_RGB_565)
                    .sizeMultiplier(0.9f).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .priority(Priority.HIGH)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .transforms(new CenterCrop(), new BlurTransformation(6))
                    .into(img);
        } else {
            GlideApp.with(context).load(R.mipmap.bg_user).format(DecodeFormat.PREFER_RGB_565)
                    .sizeMultiplier(0.9f).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .transforms(new CenterCrop(), new BlurTransformation(6))
                    .into(img);
        }
    }

    /**
     * 从Uri加载模糊的用户背景
     */
    public static void loadUserBackground(Context context, ImageView img, Uri uri) {
        // Unlike the URL overload, this one disables animation, so a new Uri replaces the old
        // background at once.
        GlideApp.with(context).load(uri).format(DecodeFormat.PREFER_RGB_565)
                .sizeMultiplier(0.9f).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontAnimate()
                .priority(Priority.HIGH)
                .transforms(new CenterCrop(), new BlurTransformation(6))
                .into(img);
    }

    /*
     * 加载原图
     * */
    public static void loadOriginalImage(Context context, ImageView img, String url, int width, int height) {
        // No crop or transformation is applied. An empty URL starts no request, so the view keeps
        // whatever it showed before. IMMEDIATE priority puts this request ahead of the
        // HIGH-priority loads above.
        if (!TextUtils.isEmpty(url)) {
            GlideApp.with(context).load(new TopGlideUrl(url)).override(width, height).format(DecodeFormat.PREFER_RGB_565)
                    .priority(Priority.IMMEDIATE)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(img);
        }
    }
    /*
     * 加载原图
     * */
    public static void loadOriginalImage(Context context, ImageView img, String url) {
        // Without override, Glide sizes the decode to the ImageView's laid-out dimensions.
        if (!TextUtils.isEmpty(url)) {
            GlideApp.with(context).load(new TopGlideUrl(url)).format(DecodeFormat.PREFER_RGB_565)
                    .priority(Priority.IMMEDIATE)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(img);
        }
    }

    /*
     * 加载原图
     * */
    public static void loadOriginalImage(Context context, ImageView img, String url, int def) {
        // Works like the two-argument form, but def is shown while the image loads; no error image
        // is set.
        if (!TextUtils.isEmpty(url)) {
            GlideApp.with(context).load(new TopGlideUrl(url)).format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(def)
                    .priority(Priority.IMMEDIATE)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(img);
        }
    }

    // 清除缓存相关
    /**
     * 清除内存缓存
     * 需要在主线程中执行
     */
    public static void clearImageMemoryCache() {
        try {
            // Glide's clearMemory must run on the main thread. Calls made from any other thread
            // are skipped silently instead of throwing.
            if (Looper.myLooper() == Looper.getMainLooper()) { //主线程
                Glide.get(TopAppContext.context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除磁盘缓存
     * 在主线程调用时另起线程执行
     */
    public static void clearImageDiskCache() {
        try {
            // clearDiskCache must not run on the main thread, so a main-thread call hands the work
            // to a new thread and returns at once. The try only covers starting that thread, not
            // the clearing itself.
            if (Looper.myLooper() == Looper.getMainLooper()) { //主线程
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(TopAppContext.context).clearDiskCache();
                    }
                }).start();
            } else {
                // When the caller is already off the main thread, the disk cache is cleared
                // synchronously and the caller blocks until it finishes.
                Glide.get(TopAppContext.context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
