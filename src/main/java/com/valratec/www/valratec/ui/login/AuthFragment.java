/*
 * Collects a phone number and a verification code, asks the server to send the code by text or
 * voice, checks the entered code with verifyCode, and hands the result to the hosting activity
 * through OnAuthListener. The type argument picks the request paths and is passed back unchanged
 * to the listener. An optional phone argument pre-fills the number field and locks it. Send
 * requests are first checked by canSendCode, run on the io scheduler, and are turned into an
 * Integer result code by FlatMapResponse and FlatMapVoid. A successful send starts the Handler
 * countdown, and while interval differs from INTERVAL, further sends are refused.
 */
package com.valratec.www.valratec.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WFragment;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapVoid;
import com.valratec.www.valratec.config.TopResponse;
import com.valratec.www.valratec.databinding.FragmentAuthBinding;
import com.valratec.www.valratec.util.ToastUtils;

import java.util.regex.Pattern;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthFragment extends WFragment<FragmentAuthBinding>{


    /**
     * Length of the resend countdown in handler ticks of 1000 ms each, so 60 seconds; it is also
     * the idle value of interval.
     */
    private static final int INTERVAL = 60;

    /**
     * Chooses the send paths in getMsgPath and getVoicePath, and is passed unchanged to onAuth.
     */
    int type;
    String phone;

    OnAuthListener authListener;
    /**
     * canSendCode treats any value other than INTERVAL as a countdown in progress; the handler
     * lowers it each tick and resets it after it reaches 0.
     */
    int interval = INTERVAL;

    public static AuthFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        AuthFragment fragment = new AuthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The phone is stored only when it is non-empty, so getParams otherwise reads null and the
     * account field stays editable.
     */
    public static AuthFragment newInstance(int type, String phone) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        if (!TextUtils.isEmpty(phone))
            args.putString("phone", phone);
        AuthFragment fragment = new AuthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        getBinding().hint.setOnClickListener(clickListener);
        getBinding().voice.setOnClickListener(clickListener);
        getBinding().sure.setOnClickListener(clickListener);

        // A pre-filled number is shown and the field disabled, so the number being verified cannot
        // be changed here.
        if (!TextUtils.isEmpty(phone)) {
            getBinding().account.setText(phone);
            getBinding().account.setEnabled(false);
        }
    }

    @Override
    protected void getParams(Bundle args) {
        type = args.getInt("type");
        // getString returns null when no phone was put into the arguments.
        phone = args.getString("phone");
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_auth;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at once if the host does not implement OnAuthListener, so authListener is set
        // before sure() can call onAuth.
        if (!(context instanceof OnAuthListener)) {
            throw new RuntimeException(context.toString() + " must implement OnAuthListener");
        }
        authListener = (OnAuthListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        authListener = null;
    }

    private String getMsgPath() {
        // Types 1 and 3 use the reg path; every other value, including 0 when no type was stored,
        // uses the find path.
        switch (type) {
            case 1:
            case 3:
                return "reg_tel_send";
            default:
                return "find_tel_send";
        }
    }

    private String getVoicePath() {
        switch (type) {
            case 1:
            case 3:
                return "reg_voice_send";
            default:
                return "find_voice_send";
        }
    }

    /**
     * Refuses while a countdown runs and shows the seconds left, then requires 11 digits: a 1, one
     * of 3, 4, 5, 7 or 8, then nine more digits. For example, 13812345678 passes, while
     * 16012345678 and 1381234567 fail.
     */
    private boolean canSendCode() {
        if (interval != INTERVAL) {
            ToastUtils.showWarning(String.format("%sS\u540e\u53ef\u91cd\u65b0\u53d1\u9001\u9a8c\u8bc1\u7801", interval));
            return false;
        } else {
            String account = getBinding().account.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                ToastUtils.showWarning("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
                return false;
            } else if (!Pattern.matches("^1(3|4|5|7|8)\\d{9}$", getBinding().account.getText().toString().trim())) {
                ToastUtils.showWarning("\u624b\u673a\u53f7\u8f93\u5165\u4e0d\u6b63\u786e");
                return false;
            }
        }
        return true;
    }

    /**
     * Returns null when validation fails, and subscription() then sends nothing. This method and
     * sendVoiceCode call the same ApiService method and differ only in the path they pass.
     */
    private Observable<Response<TopResponse<Void>>> sendMsgCode() {
        return canSendCode() ?
                ApiService.Creator.get().sendVoiceCode(getMsgPath(),
                        getBinding().account.getText().toString().trim())
                : null;
    }

    private Observable<Response<TopResponse<Void>>> sendVoiceCode() {
        return canSendCode() ?
                ApiService.Creator.get().sendVoiceCode(getVoicePath(),
                        getBinding().account.getText().toString().trim())
                : null;
    }

    /**
     * A null observable means canSendCode already showed a warning, so no request is made;
     * otherwise the subscription is kept in mCompositeSubscription.
     */
    private void subscription(Observable<Response<TopResponse<Void>>> observable) {
        if (observable != null) {
            Subscription subscription = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new FlatMapResponse())
                    .flatMap(new FlatMapVoid())
                    .subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e != null) {
                                e.printStackTrace();
                                ToastUtils.showError(e.getMessage());
                            } else {
                                ToastUtils.showError(null);
                            }
                        }

                        @Override
                        public void onNext(Integer code) {
                            // Only 200 and 1005 start the countdown. For 1005, pending handler
                            // messages are removed first, so two self-rescheduling chains never
                            // run together and lower interval twice per second. Other codes leave
                            // interval at INTERVAL, so a send can be retried at once.
                            switch (code) {
                                case 200:
                                    ToastUtils.showWarning("\u9a8c\u8bc1\u7801\u53d1\u9001\u6210\u529f");
                                    handler.sendEmptyMessage(100);
                                    break;
                                case 601:
                                    ToastUtils.showWarning("\u60a8\u7684\u624b\u673a\u8fd8\u6ca1\u6ce8\u518c");
                                    break;
                                case 1001:
                                    ToastUtils.showWarning("\u60a8\u7684\u624b\u673a\u53f7\u5df2\u7ecf\u6ce8\u518c");
                                    break;
                                case 1004:
                                    ToastUtils.showWarning("\u624b\u673a\u53f7\u586b\u5199\u9519\u8bef");
                                    break;
                                case 1005:
                                    ToastUtils.showWarning("\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001\uff0c60S\u5185\u4e0d\u53ef\u91cd\u590d\u53d1\u9001");
                                    handler.removeCallbacksAndMessages(null);
                                    handler.sendEmptyMessage(100);
                                    break;
                                default:
                                    ToastUtils.showError("\u53d1\u9001\u5931\u8d25");
                                    break;
                            }
                        }
                    });
            mCompositeSubscription.add(subscription);
        }
    }

    /**
     * Checks only that the phone and code are non-empty, not the number format. On a 200 reply,
     * the trimmed values are passed to onAuth together with type.
     */
    private void sure() {
        final String account = getBinding().account.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showWarning("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
            return;
        }

        final String code = getBinding().code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showWarning("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
            return;
        }

        Subscription subscription = ApiService.Creator.get().verifyCode(account, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse())
                .flatMap(new FlatMapVoid())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e != null) {
                            e.printStackTrace();
                            ToastUtils.showError(e.getMessage());
                        } else {
                            ToastUtils.showError(null);
                        }
                    }

                    @Override
                    public void onNext(Integer result) {
                        switch (result) {
                            case 200:
                                authListener.onAuth(type, account, code);
                                break;
                            case 1002:
                                ToastUtils.showError("\u9a8c\u8bc1\u7801\u9519\u8bef");
                                break;
                            default:
                                ToastUtils.showError(null);
                                break;
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }


    /**
     * Each message lowers interval and posts the next one 1000 ms later. Starting from 60, the
     * label shows 59S at once and reaches 0S after 59 seconds; one more tick resets interval to 60
     * and restores the label, so the lock lasts about 60 seconds.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (interval > 0) {
                interval--;
                getBinding().hint.setText(String.format("%sS", interval));
                sendEmptyMessageDelayed(100, 1000);
            } else {
                interval = INTERVAL;
                getBinding().hint.setText("\u91cd\u65b0\u53d1\u9001");
            }
        }
    };

    /**
     * One listener for all three buttons, dispatching on view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.hint:
                    subscription(sendMsgCode());
                    break;
                case R.id.voice:
                    subscription(sendVoiceCode());
                    break;
                case R.id.sure:
                    sure();
                    break;
            }
        }
    };

    /**
     * Implemented by the host activity, which receives type and the trimmed phone and code only
     * after the server returns 200.
     */
    public interface OnAuthListener {
        public void onAuth(int type, String phone, String code);
    }
}
