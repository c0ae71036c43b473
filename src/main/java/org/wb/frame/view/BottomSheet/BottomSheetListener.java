package org.wb.frame.view.BottomSheet;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MenuItem;

/**
 * BottomSheet 的显示、选中菜单项、关闭回调；object 为 Builder.object 传入的数据
 */
public interface BottomSheetListener {
    /**
     * 点击外部、返回键或调用 dismiss 关闭
     */
    int DISMISS_EVENT_MANUAL = 0;
    /**
     * 选中菜单项后关闭
     */
    int DISMISS_EVENT_ITEM_SELECTED = 1;

    void onSheetShown(@NonNull BottomSheet bottomSheet, @Nullable Object object);

    void onSheetItemSelected(@NonNull BottomSheet bottomSheet, MenuItem item, @Nullable Object object);

    void onSheetDismissed(@NonNull BottomSheet bottomSheet, @Nullable Object object, int dismissEvent);
}
