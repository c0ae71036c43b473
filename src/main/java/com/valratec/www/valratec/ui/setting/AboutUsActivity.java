/*
 * Shows the about screen with the app icon, the current version name and a link to the version
 * history page, and starts Beta's upgrade check each time the screen is created. Clicks are routed
 * by view tag through onClick, and start() is how other screens open it.
 */
package com.valratec.www.valratec.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.databinding.ActivityAboutUsBinding;
import com.valratec.www.valratec.util.ImageHelper;
import com.valratec.www.valratec.util.Utils;
import com.valratec.www.valratec.util.web.WebActivity;
import com.tencent.bugly.beta.Beta;

public class AboutUsActivity extends WActivity<ActivityAboutUsBinding> {

    @Override
    public int layoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 19 and up, the bar's top padding is set to getStateHeight(), so its content is
        // pushed down by that height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        ImageHelper.loadResource(this, getBinding().pic, R.mipmap.ic_valratec, 10.0F);
        getBinding().versionName.setText(String.format("当前版本号：%s", Utils.getVersionName()));
        Beta.checkUpgrade();
    }

    @Override
    public void onClick(View view) {
        // Views without a tag are ignored, and only the "version_history" tag opens a web page.
        if (view.getTag() != null)
            switch (view.getTag().toString()) {
                case "version_history":
                    WebActivity.start(this, "http://wap.app.example/Webview/app_version.html");
                    break;
            }

    }

    public static void start(Context context) {
        Intent starter = new Intent(context, AboutUsActivity.class);
        context.startActivity(starter);
    }
}
