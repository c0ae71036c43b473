/*
 * Robolectric test of booking a tour end to end: from the details page's WebView, through the
 * order form and its price, to the payment screen. The sign-up link is handed straight to the
 * WebView client rather than loaded in a page. Each later screen is the one the previous screen
 * started, picked up with AppRun.next. The test ends by checking that paying leaves the first
 * order's type at 0 on the server.
 */
package com.valratec.www.valratec.ui.tour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Booking a tour: its page's sign-up link, the order form, the payment screen. */
@RunWith(RobolectricTestRunner.class)
public class TourTest {

    @Test
    public void bookAPaidTourAndPayLeavesItUnpaid() throws Exception {
        AppRun.register("13900050001");
        TourDetailsActivity details = AppRun.start(TourDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TourDetailsActivity.class).putExtra("id", 401L));
        WebView web = details.findViewById(R.id.web);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "local://order?id=401");
        final Activity form = AppRun.next(details);
        AppRun.until(() -> AppRun.texts(form.findViewById(R.id.submit)).contains("下一步"));
        ((EditText) form.findViewById(R.id.et_name)).setText("张三");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13900050001");
        ((EditText) form.findViewById(R.id.et_card)).setText("11010519491231002X");
        // One tap on the plus button raises the count, and the price label must then show the
        // total as "￥5960".
        form.findViewById(R.id.btn_plus).performClick();
        assertEquals("￥5960", ((TextView) form.findViewById(R.id.price)).getText().toString());
        form.findViewById(R.id.submit).performClick();
        final Activity pay = AppRun.next(form);
        // The payment screen shows the same amount, without the currency sign.
        assertEquals("5960", ((TextView) pay.findViewById(R.id.price)).getText().toString());
        pay.findViewById(R.id.pay).performClick();
        // A toast is the only sign that the pay tap has completed, and no further activity may be
        // started after it.
        AppRun.until(() -> ShadowToast.getLatestToast() != null);
        assertNull(shadowOf(pay).getNextStartedActivity());
        // getUserOrders(0, 10) reads the first page of orders, and the first order's type must
        // still be 0.
        assertEquals(0, ApiService.Creator.get().getUserOrders(0, 10).toBlocking().first().body().getData().get(0).getType());
    }
}
