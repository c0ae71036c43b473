/*
 * Starts a WeChat Pay request and receives its result. pay() stores the app id in a static field,
 * which this activity later uses to build its own API object when WeChat opens it with the result.
 * The outcome is posted as a BaseResp on RxBus, and the activity closes.
 */
package com.valratec.www.valratec.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.wb.frame.util.RxBus;

/**
 * 微信支付回调: 把支付结果 BaseResp 发到 RxBus 后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    //最近一次支付的应用ID, 来自服务器下发的 PayReq
    private static String appId;

    private IWXAPI api;

    /**
     * 调起微信支付, 未安装微信时返回 false
     */
    public static boolean pay(Context context, PayReq req) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, req.appId);
        // Returns false before any registration when the app is missing; otherwise it returns
        // whether sendReq accepted the request.
        if (!api.isWXAppInstalled()) {
            return false;
        }
        appId = req.appId;
        api.registerApp(req.appId);
        return api.sendReq(req);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, appId);
        // An intent the SDK does not handle closes the activity at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any RxBus subscriber for BaseResp receives the result before the activity finishes.
        RxBus.getDefault().post(resp);
        finish();
    }
}
