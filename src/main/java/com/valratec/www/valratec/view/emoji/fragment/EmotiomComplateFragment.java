/*
 * Builds the emoji page as a seven-column GridView in code, fed with the list from
 * EmotionUtils.getEmojiMap() plus one trailing delete cell. Clicks go to the shared listener from
 * GlobalOnItemClickManagerUtils, which reads each cell's item: an Emoji to insert, or null for the
 * delete cell.
 */
package com.valratec.www.valratec.view.emoji.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.valratec.www.valratec.util.DensityUtils;
import com.valratec.www.valratec.view.emoji.model.Emoji;
import com.valratec.www.valratec.view.emoji.utils.EmotionUtils;
import com.valratec.www.valratec.view.emoji.utils.GlobalOnItemClickManagerUtils;

import java.util.List;

/**
 * 经典表情页：所有表情的表格，最后一项是删除
 */
public class EmotiomComplateFragment extends Fragment {

    private static final int COLUMNS = 7;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(getContext());
        grid.setNumColumns(COLUMNS);
        grid.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dp2px(8);
        grid.setPadding(padding, padding, padding, padding);
        grid.setVerticalSpacing(padding);
        grid.setAdapter(new EmotionGridAdapter(EmotionUtils.getEmojiMap()));
        // The listener edits whatever EditText was last attached to GlobalOnItemClickManagerUtils,
        // so that attachment must happen before the first tap.
        grid.setOnItemClickListener(GlobalOnItemClickManagerUtils.getInstance().getOnItemClickListener());
        return grid;
    }

    private static class EmotionGridAdapter extends BaseAdapter {

        private final List<Emoji> emojis;

        EmotionGridAdapter(List<Emoji> emojis) {
            this.emojis = emojis;
        }

        @Override
        public int getCount() {
            // One extra cell for delete: 20 emojis give 21 cells, with the delete cell at position
            // 20.
            return emojis.size() + 1;
        }

        /**
         * 最后一项（删除）为 null
         */
        @Override
        public Emoji getItem(int position) {
            // This null is what the click listener checks to choose deletion.
            return position < emojis.size() ? emojis.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every cell this adapter creates is an ImageView, so a recycled view can be cast and
            // reused.
            ImageView image = (ImageView) convertView;
            if (image == null) {
                image = new ImageView(parent.getContext());
                // New cells get a 32dp square with the image scaled to fit; recycled cells keep
                // those settings.
                int size = DensityUtils.dp2px(32);
                image.setLayoutParams(new AbsListView.LayoutParams(size, size));
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            Emoji emoji = getItem(position);
            // The platform delete icon marks the trailing cell.
            image.setImageResource(emoji != null ? emoji.getRes() : android.R.drawable.ic_input_delete);
            return image;
        }
    }
}
