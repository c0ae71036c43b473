/*
 * Shows the search screen: a free-text box, the logged-in user's ten most recent searches from
 * Realm, and a server-supplied list of hot keywords laid out as wrapping tags. Any search opens
 * SerchResultActivity and closes this screen. When a user is logged in, each search is also stored
 * as a SearchHistory with createTime and mTime set to now. Reopening a history entry only moves
 * its mTime forward, so it sorts first next time. Deletes and mTime updates run as async Realm
 * transactions, kept in fields so onDestroy can cancel them.
 */
package com.valratec.www.valratec.ui.search;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.TopResponse;
import com.valratec.www.valratec.databinding.ActivitySearchBinding;
import com.valratec.www.valratec.model.SearchHistory;
import com.valratec.www.valratec.model.SerchName;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.util.DateHelper;
import com.valratec.www.valratec.util.DensityUtils;
import com.valratec.www.valratec.util.ToastUtils;
import com.valratec.www.valratec.util.Utils;

import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchActivity extends WActivity<ActivitySearchBinding> {
    int position;
    /**
     * Pending async delete of one history entry; its success callback rebuilds the history views,
     * so it is cancelled in onDestroy.
     */
    private RealmAsyncTask deleteTask;
    private RealmAsyncTask updateTask;
    @Override
    public int layoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getBinding().bar.setPadding(0,getStateHeight(),0,0);
        }
        getBinding().searchEdit.setOnEditorActionListener(editorListner);

        // History is shown only for a logged-in user, but the hot keyword list is requested either
        // way.
        if (User.getCurrent() != null) {
            initHistory();
        }else{
            getBinding().parentLayout.setVisibility(View.GONE);
            getBinding().line1.setVisibility(View.GONE);
        }
        getData();
    }

    private List<SearchHistory> searchHistories;
    private RealmResults<SearchHistory> results1;
    /**
     * Rebuilds the history section from scratch each time it is called, after a single delete,
     * after clearing all, and on create. It queries SearchHistory rows whose id equals the current
     * user's id as a string, sorted by mTime newest first. It shows at most the first ten and
     * hides the section and its divider when there are none.
     */
    private void initHistory() {
        searchHistories = new ArrayList<>();
        long id = 0;
        if(User.getCurrent()!=null){
            id = User.getCurrent().getId();
        }
        // results1 is kept as a field because the clear-all dialog deletes through it, which
        // removes every stored entry for this user, not only the ten shown.
        results1 = Realm.getDefaultInstance().where(SearchHistory.class).equalTo("id",String.valueOf(id)).findAll().sort("mTime", Sort.DESCENDING);
        Log.e("tag","results1======="+results1.size());
        if(results1!=null && results1.size()>0) {
            // Old rows are removed first, otherwise each rebuild would append a second copy of the
            // list.
            getBinding().historyLayout.removeAllViews();
            getBinding().parentLayout.setVisibility(View.VISIBLE);
            getBinding().line1.setVisibility(View.VISIBLE);
            if (results1.size() >= 10) {
                searchHistories = results1.subList(0, 10);
            } else {
                searchHistories = results1;
            }

            Log.e("tag","searchHistories======="+searchHistories.size());
            if (searchHistories != null && searchHistories.size() > 0) {
                for (int i = 0; i < searchHistories.size(); i++) {
                    // Copied into a final local so the click listeners can capture the row index.
                    final int finalI = i;
                    View view = View.inflate(this, R.layout.search_history_item, null);
                    TextView content = (TextView) view.findViewById(R.id.tv_content);
                    ImageView delete = (ImageView) view.findViewById(R.id.icon_delete);
                    RelativeLayout rl_item = (RelativeLayout) view.findViewById(R.id.rl_layout_item);

                    rl_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The result screen opens with the stored text. queryCat then bumps
                            // this entry's mTime to now, matched by user id and its time field, so
                            // it moves to the top of the list.
                            SerchResultActivity.start(SearchActivity.this, searchHistories.get(finalI).getContent());
                            queryCat(searchHistories.get(finalI).getTime(),String.valueOf(User.getCurrent().getId()),finalI, DateHelper.getTimeNow());
                            finish();
                        }
                    });

                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletes the row matched by user id and time asynchronously; the list
                            // is redrawn only after the transaction succeeds.
                            deleteCat(searchHistories.get(finalI).getTime(),String.valueOf(User.getCurrent().getId()),finalI);
                        }
                    });

                    content.setText(searchHistories.get(i).getContent());

                    getBinding().historyLayout.addView(view);
                }
            }

            getBinding().ruabishHistory.setOnClickListener(this);
        }else{
            getBinding().parentLayout.setVisibility(View.GONE);
            getBinding().line1.setVisibility(View.GONE);
        }

    }


    /**
     * Fetches hot keywords on the io scheduler and handles them on the main thread. A 200 code
     * with a non-empty list builds the tag rows. Any other code shows the server's info text, and
     * an empty list leaves the area blank.
     */
    private void getData() {

        Subscription subscription = ApiService.Creator.get()
                .getSerchHot()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse())
                .subscribe(new Subscriber<TopResponse<List<SerchName>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(e.toString());
                    }

                    @Override
                    public void onNext(TopResponse<List<SerchName>> listTopResponse) {

                        if (listTopResponse.getCode() == 200) {
                            List<SerchName> data = listTopResponse.getData();
                            if (data == null || data.size() == 0) {
                                return;
                            }
                            initLayout(data);
                        }else {

                            ToastUtils.showError(listTopResponse.getInfo());
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Lays tags into rows of at most maxWidth, which is the screen width minus 30dp. elseWidth
     * tracks the space left in the current row, and each placed tag uses its measured width plus
     * the 10dp gap. Example at density 3 on a 1080px screen: maxWidth is 990. Tags of 400 and 400
     * leave 990−430−430 = 130. A 300px tag does not fit, so the index is stepped back, elseWidth
     * resets to 990, and the next pass stores the full row and places the 300px tag on a fresh
     * one.
     */
    private void initLayout(final List<SerchName> data) {

        // 每行的LinearLayout
        LinearLayout rowLL = new LinearLayout(this);
        LinearLayout.LayoutParams rowLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // rowLP is shared by every row, so each row gets the same 10dp top margin.
        rowLP.setMargins(0,(int)Float.parseFloat(DensityUtils.dp2px(10)+""),0,0);//设置每行间隔
        rowLL.setLayoutParams(rowLP);

        boolean isNewLayout = false;
        float maxWidth = Utils.getScreenWidth() - DensityUtils.dp2px(30);
        float elseWidth = maxWidth;

        // 设置间距，左边距，间距从第二个标签开始
        LinearLayout.LayoutParams textViewLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewLP.setMargins(DensityUtils.dp2px(10), 0, 0, 0);
        for (int i = 0; i < data.size(); i++) {
            if (isNewLayout) { // 创建新行
                getBinding().verticalLayout.addView(rowLL); // 把存有上一行数据的LinearLayout放到verticalLayout中
                rowLL = new LinearLayout(this);
                rowLL.setLayoutParams(rowLP);
                isNewLayout = false;
            }
            TextView textView = (TextView) getLayoutInflater().inflate(R.layout.item_text_hot, null);
            textView.setText(data.get(i).getName());
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As with a typed search, history is written only for a logged-in user, and
                    // createTime and mTime both start as the same timestamp.
                    if (User.getCurrent() != null) {
                        String timeNow = DateHelper.getTimeNow();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("content", data.get(finalI).getName());
                        map.put("createTime", timeNow);
                        map.put("mTime", timeNow);
                        SearchHistory.create(map);
                    }
                    SerchResultActivity.start(SearchActivity.this, data.get(finalI).getName());
                    finish();
                }
            });
            // Measured unconstrained so getMeasuredWidth gives the tag's natural width before it
            // is attached to a row.
            textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            // A tag wider than a whole row gets a row of its own. isNewLayout makes the next tag
            // start another row.
            if (maxWidth < textView.getMeasuredWidth()) { // 单个标签超过整行宽度
                getBinding().verticalLayout.addView(rowLL);
                rowLL = new LinearLayout(this);
                rowLL.setLayoutParams(rowLP);
                rowLL.addView(textView);
                isNewLayout = true;
            } else if (elseWidth < textView.getMeasuredWidth()) { // 一行空间不够
                isNewLayout = true;
                i--; // 下一行重新添加此标签
                elseWidth = maxWidth;
            } else {
                elseWidth -= textView.getMeasuredWidth() + DensityUtils.dp2px(10); // 剩余宽度依次递减
                if (rowLL.getChildCount() == 0) { // 每行第一个标签直接添加
                    rowLL.addView(textView);
                } else {
                    textView.setLayoutParams(textViewLP);
                    rowLL.addView(textView);
                }
            }
        }
        // removeView does nothing when the row is not yet a child. It keeps addView from receiving
        // a view that already has a parent.
        getBinding().verticalLayout.removeView(rowLL);
        getBinding().verticalLayout.addView(rowLL); // 添加最后一行
    }

    TextView.OnEditorActionListener editorListner = new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == 3) { // 软键盘搜索键
                        if (!TextUtils.isEmpty(getBinding().searchEdit.getText().toString())) {
                            SerchResultActivity.start(SearchActivity.this, getBinding().searchEdit.getText().toString());
                            if (User.getCurrent() != null) {
                                String timeNow = DateHelper.getTimeNow();
                                HashMap<String, String> map = new HashMap<>();
                                map.put("content", getBinding().searchEdit.getText().toString());
                                map.put("createTime", timeNow);
                                map.put("mTime", timeNow);
                                SearchHistory.create(map);
                            }
                            finish();
                        }
                    }
                    // Returning false leaves the key event to the default handling even after a
                    // search has started.
                    return false;
                }
            };

    public static void start(Context context) {
        Intent starter = new Intent(context, SearchActivity.class);
        // NEW_TASK lets callers start this screen from a non-Activity context.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * Dispatches on the view's tag string, not its id. A "clear_bt" tag does nothing here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getTag().toString()) {
            case "clear_bt":

                break;
            case "ruabish_history":
                popWarningWindow();

                break;
        }
    }

    private void popWarningWindow() {
        new AlertDialog.Builder(this)
                .setMessage("是否删除全部历史记录")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The delete runs synchronously on the UI thread, so initHistory right
                        // after it sees the emptied results and hides the section.
                        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                if(results1!= null) {
                                    results1.deleteAllFromRealm();
                                }
                            }
                        });
                        initHistory();



                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }


    private void deleteCat(final String time,final String id,final int position) {

        deleteTask =
                Realm.getDefaultInstance().executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        SearchHistory obj = realm.where(SearchHistory.class).equalTo("id", id).equalTo("time",time).findFirst();
                        obj.deleteFromRealm();
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        initHistory();
                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                    }
                });

    }

    /**
     * The position argument is not used in the lookup; only user id and time pick the row.
     */
    private void queryCat(final String time,final String id,final int position,final String nowTime) {
        updateTask = Realm.getDefaultInstance().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                SearchHistory person = realm.where(SearchHistory.class).equalTo("id", id).equalTo("time",time).findFirst();
                person.setmTime(nowTime);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Log.e("tag","error.toString()"+error.toString());
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (deleteTask != null) {
            deleteTask.cancel();
        }
        // Cancels any unfinished update so its callbacks do not run after the screen is gone.
        if (updateTask != null) {
            updateTask.cancel();
        }
    }
}
