/*
 * Shows the outcome of an order based on an int type: a free booking, a paid order, or anything
 * else as failure. onCreate chooses the title, result text and button label from that type. For
 * both success types RESULT_OK is set during creation. On success the button opens the order
 * details for numbers and then finishes; on failure it only closes the screen.
 */
package com.valratec.www.valratec.ui.tour;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.databinding.ActivityTourPayResultBinding;
import com.valratec.www.valratec.ui.UI;

/**
 * 订单结果: 1 预约成功(免费), 2 支付成功, 3 支付失败;
 * 成功时返回 RESULT_OK, 下单和支付页随之关闭
 */
public class PayResultActivity extends WActivity<ActivityTourPayResultBinding> {
    public static final int TYPE_ORDERED = 1;
    public static final int TYPE_PAID = 2;
    public static final int TYPE_FAILED = 3;

    private String numbers;
    private int type;

    public static void start(Activity activity, String numbers, int type) {
        Intent starter = new Intent(activity, PayResultActivity.class);
        starter.putExtra("numbers", numbers);
        starter.putExtra("type", type);
        // The request code is fixed at 400, so any caller that wants the result must match that
        // value.
        activity.startActivityForResult(starter, 400);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_tour_pay_result;
    }

    @Override
    public void getParams(Intent intent) {
        numbers = intent.getStringExtra("numbers");
        // A missing type falls back to TYPE_FAILED, so an Intent without the extra shows the
        // failure screen.
        type = intent.getIntExtra("type", TYPE_FAILED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }
        switch (type) {
            case TYPE_ORDERED:
                getBinding().title.setText("预约结果");
                getBinding().result.setText("预约成功");
                getBinding().sure.setText("查看订单");
                break;
            case TYPE_PAID:
                getBinding().title.setText("支付结果");
                getBinding().result.setText("支付成功");
                getBinding().sure.setText("查看订单");
                break;
            // The default branch covers TYPE_FAILED as well as any value other than the two
            // success types.
            default:
                getBinding().title.setText("支付结果");
                getBinding().result.setText("支付失败");
                getBinding().sure.setText("返回");
                break;
        }
        if (type != TYPE_FAILED) {
            // The result is set here rather than on click, so leaving with the back key also
            // reports success to the caller.
            setResult(RESULT_OK);
        }
        getBinding().sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sure) {
            if (type != TYPE_FAILED) {
                // Only non-failure types open the order details for numbers. finish runs in every
                // case.
                UI.toOrderDetails(this, numbers);
            }
            finish();
        }
    }
}
