/*
 * Hosts SetPhoneFragment, seeded with the phone passed by the caller, and receives the new number
 * back through onAuth as its AuthFragment.OnAuthListener. onAuth edits the current User, shows a
 * success toast, sets RESULT_OK with the number and finishes. The result therefore flows back to
 * the screen that started this one with startActivityForResult.
 */
package com.valratec.www.valratec.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.databinding.ActivityResetAccount2Binding;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.ui.login.AuthFragment;
import com.valratec.www.valratec.util.ToastUtils;

import rx.functions.Action1;

/**
 * 更换手机号第二步: 绑定新手机号(SetPhoneFragment), 成功后更新当前用户并以 "phone" 返回新号码
 */
public class ResetAccount2Activity extends WActivity<ActivityResetAccount2Binding> implements AuthFragment.OnAuthListener {
    private String phone;

    /**
     * The screen is started for a result. The caller must match requestCode in its
     * onActivityResult to read the new number under "phone".
     */
    public static void start(Activity activity, String phone, int requestCode) {
        Intent starter = new Intent(activity, ResetAccount2Activity.class);
        starter.putExtra("phone", phone);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_reset_account2;
    }

    @Override
    public void getParams(Intent intent) {
        // The field holds the number the caller passed in. It is used only to build
        // SetPhoneFragment.
        phone = intent.getStringExtra("phone");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, SetPhoneFragment.newInstance(phone))
                .commit();
    }

    @Override
    public void onAuth(int type, final String phone, String code) {
        // The new number is written to both the user's phone field and the "bind" entry of its
        // extra map.
        User.editCurrent(new Action1<User>() {
            @Override
            public void call(User current) {
                current.setPhone(phone);
                current.getExtra().put("bind", phone);
            }
        });
        ToastUtils.showSuccess("手机号更换成功");
        setResult(RESULT_OK, new Intent().putExtra("phone", phone));
        finish();
    }
}
