package com.valratec.www.valratec.ui.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    @Test
    public void bindAPhoneNumberAndLogInWithIt() throws Exception {
        long id = AppRun.register("13900000401").getId();
        BindPhoneActivity form = AppRun.start(BindPhoneActivity.class, null);
        ((EditText) form.findViewById(R.id.account)).setText("13900000402");
        Accounts.submitWithCode(form, "secret2");
        assertEquals("13900000402", shadowOf(form).getResultIntent().getStringExtra("phone"));
        assertEquals(id, AppRun.login("13900000402", "secret2").getId());
    }
}
