package com.valratec.www.valratec.ui.opus;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.model.Opus;
import com.valratec.www.valratec.oss.UploadFile;
import com.valratec.www.valratec.util.MD5;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Fixtures of the opus tests: works of the current user, made through the app's ApiService. */
public class Works {

    /** Publishes a one-picture work as the current user; answers it as the server shows it. */
    public static Opus publish(String title) throws IOException {
        ApiService api = ApiService.Creator.get();
        // The upload slot's bucket and OSS path form the URL the file is PUT to.
        UploadFile file = api.gUploadFile(MD5.getMD5(title)).toBlocking().first().body().getData();
        HttpURLConnection put = (HttpURLConnection) new URL(AppRun.server.url() + file.getBucket() + "/" + file.getOssPath()).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            // The title's UTF-8 bytes are the content of the picture.
            out.write(title.getBytes("UTF-8"));
        }
        // Reading the response code completes the request, so the upload has finished before the
        // work is published.
        put.getResponseCode();
        Map<String, String> form = new HashMap<>();
        form.put("title", title);
        form.put("type", "0");
        // The work holds the one uploaded file, by its OSS id.
        form.put("ids", String.valueOf(file.getOssId()));
        long id = api.publishOpus(form).toBlocking().first().body().getData().get("id");
        // The work is read back, so callers see the fields the server fills in.
        return api.getOpusInfo(id).toBlocking().first().body().getData();
    }

    /** Titles of the works on the page of the opus screen in view, once loaded. */
    public static List<String> shown(OpusActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // getUserVisibleHint picks the page in view. Empty pages are skipped, so null keeps
            // the wait going.
            if (f instanceof OpusFragment && f.getUserVisibleHint() && ((OpusFragment) f).adapter.getItemCount() > 0) {
                List<String> titles = new ArrayList<>();
                for (Opus o : ((OpusFragment) f).adapter.getList()) {
                    titles.add(o.getTitle());
                }
                return titles;
            }
        }
        return null;
    }

    /** The row of the list showing the text, laid out. */
    public static View row(RecyclerView list, String text) {
        // Only laid-out children are searched, so rows scrolled off screen are not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
