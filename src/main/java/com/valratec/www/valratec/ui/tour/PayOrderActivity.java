/*
 * Lets the user pay for one tour order with Alipay or WeChat Pay. start passes the order as a
 * parcelable extra and launches for result with request code 400, getParams reads it back, and
 * onCreate closes at once if it is missing. The pay button fetches payment data from the server
 * for the chosen method. The Alipay branch hands that data to PayTask inside the same chain, while
 * the WeChat branch passes a PayReq to WXPayEntryActivity and learns the outcome later from a
 * BaseResp posted on RxBus. Each outcome leads to a toast, a PayResultActivity launch with status
 * 2 or 3, or both.
 */
package com.valratec.www.valratec.ui.tour;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapTopRes;
import com.valratec.www.valratec.databinding.ActivityTourPayOrderBinding;
import com.valratec.www.valratec.model.TourOrder;
import com.valratec.www.valratec.util.ToastUtils;
import com.valratec.www.valratec.util.Utils;
import com.valratec.www.valratec.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

import org.wb.frame.util.RxBus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PayOrderActivity extends WActivity<ActivityTourPayOrderBinding> {
    /**
     * Sent with both payment requests as 1 when true and 0 when false.
     */
    private boolean isDiscountAvailable = false;
    /**
     * Selects the payment method. It starts as Alipay and changes only through the two method rows
     * in onClick.
     */
    private boolean isAli = true;
    private TourOrder mTourOrder;

    @Override
    public int layoutId() {
        return R.layout.activity_tour_pay_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }

        // Returning before any listener or subscription is set up means the rest of the screen can
        // assume mTourOrder is non-null.
        if (mTourOrder == null) {
            finish();
            return;
        }

        getBinding().price.setText(mTourOrder.getPriceInt());
        getBinding().layoutAli.setOnClickListener(this);
        getBinding().layoutWechat.setOnClickListener(this);
        getBinding().pay.setOnClickListener(this);

        // wxResp receives every BaseResp posted on RxBus while this subscription lives; it is kept
        // in mCompositeSubscription with the request subscriptions.
        Subscription wxSubscription = RxBus.getDefault().toObservable(BaseResp.class).subscribe(wxResp);
        mCompositeSubscription.add(wxSubscription);
    }

    private void getAliPay() {
        // The chain stays on the io scheduler through payV2, which blocks until the Alipay flow
        // returns, and switches to the main thread only for the result handling.
        Subscription subscription = ApiService.Creator.get().getAliPay(mTourOrder.getNumbers(), isDiscountAvailable ? 1 : 0)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new FlatMapResponse<>())
                .flatMap(new FlatMapTopRes<String>())
                .flatMap(new Func1<String, Observable<Map<String, String>>>() {
                    @Override
                    public Observable<Map<String, String>> call(String orderContent) {
                        PayTask payTask = new PayTask(PayOrderActivity.this);
                        Map<String, String> result = payTask.payV2(orderContent, true);
                        return Observable.just(result);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e != null) {
                            e.printStackTrace();
                            ToastUtils.showError(e.getMessage());
                        } else {
                            ToastUtils.showError("获取订单信息失败，请重试");
                        }
                    }

                    @Override
                    public void onNext(Map<String, String> stringStringMap) {
                        // Maps Alipay's resultStatus code. "9000" opens the result screen with
                        // status 2, "8000" and "6004" show an error toast and open status 3, and
                        // "4000" opens status 3 with no toast. "6002" shows a network error toast,
                        // while "5000" and "6001" show only warnings and stay here; for example,
                        // "6001" shows the cancelled-payment warning. Any other code shows an
                        // error and opens status 3.
                        switch (stringStringMap.get("resultStatus")) {
                            case "9000":
                                PayResultActivity.start(PayOrderActivity.this, mTourOrder.getNumbers(), 2);
                                break;
                            case "6002":
                                ToastUtils.showError("网络错误");
                                break;
                            case "8000":
                            case "6004":
                                ToastUtils.showError("支付状态异常");
                                PayResultActivity.start(PayOrderActivity.this, mTourOrder.getNumbers(), 3);
                                break;
                            case "4000":
                                PayResultActivity.start(PayOrderActivity.this, mTourOrder.getNumbers(), 3);
                                break;
                            case "5000":
                                ToastUtils.showWarning("重复请求");
                                break;
                            case "6001":
                                ToastUtils.showWarning("您已取消支付");
                                break;
                            default:
                                ToastUtils.showError(null);
                                PayResultActivity.start(PayOrderActivity.this, mTourOrder.getNumbers(), 3);
                                break;
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    private void getWechatPay() {
        // Only the request itself runs on the io scheduler, because WXPayEntryActivity.pay just
        // hands off the PayReq. The actual payment result arrives later through wxResp, not
        // through this subscriber.
        Subscription subscription = ApiService.Creator.get().getWechatPay(mTourOrder.getNumbers(), isDiscountAvailable ? 1 : 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<>())
                .flatMap(new FlatMapTopRes<PayReq>())
                .subscribe(new Subscriber<PayReq>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e != null) {
                            e.printStackTrace();
                            ToastUtils.showError(e.getMessage());
                        } else {
                            ToastUtils.showError("获取订单信息失败，请重试");
                        }
                    }

                    @Override
                    public void onNext(PayReq payReq) {
                        if (payReq != null) {
                            boolean isOk = WXPayEntryActivity.pay(getApplicationContext(), payReq);
                            // A false return from pay is reported as the WeChat client not being
                            // installed.
                            if (!isOk) {
                                ToastUtils.showWarning("未安装微信客户端");
                            }
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay:
                // Payment starts only when Utils.isFastClick() returns true, and it uses whichever
                // method isAli currently selects.
                if (Utils.isFastClick()) {
                    if (isAli) {
                        getAliPay();
                    } else {
                        getWechatPay();
                    }
                }
                break;
            case R.id.layout_ali:
                // The check boxes and the flag change only when the selection actually switches,
                // so tapping the already selected method does nothing.
                if (!isAli) {
                    getBinding().checkAli.setChecked(true);
                    getBinding().checkWechat.setChecked(false);
                    isAli = true;
                }
                break;
            case R.id.layout_wechat:
                if (isAli) {
                    getBinding().checkWechat.setChecked(true);
                    getBinding().checkAli.setChecked(false);
                    isAli = false;
                }
                break;
        }
    }

    /**
     * Responses of any other type than a WeChat pay command are ignored. ERR_OK opens status 2, a
     * user cancel only shows a warning, ERR_COMM opens status 3, and any other code shows an error
     * and opens status 3.
     */
    Action1<BaseResp> wxResp = new Action1<BaseResp>() {
        @Override
        public void call(BaseResp baseResp) {
            if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                int errCode = baseResp.errCode;
                switch (errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        PayResultActivity.start(PayOrderActivity.this, mTourOrder.getNumbers(), 2);
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        ToastUtils.showWarning("您已取消支付");
                        break;
                    case BaseResp.ErrCode.ERR_COMM:
                        PayResultActivity.start(PayOrderActivity.this, mTourOrder.getNumbers(), 3);
                        break;
                    default:
                        ToastUtils.showError(null);
                        PayResultActivity.start(PayOrderActivity.this, mTourOrder.getNumbers(), 3);
                        break;
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 400 matches the one start uses. When a screen launched with it returns
        // RESULT_OK, this screen passes RESULT_OK on to its own caller and closes.
        if (requestCode == 400 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Takes a WActivity rather than a Context because it needs startActivityForResult, so that
     * onActivityResult can pass the outcome back.
     */
    public static void start(WActivity activity, TourOrder order) {
        Intent starter = new Intent(activity, PayOrderActivity.class);
        starter.putExtra("tourOrder", order);
        activity.startActivityForResult(starter, 400);
    }

    @Override
    public void getParams(Intent intent) {
        // Yields null when the extra is absent, a case onCreate handles by finishing.
        mTourOrder = intent.getParcelableExtra("tourOrder");
    }
}
