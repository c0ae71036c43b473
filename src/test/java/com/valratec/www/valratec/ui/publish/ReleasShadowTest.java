/*
 * Builds magazines in the editor screen from generated JPEG files, running the upload service by
 * hand through runUploads, then publishes them and checks what the server stored. The helpers
 * compose: start resets the upload queue and opens the editor, create then waits until every photo
 * is uploaded, and publish fills in the title, description and tag through child screens and
 * returns the new id. Tests cover choosing music, editing the title, removing and moving
 * paragraphs, and a photo that fails and is sent again. removePublished deletes the user's
 * magazines after each test.
 */
package com.valratec.www.valratec.ui.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WHolder;
import com.valratec.www.valratec.databinding.ItemReleaseBottomBinding;
import com.valratec.www.valratec.databinding.ItemReleaseNormalBinding;
import com.valratec.www.valratec.model.Magazine;
import com.valratec.www.valratec.model.Paragraph;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.oss.UploadManager;
import com.valratec.www.valratec.oss.UploadService;
import com.valratec.www.valratec.ui.magazine.MagazineActionsTest;
import com.valratec.www.valratec.ui.magazine.MagazineDetailsActivity;
import com.valratec.www.valratec.ui.magazine.MagazineDetailsTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/** A magazine from photos with music, title, description and tags; a failed photo sent again on publish; editing one's own. */
@RunWith(RobolectricTestRunner.class)
public class ReleasShadowTest {

    /**
     * Each test gets a new Application, so the service controller is kept together with the app it
     * was built for and rebuilt when the app changes.
     */
    private static Application uploaderApp;
    private static ServiceController<UploadService> uploader;

    /** Runs the upload service for each start the app asked for, as Android would; always true. */
    public static boolean runUploads() {
        Application app = RuntimeEnvironment.getApplication();
        Intent start;
        // Drains every service start that Robolectric recorded for the app since the last call.
        while ((start = shadowOf(app).getNextStartedService()) != null) {
            if (uploaderApp != app) {
                uploaderApp = app;
                // The service is created once per app. Later starts reuse the same instance, as a
                // running Android service would receive them.
                uploader = Robolectric.buildService(UploadService.class, start).create();
            }
            // Each recorded intent is delivered as its own start command.
            uploader.withIntent(start).startCommand(0, 0);
        }
        // Returning true lets the call sit inside a wait condition joined with &&.
        return true;
    }

