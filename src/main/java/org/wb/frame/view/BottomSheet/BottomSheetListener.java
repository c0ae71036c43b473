/*
 * Callback contract for a BottomSheet: each method receives the sheet and the optional object
 * attached to it, with selection adding the chosen MenuItem and dismissal an int event code.
 */
package org.wb.frame.view.BottomSheet;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MenuItem;

/**
 * BottomSheet 的回调，BottomSheet 只调用 onSheetItemSelected；object 为 Builder.object 传入的数据
 */
public interface BottomSheetListener {
    void onSheetShown(@NonNull BottomSheet bottomSheet, @Nullable Object object);

    void onSheetItemSelected(@NonNull BottomSheet bottomSheet, MenuItem item, @Nullable Object object);

    void onSheetDismissed(@NonNull BottomSheet bottomSheet, @Nullable Object object, int dismissEvent);
}
