/*
 * Lets the user compose, edit and publish a picture magazine: a cover with title, brief, music and
 * tags, followed by a list of paragraphs that each hold a picture, text, or both. Picked images
 * are compressed with Luban off the main thread and queued with UploadManager. The shared
 * uploadListener finds each paragraph Picture again by its local file path and records progress,
 * the uploaded ossID, and the finished (-2) or failed (-1) state. After each edit, saveGson writes
 * the whole magazine as Gson JSON into the Mzgacache draft store under createTimeId, and clearGson
 * deletes that draft. The "type" extra picks the mode: "first" for new pictures, "three" for
 * editing, and any other value loads a draft by that createTime.
 */
package com.valratec.www.valratec.ui.publish;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.base.WAdapter;
import com.valratec.www.valratec.base.WHolder;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapTopRes;
import com.valratec.www.valratec.config.TopResponse;
import com.valratec.www.valratec.databinding.ActivityReleasShadowBinding;
import com.valratec.www.valratec.databinding.ItemBqBinding;
import com.valratec.www.valratec.databinding.ItemReleaseBottomBinding;
import com.valratec.www.valratec.databinding.ItemReleaseNormalBinding;
import com.valratec.www.valratec.model.Magazine;
import com.valratec.www.valratec.model.MusicChile;
import com.valratec.www.valratec.model.Mzgacache;
import com.valratec.www.valratec.model.Paragraph;
import com.valratec.www.valratec.model.Picture;
import com.valratec.www.valratec.model.Type;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.oss.OnUploadListener;
import com.valratec.www.valratec.oss.UploadManager;
import com.valratec.www.valratec.util.DateHelper;
import com.valratec.www.valratec.util.DensityUtils;
import com.valratec.www.valratec.util.FileUtil;
import com.valratec.www.valratec.util.GlideApp;
import com.valratec.www.valratec.util.KeyBoardUtil;
import com.valratec.www.valratec.util.SoftKeyBoardListener;
import com.valratec.www.valratec.util.SpHelper;
import com.valratec.www.valratec.util.SpaceItemDecoration;
import com.valratec.www.valratec.util.ToastUtils;
import com.valratec.www.valratec.util.Utils;
import com.valratec.www.valratec.view.EditTagLayout;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.wb.frame.MediaPlayer.IPlayerListener;
import org.wb.frame.MediaPlayer.MediaPlayUtil;
import org.wb.frame.config.Notification;
import org.wb.frame.util.RxBus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

/**
 * Works as the screen's keyboard listener, through keyBoardHide, and as the tag input's
 * editor-action listener. The RecyclerView shows a header row for the magazine, then one row per
 * paragraph, with the adapter list offset by one.
 */
public class ReleasShadowActivity extends WActivity<ActivityReleasShadowBinding> implements SoftKeyBoardListener.OnSoftKeyBoardChangeListener, TextView.OnEditorActionListener {

    /**
     * 编辑时的第几个
     */
    int tPositon;
    /**
     * 加号那一项的item
     */
    int addPosition;
    /**
     * 标签对象集合
     */
    List<Type> typeList;
    /**
     * oneMaga and twoMaga are the two guide overlays, inflated only when the stored flag says they
     * have not been shown yet. dispatchTouchEvent steps through them one tap at a time.
     */
    private View oneMaga;
    private View twoMaga;
    /**
     * Stays false until the second overlay is tapped away. While it is false and the overlays
     * exist, dispatchTouchEvent takes every touch.
     */
    private boolean isMaga;

    /**
     * 上传成功并刚刚选择好的图片
     */
    private List<Picture> successList;
    /**
     * Set once publishOpus has re-queued a failed picture. From then on, each upload success
     * checks whether no upload is still running and, if so, starts publishOpus again.
     */
    private boolean isPublish;

    /**
     * 零时的成功上传的
     */
    private List<Picture> copySuccessList;
    private ArrayList<String> bgData;

    /**
     * View types for the main adapter: position 0 is always the header, every other position is a
     * paragraph.
     */
    int TYPE_HEAD = 1;
    int TYPE_NORMAL = 2;
    /**
     * 提交上去的对象
     */
    Magazine magazine = new Magazine();
    Type type = new Type();
    /**
     * Key of the local draft. saveGson writes it into the magazine and into the cache row,
     * clearGson deletes by it, and the exit dialog turns it into a number for its notifications.
     */
    String createTimeId;
    /**
     * Counts paragraphs whose picture has a non-empty url. Removing a picture paragraph is refused
     * while it is 1 or less, so at least one picture always stays.
     */
    private int sum;
    /**
     * True only when the screen opened with new pictures ("first") and the cover has not been
     * picked since. onSuccess uses it to choose where the magazine ossID comes from.
     */
    boolean isFirst;
    /**
     * 判断时第一次添加，还是编辑,还是草稿
     */
    private String typeText;

    /**
     * 判断是否是编辑
     */
    boolean isBianji;
    /**
     * 播放音乐的工具类
     */
    MediaPlayUtil mediaPlayUtil;
    private Animation rotate;
    /**
     * Set for good once a cover image is picked (request 1004). From then on, the ossID of each
     * finished upload is stored as the magazine ossID.
     */
    boolean isBgReplace;
    /**
     * 标签集合
     */
    private List<String> strings = new ArrayList<>();

    /**
     * 点选标签后不再自动弹出键盘
     */
    private boolean isOnclick;
    /**
     * Built in getParams. It serializes the whole Magazine for the draft cache and reads it back
     * in draft mode.
     */
    private Gson gson;
    /**
     * 正在编辑文字的段落位置
     */
    int contePotion;
    /**
     * 段落集合
     */
    private List<Paragraph> parList;
    /**
     * 编辑杂志草稿保存
     */
    private Map<String, String> catchMap = new HashMap<>();
    /**
     * Runs the 500 ms delayed notify-and-finish steps after publishing or leaving through the exit
     * dialog.
     */
    Handler handler = new Handler();
    /**
     * Compresses one picked image for either a paragraph (isbg false, replacing the picture at
     * tPositon) or the cover (isbg true). The compressed file's path becomes the url before the
     * file is queued. This matters because upload callbacks find their Picture by comparing that
     * url with the uploaded file's path.
     */
    private void compressAndUploadOne(String path, final boolean isbg) {
        Subscription subscription = Observable.just(path)
                .observeOn(Schedulers.io())
                .map(new Func1<String, File>() {
                    @Override
                    public File call(String s) {
                        try {
                            // Runs on the io scheduler because of the observeOn above. Luban skips
                            // files under its ignoreBy size of 150 and writes the others to the
                            // upload temp folder. An exception returns null, which onNext ignores,
                            // so a failed compression leaves the item as it was.
                            return Luban.with(ReleasShadowActivity.this)
                                    .ignoreBy(150)
                                    .setTargetDir(FileUtil.getUploadTempFolder().getPath())
                                    .load(s)
                                    .get(s);
                        } catch (Exception e) {
                            Logger.e(e, "!!! compressAndUpload Luban onError = ", e.getMessage());
                            return null;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "!!! compressAndUpload onError = ", e.getMessage());
                    }

                    @Override
                    public void onNext(File file) {
                        // Runs on the main thread, so it can change the magazine and notify the
                        // adapter directly.
                        if (file != null) {
                            if (Utils.isWifi()) {
                                ToastUtils.showWarning("WIFI下自动上传");
                            }
                            if (!isbg) {
                                // tPositon indexes magazine.getParagraph(). In every mode that
                                // list holds the same Paragraph objects as the adapter list, so
                                // changing it here also changes the row.
                                magazine.getParagraph().get(tPositon).getPicture().setUrl(file.getPath());
                                magazine.getParagraph().get(tPositon).getPicture().setIsloading(false);
                                UploadManager.getInstance().add(file);
                                adapter.notifyDataSetChanged();
                            } else {
                                // The cover is not a paragraph picture, so findPictureByFile never
                                // finds it. Its upload result reaches the magazine only through
                                // isBgReplace in onSuccess.
                                magazine.setCover(file.getPath());
                                adapter.notifyItemChanged(0);
                                UploadManager.getInstance().add(file);
                            }
                        }
                    }
                });
        // Adding the subscription to mCompositeSubscription ties the compression to the activity's
        // subscription group.
        mCompositeSubscription.add(subscription);
    }

