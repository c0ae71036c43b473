/*
 * Lets the user book places on a tour schedule. onCreate loads an order template for scheduleID,
 * and the submit and count buttons are wired up only after it arrives, so each click handler can
 * rely on mTourOrder. The count stays between 1 and the smaller of MAX_BUY_COUNT and the order's
 * person limit, and a non-zero price switches the screen into pay mode. Submitting validates the
 * form, creates the order, then opens either the payment page or the result page. An OK result for
 * request code 400 is passed back up to the caller.
 */
package com.valratec.www.valratec.ui.tour;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapTopRes;
import com.valratec.www.valratec.databinding.ActivityTourCreateOrderBinding;
import com.valratec.www.valratec.model.TourOrder;
import com.valratec.www.valratec.util.CheckPhoneUtil;
import com.valratec.www.valratec.util.IDCardUtil;
import com.valratec.www.valratec.util.ImageHelper;
import com.valratec.www.valratec.util.ToastUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateOrderActivity extends WActivity<ActivityTourCreateOrderBinding> {
    /**
     * Upper bound on places per order, applied together with the order's own person limit.
     */
    private static final int MAX_BUY_COUNT = 20;

    /**
     * Set by getParams from the intent; 0 when the extra is missing.
     */
    private long scheduleID;
    /**
     * Places chosen, starting at 1 and never going below it.
     */
    private int count = 1;
    private TourOrder mTourOrder;
    /**
     * True once a non-zero price has been seen; it is never set back to false, so the price line
     * and pay route stay in use.
     */
    private boolean readyToPay = false;

    @Override
    public int layoutId() {
        return R.layout.activity_tour_create_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, the top bar is padded down by getStateHeight().
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }
        getTourOrder();
    }

    /**
     * Needs scheduleID already set by getParams. A failure shows the error and closes the screen,
     * since nothing here works without an order.
     */
    private void getTourOrder() {
        Subscription s = ApiService.Creator.get()
                .getTourOrder(scheduleID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse())
                .flatMap(new FlatMapTopRes())
                .subscribe(new Subscriber<TourOrder>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e != null) {
                            e.printStackTrace();
                            ToastUtils.showError(e.getMessage());
                        }
                        finish();
                    }

                    @Override
                    public void onNext(TourOrder target) {
                        if (target != null) {
                            getBinding().setData(target);
                            mTourOrder = target;
                            ImageHelper.loadImage(CreateOrderActivity.this, getBinding().cover,
                                    target.getImg(), 250, 152, R.color.divider, (float) 2.5);
                            // A price of 0.0 keeps the default text and the free route; any other
                            // price is shown in red and submit is relabelled as the next step.
                            if (target.getPrice()!=0.0) {
                                readyToPay = true;
                                getBinding().price.setText(String.format("￥%s", target.getPriceInt()));
                                getBinding().price.setTextColor(ContextCompat.getColor(CreateOrderActivity.this, R.color.red));
                                getBinding().submit.setText("下一步");
                            }
                            // Listeners are attached only after mTourOrder is assigned, which
                            // guards the dereferences in onClick.
                            getBinding().submit.setOnClickListener(CreateOrderActivity.this);
                            getBinding().btnMinus.setOnClickListener(CreateOrderActivity.this);
                            getBinding().btnPlus.setOnClickListener(CreateOrderActivity.this);
                        }
                    }
                });
        mCompositeSubscription.add(s);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_minus:
                // Count never goes below 1; the price line is refreshed only in pay mode.
                if (count != 1) {
                    count--;
                    getBinding().tvNum.setText(String.valueOf(count));
                    if (readyToPay){
                        getBinding().price.setText(String.format("￥%s", mTourOrder.getPriceInt(count)));
                    }
                }
                break;
            case R.id.btn_plus:
                // The limit is min(MAX_BUY_COUNT, person): with person 5, taps stop at 5; with
                // person 30, they stop at 20. Reaching it shows a no-more-places warning.
                if (count < (MAX_BUY_COUNT < mTourOrder.getPerson()?MAX_BUY_COUNT:mTourOrder.getPerson())){
                    count++;
                    getBinding().tvNum.setText(String.valueOf(count));
                    if (readyToPay){
                        getBinding().price.setText(String.format("￥%s", mTourOrder.getPriceInt(count)));
                    }
                }else {
                    ToastUtils.showWarning("暂无更多名额");
                }
                break;
            case R.id.submit:
                checkInput();
                break;
        }
    }

    /**
     * Checks name, phone and ID card in that order, each trimmed, and shows only the first failing
     * message; createOrder runs only when all pass.
     */
    private void checkInput() {
        if (TextUtils.isEmpty(getBinding().etName.getText().toString().trim())) {
            ToastUtils.showWarning("姓名不能为空");
        } else if (TextUtils.isEmpty(getBinding().etPhone.getText().toString().trim())) {
            ToastUtils.showWarning("电话不能为空");
        } else if (!CheckPhoneUtil.isPhoneOrTel(getBinding().etPhone.getText().toString().trim())) {
            ToastUtils.showWarning("电话格式不正确");
        } else if (TextUtils.isEmpty(getBinding().etCard.getText().toString().trim())) {
            ToastUtils.showWarning("身份证号不能为空");
        } else if (!IDCardUtil.isValid(getBinding().etCard.getText().toString().trim())) {
            ToastUtils.showWarning("身份证号格式不正确");
        } else {
            createOrder();
        }
    }

    /**
     * Sends the same trimmed values and the chosen count. Errors show a toast and leave the form
     * open for another try.
     */
    private void createOrder() {
        Subscription s = ApiService.Creator.get()
                .addTourOrder(scheduleID, getBinding().etName.getText().toString().trim(),
                        getBinding().etPhone.getText().toString().trim(),
                        getBinding().etCard.getText().toString().trim(), count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse())
                .flatMap(new FlatMapTopRes())
                .subscribe(new Subscriber<TourOrder>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e != null) {
                            e.printStackTrace();
                            ToastUtils.showError(e.getMessage());
                        } else {
                            ToastUtils.showError("创建订单失败，请重试");
                        }
                    }

                    @Override
                    public void onNext(TourOrder target) {
                        if (target != null) {
                            // The created order's price can also switch on pay mode. A still-free
                            // order opens the result page with its numbers; otherwise the payment
                            // page gets the whole order.
                            if (target.getPrice()!=0.0){
                                readyToPay = true;
                            }
                            if (!readyToPay) {
                                PayResultActivity.start(CreateOrderActivity.this,target.getNumbers(),1);
                            } else {
                                PayOrderActivity.start(CreateOrderActivity.this, target);
                            }
                        }
                    }
                });
        mCompositeSubscription.add(s);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 400 closes this screen, passing RESULT_OK on to the
        // caller.
        if (requestCode==400&&resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Opens this screen for a result with request code 300, carrying scheduleID as an extra.
     */
    public static void start(WActivity mActivity, long scheduleID) {
        Intent intent = new Intent(mActivity, CreateOrderActivity.class);
        intent.putExtra("scheduleID", scheduleID);
        mActivity.startActivityForResult(intent, 300);
    }

    @Override
    public void getParams(Intent intent) {
        scheduleID = intent.getLongExtra("scheduleID", 0);
    }
}
