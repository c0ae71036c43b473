/*
 * Holds one banner entry and doubles as the click listener for its view. onClick picks an action
 * by type: 1 opens the url from extra in WebActivity once a user is logged in, 2 opens the
 * attached competition, and 3 opens the attached tour. Any other type, including the 0 that both
 * constructors leave, does nothing.
 */
package com.valratec.www.valratec.model;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.ui.UI;
import com.valratec.www.valratec.ui.competition.CompetitionDetailsActivity;
import com.valratec.www.valratec.util.web.WebActivity;

import java.util.HashMap;
import java.util.Map;

public class Banner implements View.OnClickListener {
    public Competition getGame() {
        return game;
    }

    public void setGame(Competition game) {
        this.game = game;
    }

    public Tour getTravel() {
        return travel;
    }

    public void setTravel(Tour travel) {
        this.travel = travel;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * type : 1:url(地址), 2:game(赛事), 3:travel（旅行）
     */

    private int type;
    private String logo;
    private Competition game;
    private Tour travel;
    private long id;

    @SerializedName("tag")
    private int isShowTag;
    private Map<String, String> extra;

    /**
     * Sets only the logo; type stays 0, so a click on such a banner takes no action.
     */
    public Banner(String ad) {
        logo = ad;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }


    public int getIsShowTag() {
        return isShowTag;
    }

    public void setIsShowTag(int isShowTag) {
        this.isShowTag = isShowTag;
    }

    public Map<String, String> getExtra() {
        // Created lazily so callers such as onClick always get a map; a banner with no extra reads
        // url as null, and the click stops there.
        if (extra == null) extra = new HashMap<>();
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    public Banner() {
    }

    @Override
    public void onClick(View v) {
        switch (getType()) {
            case 1:
                // With no logged-in user the link is not opened; the dialog instead offers the
                // login screen, started from the top activity with request code 100.
                if (User.getCurrent() == null) {
                    new AlertDialog.Builder(WActivity.findTopActivity())
                            .setMessage("您还没有登录，是否前去登录？")
                            .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    UI.toLogin(WActivity.findTopActivity(), 100);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                } else {
                    String link = getExtra().get("url");
                    if (link == null) break;
                    if (link.startsWith("http")) {
                        WebActivity.start(v.getContext(), link);
                    } else {
                        WebActivity.start(v.getContext(), "http://" + link);
                    }
                }
                break;
            case 2:
                if (getGame() != null) {
                    CompetitionDetailsActivity.start(v.getContext(), getGame());
                }
                break;
            case 3:
                // Skips a tour whose id is -1 as well as a missing tour.
                if (getTravel() != null && getTravel().getId() != -1) {
                    Log.e("ljl", "get" + getType());
                    UI.toTourDetail(v.getContext(), getTravel().getId(), getTravel());
                }
                break;
        }
    }

}