    /**
     * Compresses a batch of picked images and turns each into a new picture paragraph. isAdd false
     * is the first fill from the start intent, which replaces the adapter list and picks the
     * cover. isAdd true inserts the new paragraphs after the row whose plus button was used.
     */
    private void compressAndUpload(List<String> selectedPaths, final boolean isAdd) {
        Subscription subscription = Observable.just(selectedPaths)
                .observeOn(Schedulers.io())
                .map(new Func1<List<String>, List<File>>() {
                    @Override
                    public List<File> call(List<String> list) {
                        try {
                            return Luban.with(ReleasShadowActivity.this)
                                    .ignoreBy(150)
                                    .setTargetDir(FileUtil.getUploadTempFolder().getPath())
                                    .load(list)
                                    .get();
                        } catch (Exception e) {
                            Logger.e(e, "!!! compressAndUpload Luban onError = ", e.getMessage());
                            return null;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<File>>() {
                    @Override
                    public void onCompleted() {
                        // Dismisses the "compressing" loading that getParams shows in "first"
                        // mode, whether or not any files came back.
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "!!! compressAndUpload onError = ", e.getMessage());
                        dismissLoading();
                    }

                    @Override
                    public void onNext(List<File> files) {
                        if (files != null) {
                            if (Utils.isWifi()) {
                                ToastUtils.showWarning("WIFI下自动上传");
                            }
                            int size = files.size();
                            for (int i = 0; i < size; i++) {
                                String path = files.get(i).getPath();
                                Picture picture = new Picture();
                                Paragraph paragraph = new Paragraph();
                                picture.setUrl(path);
                                // Only a non-empty path adds to sum, which keeps sum equal to the
                                // number of picture paragraphs that the remove button guards.
                                if (!TextUtils.isEmpty(path)) {
                                    sum += 1;
                                }
                                //isAdd =true点击加号，isAdd =false初始进来添加图片
                                picture.setIsloading(false);
                                paragraph.setPicture(picture);
                                // Each new file goes to index addPosition + 1, so every one pushes
                                // the earlier ones down and the batch lands in reverse order. For
                                // example, with addPosition 2 and files A, B, C, the rows at 3 to
                                // 5 become C, B, A.
                                if (isAdd) {
                                    parList.add(addPosition + 1, paragraph);
                                } else {
                                    parList.add(paragraph);
                                }
                                // Outside "first" mode, magazine.getParagraph() is a separate list
                                // from parList, so the same insertion has to be repeated there, or
                                // publishing and the draft would miss the picture.
                                if (!typeText.equals("first")) {
                                    magazine.getParagraph().add(addPosition + 1, paragraph);
                                }
                            }
                            // The first compressed file becomes the cover on the initial load.
                            // Later additions only refresh the rows.
                            if (!isAdd) {
                                adapter.setList(parList);
                                magazine.setCover(files.get(0).getPath());
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // In "first" mode the magazine keeps parList itself, so later list
                            // edits reach both without mirroring.
                            if (typeText.equals("first")) {
                                magazine.setParagraph(parList);
                            }
                            // Queued only after every Picture url has been set to its file path,
                            // so the progress and success callbacks can find each one.
                            UploadManager.getInstance().add(files);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }


    /**
     * type three 表示编辑
     * type first 表示第一次
     * type other(任意) 表示草稿
     * <p>
     * data为选择的图片
     */
    public static void start(Context context, Magazine magazine, String type, String music_id) {
        // The magazine is stored as an extra, which requires Magazine to be Serializable or
        // Parcelable. getParams reads it back with getExtras().get("magazine").
        Intent starter = new Intent(context, ReleasShadowActivity.class);
        starter.putExtra("magazine", magazine);
        starter.putExtra("type", type);
        starter.putExtra("music_id", music_id);
        context.startActivity(starter);
    }

    public static void start(Context context, ArrayList<String> data, String type) {
        Intent starter = new Intent(context, ReleasShadowActivity.class);
        // An empty or null list adds no "data" extra. getParams then starts no compression.
        if (data != null && !data.isEmpty()) {
            starter.putStringArrayListExtra("data", data);
        }
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    public static void start(Context context, String type) {
        // When the type is neither "first" nor "three", getParams uses this string as the
        // createTime key of the draft to load.
        Intent starter = new Intent(context, ReleasShadowActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate reads typeText and magazine, which only getParams assigns, so getParams must
        // already have run by the time the checks below execute.
        super.onCreate(savedInstanceState);

        //第一次进入才展示
        isMaga = SpHelper.getBoolean(ReleasShadowActivity.class, "isMaga");
        // The flag is stored straight away, so the guide overlays appear on one launch only, even
        // if the user leaves before tapping through them.
        if (!isMaga) {
            SpHelper.putBoolean(ReleasShadowActivity.class, "isMaga", true);
            oneMaga = View.inflate(this, R.layout.image_maga_one, null);
            twoMaga = View.inflate(this, R.layout.image_maga_two, null);
            getBinding().flLayout.addView(oneMaga);
        }

        // Registers the listener that records upload progress and results. onDestroy clears the
        // queue and unregisters it.
        UploadManager.getInstance().register(uploadListener);
        bgData = new ArrayList<>();
        getBinding().send.setOnEditorActionListener(this);
        getBinding().send.setOnClickListener(this);
        getBinding().content.smoothScrollToPosition(0);
        getBinding().content.setLayoutManager(new LinearLayoutManager(this));
        getBinding().content.addItemDecoration(new SpaceItemDecoration(10));
        getBinding().content.setAdapter(adapter);
        LinearLayoutManager font = new LinearLayoutManager(this);
        font.setOrientation(LinearLayoutManager.HORIZONTAL);
        getBinding().bqContent.setLayoutManager(font);
        getBinding().bqContent.setAdapter(bqAdapter);
        getRecommendTag();
        getBinding().publishOpus.setOnClickListener(this);
        // Keyboard show and hide events reach keyBoardShow and keyBoardHide, which place the tag
        // input bar and the recommended-tag strip.
        SoftKeyBoardListener.setListener(this, this);
        // Edit and draft modes may already carry a music url, so it starts playing at once.
        // "first" mode has no music until one is picked.
        if (!typeText.equals("first")) {
            if (magazine != null) {
                if (magazine.getMusic() != null) {
                    play(magazine.getMusic());
                }
            }
        }
    }

    @Override
    public void getParams(Intent intent) {
        // Every mode depends on the "type" extra being present, because each branch below calls
        // equals on it.
        gson = new Gson();
        typeText = intent.getStringExtra("type");
        // "three" opens an existing magazine for editing. It keeps the magazine's paragraphs and
        // pictures and turns the passed music_id into the magazine's musicID.
        if (typeText.equals("three")) {
            String music_id = intent.getStringExtra("music_id");
            magazine = (Magazine) intent.getExtras().get("magazine");
            if (magazine != null) {
                // An empty music name is turned into null before the magazine is used.
                if (magazine.getMusicName().equals("")) {
                    magazine.setMusicName(null);
                }
                magazine.setMusicID(music_id);
            }
            copySuccessList = new ArrayList<>();
            isFirst = false;
            isBianji = false;
            if (magazine.getTags() != null) {
                for (int i = 0; i < magazine.getTags().size(); i++) {
                    if (strings != null) {
                        strings.add(magazine.getTags().get(i).getName());
                    }
                }
            }
            // Existing picture ids are reset to 0 and sum counts every paragraph that has a
            // picture url.
            if (magazine != null) {
                if (magazine.getParagraph() != null) {
                    for (Paragraph paragraph : magazine.getParagraph()) {
                        if (paragraph.getPicture() != null) {
                            if (!TextUtils.isEmpty(paragraph.getPicture().getUrl())) {
                                paragraph.getPicture().setId(0);
                                sum += 1;
                            }
                        }
                        if (paragraph.getPicture() != null) {
                            if (!TextUtils.isEmpty(paragraph.getPicture().getUrl())) {
                                // Pictures not yet marked -2 are added to copySuccessList and then
                                // marked -2. Pictures that already have a url are treated as
                                // uploaded, so publishOpus never tries to upload them again, and
                                // they count toward the 30-picture limit.
                                if (paragraph.getPicture().getProgress() != -2) {
                                    copySuccessList.add(paragraph.getPicture());
                                    paragraph.getPicture().setProgress(-2);
                                }
                            }
                        }

                    }
                    // A magazine saved as a draft before keeps its draft key, so later saveGson
                    // calls overwrite the same cache entry instead of starting a new one.
                    if (magazine.getMyCreateTime() != null) {
                        createTimeId = magazine.getMyCreateTime();
                    } else {
                        createTimeId = DateHelper.getTimeNow();
                        magazine.setMyCreateTime(createTimeId);
                    }
                    // parList is a new list holding the same Paragraph objects. Structural changes
                    // must therefore be mirrored into magazine.getParagraph(), while field changes
                    // on a Paragraph show up in both.
                    parList = new ArrayList<>();
                    parList.addAll(magazine.getParagraph());
                    adapter.setList(parList);
                }
            }
        } else {
            //如果是第一次
            if (typeText.equals("first")) {
                // "first" mode: a new draft key is made from the current time, and the picked
                // paths are compressed into the first paragraphs. The loading dialog is dismissed
                // when that compression finishes.
                showLoading("压缩中，请稍候...");
                successList = new ArrayList<>();
                createTimeId = DateHelper.getTimeNow();
                isFirst = true;
                isBianji = false;
                ArrayList<String> data = intent.getStringArrayListExtra("data");
                parList = new ArrayList<>();
                if (data != null && !data.isEmpty()) {
                    compressAndUpload(data, false);
                }

            } else {
                // Any other type value loads a saved draft: the type string is matched against the
                // cached createTime, together with the current user's id, or 0 when nobody is
                // logged in.
                copySuccessList = new ArrayList<>();
                isFirst = false;
                isBianji = false;
                Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        long uId = 0;
                        if (User.getCurrent() != null) {
                            uId = User.getCurrent().getId();
                        }
                        // Rows are sorted by createTime and the first match is used, so if
                        // duplicates exist for the same key and user, one of them wins.
                        RealmResults<Mzgacache> results = realm
                                .where(Mzgacache.class)
                                .equalTo("createTime", String.valueOf(intent.getExtras().get("type")))
                                .equalTo("id", uId)
                                .findAll()
                                .sort("createTime", Sort.ASCENDING);
                        if (results != null) {
                            if (results.size() > 0) {
                                String json = results.get(0).getJson();
                                long myID = results.get(0).getMyID();
                                // The draft JSON was stored with id 0 (see the save-draft button).
                                // The real id is kept in the row's myID and put back here so
                                // publishing refers to the right magazine.
                                magazine = gson.fromJson(json, Magazine.class);
                                if (magazine != null) {
                                    if (magazine.getParagraph() != null) {
                                        magazine.setId(myID);
                                        if (magazine.getTags() != null) {
                                            for (int i = 0; i < magazine.getTags().size(); i++) {
                                                if (strings != null) {
                                                    strings.add(magazine.getTags().get(i).getName());
                                                }
                                            }
                                        }
                                        for (Paragraph paragraph : magazine.getParagraph()) {
                                            if (paragraph.getPicture() != null) {
                                                if (!TextUtils.isEmpty(paragraph.getPicture().getUrl())) {
                                                    sum += 1;
                                                }
                                            }
                                            if (paragraph.getPicture() != null) {
                                                if (!TextUtils.isEmpty(paragraph.getPicture().getUrl())) {
                                                    // Unlike edit mode, only pictures already marked -2
                                                    // count as uploaded. A draft picture that was still
                                                    // uploading or had failed keeps its state, and
                                                    // publishOpus re-queues it if it is -1.
                                                    if (paragraph.getPicture().getProgress() == -2) {
                                                        copySuccessList.add(paragraph.getPicture());
                                                    }
                                                }
                                            }

                                        }
                                        createTimeId = magazine.getMyCreateTime();
                                        parList = new ArrayList<>();
                                        parList.addAll(magazine.getParagraph());
                                        adapter.setList(parList);

                                    }
                                }
                            }
                        }

                    }
                });

            }
        }
    }


    @Override
    public int layoutId() {
        return R.layout.activity_releas_shadow;
    }

    /**
     * Moves the paragraph at list index tPositon one step down by swapping it with the one below.
     * For example, tPositon 2 calls setDataReplace(3), which swaps indices 2 and 3.
     */
    private void setDataReplaceDown(int tPositon) {
        setDataReplace(tPositon + 1);
    }

    /**
     * Opens a paragraph's insert panel. The plus button is hidden and disabled, and the picture
     * and text buttons slide sideways by translationX over 500 ms. position is the paragraph's
     * list index, and it becomes addPosition when either button is pressed.
     */
    public void setAddAnimation(final View view, float fromx, float tox, final ImageView ivAdd, final int position, final RelativeLayout
            layout) {
        ivAdd.setEnabled(false);
        ivAdd.setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", fromx, tox);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation.getDuration() != 500) {
                    view.setEnabled(false);

                } else {
                    view.setEnabled(true);
                }
            }
        });
        animator.start();
        // The same listener is set on both buttons and tells them apart by view id.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.iv_img) {
                    addPosition = position;
                    // 点击加号添加图片
                    if (typeText.equals("first")) {
                        // Picking is capped at 30 uploaded pictures. For example, with 26 already
                        // uploaded the picker allows 4 more, and at exactly 30 it refuses with a
                        // warning.
                        if (successList.size() == 30) {
                            ToastUtils.showWarning("图片已经选择满了");
                        } else {
                            choicePhotoWrapper(30 - successList.size(), 1007);
                        }
                    } else {
                        if (copySuccessList.size() == 30) {
                            ToastUtils.showWarning("图片已经选择满了");
                        } else {
                            choicePhotoWrapper(30 - copySuccessList.size(), 1007);
                        }
                    }

                } else if (v.getId() == R.id.iv_tx) {
                    addPosition = position;
                    // Request 1008 brings back text that onActivityResult turns into a new
                    // text-only paragraph at addPosition + 1.
                    SetContentTextActivity.start(ReleasShadowActivity.this, 1008, "");
                }
            }
        });
    }

    /**
     * Swaps the paragraph at list index tPositon with the one above it. tPositon must be at least
     * 1, and the list needs more than one item. For example, the up arrow on adapter row 3 passes
     * 2, which swaps list indices 1 and 2.
     */
    private void setDataReplace(int tPositon) {
        if (adapter.getList() != null) {
            if (adapter.getList().size() > 1) {
                List<Paragraph> list = magazine.getParagraph();
                // When the magazine keeps its own paragraph list (edit and draft modes), the same
                // two Paragraph objects are found in it by indexOf and swapped there too, so the
                // published order matches the screen. If either is missing, only the screen list
                // changes.
                if (list != null && list != adapter.getList()) {
                    int from = list.indexOf(adapter.getList().get(tPositon - 1));
                    int to = list.indexOf(adapter.getList().get(tPositon));
                    if (from >= 0 && to >= 0) {
                        Collections.swap(list, from, to);
                    }
                }
                Collections.swap(adapter.getList(), tPositon - 1, tPositon);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Asks for storage and camera permissions, then opens the photo picker for up to count images.
     * The picked paths come back in onActivityResult under requestPlatformAdd, which decides what
     * they are used for.
     */
    private void choicePhotoWrapper(final int count, final int requestPlatformAdd) {
        Subscription subscription = new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // RxPermissions delivers one combined result here, which is true only when
                        // every requested permission was granted.
                        if (aBoolean) {
                            Intent intent = new BGAPhotoPickerActivity.IntentBuilder(ReleasShadowActivity.this)
                                    .cameraFileDir(new File(Environment.getExternalStorageDirectory(), "Top6000"))// 拍照后照片的存放目录，改成你自己拍照后要存放照片的目录。如果不传递该参数的话就没有拍照功能
                                    .maxChooseCount(count)                       // 图片选择张数的最大值
                                    .selectedPhotos(null)                           // 当前已选中的图片路径集合，可以传 null
                                    .pauseOnScroll(true)                            // 滚动列表时是否暂停加载图片
                                    .build();
                            startActivityForResult(intent, requestPlatformAdd);
                        } else {
                            ToastUtils.showError("获取文件读写权限失败，无法访问相册");
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code stands for one edit started from this screen. 1004 is the cover, 1005
        // the music, 1006 a paragraph's text, 1200 the title, 1300 the brief, 1007 new pictures,
        // 5360 a replacement picture and 1008 a new text paragraph. Only the photo cases check
        // resultCode, and the others act whenever data is not null.
        switch (requestCode) {
            case 1004:
                //选择背景
                if (resultCode == RESULT_OK) {
                    ArrayList<String> selectedPhotos = BGAPhotoPickerActivity.getSelectedPhotos(data);
                    if (selectedPhotos != null && selectedPhotos.size() > 0) {
                        // Picking a cover ends the "first"-mode rule that the first paragraph's
                        // picture supplies the ossID. isBgReplace makes the coming upload result
                        // the magazine ossID instead.
                        isFirst = false;
                        isBianji = false;
                        isBgReplace = true;
                        compressAndUploadOne(selectedPhotos.get(0), true);
                    }
                }
                break;
            case 1005:

                //选择音乐
                if (data != null) {
                    List<MusicChile> music = (List<MusicChile>) data.getExtras().get("music");
                    if (music != null && music.size() > 0) {
                        // A music entry without an id is sent as musicID "0", the same default
                        // publishOpus uses when musicID is empty.
                        if (TextUtils.isEmpty(music.get(0).getId())) {
                            magazine.setMusicID("0");
                        } else {
                            magazine.setMusicID(music.get(0).getId());
                        }
                        magazine.setMusicName(music.get(0).getName());
                        magazine.setMusic(music.get(0).getUrl());
                        // play only creates and starts a player while mediaPlayUtil is null. The
                        // old player is therefore stopped and released first, or the new url would
                        // never play.
                        if (mediaPlayUtil != null) {
                            if (mediaPlayUtil.isPlaying()) {
                                mediaPlayUtil.stop();
                            }
                            releasePlayer();
                        }
                        play(music.get(0).getUrl());
                        saveGson();
                        adapter.notifyItemChanged(0);
                    } else {
                        // A result with no music clears only the name. The earlier music url and
                        // musicID stay on the magazine.
                        magazine.setMusicName(null);
                        saveGson();
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 1006:
                if (data != null) {
                    String content = (String) data.getExtras().get("content");
                    // contePotion was set from the tapped row as position - 1, so it indexes the
                    // paragraph list.
                    magazine.getParagraph().get(contePotion).setContent(content);
                    saveGson();
                    adapter.notifyDataSetChanged();
                }
                break;
            case 1200:
                //添加标题
                if (data != null) {
                    // Title and brief come back as extras and are written straight onto the
                    // magazine. Only the header row is refreshed.
                    String title = (String) data.getExtras().get("title");
                    magazine.setTitle(title);
                    saveGson();
                    adapter.notifyItemChanged(0);
                }
                break;
            case 1300:
                if (data != null) {
                    String content = (String) data.getExtras().get("content");
                    magazine.setBrief(content);
                    saveGson();
                    adapter.notifyItemChanged(0);
                }
                break;
            case 1007:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> selectedPhotos = BGAPhotoPickerActivity.getSelectedPhotos(data);
                    if (selectedPhotos != null && !selectedPhotos.isEmpty()) {
                        // true inserts the new picture paragraphs after addPosition, which the
                        // plus panel set before the picker opened.
                        compressAndUpload(selectedPhotos, true);
                    }
                }
                break;
            case 5360:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> selectedPhotos = BGAPhotoPickerActivity.getSelectedPhotos(data);
                    if (selectedPhotos != null && selectedPhotos.size() > 0) {
                        // isBianji tells the upload success callback to mark the paragraph at
                        // tPositon as uploaded, in addition to the Picture it found by path.
                        isBianji = true;
                        compressAndUploadOne(selectedPhotos.get(0), false);
                    }
                }
                break;
            case 1008:
                Log.e("tag", "time");
                if (data != null) {
                    String content = (String) data.getExtras().get("content");
                    // A text-only paragraph still gets a Picture, but with a null url. It
                    // therefore never adds to sum, is skipped by findPictureByFile, and takes the
                    // no-picture path when removed.
                    Paragraph paragraph = new Paragraph();
                    Picture picture = new Picture();
                    picture.setUrl(null);
                    paragraph.setPicture(picture);
                    paragraph.setContent(content);
                    parList.add(addPosition + 1, paragraph);
                    // In "first" mode, setParagraph keeps the magazine sharing parList. Otherwise
                    // the magazine's own list gets the same insertion at the same index.
                    if (typeText.equals("first")) {
                        magazine.setParagraph(parList);
                    } else {
                        magazine.getParagraph().add(addPosition + 1, paragraph);
                    }
                    saveGson();
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Reverses setAddAnimation by sliding a button from fromx back to tox. Each update checks the
     * duration against the 500 set here, so updates take the branch that shows and enables the
     * plus button and hides the panel and the button.
     */
    public void setAddAnimationClose(final View view, float fromx, float tox, final ImageView ivAdd, final RelativeLayout layout) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", fromx, tox);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation.getDuration() != 500) {

                    view.setEnabled(false);
                    ivAdd.setVisibility(View.GONE);
                } else {
                    ivAdd.setEnabled(true);
                    ivAdd.setVisibility(View.VISIBLE);
                    layout.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                }
            }
        });
        animator.start();
    }


    /**
     * Shared by every upload this screen queues. Each callback finds the paragraph Picture whose
     * url equals the file path. The progress field holds 0 to 100 while an upload runs, -1 after a
     * failure and -2 after a success.
     */
    OnUploadListener uploadListener = new OnUploadListener() {
        @Override
        public void onProgress(File file, long current, long total) {
            Picture picture = findPictureByFile(file);
            if (picture != null) {
                // Bytes are turned into a whole percent by integer division. For example, 512 of
                // 2048 bytes gives 25.
                int progress = (int) (current * 100 / total);
                picture.setProgress(progress);
            }
        }

        @Override
        public void onSuccess(File file, long ossID) {
            // The result is added to the success list for the mode before the null check. That
            // list's size is what limits the picker to 30.
            Picture picture = findPictureByFile(file);
            if (typeText.equals("first")) {
                successList.add(picture);
            } else {
                copySuccessList.add(picture);
            }
            if (picture != null) {
                // For a replacement picture, the paragraph at tPositon is marked as well, and
                // isBianji is cleared so later uploads take the normal path.
                if (!isBianji) {
                    picture.setProgress(-2);
                    picture.setId(ossID);
                } else {
                    Log.e("tag", "id~~~~~~~~~~~~~" + ossID);
                    magazine.getParagraph().get(tPositon).getPicture().setProgress(-2);
                    magazine.getParagraph().get(tPositon).getPicture().setId(ossID);
                    isBianji = false;
                }
            }

            // In "first" mode with the original cover, the magazine ossID is taken from the
            // picture in the first adapter paragraph, whose file was used as the cover. Once a
            // cover has been picked, the ossID of the upload that just finished is used in every
            // mode.
            if (isFirst) {
                if (!isBgReplace) {
                    Paragraph par = (Paragraph) adapter.getList().get(0);
                    magazine.setOssID(String.valueOf(par.getPicture().getId()));
                } else {
                    magazine.setOssID(String.valueOf(ossID));
                }
            } else {
                if (isBgReplace) {
                    magazine.setOssID(String.valueOf(ossID));
                }
            }
            // During a publish retry, the loop looks for a picture with a url that is neither
            // finished (-2) nor failed (-1), meaning it is still uploading. When none is found,
            // publishOpus runs again and either queues the next failed picture or sends the
            // magazine.
            if (isPublish) {
                boolean isEnd = true;
                for (Paragraph paragraph : magazine.getParagraph()) {
                    if (paragraph.getPicture() != null && !TextUtils.isEmpty(paragraph.getPicture().getUrl())
                            && paragraph.getPicture().getProgress() != -2
                            && paragraph.getPicture().getProgress() != -1) {
                        isEnd = false;
                        break;
                    }
                }
                if (isEnd) {
                    dismissLoading();
                    adapter.notifyDataSetChanged();
                    publishOpus();
                }
            }
            saveGson();
        }

        // A failure only marks the picture -1 and saves the draft. Nothing retries until
        // publishOpus finds the -1 and queues the file again.
        @Override
        public void onFailure(File file, org.wb.frame.config.Error error) {
            Picture picture = findPictureByFile(file);
            if (picture != null) {
                picture.setProgress(-1);
            }
            saveGson();
            adapter.notifyDataSetChanged();
        }

    };

    @Override
    protected void onDestroy() {
        // Music is paused before the player is released, because releasePlayer only drops the
        // listener and the reference. Clearing the queue and unregistering stops upload callbacks
        // from reaching this screen after it is gone.
        super.onDestroy();
        if (mediaPlayUtil != null) {
            mediaPlayUtil.pause();
        }
        releasePlayer();
        UploadManager.getInstance().clear();
        UploadManager.getInstance().unregister(uploadListener);
    }

    /**
     * 根据文件找到对应的图片
     */
    private Picture findPictureByFile(File file) {
        // A linear search over the adapter's paragraph list that returns the first Picture whose
        // url equals the file path. The cover, text-only paragraphs and a null file give null.
        for (Paragraph paragraph : (List<Paragraph>) adapter.getList()) {
            if (paragraph != null) {
                if (paragraph.getPicture() != null) {
                    if (paragraph.getPicture().getUrl() != null) {
                        if (file != null && paragraph.getPicture().getUrl().equals(file.getPath())) {
                            return paragraph.getPicture();
                        }
                    }
                }


            }
        }
        return null;
    }

    /**
     * 得到标签
     */

    private void getRecommendTag() {
        // Loads the recommended tags into the horizontal strip above the keyboard. The two flatMap
        // steps unwrap the server response to the list of types. Errors are ignored, and an empty
        // list leaves the strip as it was.
        Subscription subscription = ApiService.Creator.get().getOpusType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<TopResponse<List<Type>>>())
                .flatMap(new FlatMapTopRes<List<Type>>())
                .subscribe(new Subscriber<List<Type>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<Type> types) {
                        if (types.size() > 0) {
                            bqAdapter.setList(types);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);

    }

    /**
     * Handles the publish button, the floating music button (its listener is set in onPrepared)
     * and the tag send button.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.publish_opus) {
            publishOpus();
        }
        if (view.getId() == R.id.floating_music) {
            toggleMusic();
        }
        if (view.getId() == R.id.send) {
            if (strings.contains(getBinding().comment.getText().toString().trim())) {
                ToastUtils.showWarning("标签已重复");
                getBinding().comment.setText("");
                getBinding().comment.setHint("#输入标签");
                KeyBoardUtil.closeKeybord(getBinding().comment);
            } else {
                if (TextUtils.isEmpty(getBinding().comment.getText().toString().trim())) {
                    ToastUtils.showWarning("标签不能为空");
                    KeyBoardUtil.closeKeybord(getBinding().comment);
                } else {
                    if (getBinding().comment.getText().toString().trim().matches("[\u4E00-\u9FA5]+")) {
                        isOnclick = true;
                        KeyBoardUtil.closeKeybord(getBinding().comment);
                        // Adding to strings is enough for publishing, because publishOpus builds
                        // the tags field from strings. magazine.getTags() is only updated by
                        // tagAddCallback.
                        strings.add(getBinding().comment.getText().toString().trim());
                        adapter.notifyDataSetChanged();
                        getBinding().comment.setText("");
                        getBinding().comment.setHint("#输入标签");
                    } else {
                        ToastUtils.showWarning("只能输入中文");
                        getBinding().comment.setText("");
                        getBinding().comment.setHint("#输入标签");
                        KeyBoardUtil.closeKeybord(getBinding().comment);
                    }
                }
            }
        }

    }

    /**
     * Does nothing until play has created a player.
     */
    private void toggleMusic() {
        if (mediaPlayUtil != null) {
            if (mediaPlayUtil.isPlaying()) {
                mediaPlayUtil.pause();
            } else {
                mediaPlayUtil.resume();
            }
        }
    }


    /**
     * Adapter for the editor list. The header at position 0 binds the magazine, and row p binds
     * getList().get(p - 1), so getItemCount adds one for the header. Click handlers keep the
     * position from bind time, so each list change is followed by notifyDataSetChanged to rebind
     * them.
     */
    WAdapter adapter = new WAdapter.SimpleAdapter(2, R.layout.item_release_bottom) {
        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_HEAD : TYPE_NORMAL;
        }

        @Override
        public int holderLayout(int viewType) {

            return viewType == TYPE_HEAD ? R.layout.item_release_normal : super.holderLayout(viewType);
        }

        @Override
        public int getItemCount() {
            return super.getItemCount() + 1;
        }

        @Override
        public void onBindViewHolder(WHolder holder, int position) {

            if (getItemViewType(position) == TYPE_HEAD) {
                // The header shows the cover with ARGB_8888 and HIGH priority. Tapping the cover
                // picks one image under request 1004, and the title and brief open editors
                // prefilled with their current text.
                final ItemReleaseNormalBinding binding = (ItemReleaseNormalBinding) holder.getBinding();
                binding.setVariable(2, magazine);
                GlideApp.with(ReleasShadowActivity.this)
                        .load(magazine.getCover())
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .dontAnimate()
                        .priority(Priority.HIGH)
                        .centerCrop()
                        .into(binding.bg);
                binding.bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choicePhotoWrapper(1, 1004);
                    }
                });
                binding.addMusic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MusicActivity.start(ReleasShadowActivity.this);
                    }
                });

                binding.tvTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SetTitileTextActivity.start(ReleasShadowActivity.this, 1200, binding.tvTitle.getText().toString().trim(), "影刊");
                    }
                });
                binding.tvDescribe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SetContentTextActivity.start(ReleasShadowActivity.this, 1300, binding.tvDescribe.getText().toString().trim());
                    }
                });
                // The tag layout gets the same strings list that publishing uses, so tags added or
                // removed in it change what is sent.
                binding.tag.setTagList(strings);
                binding.tag.setTagAddCallBack(tagAddCallback);
                binding.tag.setTagDeletedCallback(tagDeletedCallback);
                binding.tag.setFocusableInTouchMode(false);
                binding.tag.setTagSoftListener(new EditTagLayout.TagSoftListener() {
                    @Override
                    public void onSoftPut() {
                        // Each time the keyboard opens for the tag layout, a global layout
                        // listener is added that positions the tag input bar and the
                        // recommended-tag strip over the keyboard.
                        binding.tag.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {

                                // The keyboard height is the root view height minus the bottom of
                                // the visible frame. For example, 1920 minus 1100 gives 820 px,
                                // which passes the 150 dp threshold used to tell a keyboard apart
                                // from smaller insets.
                                Rect rect = new Rect();
                                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                                // 获取屏幕的高度
                                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                                // 计算键盘的高度
                                int keyHeight = screenHeight - rect.bottom;
                                if (keyHeight > DensityUtils.dp2px(150)) {
                                    // 显示键盘时

                                    int top = getBinding().bottom.getMeasuredHeight();
                                    getBinding().bottom.setVisibility(View.VISIBLE);
                                    getBinding().bqContent.setVisibility(View.VISIBLE);
                                    // keyHeight cancels out, so the strip is moved up by exactly
                                    // the input bar's measured height and sits right on top of the
                                    // bar.
                                    getBinding().bqContent.setTranslationY(-(keyHeight + top - keyHeight));
                                    getBinding().bottom.setTranslationY(0);
                                    getBinding().comment.requestFocus();
                                    getBinding().comment.setFocusable(true);
                                    getBinding().comment.setFocusableInTouchMode(true);

                                    // Skipped right after a tag was added by tap or send, so the
                                    // keyboard does not pop up again. keyBoardHide resets the
                                    // flag.
                                    if (!isOnclick) {
                                        KeyBoardUtil.openKeybord(getBinding().comment);
                                    }
                                }

                            }
                        });
                    }

                    @Override
                    public void onSoftClose() {
                        Log.e("tag", "缩放");
                        getBinding().bqContent.setVisibility(View.GONE);
                    }
                });
            } else {
                final ItemReleaseBottomBinding binding = (ItemReleaseBottomBinding) holder.getBinding();
                binding.setVariable(2, getList().get(position - 1));
                Paragraph paragraph = (Paragraph) getList().get(position - 1);
                if (paragraph.getPicture() != null) {
                    if (paragraph.getPicture().getUrl() != null) {
                        // Paragraph pictures load as RGB_565 with a center crop and 2.5 dp rounded
                        // corners. A null url leaves the image view as it was.
                        GlideApp
                                .with(ReleasShadowActivity.this)
                                .load(paragraph.getPicture().getUrl())
                                .format(DecodeFormat.PREFER_RGB_565)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .transforms(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(2.5f), 0))
                                .into(binding.sdImg);
                    }
                }

                // The first paragraph (position 1) has no up arrow and the last (position == list
                // size) has no down arrow, so the swap indices always stay in range.
                if (position == 1) {
                    binding.ivUp.setVisibility(View.GONE);
                } else {
                    binding.ivUp.setVisibility(View.VISIBLE);
                    binding.ivUp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (position > 1) {
                                // Row position p moves up by swapping list indices p - 2 and p -
                                // 1.
                                setDataReplace(position - 1);
                            }
                        }
                    });
                }
                if (position == getList().size()) {
                    binding.ivDown.setVisibility(View.GONE);
                } else {
                    binding.ivDown.setVisibility(View.VISIBLE);
                    binding.ivDown.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (position < getList().size()) {
                                // Row position p moves down by swapping list indices p - 1 and p.
                                setDataReplaceDown(position - 1);
                            }
                        }
                    });
                }
                binding.tvContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // contePotion records the list index so that the 1006 result writes the
                        // text to this paragraph.
                        contePotion = position - 1;
                        SetContentTextActivity.start(ReleasShadowActivity.this, 1006, binding
                                .tvContent.getText().toString().trim());
                    }
                });
                binding.ivAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both buttons get the list index of this row, which becomes addPosition
                        // when either is tapped.
                        setAddAnimation(binding.ivImg, 0, 100, binding.ivAdd, position - 1, binding.rlLayout);
                        setAddAnimation(binding.ivTx, 0, -100, binding.ivAdd, position - 1, binding.rlLayout);
                    }
                });
                binding.frame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // tPositon is set right after the permission request starts. The picker
                        // opens only after the asynchronous permission result, so the index is in
                        // place before the 5360 result arrives.
                        choicePhotoWrapper(1, 5360);
                        tPositon = position - 1;
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tapping a row whose panel is open (plus button hidden) slides both
                        // buttons back.
                        if (binding.ivAdd.getVisibility() == View.GONE) {
                            setAddAnimationClose(binding.ivImg, 100, 0, binding.ivAdd, binding.rlLayout);
                            setAddAnimationClose(binding.ivTx, -100, 0, binding.ivAdd, binding.rlLayout);
                        }

                    }
                });
                binding.ivRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clicked Paragraph is read before any removal. The success lists and
                        // the magazine list are searched by object, not by index.
                        Paragraph data = (Paragraph) adapter.getData(position - 1);
                        List<Paragraph> dataList = adapter.getList();
                        if (dataList.size() > 0) {
                            if (dataList.get(position - 1).getPicture() != null
                                    && !TextUtils.isEmpty(dataList.get(position - 1).getPicture().getUrl())) {
                                // Picture paragraphs can only be removed while more than one
                                // picture is left. For example, with sum 2 one can go and sum
                                // drops to 1, after which the next attempt only shows the warning
                                // dialog.
                                if (sum > 1) {
                                    parList.remove(position - 1);
                                    sum -= 1;
                                    // "first" mode only needs the success list trimmed, because
                                    // the magazine shares parList.
                                    if (typeText.equals("first")) {
                                        successList.remove(data.getPicture());
                                    } else if (typeText.equals("three")) {
                                        // In edit mode the paragraph stays in
                                        // magazine.getParagraph() with del set to "1", so
                                        // publishOpus still sends it and the server learns it was
                                        // removed. Drafts remove it from the magazine list
                                        // outright.
                                        data.setDel("1");
                                        copySuccessList.remove(data.getPicture());
                                    } else {
                                        copySuccessList.remove(data.getPicture());
                                        magazine.getParagraph().remove(data);
                                    }
                                    notifyDataSetChanged();
                                } else {
                                    popWarningWindow("至少保留一张图片");
                                }

                            } else {
                                // Text-only paragraphs follow the same split: edit mode marks them
                                // deleted, other modes drop them from the magazine list whenever
                                // that list is separate from parList.
                                if (typeText.equals("three")) {
                                    data.setDel("1");
                                    parList.remove(position - 1);
                                    notifyDataSetChanged();
                                } else {
                                    parList.remove(position - 1);
                                    if (magazine.getParagraph() != parList) {
                                        magazine.getParagraph().remove(data);
                                    }
                                    notifyDataSetChanged();
                                }
                            }
                        }


                    }
                });
            }


        }
    };
    /**
     * 标签的适配器
     */
    WAdapter.SimpleAdapter<Type, ItemBqBinding> bqAdapter = new WAdapter.SimpleAdapter<Type, ItemBqBinding>(2, R.layout
            .item_bq) {
        // Tapping a recommended tag adds its name to strings unless it is already there, then
        // closes the keyboard. isOnclick keeps the keyboard from opening again on the next layout
        // pass.
        @Override
        public void onBindViewHolder(final WHolder<Type, ItemBqBinding> holder, final int position) {
            super.onBindViewHolder(holder, position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (strings.contains(holder.getBinding().getData().getName())) {
                        ToastUtils.showWarning("已选过此标签,请勿重复选择");
                    } else {
                        isOnclick = true;
                        strings.add(holder.getBinding().getData().getName());
                        adapter.notifyDataSetChanged();
                    }

                    KeyBoardUtil.closeKeybord(getBinding().comment);

                }
            });
        }
    };


    /*
    添加标签
     */
    EditTagLayout.TagAddCallback tagAddCallback = new EditTagLayout.TagAddCallback() {
        @Override
        public boolean onTagAdd(String currentTagValue) {
            if (currentTagValue.matches("[\u4E00-\u9FA5]+")) {
                if (!strings.contains(currentTagValue)) {
                    strings.add(currentTagValue);
                }
                // The magazine's tag list is rebuilt from all of strings, so it also picks up tags
                // added by tap or send since the last rebuild. The type field ends up holding the
                // last Type built.
                typeList = new ArrayList<>();
                for (int i = 0; i < strings.size(); i++) {
                    type = new Type();
                    type.setName(strings.get(i));
                    typeList.add(type);

                }
                magazine.setTags(typeList);
                saveGson();
                return true;
            } else {
                return false;
            }

        }
    };
    /*
    删除标签
     */
    EditTagLayout.TagDeletedCallback tagDeletedCallback = new EditTagLayout.TagDeletedCallback() {
        @Override
        public void onTagDelete(String cuurentTagValue) {
            // strings holds names without "#", while magazine tags are matched against the value
            // with "#" in front.
            String s = cuurentTagValue.replace("#", "");
            strings.remove(s);
            if (magazine != null) {
                if (magazine.getTags() != null) {
                    if (magazine.getTags().size() > 0) {
                        for (int i = 0; i < magazine.getTags().size(); i++) {
                            if (("#" + magazine.getTags().get(i).getName()).equals(cuurentTagValue)) {
                                magazine.getTags().remove(i);
                            }
                        }
                    }
                }
            }

            if (magazine != null && magazine.getTags() != null) {
                Log.e("tag", magazine.getTags().size() + "ssssssssssssss");
            }
            saveGson();
        }
    };

    @Override
    public void onBackPressed() {
        // The third argument labels the positive button, which deletes the cached draft. The
        // second labels the negative button, which saves it. Either way the screen finishes after
        // 500 ms.
        popWarningWindow("请选择退出方式", "存草稿", "删除草稿");
    }

    /**
     * Checks title and brief first, then any failed pictures, then tags. It builds the JSON only
     * once all of these pass and posts it as the "content" field.
     */
    private void publishOpus() {
        if (TextUtils.isEmpty(magazine.getTitle())) {
            popWarningWindow("请填写标题");
        } else {
            if (TextUtils.isEmpty(magazine.getBrief())) {
                popWarningWindow("请填写描述");
            } else {
                for (Paragraph paragraph : magazine.getParagraph()) {
                    if (paragraph.getPicture() != null) {
                        // Only the first failed picture is queued again before returning.
                        // isPublish makes each later upload success call publishOpus again, so
                        // with two failed pictures A and B, A is retried, then B, and only then is
                        // the magazine sent.
                        if (paragraph.getPicture().getProgress() == -1) {
                            isPublish = true;
                            ToastUtils.showWarning("还有未上传成功图片");
                            showLoading("正在上传...");
                            UploadManager.getInstance().add(new File(paragraph.getPicture().getUrl()));
                            return;
                        }
                        if (paragraph.getPicture().getProgress() == -2 || null == paragraph.getPicture().getUrl()) {

                        } else {
                            if (!TextUtils.isEmpty(paragraph.getContent())) {

                            }
                        }
                    }

                }
                try {
                    JSONArray itemArray = new JSONArray();
                    JSONObject itemObject = new JSONObject();
                    Log.e("tag", "id" + magazine.getId());
                    itemObject.put("id", magazine.getId());
                    itemObject.put("cover", magazine.getCover());
                    itemObject.put("ossID", magazine.getOssID());
                    Log.e("tag", "oosID" + magazine.getOssID());
                    itemObject.put("title", magazine.getTitle());
                    itemObject.put("brief", magazine.getBrief());
                    // An empty musicID is sent as "0".
                    if (TextUtils.isEmpty(magazine.getMusicID())) {
                        itemObject.put("music_id", "0");
                    } else {
                        itemObject.put("music_id", magazine.getMusicID());
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    if (strings.isEmpty()) {
                        popWarningWindow("请添加标签");
                    } else {
                        // Tags are joined with single spaces, so the tags X, Y and Z become "X Y
                        // Z". With no tags a warning is shown and nothing is posted.
                        for (int i = 0; i < strings.size(); i++) {
                            if (!TextUtils.isEmpty(stringBuilder)) {
                                stringBuilder.append(" ");
                            }
                            stringBuilder.append(strings.get(i));
                        }
                        if (TextUtils.isEmpty(stringBuilder)) {
                            popWarningWindow("请添加标签");
                            return;
                        } else {
                            itemObject.put("tags", stringBuilder);

                            // Every paragraph in the magazine list is sent, including those marked
                            // del "1" in edit mode. A paragraph without a Picture is sent without
                            // an ossID.
                            for (Paragraph paragraph : magazine.getParagraph()) {
                                JSONObject object6 = new JSONObject();
                                if (paragraph.getPicture() != null) {
                                    object6.put("ossID", paragraph.getPicture().getId());
                                }
                                object6.put("content", paragraph.getContent());
                                object6.put("id", paragraph.getId());
                                object6.put("del", paragraph.getDel());
                                itemArray.put(object6);
                            }
                            // createTime is the time of publishing as converted by
                            // DateHelper.dataOne, not the draft key.
                            itemObject.put("createTime", DateHelper.dataOne(DateHelper.getTimeNow()));
                            itemObject.put("items", itemArray);
                            String json = String.valueOf(itemObject);
                            Log.e("tag", "json" + json);
                            Map<String, String> mmMap = new HashMap<>();
                            mmMap.put("content", json);
                            showLoading();
                            Subscription subscription = ApiService.Creator.get().postYK(mmMap)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .flatMap(new FlatMapResponse<TopResponse<Void>>())
                                    .subscribe(new Subscriber<TopResponse<Void>>() {
                                        @Override
                                        public void onCompleted() {
                                        }

                                        @Override
                                        public void onError(Throwable throwable) {
                                            dismissLoading();
                                            if (throwable != null) {
                                                ToastUtils.showError(throwable.toString());
                                            } else {
                                                ToastUtils.showError(null);
                                            }
                                        }

                                        @Override
                                        public void onNext(TopResponse<Void> voidTopResponse) {
                                            dismissLoading();
                                            // A response with code 200 deletes the local draft and
                                            // finishes after 500 ms. Any other code shows the
                                            // server's info, and the draft and screen stay.
                                            if (voidTopResponse.getCode() == 200) {
                                                ToastUtils.showMessage("发布成功");
                                                clearGson();
                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        RxBus.getDefault().post(new Notification(7230000, User.getCurrent().getId()));
                                                        finish();
                                                    }
                                                }, 500);
                                            } else {
                                                ToastUtils.showError("发布失败:" + voidTopResponse.getInfo());
                                            }
                                        }
                                    });
                            mCompositeSubscription.add(subscription);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

    }


    /**
     * 创建对话框
     */
    private void popWarningWindow(String msg) {
        // A message dialog whose only button just closes it.
        new AlertDialog.Builder(ReleasShadowActivity.this)
                .setMessage(msg)
                .setPositiveButton("知道了", null)
                .show();
    }

    private void popWarningWindow(String msg, String negative, String onclick) {
        new AlertDialog.Builder(ReleasShadowActivity.this)
                .setMessage(msg)
                .setPositiveButton(onclick, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the cached draft and finishes after 500 ms, posting a
                        // notification that carries the draft key as a number when one exists.
                        clearGson();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (createTimeId != null) {
                                    RxBus.getDefault().post(new Notification(7240000, Long.valueOf(DateHelper.dataOne(createTimeId))));
                                }
                                finish();
                            }
                        }, 500);
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The real magazine id is kept in catchMap under "myID", and the id inside
                        // the saved JSON is zeroed. Loading a draft puts it back from the row's
                        // myID.
                        catchMap.put("myID", String.valueOf(magazine.getId()));
                        magazine.setId(0);
                        saveGson();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (createTimeId != null) {
                                    RxBus.getDefault().post(new Notification(7290000, Long.valueOf(DateHelper.dataOne(createTimeId))));
                                }
                                finish();
                            }
                        }, 500);
                    }
                })
                .show();
    }

    /**
     * Writes the whole magazine to the local draft store. createTimeId is stamped into the
     * magazine first, so the JSON and the cache key match. catchMap is reused between calls, so a
     * "myID" put there by the save-draft button is saved with every later call too.
     */
    private void saveGson() {
        if (magazine != null) {
            magazine.setMyCreateTime(createTimeId);
            String json = gson.toJson(magazine);
            catchMap.put("json", json);
            catchMap.put("createTime", createTimeId);
            //本地缓存
            Mzgacache.create(catchMap);

        }
    }

    /**
     * Deletes every cached draft row that has this magazine's createTime and belongs to the
     * logged-in user. The user counts only when exactly one User row is marked as logged in, and
     * otherwise the id is 0.
     */
    private void clearGson() {
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                long uId = 0;
                RealmResults<User> result = realm.where(User.class).equalTo("isLogin", true).findAll();
                if (result.size() == 1) {
                    uId = result.first().getId();
                }
                RealmResults<Mzgacache> results = realm.where(Mzgacache.class).equalTo("createTime", magazine.getMyCreateTime()).equalTo("id", uId).findAll().sort("createTime", Sort.ASCENDING);
                if (results != null) {
                    if (results.size() > 0) {
                        results.deleteAllFromRealm();
                    }
                }
            }
        });
    }

    /**
     * 播放音乐
     */
    private void play(String url) {
        // Does nothing for an empty url or while a player already exists. The labeled block lets
        // the isPlaying check skip play() without returning.
        if (!TextUtils.isEmpty(url)) {
            result:
            if (mediaPlayUtil == null) {
                mediaPlayUtil = new MediaPlayUtil();
                mediaPlayUtil.addPlayListener(mPlayerListener);
                if (getBinding().content != null) {
                    getBinding().content.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            // When the header row is no longer the first fully visible item, the
                            // floating music button appears and spins if music is playing.
                            // Scrolling back to the top hides it and stops the spin.
                            LinearLayoutManager manager = (LinearLayoutManager) getBinding().content.getLayoutManager();
                            int first = manager.findFirstCompletelyVisibleItemPosition();

                            if (getBinding().floatingMusic.getVisibility() == View.INVISIBLE && first != 0) {
                                getBinding().floatingMusic.setVisibility(View.VISIBLE);
                                if (mediaPlayUtil != null && mediaPlayUtil.isPlaying()) {
                                    getBinding().floatingMusic.setAnimation(rotate);
                                    getBinding().floatingMusic.startAnimation(rotate);
                                }
                            } else if (first == 0 && getBinding().floatingMusic.getVisibility() == View.VISIBLE) {
                                getBinding().floatingMusic.clearAnimation();
                                getBinding().floatingMusic.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                }
                // The rotation is loaded only once per player. The linear interpolator keeps the
                // spin at a constant speed.
                if (rotate == null) {
                    rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_magazine_floating_music);
                    LinearInterpolator lin = new LinearInterpolator();
                    rotate.setInterpolator(lin);
                }
                if (mediaPlayUtil.isPlaying()) {
                    break result;
                }
                mediaPlayUtil.play(url);
            }

        }
    }

    /**
     * Drops the listener and the player reference without stopping playback, so callers pause or
     * stop first. rotate is set to null so the next play or onPlay loads it again.
     */
    private void releasePlayer() {
        if (mediaPlayUtil != null) {
            mediaPlayUtil.removePlayListener(mPlayerListener);
            mediaPlayUtil = null;
        }
        getBinding().floatingMusic.clearAnimation();
        rotate = null;
    }

    @Override
    public void onResume() {
        // Pausing in onPause and onStop and resuming here keeps the music tied to whether the
        // screen is visible.
        if (mediaPlayUtil != null) {
            mediaPlayUtil.resume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mediaPlayUtil != null) {
            mediaPlayUtil.pause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (mediaPlayUtil != null) {
            mediaPlayUtil.pause();
        }
        super.onStop();
    }

    /**
     * Keeps the header's play state and the floating button's spin in step with the player. The
     * header gets a "playing" or "pause" payload through notifyItemChanged(0).
     */
    IPlayerListener mPlayerListener = new IPlayerListener() {
        @Override
        public void onPreparing(String url) {
        }

        @Override
        public void onPrepared(String url) {
            // The floating button starts responding to taps only once the player has prepared, so
            // toggleMusic is not reached before then.
            getBinding().floatingMusic.setOnClickListener(ReleasShadowActivity.this);
        }




        @Override
        public void onPause(String path) {
            adapter.notifyItemChanged(0, "pause");
            getBinding().floatingMusic.clearAnimation();
        }

        @Override
        public void onPlay(String path) {
            adapter.notifyItemChanged(0, "playing");
            if (rotate == null) {
                rotate = AnimationUtils.loadAnimation(ReleasShadowActivity.this, R.anim.rotate_magazine_floating_music);
                LinearInterpolator lin = new LinearInterpolator();
                rotate.setInterpolator(lin);
            }
            if (getBinding().floatingMusic.getVisibility() == View.VISIBLE) {
                getBinding().floatingMusic.setAnimation(rotate);
                getBinding().floatingMusic.startAnimation(rotate);
            }
        }

        @Override
        public void onError(String path, int i, int i1) {
            // A playback error releases the player. The next call to play can then create a new
            // one.
            releasePlayer();
        }

        @Override
        public void onStopped(String path) {
            adapter.notifyItemChanged(0, "pause");
            getBinding().floatingMusic.clearAnimation();
        }


        @Override
        public void onComplete(String path) {
        }

    };

    @Override
    public void keyBoardShow(int height) {
    }

    @Override
    public void keyBoardHide(int height) {
        // Clearing isOnclick lets the tag layout open the keyboard again the next time tags are
        // edited. The bar and the strip are moved back to their offsets and hidden.
        isOnclick = false;
        int top = getBinding().bottom.getMeasuredHeight();
        getBinding().bqContent.setTranslationY(-(top - 10));
        getBinding().bottom.setTranslationY(-10);
        getBinding().bqContent.setVisibility(View.GONE);
        getBinding().bottom.setVisibility(View.GONE);
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // The action id is compared with KeyEvent.KEYCODE_BACK. Its value 4 equals
        // EditorInfo.IME_ACTION_SEND, so this runs for the keyboard's send action. Unlike the send
        // button, it only checks for duplicates before adding the text as a tag.
        if (i == KeyEvent.KEYCODE_BACK) {
            if (strings.contains(getBinding().comment.getText().toString().trim())) {
                ToastUtils.showWarning("标签已重复,请重新输入标签");
            } else {
                strings.add(getBinding().comment.getText().toString().trim());
                adapter.notifyDataSetChanged();
            }

        }
        // Returning false leaves the editor's default handling of the action in place.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (!isMaga) {
                if (oneMaga != null && twoMaga != null) {
                    // Each touch-down while the guide is up moves it one step: the first overlay
                    // is swapped for the second, then the second is removed and isMaga is set so
                    // touches pass through again.
                    if (getBinding().flLayout.getChildAt(getBinding().flLayout.getChildCount() - 1) == oneMaga) {
                        getBinding().flLayout.addView(twoMaga);
                        getBinding().flLayout.removeView(oneMaga);
                    } else if (getBinding().flLayout.getChildAt(getBinding().flLayout.getChildCount() - 1) == twoMaga) {
                        getBinding().flLayout.removeView(twoMaga);
                        isMaga = true;
                    }
                    // The touch is consumed, so no tap reaches the editor while an overlay is
                    // still showing.
                    return true;
                } else {
                    return super.dispatchTouchEvent(ev);
                }
            } else {
                return super.dispatchTouchEvent(ev);
            }

        } else {
            return super.dispatchTouchEvent(ev);
        }
    }
}
