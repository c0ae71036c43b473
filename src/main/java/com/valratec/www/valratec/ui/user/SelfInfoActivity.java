/*
 * Edits the current user's nickname, signature, gender and location. Initial values come from
 * User.getCurrent and its extra map, and they fill both the views and the gender, city and
 * province fields. The sex dialog and the address picker update those fields. Save checks the
 * nickname, builds a parameter map and passes it to User.updateInfo. The screen closes only when
 * notification code 140 reaches call, not right after save.
 */
package com.valratec.www.valratec.ui.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.databinding.ActivitySelfInfoBinding;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.util.ImageHelper;
import com.valratec.www.valratec.util.ToastUtils;
import com.valratec.www.valratec.view.Picker.AddressPicker;

import java.util.HashMap;
import java.util.Map;

import org.wb.frame.config.Notification;

import rx.Subscription;

/**
 * 编辑个人资料: 昵称、签名、性别、所在地, 保存后 User.updateInfo 更新当前用户(通知 140)
 */
public class SelfInfoActivity extends WActivity<ActivitySelfInfoBinding> {
    /**
     * This value is sent as "gender" on save. The dialog sets it to 1 for the first option and 2
     * for the second; until then it keeps the user's stored value.
     */
    private int gender;
    /**
     * city and province stay null when the user has none stored and never picks an address. Null
     * values are left out of the save request.
     */
    private String city;
    private String province;
    /**
     * The picker is built on the first address tap and reused after that, so at most one is
     * created per screen.
     */
    private AddressPicker addressPicker;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SelfInfoActivity.class));
    }

    @Override
    public int layoutId() {
        return R.layout.activity_self_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }
        getBinding().title.setText("编辑资料");
        getBinding().save.setText("保存");

        User user = User.getCurrent();
        gender = user.getGender();
        city = user.getExtra().get("city");
        province = user.getExtra().get("province");
        ImageHelper.loadAvatar(this, getBinding().avatar, user);
        getBinding().nick.setText(user.getNick());
        getBinding().desc.setText(user.getExtra().get("content"));
        getBinding().sex.setText(user.getSex());
        // A missing part shows as empty text. The label is city followed by province, so a user
        // with neither sees a blank address.
        getBinding().address.setText((city == null ? "" : city) + (province == null ? "" : province));

        getBinding().save.setOnClickListener(this);
        getBinding().sex.setOnClickListener(this);
        getBinding().address.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sex:
                new AlertDialog.Builder(this)
                        .setItems(new String[]{"男", "女"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is 0 or 1, so gender becomes 1 or 2. For example, tapping
                                // the second item stores 2.
                                gender = which + 1;
                                getBinding().sex.setText(which == 0 ? "男" : "女");
                            }
                        })
                        .show();
                break;
            case R.id.address:
                if (addressPicker == null) {
                    addressPicker = new AddressPicker(this, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            // city and province are kept separately for the request, while the
                            // label shows the text from getAddress.
                            city = addressPicker.getCity(options1, options2);
                            province = addressPicker.getProvince(options1, options2, options3);
                            getBinding().address.setText(addressPicker.getAddress(options1, options2, options3));
                        }
                    });
                }
                addressPicker.show();
                break;
            case R.id.save:
                String nick = getBinding().nick.getText().toString().trim();
                // A nickname that is empty after trimming, such as only spaces, stops the save
                // with a warning and sends no request.
                if (TextUtils.isEmpty(nick)) {
                    ToastUtils.showWarning("请输入昵称");
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("nick", nick);
                // content and gender are always put in the map, even when the signature is empty.
                params.put("content", getBinding().desc.getText().toString().trim());
                params.put("gender", String.valueOf(gender));
                if (city != null) {
                    params.put("city", city);
                }
                if (province != null) {
                    params.put("province", province);
                }
                // The update is not waited for here. The screen closes later, in call, once code
                // 140 arrives.
                Subscription subscription = User.updateInfo(params);
                mCompositeSubscription.add(subscription);
                break;
        }
    }

    @Override
    public void call(Notification notification) {
        //资料已更新
        if (notification.getCode() == 140) {
            finish();
        }
    }
}
