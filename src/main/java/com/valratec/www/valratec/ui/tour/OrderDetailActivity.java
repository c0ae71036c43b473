/*
 * Shows one tour order fetched by its order number and offers only the actions its status allows.
 * start puts the number into the launching intent, getParams copies it into numbers, and onCreate
 * sends a single details request. That request's result fills the bound layout, stores the order
 * and its type, and sets up the payment icon, the price and the two action buttons. onClick then
 * branches on the stored type to confirm a cancel or delete, open the payment screen, or offer a
 * call to customer service, while call closes the screen when a matching notification for this
 * order arrives.
 */
package com.valratec.www.valratec.ui.tour;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapTopRes;
import com.valratec.www.valratec.databinding.ActivityTourOrderDetailsBinding;
import com.valratec.www.valratec.model.TourOrder;
import com.valratec.www.valratec.ui.UI;
import com.valratec.www.valratec.util.ImageHelper;
import com.valratec.www.valratec.util.ToastUtils;
import com.valratec.www.valratec.util.Utils;

import org.wb.frame.config.Notification;
import org.wb.frame.view.materialdialogs.DialogAction;
import org.wb.frame.view.materialdialogs.MaterialDialog;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailActivity extends WActivity<ActivityTourOrderDetailsBinding> {
    /**
     * Order number taken from the launching intent and used as the only argument of the details
     * request; it is null if the intent carried no "numbers" extra.
     */
    private String numbers;

    /**
     * Stays null until the details request delivers an order, and every click handler that reads
     * it is registered only after it is set.
     */
    private TourOrder mTourOrder;
    /**
     * Copy of the loaded order's type that onClick switches on, so the dialog or screen a button
     * opens matches the layout chosen in onNext.
     */
    private int mOrderType;
    @Override
    public int layoutId() {
        return R.layout.activity_tour_order_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 19 on, the top bar is padded down by getStateHeight() so its content starts
        // below the status bar area.
        if (Build.VERSION.SDK_INT >= 19) {
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }

        getTourOrderDetails();
    }

    private void getTourOrderDetails() {
        // The request runs on the io scheduler, then FlatMapResponse and FlatMapTopRes unwrap the
        // reply into a TourOrder on the main thread. A failure in any of these steps goes to
        // onError, and the subscription is kept in mCompositeSubscription with the screen's other
        // work.
        Subscription subscription = ApiService.Creator.get().getTourOrderDetails(numbers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<>())
                .flatMap(new FlatMapTopRes<TourOrder>())
                .subscribe(new Subscriber<TourOrder>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the exception's message as an error toast, or a null message when
                        // no exception object is given.
                        if (e != null) {
                            e.printStackTrace();
                            ToastUtils.showError(e.getMessage());
                        } else {
                            ToastUtils.showError(null);
                        }
                    }

                    @Override
                    public void onNext(TourOrder tourOrder) {
                        // A null order leaves the layout unfilled and no click listeners
                        // registered, so no button can act on a missing order.
                        if (tourOrder != null) {
                            getBinding().setData(tourOrder);
                            mTourOrder = tourOrder;
                            mOrderType = tourOrder.getType();

                            ImageHelper.loadImage(OrderDetailActivity.this, getBinding().cover, tourOrder.getImg(), 250, 152, R.color.divider, 2.5f);

                            // The payment icon only appears for types 2, 3 and 4. Within those,
                            // payway "1" shows the Alipay icon, "2" shows the WeChat Pay icon, and
                            // "0" or any other value hides it.
                            if (mOrderType != 2 && mOrderType != 3 && mOrderType != 4) {
                                getBinding().imgPayway.setVisibility(View.GONE);
                            } else {
                                switch (tourOrder.getPayway()) {
                                    case "0":
                                        getBinding().imgPayway.setVisibility(View.GONE);
                                        break;
                                    case "1":
                                        getBinding().imgPayway.setBackgroundResource(R.mipmap.ic_alipay);
                                        break;
                                    case "2":
                                        getBinding().imgPayway.setBackgroundResource(R.mipmap.ic_wechatpay);
                                        break;
                                    default:
                                        getBinding().imgPayway.setVisibility(View.GONE);
                                        break;
                                }
                            }
                            // A nonzero price shows the price tag and the price in red. A price of
                            // 0 hides the tag and shows the dash placeholder in black, so an order
                            // priced 0 reads "————".
                            if (tourOrder.getPrice() != 0) {
                                getBinding().priceTag.setVisibility(View.VISIBLE);
                                getBinding().price.setText(tourOrder.getPriceInt());
                                getBinding().price.setTextColor(ContextCompat.getColor(OrderDetailActivity.this, R.color.red));
                            } else {
                                getBinding().priceTag.setVisibility(View.GONE);
                                getBinding().price.setText("————");
                                getBinding().price.setTextColor(ContextCompat.getColor(OrderDetailActivity.this, R.color.textBlack));
                            }

                            // The order type decides which buttons show, how they look and whether
                            // they respond. Types 0 and 1 both show cancel and pay, but only type
                            // 0 registers a pay listener and shows the tips, so on type 1 the grey
                            // pay button does nothing. Types 2 to 4 relabel the price as the
                            // amount paid and turn pay into a customer service button. Type 5
                            // shows only a red delete button, and any other type hides all the
                            // buttons.
                            switch (tourOrder.getType()) {
                                case 0:
                                    getBinding().cancel.setVisibility(View.VISIBLE);
                                    getBinding().cancel.setText("取消订单");
                                    getBinding().cancel.setTextColor(ContextCompat.getColor(OrderDetailActivity.this, R.color.textGray));
                                    getBinding().cancel.setBackgroundResource(R.drawable.btn_tour_order_result_gray);
                                    getBinding().cancel.setOnClickListener(OrderDetailActivity.this);
                                    getBinding().viewStub.setVisibility(View.VISIBLE);
                                    getBinding().pay.setText("去支付");
                                    getBinding().pay.setTextColor(ContextCompat.getColor(OrderDetailActivity.this, R.color.textBlack));
                                    getBinding().pay.setBackgroundResource(R.drawable.btn_tour_order_result_black);
                                    getBinding().pay.setOnClickListener(OrderDetailActivity.this);
                                    getBinding().tips.setVisibility(View.VISIBLE);
                                    break;
                                case 1:
                                    getBinding().cancel.setVisibility(View.VISIBLE);
                                    getBinding().cancel.setText("取消订单");
                                    getBinding().cancel.setTextColor(ContextCompat.getColor(OrderDetailActivity.this, R.color.textGray));
                                    getBinding().cancel.setBackgroundResource(R.drawable.btn_tour_order_result_gray);
                                    getBinding().cancel.setOnClickListener(OrderDetailActivity.this);
                                    getBinding().viewStub.setVisibility(View.VISIBLE);
                                    getBinding().pay.setText("去支付");
                                    getBinding().pay.setTextColor(ContextCompat.getColor(OrderDetailActivity.this, R.color.textGray));
                                    getBinding().pay.setBackgroundResource(R.drawable.btn_tour_order_result_gray);
                                    break;
                                case 2:
                                case 3:
                                case 4:
                                    getBinding().priceTitle.setText("已付金额");
                                    getBinding().cancel.setVisibility(View.GONE);
                                    getBinding().viewStub.setVisibility(View.GONE);
                                    getBinding().pay.setText("联系客服");
                                    getBinding().pay.setOnClickListener(OrderDetailActivity.this);
                                    break;
                                case 5:
                                    getBinding().cancel.setVisibility(View.VISIBLE);
                                    getBinding().cancel.setText("删除订单");
                                    getBinding().cancel.setTextColor(ContextCompat.getColor(OrderDetailActivity.this, R.color.red));
                                    getBinding().cancel.setBackgroundResource(R.drawable.btn_tour_order_result_red);
                                    getBinding().cancel.setOnClickListener(OrderDetailActivity.this);
                                    getBinding().viewStub.setVisibility(View.GONE);
                                    getBinding().pay.setVisibility(View.GONE);
                                    break;
                                default:
                                    getBinding().cancel.setVisibility(View.GONE);
                                    getBinding().viewStub.setVisibility(View.GONE);
                                    getBinding().pay.setVisibility(View.GONE);
                                    break;
                            }

                            // The cover click handler reads mTourOrder's id, so it is registered
                            // here, after the order is stored.
                            getBinding().layoutCover.setOnClickListener(OrderDetailActivity.this);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Puts the order number under the same "numbers" key that getParams reads back.
     */
    public static void start(Context activity, String number) {
        Intent starter = new Intent(activity, OrderDetailActivity.class);
        starter.putExtra("numbers", number);
        activity.startActivity(starter);
    }

    @Override
    public void getParams(Intent intent) {
        numbers = intent.getStringExtra("numbers");
    }

    @Override
    public void onClick(View v) {
        // Each branch here reads mTourOrder or mOrderType, which hold values because every
        // listener is registered in onNext after both are set.
        switch (v.getId()) {
            case R.id.layout_cover:
                UI.toTourDetail(this, mTourOrder.getId(), null);
                break;
            case R.id.cancel:
                // Types 0 and 1 ask to cancel and type 5 asks to delete. The cancel button has no
                // listener for any other type, so no other case is needed.
                switch (mOrderType) {
                    case 0:
                    case 1:
                        // The confirmation dialog opens only when Utils.isFastClick() returns
                        // true; otherwise the tap is ignored.
                        if (Utils.isFastClick()) {
                            new MaterialDialog.Builder(this)
                                    .title("取消订单")
                                    .content("确定要取消订单吗？")
                                    .positiveText(R.string.confirm)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            // The subscription returned by cancelTourOrder is
                                            // added to mCompositeSubscription so it is tracked
                                            // with the screen's other subscriptions.
                                            Subscription subscription = mTourOrder.cancelTourOrder();
                                            mCompositeSubscription.add(subscription);
                                        }
                                    })
                                    .negativeText(R.string.cancel)
                                    .titleColorRes(R.color.textBlack)
                                    .contentColorRes(R.color.textGray)
                                    .positiveColorRes(R.color.textBlack)
                                    .negativeColorRes(R.color.textGray)
                                    .show();
                        }
                        break;
                    case 5:
                        if (Utils.isFastClick()) {
                            new MaterialDialog.Builder(this)
                                    .title("删除订单")
                                    .content("确定要删除订单吗？")
                                    .positiveText(R.string.delete)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            // The delete request's subscription is tracked the
                                            // same way as the cancel request above.
                                            Subscription subscription = mTourOrder.delTourOrder();
                                            mCompositeSubscription.add(subscription);
                                        }
                                    })
                                    .negativeText(R.string.cancel)
                                    .titleColorRes(R.color.textBlack)
                                    .contentColorRes(R.color.textGray)
                                    .positiveColorRes(R.color.red)
                                    .negativeColorRes(R.color.textGray)
                                    .show();
                        }
                        break;
                }
                break;
            case R.id.pay:
                // Type 0 opens the payment screen with the loaded order, and types 2 to 4 show the
                // service phone number with a call option. Type 1 never registers a pay listener,
                // so it needs no case here.
                switch (mOrderType) {
                    case 0:
                        // PayOrderActivity.start launches that screen with startActivityForResult
                        // and request code 400.
                        PayOrderActivity.start(this, mTourOrder);
                        break;
                    case 2:
                    case 3:
                    case 4:
                        if (Utils.isFastClick()) {
                            new MaterialDialog.Builder(this)
                                    .title("联系客服")
                                    .content(mTourOrder.getService_tel())
                                    .positiveText(R.string.call)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            // Places the call to the same service number that the
                                            // dialog shows as its content.
                                            Utils.call(OrderDetailActivity.this, mTourOrder.getService_tel());
                                        }
                                    })
                                    .negativeText(R.string.cancel)
                                    .titleColorRes(R.color.textBlack)
                                    .contentColorRes(R.color.textGray)
                                    .positiveColorRes(R.color.textBlack)
                                    .negativeColorRes(R.color.textGray)
                                    .show();
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void call(Notification notification) {
        // Only the two notification codes checked here close the screen, and only when the
        // notification's id equals the loaded order's id. Before the order loads, mTourOrder is
        // null, so every notification is ignored.
        if (notification.getCode() == 666 || notification.getCode() == 667) {
            if (mTourOrder != null && notification.getId() == mTourOrder.getId()) {
                finish();
            }
        }
    }
}
