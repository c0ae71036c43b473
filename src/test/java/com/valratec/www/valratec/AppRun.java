package com.valratec.www.valratec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.oss.UploadManager;
import com.valratec.www.valratec.util.MD5;
import com.valratec.www.valratec.util.Utils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

/**
 * Runs the app here: the stand-in API server on this machine with NetConfig pointed at it, and the main looper
 * driven while the app's network calls come back.
 */
public class AppRun {
    public static ApiServer server;
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    public static ApiServer serve() throws java.io.IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port; the server is started once per JVM and
            // reused across tests.
            server = ApiServer.start(0);
            // NetConfig is pointed at the server through this property.
            System.setProperty("valratec.api", server.url());
        }
        return server;
    }

    /** No one logged in, the server up. */
    public static void guest() throws java.io.IOException {
        serve();
        // Each entry point starts logged out, whatever the last test left behind.
        User.logout();
    }

    /** Logs in through the app's own User.login, as the login screen does. */
    public static User login(String phone, String password) throws java.io.IOException {
        guest();
        User.login(phone, password, null);
        // Login answers asynchronously, so this waits until a current user exists.
        return until(User::getCurrent);
    }

    /**
     * Registers the phone through the app's ApiService with the SMS code the server sent it, password 123456, and
     * logs it in as the login screen does. The phone may be sent a new code at once afterwards.
     */
    public static User register(String phone) throws Exception {
        guest();
        ApiService api = ApiService.Creator.get();
        // These are blocking calls, so the code exists on the server before it is read.
        api.sendMsgCode(phone, "0").toBlocking().first();
        api.regist(phone, MD5.getMD5("123456"), server.code(phone)).toBlocking().first();
        // as if the minute before a new code may be sent had passed
        Field codes = ApiServer.class.getDeclaredField("codes");
        codes.setAccessible(true);
        ((Map<?, ?>) codes.get(server)).remove(phone);
        return login(phone, "123456");
    }

    /** Runs the main looper (delayed messages too) until the condition holds, or fails after 20 s. */
    public static <T> T until(Callable<T> condition) {
        // 20 s of wall-clock time.
        long end = System.currentTimeMillis() + 20000;
        try {
            while (System.currentTimeMillis() < end) {
                // Advances the looper clock 100 ms per round so that delayed messages run; the
                // real sleep below gives background threads time to answer.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                T value = condition.call();
                // Both null and Boolean.FALSE mean not yet, so a condition may return either a
                // value or a boolean.
                if (value != null && !Boolean.FALSE.equals(value)) {
                    return value;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception from the condition fails at once rather than being retried.
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out waiting");
    }

    public static <A extends Activity> A start(Class<A> screen, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent);
        // Recorded so that close can tear the screen down after the test.
        screens.add(controller);
        return controller.setup().get();
    }

    /**
     * After a test (TestTopAppContext): the screens it left open are closed, top first, and the app's static state is
     * cleared, so that the next test starts as a new app start would.
     */
    static void close() {
        // Copied and cleared first, so the list is empty even if a teardown throws.
        List<ActivityController<?>> open = new ArrayList<>(screens);
        screens.clear();
        // Newest first, so each screen closes before the one beneath it.
        for (int i = open.size() - 1; i >= 0; i--) {
            open.get(i).get().finish();
            open.get(i).pause().stop().destroy();
        }
        // These statics are set back to their initial values.
        clear(Utils.class, "lastClickTime", 0L);
        clear(UploadManager.class, "instance", null);
    }

    private static void clear(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static Class<Activity> activityClass(Intent intent) {
        try {
            // The intent must name an explicit component.
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen the given one started last, brought up. */
    public static Activity next(Activity from) {
        // Consumes the started intent, so a second call waits for the next one.
        Intent intent = until(() -> shadowOf(from).getNextStartedActivity());
        return start(activityClass(intent), intent);
    }

    /** Hands the result the child screen set to the parent that started it. */
    public static void handBack(Activity parent, Activity child) {
        // The child's own intent is passed as the request it was started with.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The SMS code the server has just sent to the phone. */
    public static String code(String phone) {
        // An empty code is treated as none sent yet; this waits for a non-empty one.
        return until(() -> "".equals(server.code(phone)) ? null : server.code(phone));
    }

    /** Presses the positive button of the dialog shown last. */
    public static void confirm() {
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> !dialog.isShowing());
    }

    /** The first view under root whose text holds the given one. */
    public static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Throws if nothing matches, so at least one match is required.
        return found.get(0);
    }

    /** The user as the server now gives them to the current user. */
    public static User userInfo(long id) {
        return ApiService.Creator.get().getUserInfo(id).toBlocking().first().body().getData();
    }

    /** The texts shown on a screen, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Views that are invisible or gone contribute nothing, and neither do their children.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are skipped; the order is depth-first.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
