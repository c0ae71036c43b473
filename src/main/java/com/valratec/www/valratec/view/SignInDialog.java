/*
 * Shows a sign-in result dialog with the day count and coins given to the constructor. The
 * constructor only stores them. onCreate, run when the dialog is first shown, inflates the layout
 * and fills the texts, with coins "10" shown as "+10". It then applies the window animation and
 * makes the cancel button dismiss the dialog.
 */
package com.valratec.www.valratec.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valratec.www.valratec.R;

/**
 * Function：签到成功对话框
 */

public class SignInDialog extends Dialog {
    private String days;
    private String coins;
    private Context context;

    public SignInDialog(@NonNull Context context, String days, String coins) {
        super(context, R.style.SignInDialogStyle);

        this.context = context;
        this.days = days;
        this.coins = coins;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(context, R.layout.dialog_sign_in, null);
        ((TextView) view.findViewById(R.id.days)).setText(days);
        ((TextView) view.findViewById(R.id.coins)).setText(String.format("+%s", coins));

        setContentView(view);
        Window window = getWindow();
        window.setWindowAnimations(R.style.SignInDialogAnimation);

        // Only outside touches are ignored; back-key cancelling is not changed here.
        setCanceledOnTouchOutside(false);

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
