/*
 * Hosts a UserFragment for one user id and, when opened with a non-zero nId and a genre, sends nId
 * to one of two endpoints. start launches it only for a non-zero id, and getParams finishes it if
 * the id extra is missing or 0. onResume chooses the endpoint from the genre, and a 200 response
 * posts a Notification on RxBus for other subscribers. When nId is non-zero, back finishes the
 * activity directly instead of using the default handling.
 */
package com.valratec.www.valratec.ui.user.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.TopResponse;
import com.valratec.www.valratec.databinding.ActivityFragmentIncludeBinding;
import com.valratec.www.valratec.ui.main.UserFragment;

import org.wb.frame.config.Notification;
import org.wb.frame.util.RxBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserActivity extends WActivity<ActivityFragmentIncludeBinding> {

    private long id;
    private long nId;
    private String genre;

    /**
     * Does nothing for id 0, matching getParams, which finishes any instance started without a
     * usable id.
     */
    public static void start(Context context, long id) {
        if (id != 0) {
            Intent starter = new Intent(context, UserActivity.class);
            starter.putExtra("id", id);
            context.startActivity(starter);
        }
    }

    @Override
    public int layoutId() {
        return R.layout.activity_fragment_include;
    }

    private UserFragment mUserFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mImmersionBar.transparentStatusBar()
                .statusBarDarkFont(false)
                .init();

        // replace swaps out whatever fragment is in R.id.content, so only the newly created one is
        // shown.
        mUserFragment = UserFragment.newInstance(id);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, mUserFragment)
                .commit();
    }

    @Override
    public void getParams(Intent intent) {
        // A missing extra reads as 0, which is treated as invalid below; nId and genre are
        // optional.
        id = intent.getLongExtra("id", 0);
        nId = intent.getLongExtra("nId", 0);
        genre = intent.getStringExtra("genre");
        if (id == 0) {
            finish();
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the request is sent again each time the activity returns to the
        // foreground, not only once. Genres outside both lists send nothing. For example, "FXZY"
        // goes to setRead and "YHXX" goes to setSysRead.
        if (nId != 0 && genre != null) {
            switch (genre) {
                case "PLZP":
                case "DZZP":
                case "FXZP":
                case "SCZP":
                case "HFZP":
                case "PLYK":
                case "HFYK":
                case "DZYK":
                case "FXYK":
                case "SCYK":
                case "FXZY":
                    setRead();
                    break;
                case "BSXX":
                case "XSXX":
                case "PTXX":
                case "YKXX":
                case "ZPXX":
                case "YHXX":
                    setSysRead();
                    break;
            }
        }
        super.onResume();
    }

    /**
     * Errors and non-200 codes are ignored silently. Only code 200 posts Notification(999, 999L)
     * on the default RxBus.
     */
    private void setSysRead() {
        Subscription subscribe = ApiService.Creator.get()
                .setReadSys(String.valueOf(nId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<>())
                .subscribe(new Subscriber<TopResponse<Void>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TopResponse<Void> voidTopResponse) {
                        if (voidTopResponse.getCode() == 200) {
                            RxBus.getDefault().post(new Notification(999, 999L));
                        }
                    }
                });
        mCompositeSubscription.add(subscribe);
    }

    /**
     * Same flow as setSysRead, but through setReadDy.
     */
    private void setRead() {
        Subscription subscribe = ApiService.Creator.get()
                .setReadDy(String.valueOf(nId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<>())
                .subscribe(new Subscriber<TopResponse<Void>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TopResponse<Void> voidTopResponse) {
                        if (voidTopResponse.getCode() == 200) {
                            RxBus.getDefault().post(new Notification(999, 999L));
                        }
                    }
                });
        mCompositeSubscription.add(subscribe);
    }

    /**
     * Refreshes only when the fragment exists and is attached, so it does nothing before onCreate
     * or after the fragment is removed.
     */
    public void updateUserFragmentLayout() {
        if (mUserFragment != null && mUserFragment.isAdded()) {
            mUserFragment.refresh();
        }
    }

    @Override
    public void onBackPressed() {
        // A non-zero nId finishes directly; otherwise the default back handling applies.
        if (nId != 0) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
