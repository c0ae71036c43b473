/*
 * Shows server-provided music sections as an expandable list and lets the user pick one track,
 * which goes back to the caller as the "music" extra. getdata() loads the list off the main thread
 * and builds ExpanAdapter on the first result. Tapping a child row stores its position in
 * selectedItem and refreshes the list. During that redraw, the adapter puts the matching track at
 * the front of chile and hides musicYes. The rlLayout tap shows musicYes again and resets both.
 * The group-expand listener collapses every other group, so at most one section is open.
 */
package com.valratec.www.valratec.ui.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.databinding.ActivityMusicBinding;
import com.valratec.www.valratec.model.Music;
import com.valratec.www.valratec.model.MusicChile;
import com.valratec.www.valratec.model.MusicData;
import com.valratec.www.valratec.util.DensityUtils;
import com.valratec.www.valratec.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MusicActivity extends WActivity<ActivityMusicBinding>{

    /**
     * Null until the first onNext in getdata(), which is why the rlLayout handler checks it before
     * refreshing.
     */
    private ExpanAdapter expanAdapter;
    /**
     * Tracks collected by getChildView for the selected row; this list is what btBack returns, and
     * the rlLayout handler empties it.
     */
    List<MusicChile> chile = new ArrayList<>();
    /**
     * Holds {groupPosition, childPosition}; {-1,-1} means nothing is selected, because no row has
     * a negative position and so none matches in getChildView.
     */
    private int[] selectedItem= {-1,-1};  //选中的位置

    /**
     * Request code 1005 lets the caller recognise this result in onActivityResult and read the
     * "music" extra.
     */
    public static void start(Activity context){
        Intent intent = new Intent(context, MusicActivity.class);
        context.startActivityForResult(intent,1005);
    }
    @Override
    public int layoutId() {
        return R.layout.activity_music;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getdata();
        // Toggles musicYes. Hiding it leaves the selection alone. Showing it resets selectedItem,
        // empties chile and redraws, so no row keeps its check mark.
        getBinding().rlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getBinding().musicYes.getVisibility() == View.VISIBLE){
                    getBinding().musicYes.setVisibility(View.GONE);
                }else{
                    getBinding().musicYes.setVisibility(View.VISIBLE);
                    selectedItem = new int[]{-1, -1};
                    if (expanAdapter != null){
                        if (chile!=null){
                            chile.clear();
                        }

                        expanAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // Returns chile even when it is empty, always with RESULT_OK. The Serializable cast works
        // because the list is an ArrayList.
        getBinding().btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("music", (Serializable) chile);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    /**
     * The request runs on the io scheduler and results arrive on the main thread, so onNext can
     * touch views. Each response passes through FlatMapResponse before reaching the subscriber,
     * and onError shows the message in a toast, or null when there is no Throwable.
     */
    private void getdata(){
        ApiService
                .Creator
                .get()
                .musicList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<Music>())
                .subscribe(new Subscriber<Music>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e != null) {
                            e.printStackTrace();
                            ToastUtils.showError(e.getMessage());
                        } else {
                            ToastUtils.showError(null);
                        }
                    }

                    @Override
                    public void onNext(Music music) {
                        // Only the first emission creates the adapter and binds its list. Later
                        // emissions just refresh, so the adapter keeps showing the list from the
                        // first response.
                        if (expanAdapter ==null){
                            expanAdapter = new ExpanAdapter(MusicActivity.this,music.getData());
                            getBinding().content.setAdapter(expanAdapter);
                            getBinding().content.setOnGroupExpandListener(groupExpandlistener);
                        }else {
                            expanAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Groups are MusicData sections and children are their MusicChile tracks. The adapter reads
     * the activity's selectedItem and writes to chile and the binding while it draws.
     */
    class ExpanAdapter extends BaseExpandableListAdapter {
        private Context context;
        private List<MusicData> list;
        private LinearLayout.LayoutParams params;
        private LinearLayout.LayoutParams params1;
        ExpanAdapter(Context context,List<MusicData> list){
            this.context = context;
            this.list = list;
            init();
        }

        /**
         * Two layout params are shared by every divider: params is a full-width 10dp block and
         * params1 is a 1dp line inset 15dp on each side.
         */
        private void init(){
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.height=DensityUtils.dp2px(10);

            params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params1.height=DensityUtils.dp2px(1);
            params1.leftMargin=DensityUtils.dp2px(15);
            params1.rightMargin=DensityUtils.dp2px(15);
        }

        @Override
        public int getGroupCount() {
            return list.size()>0?list.size():0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A section whose getCount() is 0 shows no children, whatever its music list holds.
            // With count 3 and three tracks, the result is 3.
            return list.size()>0&&list.get(groupPosition).getCount()>0?list.get(groupPosition).getMusic().size():0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            // getGroup, getChild and their ids return plain positions rather than data, which is
            // why hasStableIds answers false.
            return groupPosition;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * The view is reused, but its child views are looked up again on every call. With count >
         * 0 the arrow shows the down icon when collapsed and the up icon when expanded, and the
         * count text is shown. With count 0 both arrows and the count are hidden.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.music_group_item, null);
            }
            TextView tvMusicName = (TextView) convertView.findViewById(R.id.tv_music_name);
            TextView tvMusicCount = (TextView) convertView.findViewById(R.id.tv_music_count);
            ImageView ivMusicUp = (ImageView) convertView.findViewById(R.id.iv_music_up);
            ImageView ivMusicDown = (ImageView) convertView.findViewById(R.id.iv_music_down);
            View line2 = convertView.findViewById(R.id.line2);

            int count = list.get(groupPosition).getCount();
            String sectionName = list.get(groupPosition).getSectionName();
            tvMusicName.setText(sectionName);

            if (count>0){
                if (!isExpanded){
                    ivMusicUp.setVisibility(View.GONE);
                    ivMusicDown.setVisibility(View.VISIBLE);
                }else{
                    ivMusicUp.setVisibility(View.VISIBLE);
                    ivMusicDown.setVisibility(View.GONE);
                }
                tvMusicCount.setVisibility(View.VISIBLE);
                // For example, count 12 shows "包含12首歌".
                tvMusicCount.setText("包含"+count+"首歌");
            }else {
                tvMusicCount.setVisibility(View.GONE);
                ivMusicUp.setVisibility(View.GONE);
                ivMusicDown.setVisibility(View.GONE);
            }

            // An open, non-empty section gets a thin inset divider in the line color. All other
            // sections get the 10dp divider-colored block as a gap.
            if (isExpanded&&count>0){
                line2.setBackgroundColor(getResources().getColor(R.color.line));
                line2.setLayoutParams(params1);
            }else {
                line2.setBackgroundColor(getResources().getColor(R.color.divider));
                line2.setLayoutParams(params);
            }

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // The track is fetched before the holder logic. The click listener is attached only
            // when a row is inflated, while the positions are rewritten on every bind, so a reused
            // holder reports the row it currently shows.
            MusicChile musicChile = list.get(groupPosition).getMusic().get(childPosition);
            ChildViewHolder viewHolder;

            if (convertView == null) {
                convertView = View.inflate(context, R.layout.music_chile_item, null);
                viewHolder = new ChildViewHolder(convertView);
                viewHolder.layout.setOnClickListener(viewHolder);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ChildViewHolder) convertView.getTag();
            }

            viewHolder.groupPosition=groupPosition;
            viewHolder.childPosition=childPosition;

            // The matching row shows a selected check mark, puts its track at index 0 of chile and
            // hides musicYes. This runs every time that row is bound.
            if (selectedItem[0] == groupPosition && selectedItem[1] == childPosition) {
                viewHolder.ivMusicYes.setVisibility(View.VISIBLE);
                viewHolder.ivMusicYes.setSelected(true);
                chile.add(0,musicChile);
                getBinding().musicYes.setVisibility(View.GONE);
            } else {
                viewHolder.ivMusicYes.setVisibility(View.GONE);
                viewHolder.ivMusicYes.setSelected(false);
            }

            viewHolder.tvMusicName.setText(musicChile.getName());

            // The last child in a section gets the 10dp block, so there is a gap before the next
            // group; other children get the thin inset line.
            if (isLastChild){
                viewHolder.line.setLayoutParams(params);
            }else {
                viewHolder.line.setLayoutParams(params1);
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    //一级标题点击监听
    ExpandableListView.OnGroupExpandListener groupExpandlistener = new ExpandableListView.OnGroupExpandListener() {
        @Override
        public void onGroupExpand(int groupPosition) {
            // The count comes from the adapter attached to the list view, so the loop covers every
            // group it shows.
            int groupCount = getBinding().content.getExpandableListAdapter().getGroupCount();
            for (int j = 0; j < groupCount; j++) { //collapse all groups that already expand except the group that will expand
                if (j != groupPosition) {
                    getBinding().content.collapseGroup(j);
                }
            }
        }
    };

    /**
     * Holds one child row's views and current positions, and also serves as that row's click
     * listener.
     */
    class ChildViewHolder implements View.OnClickListener{
        private TextView tvMusicName;
        private ImageView ivMusicYes;
        private RelativeLayout layout;
        private View line;
        public int groupPosition;
        public int childPosition;
        ChildViewHolder(View view){
            tvMusicName = (TextView) view.findViewById(R.id.tv_music_name);
            ivMusicYes = (ImageView) view.findViewById(R.id.iv_music_yes);
            layout = (RelativeLayout) view.findViewById(R.id.layout);
            line = view.findViewById(R.id.line);
        }

        @Override
        public void onClick(View v) {
            // A new array replaces the old selection, and the full refresh redraws every visible
            // row. The newly matching row then adds its track to chile during getChildView.
            selectedItem = new int[]{groupPosition, childPosition};
            expanAdapter.notifyDataSetChanged();
        }
    }
}