    /** Small JPEG photos, different per name. */
    public static ArrayList<String> photos(String... names) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
            // Only the first pixel is set, from the name's hash, so files with different names
            // differ in content.
            image.setRGB(0, 0, name.hashCode());
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
            // Writing over an existing name replaces the file, which the failed-photo test relies
            // on to create a missing file later.
            ImageIO.write(image, "jpg", file);
            paths.add(file.getPath());
        }
        return paths;
    }

    /** Starts the child screen the parent opened for a result, lets edit its text, taps 完成 and hands the result back. */
    public static void edit(Activity parent, String text) {
        // The parent started the child for a result, so it is taken as the parent's next started
        // activity.
        Activity child = AppRun.next(parent);
        ((EditText) child.findViewById(R.id.content)).setText(text);
        // The view tagged publish_opus is the child's confirm button.
        child.getWindow().getDecorView().findViewWithTag("publish_opus").performClick();
        // AppRun.handBack delivers the child's result to the parent.
        AppRun.handBack(parent, child);
    }

    public static ItemReleaseNormalBinding head(ReleasShadowActivity screen) {
        RecyclerView list = screen.findViewById(R.id.content);
        // Position 0 is the header with title, description, tags and music; the wait holds until
        // it is bound.
        return (ItemReleaseNormalBinding) AppRun.until(() -> (WHolder) list.findViewHolderForAdapterPosition(0)).getBinding();
    }

    /** The paragraph shown at this position of the editor's list (1 is the first). */
    static ItemReleaseBottomBinding row(ReleasShadowActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.content);
        return (ItemReleaseBottomBinding) AppRun.until(() -> {
            // Scrolling on every poll makes the list bind a holder at that position, even when it
            // lies below what is laid out.
            list.scrollToPosition(position);
            return (WHolder) list.findViewHolderForAdapterPosition(position);
        }).getBinding();
    }

    /** A new magazine from these photos, once they are uploaded. */
    public static ReleasShadowActivity create(ArrayList<String> photos) throws Exception {
        ReleasShadowActivity screen = start(photos);
        // -2 marks a finished upload. The wait lasts until every photo has one, running any upload
        // starts on each poll.
        AppRun.until(() -> runUploads() && uploaded(screen, -2) == photos.size());
        return screen;
    }

    /** An empty upload queue: the screens of earlier tests are never destroyed, so they stay registered. */
    static void freshUploadQueue() throws Exception {
        // Reflection clears UploadManager's static instance field, dropping the screens already
        // registered with the old one.
        java.lang.reflect.Field instance = UploadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static ReleasShadowActivity start(ArrayList<String> photos) throws Exception {
        freshUploadQueue();
        return AppRun.start(ReleasShadowActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReleasShadowActivity.class)
                .putStringArrayListExtra("data", photos).putExtra("type", "first"));
    }

    /** The number of photos whose upload progress is the given one (-2 done, -1 failed). */
    static long uploaded(ReleasShadowActivity screen, int progress) {
        List<Paragraph> list = screen.adapter.getList();
        // The adapter may have no list yet, and that counts as 0.
        return list == null ? 0 : list.stream().filter(p -> p.getPicture().getProgress() == progress).count();
    }

    /** Gives the new magazine a title, description and tag, publishes it and answers its id. */
    public static long publish(ReleasShadowActivity screen, String title, String brief, String tag) {
        head(screen).tvTitle.performClick();
        edit(screen, title);
        head(screen).tvDescribe.performClick();
        edit(screen, brief);
        // The tag group's last child is its input field.
        EditText tagInput = (EditText) head(screen).tag.getChildAt(head(screen).tag.getChildCount() - 1);
        tagInput.setText(tag);
        // The IME done action commits the typed tag.
        tagInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        screen.findViewById(R.id.publish_opus).performClick();
        // Publishing can queue uploads, so they are run on each poll until the screen finishes.
        AppRun.until(() -> runUploads() && screen.isFinishing());
        // The new magazine is the first on the user's first page of 10.
        return ApiService.Creator.get().getUserMagazine(User.getCurrent().getId(), 0, 10).toBlocking().first().body().getData().get(0).getId();
    }

    /** Picks the song in the first section of the music screen. */
    static void chooseMusic(ReleasShadowActivity screen, String song) {
        head(screen).addMusic.performClick();
        MusicActivity music = (MusicActivity) AppRun.next(screen);
        ExpandableListView sections = music.findViewById(R.id.content);
        // The song list loads asynchronously, so expanding waits until an adapter is set.
        AppRun.until(() -> sections.getExpandableListAdapter() != null);
        sections.expandGroup(0);
        AppRun.until(() -> true);
        ((View) AppRun.withText(sections, song).getParent()).performClick();
        AppRun.until(() -> true);
        music.findViewById(R.id.bt_back).performClick();
        AppRun.handBack(screen, music);
    }

    /** Other tests read the newest magazines of the shared store: take back the ones published here. */
    @After
    public void removePublished() {
        // No user is signed in when a test failed before registering, and then nothing is deleted.
        List<Magazine> mine = User.getCurrent() == null ? null
                : ApiService.Creator.get().getUserMagazine(User.getCurrent().getId(), 0, 10).toBlocking().first().body().getData();
        for (Magazine magazine : mine == null ? new ArrayList<Magazine>() : mine) {
            ApiService.Creator.get().delMagazine(magazine.getId()).toBlocking().first();
        }
    }

    @Test
    public void publishNewMagazine() throws Exception {
        AppRun.register("13933300010");
        ReleasShadowActivity screen = create(photos("r1", "r2"));
        chooseMusic(screen, "远山");
        assertEquals("远山", head(screen).addMusic.getText().toString());
        Magazine shown = MagazineActionsTest.stored(publish(screen, "高原七月", "一路向西", "高原"));
        // Expected in one string: title, description, first tag, 2 paragraphs and the music name.
        assertEquals("高原七月 一路向西 高原 2 远山", shown.getTitle() + " " + shown.getBrief() + " " + shown.getTags().get(0).getName()
                + " " + shown.getParagraph().size() + " " + shown.getMusicName());
    }

    @Test
    public void editKeepsPhotos() throws Exception {
        AppRun.register("13933300012");
        long id = publish(create(photos("e1")), "旧标题", "描述", "城市");
        MagazineDetailsActivity detail = MagazineDetailsTest.open(id);
        MagazineActionsTest.sheet(detail, R.id.tv_bj);
        ReleasShadowActivity editor = (ReleasShadowActivity) AppRun.next(detail);
        head(editor).tvTitle.performClick();
        edit(editor, "新标题");
        editor.findViewById(R.id.publish_opus).performClick();
        AppRun.until(editor::isFinishing);
        Magazine shown = MagazineActionsTest.stored(id);
        assertEquals("新标题", shown.getTitle());
        // Editing only the title must keep the paragraph's picture on the server.
        assertNotNull(shown.getParagraph().get(0).getPicture());
    }

    @Test
    public void editPublishesTheParagraphsAsShown() throws Exception {
        AppRun.register("13933300015");
        long id = publish(create(photos("m1", "m2", "m3", "m4")), "四张", "描述", "城市");
        // Paragraph ids in stored order before the edit, b0 to b3.
        List<Long> before = MagazineActionsTest.stored(id).getParagraph().stream().map(Paragraph::getId).collect(Collectors.toList());
        MagazineDetailsActivity detail = MagazineDetailsTest.open(id);
        MagazineActionsTest.sheet(detail, R.id.tv_bj);
        ReleasShadowActivity editor = (ReleasShadowActivity) AppRun.next(detail);
        // Rows 1 to 4 hold b0 to b3. Removing row 1 leaves b1, b2, b3 in rows 1 to 3. Removing row
        // 3 then drops b3, leaving b1 and b2. Moving row 2 up gives b2 then b1, which the assert
        // expects.
        row(editor, 1).ivRemove.performClick();
        row(editor, 3).ivRemove.performClick();
        row(editor, 2).ivUp.performClick();
        editor.findViewById(R.id.publish_opus).performClick();
        AppRun.until(editor::isFinishing);
        assertEquals(Arrays.asList(before.get(2), before.get(1)),
                MagazineActionsTest.stored(id).getParagraph().stream().map(Paragraph::getId).collect(Collectors.toList()));
    }

    @Test
    public void failedPhotoIsSentAgainOnPublish() throws Exception {
        AppRun.register("13933300014");
        ArrayList<String> unreadable = new ArrayList<>();
        // The path points to a file not written yet, so its upload fails.
        unreadable.add(new File(RuntimeEnvironment.getApplication().getCacheDir(), "f1.jpg").getPath());
        ReleasShadowActivity screen = start(unreadable);
        // -1 marks a failed upload; the wait ends once the single photo has failed.
        AppRun.until(() -> runUploads() && uploaded(screen, -1) == 1);
        // Now writes the missing file under the same path, so the upload sent again on publish can
        // read it.
        photos("f1");
        Magazine shown = MagazineActionsTest.stored(publish(screen, "重传", "描述", "城市"));
        // The resent photo must be stored as the first paragraph's picture.
        assertNotNull(shown.getParagraph().get(0).getPicture());
    }
}
