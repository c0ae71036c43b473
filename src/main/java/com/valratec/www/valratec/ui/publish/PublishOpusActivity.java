/*
 * Lets the user publish a work, or submit it to a competition when a competition id is passed,
 * from pictures picked beforehand. Every picked path is shown in a three-column grid and queued
 * for upload in onCreate. uploadListener records each finished upload's id by path and keeps each
 * failed file. The type list (one choice) and the tag list (several choices) are fetched and drawn
 * as tappable chips that edit selectedType and selectedTags in place. The publish tap checks the
 * form, sets isPublish, queues failed files again and calls publishIfUploaded. That method sends
 * the request only once every picture still in the grid has an id, and later upload successes call
 * it again while isPublish stays true.
 */
package com.valratec.www.valratec.ui.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.base.WAdapter;
import com.valratec.www.valratec.base.WHolder;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapTopRes;
import com.valratec.www.valratec.config.TopResponse;
import com.valratec.www.valratec.databinding.ActivityPublishOpusBinding;
import com.valratec.www.valratec.databinding.ItemPublishOpusBinding;
import com.valratec.www.valratec.model.Tag;
import com.valratec.www.valratec.model.Type;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.oss.OnUploadListener;
import com.valratec.www.valratec.oss.UploadManager;
import com.valratec.www.valratec.util.GlideApp;
import com.valratec.www.valratec.util.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.wb.frame.config.Error;
import org.wb.frame.config.Notification;
import org.wb.frame.util.RxBus;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 发布作品(或给比赛投稿): 选好的图片进入即开始上传, 填写标题、描述, 选择类型和标签, 图片都上传完后发布
 */
public class PublishOpusActivity extends WActivity<ActivityPublishOpusBinding> {
    /**
     * Picked local picture paths from the intent; the same list is handed to the grid adapter and
     * queued for upload.
     */
    private ArrayList<String> paths;
    private String competitionName;
    private String competitionId;

    //已上传图片的 OSS id, 按本地路径
    private Map<String, Long> ossIds = new HashMap<>();
    /**
     * Files whose upload failed. They wait here until the next publish tap queues them again and
     * empties the list.
     */
    private List<File> failed = new ArrayList<>();
    /**
     * True from a publish tap that passed the checks until the request is sent or an upload fails.
     * While true, each upload success re-runs publishIfUploaded.
     */
    private boolean isPublish;

    /**
     * Holds at most one entry, because the single-choice chips clear it before adding.
     * publishIfUploaded reads index 0, which the publish checks guarantee exists.
     */
    private List<Type> selectedType = new ArrayList<>();
    private List<Type> selectedTags = new ArrayList<>();

    /**
     * competitionName and competitionId may be null. A null or empty id means a normal publish,
     * and a null or empty name keeps the default title.
     */
    public static void start(Activity activity, ArrayList<String> paths, String competitionName, String competitionId) {
        Intent starter = new Intent(activity, PublishOpusActivity.class);
        starter.putStringArrayListExtra("paths", paths);
        starter.putExtra("competitionName", competitionName);
        starter.putExtra("competitionId", competitionId);
        activity.startActivity(starter);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_publish_opus;
    }

    @Override
    public void getParams(Intent intent) {
        paths = intent.getStringArrayListExtra("paths");
        competitionName = intent.getStringExtra("competitionName");
        competitionId = intent.getStringExtra("competitionId");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }
        getBinding().title.setText(TextUtils.isEmpty(competitionName) ? "发布作品" : competitionName);
        getBinding().publish.setText("发布");
        getBinding().publish.setOnClickListener(this);
        getBinding().info.tvTitle.setText("作品信息");

        getBinding().content.setLayoutManager(new GridLayoutManager(this, 3));
        adapter.setList(paths);
        getBinding().content.setAdapter(adapter);

        // The listener is registered before the files are queued; onDestroy unregisters it and
        // clears the manager.
        UploadManager.getInstance().register(uploadListener);
        // ossIds keys come from getPath() of the File the listener receives. publishIfUploaded
        // rebuilds its lookup key the same way through new File(path).getPath(), so a path like
        // "a//b.jpg" becomes "a/b.jpg" on both sides.
        List<File> files = new ArrayList<>();
        for (String path : paths) {
            files.add(new File(path));
        }
        UploadManager.getInstance().add(files);

