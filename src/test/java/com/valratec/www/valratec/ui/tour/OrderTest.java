package com.valratec.www.valratec.ui.tour;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.ui.main.UserFragment;
import com.valratec.www.valratec.ui.user.center.UserPageTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.wb.frame.view.AutoScr;

/** My tour orders: the 行摄 tab of my page (UserTourFragment) and an order's details. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /** The phone's own 活动 tab, once it lists the booking of tour 402 that the phone has just made. */
    static UserTourFragment booked(String phone) throws Exception {
        User me = AppRun.register(phone);
        // Books one person on tour 402 before the page opens, so the list shows it on first load.
        ApiService.Creator.get().addTourOrder(402, "李四", phone, "11010519491231002X", 1).toBlocking().first();
        UserFragment user = UserPageTest.open(me.getId());
        // Tab 3 holds the tour orders.
        user.getBinding().smartTabLayout.getTabAt(3).performClick();
        final UserTourFragment list = UserPageTest.tab(user, UserTourFragment.class);
        AppRun.until(() -> AppRun.texts(list.getView()).contains("已预约"));
        return list;
    }

    @Test
    public void cancelThenDeleteABooking() throws Exception {
        final UserTourFragment list = booked("13900050011");
        // The only booking is at position 0.
        list.getBinding().content.getLayoutManager().findViewByPosition(0).performClick();
        final Activity detail = AppRun.next(list.getActivity());
        AppRun.until(() -> AppRun.texts(detail.findViewById(R.id.cancel)).contains("取消订单"));
        detail.findViewById(R.id.cancel).performClick();
        AppRun.confirm();
        AppRun.until(detail::isFinishing); // RxBus 666 closes the detail and reloads the list
        AppRun.until(() -> AppRun.texts(list.getView()).contains("已取消"));
        Thread.sleep(500); // the app ignores a tap within 0.5 s of the last one (Utils.isFastClick)
        // In this row, R.id.phone starts the deletion, which is confirmed next.
        list.getBinding().content.getLayoutManager().findViewByPosition(0).findViewById(R.id.phone).performClick();
        AppRun.confirm();
        AppRun.until(() -> AppRun.texts(list.getView()).contains("暂无订单"));
        // The order must be gone on the server too.
        assertTrue(ApiService.Creator.get().getUserOrders(0, 10).toBlocking().first().body().getData().isEmpty());
    }

    @Test
    public void pullOrdersWithTheHeadFoldedOnOwnPage() throws Exception {
        UserTourFragment list = booked("13900050012");
        final AutoScr body = ((UserFragment) list.getParentFragment()).getBinding().body;
        // Folds the head by 50 px before pulling.
        body.scrollTo(0, 50);
        SmartRefreshLayout refresh = list.getBinding().refresh;
        // A downward drag at x 100 from y 10 to y 300 (290 px), at 0, 10 and 20 ms.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 300, 0));
        // the page unfolds its head (UserActivity.updateUserFragmentLayout), a step each frame
        AppRun.until(() -> {
            // No frames run here, so each poll advances the scroller by hand.
            body.computeScroll();
            return body.getScrollY() == 0;
        });
    }
}
