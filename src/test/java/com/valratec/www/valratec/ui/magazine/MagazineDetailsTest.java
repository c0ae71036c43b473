/*
 * Checks what the magazine detail screen shows a guest for magazine 201. open(id) starts the
 * screen with the id extra and waits until its adapter holds rows. rows() then scrolls the list so
 * every row gets bound in turn and collects each row's texts. The test compares view types, texts
 * and the music button's visibility.
 */
package com.valratec.www.valratec.ui.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A magazine's detail: paragraphs, music, likes, comments preview and recommendations. */
@RunWith(RobolectricTestRunner.class)
public class MagazineDetailsTest {

    public static MagazineDetailsActivity open(long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MagazineDetailsActivity.class).putExtra("id", id);
        final MagazineDetailsActivity screen = AppRun.start(MagazineDetailsActivity.class, intent);
        // An item count above zero marks the detail as loaded. Callers in other tests rely on this
        // before tapping anything.
        AppRun.until(() -> screen.adapter.getItemCount() > 0);
        return screen;
    }

    /** The texts of every row of a list, scrolling it row by row. */
    static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Only laid-out rows have a view holder, so scrolling one row at a time binds each row
            // in turn. The final int copy exists because the lambda cannot capture the changing
            // loop variable.
            list.scrollToPosition(i);
            AppRun.until(() -> true);
            final int row = i;
            RecyclerView.ViewHolder holder = AppRun.until(() -> list.findViewHolderForAdapterPosition(row));
            texts.addAll(AppRun.texts(holder.itemView));
        }
        return texts;
    }

    @Test
    public void showsParagraphsCommentsAndOtherMagazines() throws Exception {
        AppRun.guest();
        MagazineDetailsActivity screen = open(201);
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < screen.adapter.getItemCount(); i++) {
            types.add(screen.adapter.getItemViewType(i));
        }
        // Seven rows: one of type 1, two of type 2, then one each of types 3 to 6.
        assertEquals(Arrays.asList(1, 2, 2, 3, 4, 5, 6), types);
        List<String> texts = rows((RecyclerView) screen.findViewById(R.id.content));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("川西七日", "第一天，折多山口。", "第三天，新都桥的秋色。", "明年也想去", "海的颜色")));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.floating_music).getVisibility());
    }
}