        getTypes();
        getTags();
    }

    /**
     * Grid of the picked pictures, each with a delete button. Deleting removes the path from the
     * list that publishIfUploaded walks, so a removed picture's id is no longer required or sent.
     */
    WAdapter<String, ItemPublishOpusBinding> adapter = new WAdapter.SimpleAdapter<String, ItemPublishOpusBinding>(0, R.layout.item_publish_opus) {
        @Override
        protected void initHolder(WHolder<String, ItemPublishOpusBinding> holder, int viewType) {
            holder.setClick(holder.getBinding().delete);
            holder.setClickListener(new WHolder.OnClickListener<String, ItemPublishOpusBinding>() {
                @Override
                public void onClick(WHolder<String, ItemPublishOpusBinding> holder, View v) {
                    // At least one picture must stay. With one item the tap only shows a warning;
                    // with three, the tapped position is removed and two remain.
                    if (getItemCount() == 1) {
                        ToastUtils.showWarning("至少保留一张图片");
                    } else {
                        remove(holder.getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public void onBindViewHolder(WHolder<String, ItemPublishOpusBinding> holder, int position) {
            GlideApp.with(PublishOpusActivity.this).load(getData(position)).centerCrop().into(holder.getBinding().picture);
        }
    };

    /**
     * Upload callbacks are shared state with the publish flow. They fill ossIds and failed, and
     * they act on a pending publish only while isPublish is set.
     */
    OnUploadListener uploadListener = new OnUploadListener() {
        @Override
        public void onProgress(File file, long currentSize, long totalSize) {
        }

        @Override
        public void onSuccess(File file, long id) {
            // After storing the id, a pending publish is checked again. It is sent only if this
            // was the last missing id.
            ossIds.put(file.getPath(), id);
            if (isPublish) {
                publishIfUploaded();
            }
        }

        @Override
        public void onFailure(File file, Error e) {
            // A failure cancels a pending publish: the flag is cleared, the loading dialog hidden
            // and the user asked to retry. The next publish tap queues this file again.
            failed.add(file);
            if (isPublish) {
                isPublish = false;
                dismissLoading();
                ToastUtils.showError("图片上传失败，请重试");
            }
        }
    };

    /**
     * 作品类型(单选)
     */
    private void getTypes() {
        // Work types fill the head chip row in single-choice mode, backed by selectedType. Errors
        // are only logged, which leaves the row empty and publishing blocked at the type check.
        Subscription subscription = ApiService.Creator.get().getOpusType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse())
                .flatMap(new FlatMapTopRes())
                .subscribe(new Subscriber<List<Type>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "getOpusType onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(List<Type> types) {
                        showTags(getBinding().info.headTags, R.layout.item_publish_head_tag, types, selectedType, true);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * 作品标签(多选)
     */
    private void getTags() {
        // The spinner belongs to the tag area only and is hidden on both result and error.
        getBinding().info.loading.setVisibility(View.VISIBLE);
        Subscription subscription = ApiService.Creator.get().getOpusTags()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse())
                .flatMap(new FlatMapTopRes())
                .subscribe(new Subscriber<Tag>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        getBinding().info.loading.setVisibility(View.GONE);
                        Logger.e(e, "getOpusTags onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(Tag tag) {
                        getBinding().info.loading.setVisibility(View.GONE);
                        //已订阅的标签(去掉"推荐""最新"等固定项, id < 0)和其余标签
                        List<Type> tags = new ArrayList<>();
                        // Only ids above zero are kept, so an id of 0 is dropped as well. User
                        // tags with ids -1, 0 and 12 keep only 12, and all system tags are then
                        // appended after it.
                        for (Type type : tag.getUser_tags()) {
                            if (type.getId() > 0) {
                                tags.add(type);
                            }
                        }
                        tags.addAll(tag.getSystem_tags());
                        showTags(getBinding().info.tags, R.layout.item_publish_tag, tags, selectedTags, false);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Each tap mutates the shared selected list and sets a fresh adapter. Every chip then redraws
     * its selected state and colour from that list. Because the caller's list (selectedType or
     * selectedTags) is changed in place, the publish checks see the choices directly.
     */
    private void showTags(final TagFlowLayout layout, final int res, final List<Type> list, final List<Type> selected, final boolean single) {
        layout.setAdapter(new TagAdapter<Type>(list) {
            @Override
            public View getView(FlowLayout parent, int position, final Type type) {
                TextView view = (TextView) getLayoutInflater().inflate(res, parent, false);
                view.setText(type.getName());
                view.setSelected(selected.contains(type));
                view.setTextColor(ContextCompat.getColor(PublishOpusActivity.this, selected.contains(type) ? R.color.colorAccent : R.color.textGray));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap toggles the chip. In single mode, with [A] selected, tapping B
                        // gives [B]; tapping B again gives [].
                        if (selected.contains(type)) {
                            selected.remove(type);
                        } else {
                            if (single) {
                                selected.clear();
                            }
                            selected.add(type);
                        }
                        showTags(layout, res, list, selected, single);
                    }
                });
                return view;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.publish) {
            // Title, type and tags are checked in that order, and the first one that fails shows a
            // warning and stops. The description is optional.
            if (TextUtils.isEmpty(getBinding().info.title.getText().toString().trim())) {
                ToastUtils.showWarning("请填写标题");
                return;
            }
            if (selectedType.isEmpty()) {
                ToastUtils.showWarning("请选择作品类型");
                return;
            }
            if (selectedTags.isEmpty()) {
                ToastUtils.showWarning("请添加标签");
                return;
            }
            isPublish = true;
            showLoading("发布中...");
            //上传失败的图片重新上传
            if (!failed.isEmpty()) {
                // A copy is queued because failed is emptied on the next line.
                UploadManager.getInstance().add(new ArrayList<>(failed));
                failed.clear();
            }
            // Called at once so that a publish goes out immediately when every id is already
            // present. Otherwise it waits for onSuccess.
            publishIfUploaded();
        }
    }

    /**
     * 图片都已上传时发布
     */
    private void publishIfUploaded() {
        // Ids are joined in grid order, so ids 5 and 9 give "5,9". Any missing id returns early
        // and leaves isPublish true for the upload callbacks.
        StringBuilder ids = new StringBuilder();
        for (String path : adapter.getList()) {
            Long id = ossIds.get(new File(path).getPath());
            if (id == null) {
                return;
            }
            ids.append(ids.length() > 0 ? "," : "").append(id);
        }
        StringBuilder tags = new StringBuilder();
        for (Type tag : selectedTags) {
            tags.append(tags.length() > 0 ? "," : "").append(tag.getId());
        }
        // The flag is cleared before the request, so later upload callbacks cannot send a second
        // one.
        isPublish = false;

        Map<String, String> map = new HashMap<>();
        map.put("title", getBinding().info.title.getText().toString().trim());
        map.put("brief", getBinding().info.desc.getText().toString().trim());
        map.put("type", String.valueOf(selectedType.get(0).getId()));
        map.put("tags", tags.toString());
        map.put("ids", ids.toString());
        Observable<Response<TopResponse<Map<String, Integer>>>> observable;
        // With an empty competitionId the work goes to publishOpus. Otherwise the competition id
        // is added as "id" and the same map goes to publishCompetition.
        if (TextUtils.isEmpty(competitionId)) {
            observable = ApiService.Creator.get().publishOpus(map);
        } else {
            map.put("id", competitionId);
            observable = ApiService.Creator.get().publishCompetition(map);
        }
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse())
                .flatMap(new FlatMapTopRes())
                .subscribe(new Subscriber<Map<String, Integer>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // isPublish is already false here, so the user can tap publish again after
                        // the error toast.
                        dismissLoading();
                        ToastUtils.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(Map<String, Integer> result) {
                        dismissLoading();
                        ToastUtils.showSuccess("发布成功");
                        // On success, a notification carrying the current user's id is posted. For
                        // a competition submission a second one carries competitionId parsed as a
                        // long, and then the screen closes.
                        RxBus.getDefault().post(new Notification(7001, User.getCurrent().getId()));
                        if (!TextUtils.isEmpty(competitionId)) {
                            RxBus.getDefault().post(new Notification(778, Long.parseLong(competitionId)));
                        }
                        finish();
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    protected void onDestroy() {
        // Stops callbacks to this destroyed screen and clears the upload manager's queue.
        UploadManager.getInstance().unregister(uploadListener);
        UploadManager.getInstance().clear();
        super.onDestroy();
    }
}
