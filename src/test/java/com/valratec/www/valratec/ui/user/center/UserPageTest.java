/*
 * Drives a user's home page (UserActivity with UserFragment) under Robolectric; open and tab are
 * public helpers that other page tests reuse. Each test first becomes a guest or registers
 * accounts. The tests then cover a guest's view of another page, following and unfollowing, the
 * more menu's blacklist item, the daily sign-in on one's own page, replacing the avatar through
 * pick, crop and upload, and opening a private chat.
 */
package com.valratec.www.valratec.ui.user.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.databinding.FragmentUserBinding;
import com.valratec.www.valratec.model.Opus;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.oss.UploadService;
import com.valratec.www.valratec.ui.main.UserFragment;
import com.valratec.www.valratec.ui.message.ConversationActivity;
import com.valratec.www.valratec.ui.user.TaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** A user's home page (UserActivity + UserFragment): profile and works, follow, blacklist, sign-in, avatar, chat. */
@RunWith(RobolectricTestRunner.class)
public class UserPageTest {

    /** The page of the given user, once its profile has loaded. */
    public static UserFragment open(long id) {
        // The user id travels as a long "id" extra, and the page fragment is then looked up in
        // R.id.content.
        UserActivity page = AppRun.start(UserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("id", id));
        final UserFragment fragment = (UserFragment) page.getSupportFragmentManager().findFragmentById(R.id.content);
        // open returns what AppRun.until gives for this lambda, which is null while no profile
        // data is bound and the fragment once it is.
        return AppRun.until(() -> fragment.getBinding().getData() != null ? fragment : null);
    }

    /** The page's tab of the given kind. */
    public static <T> T tab(UserFragment page, Class<T> kind) {
        // The first child fragment that is an instance of kind wins; no match fails the test with
        // an AssertionError.
        for (android.support.v4.app.Fragment f : page.getChildFragmentManager().getFragments()) {
            if (kind.isInstance(f)) return kind.cast(f);
        }
        throw new AssertionError("no tab " + kind);
    }

    static List<String> shown(FragmentUserBinding page) {
        return AppRun.texts(page.getRoot());
    }

    @Test
    public void guestSeesProfileAndWorks() throws Exception {
        AppRun.guest();
        final UserFragment fragment = open(2);
        final FragmentUserBinding page = fragment.getBinding();
        assertTrue(shown(page).containsAll(java.util.Arrays.asList("城市猎人", "街头和建筑", "LV 4", "关注", "作品", "影刊", "收藏")));
        assertFalse(shown(page).contains("活动"));
        final UserOpusFragment works = tab(fragment, UserOpusFragment.class);
        // The lambda yields null while the works adapter is empty and the list of titles once it
        // is not.
        List<String> titles = AppRun.until(() -> {
            List<String> list = new ArrayList<>();
            for (Opus opus : works.adapter.getList()) list.add(opus.getTitle());
            return list.isEmpty() ? null : list;
        });
        assertTrue(titles.contains("弄堂午后"));
    }

    @Test
    public void followAndUnfollow() throws Exception {
        User star = AppRun.register("13944400001");
        AppRun.register("13944400002");
        final FragmentUserBinding page = open(star.getId()).getBinding();
        page.followButton.performClick();
        AppRun.until(() -> "已关注".equals(page.followButton.getText().toString()));
        assertEquals("1", page.fansCount.getText().toString());
        // Extra "follow" is the viewer's relation to star as the server computes it: 1 after
        // following and 0 after unfollowing (2 would mean mutual).
        assertEquals("1", AppRun.userInfo(star.getId()).getExtra().get("follow"));
        page.followButton.performClick();
        AppRun.until(() -> "关注".equals(page.followButton.getText().toString()));
        assertEquals("0", page.fansCount.getText().toString());
        assertEquals("0", AppRun.userInfo(star.getId()).getExtra().get("follow"));
    }

    @Test
    public void blacklistFromMoreMenu() throws Exception {
        User other = AppRun.register("13944400003");
        AppRun.register("13944400004");
        FragmentUserBinding page = open(other.getId()).getBinding();
        page.settings.performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's first child is checked by its label before it is clicked, so a reordered
        // menu fails here rather than at the toast.
        assertEquals("加入黑名单", ((TextView) ((ViewGroup) menu.getContentView()).getChildAt(0)).getText().toString());
        ((ViewGroup) menu.getContentView()).getChildAt(0).performClick();
        AppRun.until(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", AppRun.userInfo(other.getId()).getExtra().get("black"));
    }

    @Test
    public void dailySignInOnOwnPage() throws Exception {
        User me = AppRun.register("13944400005");
        final FragmentUserBinding page = open(me.getId()).getBinding();
        assertTrue(shown(page).contains("活动"));
        assertFalse(shown(page).contains("关注"));
        page.sign.performClick();
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The dialog shows the streak length (1) and the coins earned (+5). The server's sign
        // endpoint pays 5 times the streak, capped at 7 days, so a first sign-in gives 5 × 1 = 5.
        assertEquals("[1, +5, 确定]", AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString());
        // After signing in, the same button reads 任务, and its second click starts TaskActivity
        // instead of signing again.
        assertEquals("任务", page.sign.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        page.sign.performClick();
        Intent task = shadowOf((Activity) page.getRoot().getContext()).getNextStartedActivity();
        assertEquals(TaskActivity.class.getName(), task.getComponent().getClassName());
    }

    @Test
    public void changeAvatar() throws Exception {
        User me = AppRun.register("13944400006");
        // Camera and storage permissions are granted up front; the test expects the avatar click
        // to start the picker at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentUserBinding page = open(me.getId()).getBinding();
        ShadowActivity screen = shadowOf((Activity) page.getRoot().getContext());
        page.avatar.performClick();
        ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
        screen.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // the system crop screen writes the cropped picture where it is asked to
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        byte[] picture = ("avatar of " + me.getId()).getBytes();
        // The crop intent names its output file in MediaStore.EXTRA_OUTPUT. Writing known bytes
        // there lets the test compare them later with what the server serves.
        try (FileOutputStream out = new FileOutputStream(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            out.write(picture);
        }
        screen.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // Robolectric records started services without running them, so the upload service the
        // page started is built and given one start command by hand.
        Robolectric.buildService(UploadService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        // The avatar URL stays empty until user_update receives an oss_id, and the server then
        // fills it from that upload's OSS path.
        String avatar = AppRun.until(() -> AppRun.userInfo(me.getId()).getAvatar().isEmpty() ? null : AppRun.userInfo(me.getId()).getAvatar());
        // The avatar is fetched over plain HTTP from the server's file store, and its bytes must
        // equal those written at the crop step.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(avatar).build()).execute().body().bytes();
        assertEquals(new String(picture), new String(served));
    }

    @Test
    public void privateChatSaysConnectFailed() throws Exception {
        User other = AppRun.register("13944400007");
        AppRun.register("13944400008");
        FragmentUserBinding page = open(other.getId()).getBinding();
        page.getRoot().findViewWithTag("msg").performClick();
        Intent chat = shadowOf((Activity) page.getRoot().getContext()).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        final ConversationActivity screen = AppRun.start(ConversationActivity.class, chat);
        AppRun.until(() -> AppRun.texts(screen.getWindow().getDecorView()).size() == 2);
        // The chat cannot connect, so the screen shows only the other user's default nick and a
        // failure line. The server names new accounts 影友 plus the phone's last four digits, so
        // 13944400007 gives 影友0007.
        assertEquals("[影友0007, 私信连接失败：Network is unavailable.]", AppRun.texts(screen.getWindow().getDecorView()).toString());
    }
}
