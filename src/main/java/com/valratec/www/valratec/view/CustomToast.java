/*
 * Shows a short, centered toast whose layout holds a rotating icon. All of it happens in the
 * constructor, so the static show call displays it at once, and the returned object keeps no
 * reference to the toast.
 */
package com.valratec.www.valratec.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.valratec.www.valratec.R;

/**
 * Function：自定义加载提示框
 */

public class CustomToast {

    private CustomToast(Context ctx) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.toast_clear_cache, null);
        Animation rotate = AnimationUtils.loadAnimation(ctx, R.anim.rotate_loading);

        view.findViewById(R.id.icon).setAnimation(rotate);
        view.findViewById(R.id.icon).startAnimation(rotate);

        // Each call builds its own Toast instance.
        Toast mToast = new Toast(ctx);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setView(view);
        mToast.show();
    }

    public static CustomToast show(Context context) {
        return new CustomToast(context);
    }
}
