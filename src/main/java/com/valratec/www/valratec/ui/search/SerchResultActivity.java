/*
 * Runs a keyword search and shows the results as up to five sections: users, tours, magazines,
 * competitions and opus pictures. The query comes in through the "search" intent extra, or from
 * the search box's IME search action. getData sends it to ApiService and setData fills each
 * section from the SearchResult. Each section is hidden when its list is null. The last result is
 * kept in the data field, and onItemClick and the adapters read it again when they bind or route a
 * tap.
 */
package com.valratec.www.valratec.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.base.WAdapter;
import com.valratec.www.valratec.base.WHolder;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.TopResponse;
import com.valratec.www.valratec.databinding.ActivitySerchresultBinding;
import com.valratec.www.valratec.databinding.ItemGameVpBinding;
import com.valratec.www.valratec.databinding.ItemOpusVpBinding;
import com.valratec.www.valratec.databinding.ItemParashVpBinding;
import com.valratec.www.valratec.databinding.ItemTourVpBinding;
import com.valratec.www.valratec.databinding.ItemUserNameBinding;
import com.valratec.www.valratec.model.Competition;
import com.valratec.www.valratec.model.Opus;
import com.valratec.www.valratec.model.Paragraph;
import com.valratec.www.valratec.model.Picture;
import com.valratec.www.valratec.model.SearchHistory;
import com.valratec.www.valratec.model.SearchResult;
import com.valratec.www.valratec.model.Tour;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.ui.UI;
import com.valratec.www.valratec.ui.competition.CompetitionActivity;
import com.valratec.www.valratec.ui.competition.CompetitionDetailsActivity;
import com.valratec.www.valratec.ui.magazine.MagazineActivity;
import com.valratec.www.valratec.ui.opus.OpusActivity;
import com.valratec.www.valratec.ui.opus.OpusDetailsActivity;
import com.valratec.www.valratec.ui.tour.TourActivity;
import com.valratec.www.valratec.util.DateHelper;
import com.valratec.www.valratec.util.DensityUtils;
import com.valratec.www.valratec.util.ImageHelper;
import com.valratec.www.valratec.util.SpaceItemUserName;
import com.valratec.www.valratec.util.ToastUtils;
import com.valratec.www.valratec.util.Utils;

import java.util.HashMap;

