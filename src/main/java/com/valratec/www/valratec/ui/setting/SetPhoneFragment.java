/*
 * Lets the user bind a new phone number, reusing the registration layout with its password parts
 * hidden. The number is checked before an SMS or voice code is requested, and a successful request
 * starts a Handler-driven 60-second countdown on the hint button. The shared interval field
 * doubles as the flag that blocks new requests while that countdown runs. Tapping finish sends the
 * number and code to bindTel and, on success, hands them to the host through the OnAuthListener
 * captured in onAttach. Entering the same number that was passed in as the "phone" argument opens
 * a dialog offering to go to login instead.
 */
package com.valratec.www.valratec.ui.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WFragment;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.TopResponse;
import com.valratec.www.valratec.databinding.ActivityRegisterNewBinding;
import com.valratec.www.valratec.ui.login.AuthFragment;
import com.valratec.www.valratec.ui.login.Login4Activity;
import com.valratec.www.valratec.util.DialogUtils;
import com.valratec.www.valratec.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Pattern;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SetPhoneFragment extends WFragment<ActivityRegisterNewBinding> {

    /**
     * Countdown length in seconds; interval equals this value only while no countdown is running.
     */
    private static final int INTERVAL = 60;
    private String phone;
    AuthFragment.OnAuthListener authListener;
    /**
     * Seconds left in the current countdown; canSendCode treats any value other than INTERVAL as a
     * countdown still in progress.
     */
    int interval = INTERVAL;

    /**
     * One listener serves every clickable view and routes by view id; the hint and voice buttons
     * both pass through canSendCode before any request is made.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ib_back:
                    getActivity().finish();
                    break;
                case R.id.hint:
                    if (canSendCode()) {
                        sendMsgCodeHttp();
                    }
                    break;
                case R.id.voice:
                    if (canSendCode()) {
                        sendVoiceCodeHttp();
                    }
                    break;
                case R.id.sure:
                    sure();
                    break;
                case R.id.account:
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The flag value 2 is InputMethodManager.SHOW_FORCED, so the keyboard opens on
                    // a tap of the number field.
                    imm.showSoftInput(getBinding().account, 2);

                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Drives the countdown, one tick per message 100: the first tick turns 60 into 59 and shows
     * "59S", then reschedules itself every 1000 ms. After the tick that reaches 0, the next
     * message resets interval to 60 and shows the resend label, which reopens canSendCode.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
           if(interval > 0){
               interval --;
               getBinding().hint.setText(String.format("%sS",interval));
               // Rescheduling here is what keeps the countdown going; a single sendEmptyMessage
               // starts the whole chain.
               sendEmptyMessageDelayed(100,1000);
           }else{
               // Restoring INTERVAL is the signal canSendCode uses to allow the next request.
               interval = INTERVAL;
               getBinding().hint.setText("重新发送");
           }

        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnAuthListener, since sure() reports a successful bind
        // only through it; any other host fails fast here.
        if (context instanceof AuthFragment.OnAuthListener) {
            authListener = (AuthFragment.OnAuthListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnAuthListener");
        }
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later the bar is pushed down by the status bar height from
            // getStateHeight.
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }
        // The registration layout is repurposed: the number field is enabled, password and login
        // parts are hidden, and the title and button texts are replaced.
        getBinding().account.setEnabled(true);
        getBinding().line.setVisibility(View.GONE);
        getBinding().ispwd.setVisibility(View.GONE);
        getBinding().tvInfo.setVisibility(View.GONE);
        getBinding().layoutPwd.setVisibility(View.INVISIBLE);
        getBinding().tvRegist.setText("绑定新手机");
        getBinding().tvLogin.setVisibility(View.GONE);
        getBinding().sure.setText("完成");
        getBinding().hint.setOnClickListener(clickListener);
        getBinding().voice.setOnClickListener(clickListener);
        getBinding().sure.setOnClickListener(clickListener);
        getBinding().account.setOnClickListener(clickListener);
        getBinding().getRoot().findViewById(R.id.ib_back).setOnClickListener(clickListener);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending ticks so the handler does not update the binding after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; the null check in sure() then skips the callback if a bindTel
        // response arrives late.
        authListener = null;
    }
    /**
     * Stores the current number under "phone", which getParams reads back into the phone field.
     */
    public static SetPhoneFragment newInstance(String phone){
        Bundle bundle = new Bundle();
        bundle.putString("phone",phone);
         SetPhoneFragment fragment = new SetPhoneFragment();
     fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    protected void getParams(Bundle bundle) {
        phone = bundle.getString("phone");
    }


    private void sendVoiceCodeHttp() {

        // Requests a voice code for the trimmed number, doing the network work on the io scheduler
        // and handling results on the main thread.
        ApiService.Creator.get().sendVoiceMsgCode(getBinding().account.getText().toString().trim(), String.valueOf(3))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<>())
                .subscribe(new Subscriber<TopResponse<Void>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e != null) {
                            e.printStackTrace();
                        }
                        ToastUtils.showError(null);
                    }

                    @Override
                    public void onNext(TopResponse<Void> voidTopResponse) {
                        // Code 200 starts the countdown, and 601, 1001 and 1004 only show the
                        // server's message. Code 1005 shows the message and also restarts ticking,
                        // and any other code shows a generic error.
                        switch (voidTopResponse.getCode()) {
                            case 200:
                                ToastUtils.showMessage(voidTopResponse.getInfo());
                                handler.sendEmptyMessage(100);
                                break;
                            case 601:
                                ToastUtils.showWarning(voidTopResponse.getInfo());
                                break;
                            case 1001:
                                ToastUtils.showWarning(voidTopResponse.getInfo());
                                break;
                            case 1004:
                                ToastUtils.showWarning(voidTopResponse.getInfo());
                                break;
                            case 1005:
                                ToastUtils.showWarning(voidTopResponse.getInfo());
                                // Clearing pending messages before sending keeps a single tick
                                // chain, so the countdown never drops two seconds per second.
                                // interval is not reset, so ticking resumes from its current
                                // value.
                                handler.removeCallbacksAndMessages(null);
                                handler.sendEmptyMessage(100);
                                break;
                            default:
                                ToastUtils.showError(null);
                                break;
                        }

                    }
                });



    }

    private void sendMsgCodeHttp() {
        // Same flow as sendVoiceCodeHttp but for an SMS code, with identical handling of response
        // codes.
        ApiService.Creator.get().sendMsgCode(getBinding().account.getText().toString().trim(), String.valueOf(3))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<>())
                .subscribe(new Subscriber<TopResponse<Void>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Unlike the voice path, the error toast here shows the throwable's text.
                        ToastUtils.showError(throwable.toString());
                    }

                    @Override
                    public void onNext(TopResponse<Void> data) {

                        switch (data.getCode()) {
                            case 200:
                                ToastUtils.showMessage(data.getInfo());
                                handler.sendEmptyMessage(100);
                                break;
                            case 601:
                                ToastUtils.showWarning(data.getInfo());
                                break;
                            case 1001:
                                ToastUtils.showWarning(data.getInfo());
                                break;
                            case 1004:
                                ToastUtils.showWarning(data.getInfo());
                                break;
                            case 1005:
                                ToastUtils.showWarning(data.getInfo());
                                handler.removeCallbacksAndMessages(null);
                                handler.sendEmptyMessage(100);
                                break;
                            default:
                                ToastUtils.showError(null);
                                break;
                        }
                    }
                });
    }


    @Override
    protected int layoutId() {
        return R.layout.activity_register_new;
    }

    /**
     * Checks run in order and stop at the first failure: a running countdown, an empty number, a
     * bad format, then the number matching the one passed in as "phone".
     */
    private boolean canSendCode() {
        if(interval != INTERVAL){
            ToastUtils.showWarning(String.format("%sS后可重新发送验证码",interval));
            return false;
        }

        String account = getBinding().account.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showWarning("请输入手机号");
            return false;
        }

        // Accepts 11 digits starting with 1 and then 3, 4, 5, 7 or 8: "13812345678" passes, while
        // "16812345678" and a 10-digit number fail.
        if (!Pattern.matches("^1(3|4|5|7|8)\\d{9}$", getBinding().account.getText().toString().trim())) {
            ToastUtils.showWarning("手机号输入不正确");
            return false;
        }

        // Re-entering the number passed in as "phone" opens the login dialog instead of sending a
        // code.
        if (TextUtils.equals(getBinding().account.getText().toString().trim(), phone)) {
            showDialog();
            return false;
        }

        return true;
    }


    /**
     * Validates the number and code, but not the countdown or the number format, before calling
     * bindTel.
     */
    private void sure() {
        final String account = getBinding().account.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showWarning("请输入手机号");
            return;
        }

        final String code = getBinding().checkCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showWarning("请输入验证码");
            return;
        }

        if (!TextUtils.isEmpty(account) && TextUtils.equals(account, phone)) {
            showDialog();
            return;
        }

        ApiService.Creator.get().bindTel(account, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<>())
                .subscribe(new Subscriber<TopResponse<Void>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e != null) {
                            e.printStackTrace();
                        }
                        ToastUtils.showError(null);
                    }

                    @Override
                    public void onNext(TopResponse<Void> voidTopResponse) {
                        // Only code 200 reaches the listener, passing 3 with the number and code;
                        // every other code shows the server's message.
                        if (voidTopResponse.getCode() == 200) {
                            if (authListener != null) {
                                authListener.onAuth(3, account, code);
                            }
                        } else {
                            ToastUtils.showError(voidTopResponse.getInfo());
                        }
                    }
                });

    }

    private void showDialog() {
        // Cancel only closes the dialog. Confirm opens Login4Activity, casting the host to
        // ResetAccount2Activity, so the fragment must be hosted there.
        DialogUtils.showAlert(getActivity(), "提示", "用户已存在,是否使用该手机号登录", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }, "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Login4Activity.start((ResetAccount2Activity) getActivity());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking for analytics, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("SetPhoneFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SetPhoneFragment");
    }
}
