package com.valratec.www.valratec.ui.message;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapTopRes;
import com.valratec.www.valratec.databinding.ActivityConversationBinding;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 私信会话: 由融云的 rong://包名/conversation/private?targetId=..&title=.. 打开, 取融云 token 连接, 连接失败时在界面上说明
 */
public class ConversationActivity extends WActivity<ActivityConversationBinding> {

    @Override
    public int layoutId() {
        return R.layout.activity_conversation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title comes from the title query parameter of the opening link. With no link, the
        // title is cleared.
        Uri uri = getIntent().getData();
        ((TextView) findViewById(R.id.title)).setText(uri == null ? null : uri.getQueryParameter("title"));
        // A new token is requested from the server each time this screen opens.
        mCompositeSubscription.add(ApiService.Creator.get().getRongToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<>())
                .flatMap(new FlatMapTopRes<String>())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed token request, a rejected token and a connect error all show a
                        // hint. Success clears it.
                        showHint("私信连接失败，请稍后再试");
                    }

                    @Override
                    public void onNext(String token) {
                        RongIM.connect(token, new RongIMClient.ConnectCallback() {
                            @Override
                            public void onTokenIncorrect() {
                                showHint("私信连接失败，请稍后再试");
                            }

                            @Override
                            public void onSuccess(String userId) {
                                showHint(null);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                showHint("私信连接失败：" + errorCode.getMessage());
                            }
                        });
                    }
                }));
    }

    /**
     * A null hint clears the text.
     */
    private void showHint(String hint) {
        ((TextView) findViewById(R.id.hint)).setText(hint);
    }
}