import org.wb.frame.layout.MyLayoutManager;
import org.wb.frame.layout.Size;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SerchResultActivity extends WActivity<ActivitySerchresultBinding> implements WAdapter.OnItemClickListener {

    /**
     * Query read from the intent by getParams; onCreate uses it to pre-fill the search box and to
     * run the first search.
     */
    private String search;
    /**
     * Starts as an empty SearchResult rather than null. It is replaced only when a search returns
     * at least one non-null section, so after an empty or failed search it still holds the
     * previous result.
     */
    private SearchResult data = new SearchResult();
    private PhotoGrapherPictureAdapter adapter;
    /**
     * Stays null until the opus grid reports its first child size; after that it works as a flag,
     * so that layout change runs only once.
     */
    private Size size;


    /**
     * Runs a search only for the IME search action and a non-empty box. When a user is logged in,
     * it also stores a SearchHistory entry whose createTime and mTime are the same timestamp.
     */
    TextView.OnEditorActionListener keylistener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!TextUtils.isEmpty(getBinding().searchEdit.getText().toString())) {
                    getData(getBinding().searchEdit.getText().toString());
                    if (User.getCurrent() != null) {
                        String time = DateHelper.getTimeNow();
                        HashMap<String, String> params = new HashMap<>();
                        params.put("content", getBinding().searchEdit.getText().toString());
                        params.put("createTime", time);
                        params.put("mTime", time);
                        SearchHistory.create(params);
                    }
                }
            }
            // Returning false does not consume the action, so the editor's default handling for it
            // still runs.
            return false;
        }
    };


    @Override
    public int layoutId() {
        return R.layout.activity_serchresult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // On KitKat and later the top bar is padded down by the status bar height, so its content
        // sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }
        // When search is empty the box stays blank, but getData(search) below still sends that
        // empty query.
        if (!TextUtils.isEmpty(search)) {
            getBinding().searchEdit.setText(search);
            getBinding().searchEdit.setSelection(search.length());
        }
        getBinding().searchEdit.setOnEditorActionListener(keylistener);
        // The tour, magazine and competition sections share one setup: a horizontal list, a 10dp
        // item decoration, and this activity as item-click listener. The three adapters are field
        // initializers, so they already exist when onCreate runs.
        getBinding().tourInclude.content.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
        getBinding().tourInclude.content.addItemDecoration(new SpaceItemUserName(DensityUtils.dp2px(10f)));
        getBinding().tourInclude.content.setAdapter(tourAdapter);
        tourAdapter.setItemClickListener(this);

        getBinding().parashInclude.content.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
        getBinding().parashInclude.content.addItemDecoration(new SpaceItemUserName(DensityUtils.dp2px(10f)));
        getBinding().parashInclude.content.setAdapter(parashAdapter);
        parashAdapter.setItemClickListener(this);

        getBinding().gameInclude.content.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
        getBinding().gameInclude.content.addItemDecoration(new SpaceItemUserName(DensityUtils.dp2px(10f)));
        getBinding().gameInclude.content.setAdapter(gameAdapter);
        gameAdapter.setItemClickListener(this);

        adapter = new PhotoGrapherPictureAdapter();
        // The opus grid's layout manager and adapter point at each other. The manager asks the
        // adapter for aspect ratios through SizeCalculatorDelegate, and the adapter asks the
        // manager for each cell's size when it binds.
        MyLayoutManager layoutManager = new MyLayoutManager(adapter, 1.7777777777777777, 5)
                .setSpace((int) Utils.dp2px(2.5f)).setOnChildLayoutListener(new MyLayoutManager.OnChildLayoutListener() {
                    @Override
                    public void onChildLayout(int width, int height) {
                        // Only the first reported size is applied to the opus container, placed
                        // below layout1. Later calls are ignored because size is then non-null.
                        if (size == null) {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                            layoutParams.addRule(RelativeLayout.BELOW, R.id.layout1);
                            getBinding().opusInclude.content.setLayoutParams(layoutParams);
                            size = new Size(width, height);
                        }

                    }
                });
        // Must be set before the grid binds. Otherwise onBindViewHolder skips sizing and image
        // loading.
        adapter.setLayoutManager(layoutManager);
        getBinding().opusInclude.content.setLayoutManager(layoutManager);
        getBinding().opusInclude.content.setAdapter(adapter);
        adapter.setItemClickListener(this);
        getData(search);
    }


    /**
     * The request runs on the io scheduler, and FlatMapResponse and the subscriber run on the main
     * thread, so the view changes in onNext happen on the UI thread. The loading dialog is
     * dismissed on both completion and error.
     */
    private void getData(String search) {
        showLoading();
        Subscription subscription = ApiService.Creator.get().getSerchResult(search)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<>())
                .subscribe(new Subscriber<TopResponse<SearchResult>>() {

                    @Override
                    public void onCompleted() {
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                    }

                    @Override
                    public void onNext(TopResponse<SearchResult> data) {
                        if (data.getCode() == 200) {
                            // Only a result where all five lists are null counts as "no results".
                            // A non-null empty list still goes to the else branch and shows its
                            // section with no items.
                            if (data.getData().getGame() == null && data.getData().getPic() == null && data.getData().getPhoto() == null && data.getData().getActivity() == null && data.getData().getUser() == null) {
                                getBinding().tvNull.setVisibility(View.VISIBLE);
                                getBinding().content.setVisibility(View.GONE);
                            } else {
                                getBinding().tvNull.setVisibility(View.GONE);
                                getBinding().content.setVisibility(View.VISIBLE);
                                SerchResultActivity.this.data = data.getData();
                                setData(data.getData());
                            }
                        } else {
                            ToastUtils.showError(data.getInfo());
                        }
                    }
                });
        // Added to mCompositeSubscription so the request is tracked with the activity's other
        // subscriptions.
        mCompositeSubscription.add(subscription);
    }

    /**
     * Each section is shown when its list is non-null and hidden when it is null. The user row is
     * built by hand, while the other four hand their list to an adapter.
     */
    private void setData(SearchResult data) {
        if (data.getUser() != null) {
            getBinding().userLayout.setVisibility(View.VISIBLE);
            // The old user views are removed first, so repeated searches do not pile up rows.
            getBinding().userInclude.content.removeAllViews();
            getBinding().userInclude.tvCount.setText(String.valueOf(data.getUser_count()));
            int count = 0;
            // Shows at most five users. For example, 8 users gives count 5 and 3 users gives count
            // 3, while tvCount still shows the full user_count.
            if (data.getUser().size() >= 5) {
                count = 5;
            } else {
                count = data.getUser().size();
            }
            // Width 0 with weight 1 splits the row evenly among the inflated user views.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(0
                    , LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            for (int i = 0; i < count; i++) {
                View view = View.inflate(this, R.layout.item_user_name, null);
                TextView tv = (TextView) view.findViewById(R.id.tv_name);
                View layout = view.findViewById(R.id.layout);
                layout.setLayoutParams(linearParams);
                ImageView img = (ImageView) view.findViewById(R.id.img1);
                ImageHelper.loadAvatar(this, img, data.getUser().get(i));
                if (!TextUtils.isEmpty(data.getUser().get(i).getNick())) {
                    tv.setText(data.getUser().get(i).getNick());
                }
                // Copies i into a final local so each click handler keeps its own index.
                final int finalI = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UI.toUserCenter(SerchResultActivity.this, data.getUser().get(finalI).getId());
                    }
                });
                getBinding().userInclude.content.addView(view);
            }
        } else {
            getBinding().userLayout.setVisibility(View.GONE);
        }
        if (data.getActivity() != null) {
            getBinding().tourLayout.setVisibility(View.VISIBLE);
            getBinding().tourInclude.setData(data);
            tourAdapter.setList(data.getActivity());
        } else {
            getBinding().tourLayout.setVisibility(View.GONE);
        }
        if (data.getPhoto() != null) {
            getBinding().parashLayout.setVisibility(View.VISIBLE);
            getBinding().parashInclude.setData(data);
            parashAdapter.setList(data.getPhoto());
        } else {
            getBinding().parashLayout.setVisibility(View.GONE);
        }
        if (data.getGame() != null) {
            getBinding().gameLayout.setVisibility(View.VISIBLE);
            getBinding().gameInclude.setData(data);
            gameAdapter.setList(data.getGame());
        } else {
            getBinding().gameLayout.setVisibility(View.GONE);
        }
        if (data.getPic() != null) {
            getBinding().opusLayout.setVisibility(View.VISIBLE);
            getBinding().opusInclude.setData(data);
            adapter.setList(data.getPic());

        } else {
            getBinding().opusLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Routes by the tapped view's tag string, so each section header must carry one of these tags.
     * Any other tag does nothing. Every target receives the current text of the search box, not
     * the original query.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getTag().toString()) {
            case "user_layout":
                SearchUserActivity.start(this, getBinding().searchEdit.getText().toString());
                break;
            case "tour_layout":
                TourActivity.start(this, getBinding().searchEdit.getText().toString());
                break;
            case "opus_layout":
                OpusActivity.start(this, getBinding().searchEdit.getText().toString(), true);
                break;
            case "game_layout":
                CompetitionActivity.start(this, getBinding().searchEdit.getText().toString());
                break;
            case "parash_layout":
                MagazineActivity.start(this, getBinding().searchEdit.getText().toString());
                break;
        }
    }

    @Override
    public void onItemClick(WHolder holder) {
        if (holder.getBinding() instanceof ItemUserNameBinding) {
            SearchUserActivity.start(this, getBinding().searchEdit.getText().toString());
        }
        if (holder.getBinding() instanceof ItemTourVpBinding) {
            if (data != null && data.getActivity() != null && data.getActivity().get(holder.getAdapterPosition()).getId() != 0l)
                UI.toTourDetail(this, data.getActivity().get(holder.getAdapterPosition()).getId(), data.getActivity().get(holder.getAdapterPosition()));
        }
        if (holder.getBinding() instanceof ItemParashVpBinding) {
            if (data != null && data.getPhoto() != null && data.getPhoto().get(holder.getAdapterPosition()).getId() != 0l)
                UI.toMagazineDetail(this, data.getPhoto().get(holder.getAdapterPosition()).getId());
        }
        if (holder.getBinding() instanceof ItemGameVpBinding) {
            if (data != null && data.getGame() != null)
                CompetitionDetailsActivity.start(this, data.getGame().get(holder.getAdapterPosition()));
        }
        if (holder.getBinding() instanceof ItemOpusVpBinding) {
            if (data != null && data.getPic() != null && data.getPic().get(holder.getAdapterPosition()).getId() != 0l)
                OpusDetailsActivity.start(this, data.getPic().get(holder.getAdapterPosition()).getPictures().get(0).getId());
        }
    }

    /**
     * On the last item, the "more" view shows only when the list size differs from the count in
     * data. For example, 2 tours out of a count of 10 shows it on position 1, while 2 out of 2
     * hides it. This adapter attaches no click listener to it.
     */
    WAdapter tourAdapter = new WAdapter.SimpleAdapter<Tour, ItemTourVpBinding>(2, R.layout.item_tour_vp) {
        @Override
        public void onBindViewHolder(WHolder<Tour, ItemTourVpBinding> holder, int position) {
            super.onBindViewHolder(holder, position);
            if (position == getList().size() - 1 && getList().size() != Integer.valueOf(data.getAvtivity_count())) {
                holder.getBinding().layoutMore.setVisibility(View.VISIBLE);
            } else {
                holder.getBinding().layoutMore.setVisibility(View.GONE);
            }
            ImageHelper.loadImage(SerchResultActivity.this, holder.getBinding().img1, getData(position).getImg(), 340, 206, R.color.line);
        }
    };

    WAdapter parashAdapter = new WAdapter.SimpleAdapter<Paragraph, ItemParashVpBinding>(2, R.layout.item_parash_vp) {
        @Override
        public void onBindViewHolder(WHolder<Paragraph, ItemParashVpBinding> holder, int position) {
            super.onBindViewHolder(holder, position);
            // Same "more" rule as the tour list, but here the view also opens the magazine list
            // for the current box text.
            if (position == getList().size() - 1 && getList().size() != Integer.valueOf(data.getPhoto_count())) {
                holder.getBinding().layoutMore.setVisibility(View.VISIBLE);
                holder.getBinding().layoutMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MagazineActivity.start(SerchResultActivity.this, getBinding().searchEdit.getText().toString());
                    }
                });
            } else {
                holder.getBinding().layoutMore.setVisibility(View.GONE);
            }
            ImageHelper.loadImage(SerchResultActivity.this, holder.getBinding().img1, getData(position).getUrl(), 340, 206, R.color.line);
        }
    };

    WAdapter gameAdapter = new WAdapter.SimpleAdapter<Competition, ItemGameVpBinding>(2, R.layout.item_game_vp) {
        @Override
        public void onBindViewHolder(WHolder<Competition, ItemGameVpBinding> holder, int position) {
            super.onBindViewHolder(holder, position);
            // Same "more" rule, using the competition count. As with tours, no click listener is
            // attached to the view here.
            if (position == getList().size() - 1 && getList().size() != Integer.valueOf(data.getGame_count())) {
                holder.getBinding().layoutMore.setVisibility(View.VISIBLE);
            } else {
                holder.getBinding().layoutMore.setVisibility(View.GONE);
            }
            ImageHelper.loadImage(SerchResultActivity.this, holder.getBinding().img1, getData(position).getImg(), 340, 173, R.color.line);
        }
    };

    /**
     * Puts the query under the "search" key that getParams reads back.
     */
    public static void start(Context context, String search) {
        Intent intent = new Intent(context, SerchResultActivity.class);
        intent.putExtra("search", search);
        context.startActivity(intent);
    }

    @Override
    public void getParams(Intent intent) {
        super.getParams(intent);
        search = intent.getStringExtra("search");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds opus items into cells whose sizes come from MyLayoutManager. It also supplies the
     * per-item aspect ratios the manager uses to compute those sizes.
     */
    private class PhotoGrapherPictureAdapter extends WAdapter.SimpleAdapter<Opus, ItemOpusVpBinding> implements MyLayoutManager.SizeCalculatorDelegate {


        private MyLayoutManager layoutManager;

        public void setLayoutManager(MyLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        PhotoGrapherPictureAdapter() {
            super(5, R.layout.item_opus_vp);
        }

        @Override
        public void onBindViewHolder(WHolder<Opus, ItemOpusVpBinding> holder, int position) {
            super.onBindViewHolder(holder, position);

            // A null item is left unbound. Any cell sizes or image from its earlier use stay as
            // they were.
            if (getData(position) == null) {
                return;
            }

            Picture mPicture = getData(position).getPictures().get(0);
            // Prefers the small URL, then the full URL. If both are empty, the image is loaded
            // with an empty string.
            String url = "";
            if (!TextUtils.isEmpty(mPicture.getUrl_small())) {
                url = mPicture.getUrl_small();
            } else if (!TextUtils.isEmpty(mPicture.getUrl())) {
                url = mPicture.getUrl();
            }
            if (null != layoutManager) {
                Size pictureSize = layoutManager.getSizeByPosition(position);
                // The root and the picture view are both set to the manager's size for this
                // position, so the image fills exactly the cell the manager planned.
                holder.getBinding().getRoot().setLayoutParams(new ViewGroup.LayoutParams(pictureSize.getWidth(), pictureSize.getHeight()));

                ViewGroup.LayoutParams layoutParams = holder.getBinding().picture.getLayoutParams();
                layoutParams.width = pictureSize.getWidth();
                layoutParams.height = pictureSize.getHeight();
                holder.getBinding().picture.setLayoutParams(layoutParams);

                ImageHelper.loadImage(SerchResultActivity.this, holder.getBinding().picture, url, pictureSize);
            }
        }

        @Override
        public double aspectRatioForIndex(int position) {
            if (position < getItemCount() && getData(position).getPictures() != null && getData(position).getPictures().get(0) != null) {
                return getData(position).getPictures().get(0).getAspectRatio();   //注意index不要越界
            } else {
                return 0;
            }
        }
    }

}
