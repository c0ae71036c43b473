package com.valratec.www.valratec.ui.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;

/** Helpers for the account tests: a user's tap, the SMS-code forms. */
public class Accounts {

    /** Taps the view with the tag, not sooner than the app's double-tap guard (Utils.isFastClick, 500 ms) lets it. */
    public static void tap(Activity screen, String tag) throws InterruptedException {
        // A shorter wait lets the guard swallow the click, and the tap would then do nothing.
        Thread.sleep(500);
        screen.getWindow().getDecorView().findViewWithTag(tag).performClick();
    }

    /** On a code form (register, reset, change password, bind phone): sends the SMS code, enters it and a password, submits. */
    public static void submitWithCode(final Activity form, String password) {
        final String phone = ((EditText) form.findViewById(R.id.account)).getText().toString();
        // The code must be requested first, so the server has a code for this phone to hand back.
        form.findViewById(R.id.hint).performClick();
        String code = AppRun.code(phone);
        ((EditText) form.findViewById(R.id.check_code)).setText(code);
        ((EditText) form.findViewById(R.id.pwd)).setText(password);
        form.findViewById(R.id.sure).performClick();
        // The form finishes with RESULT_OK only when the server accepts the code and the password.
        AppRun.until(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }
}
