/*
 * Registers a user and opens their own page, then edits nick, signature, sex and address on the
 * SelfInfoActivity started from that page. After saving, it checks both the refreshed page texts
 * and the user record read back from the server.
 */
package com.valratec.www.valratec.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.ui.main.UserFragment;
import com.valratec.www.valratec.ui.user.center.UserPageTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Editing one's own profile from one's page: nick, signature, sex, address. */
@RunWith(RobolectricTestRunner.class)
public class SelfInfoTest {

    @Test
    public void editProfileFromOwnPage() throws Exception {
        User me = AppRun.register("13966600001");
        final UserFragment page = UserPageTest.open(me.getId());
        page.getBinding().info.performClick();
        final SelfInfoActivity edit = (SelfInfoActivity) AppRun.next(page.getActivity());
        ((EditText) edit.findViewById(R.id.nick)).setText("晨雾");
        ((EditText) edit.findViewById(R.id.desc)).setText("只拍清晨的雾");
        edit.findViewById(R.id.sex).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        edit.findViewById(R.id.address).performClick();
        // The address dialog is confirmed without choosing anything, so the city and province
        // checked at the end come from the dialog's initial selection.
        AppRun.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("[女]", AppRun.texts(edit.findViewById(R.id.sex)).toString());
        edit.findViewById(R.id.save).performClick();
        AppRun.until(edit::isFinishing);
        assertTrue(AppRun.texts(page.getBinding().getRoot()).containsAll(Arrays.asList("晨雾", "只拍清晨的雾")));
        User stored = AppRun.userInfo(me.getId());
        // Joining the five stored fields with spaces lets one assertion cover them, in the order
        // nick, content, gender, city, province.
        assertEquals("晨雾 只拍清晨的雾 2 北京市 东城区", stored.getNick() + " " + stored.getExtra().get("content") + " " + stored.getGender() + " "
                + stored.getExtra().get("city") + " " + stored.getExtra().get("province"));
    }
}
