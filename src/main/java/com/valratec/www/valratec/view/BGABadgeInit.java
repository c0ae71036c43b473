package com.valratec.www.valratec.view;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.annotation.BGABadge;

// 为以下控件生成徽章(Badge)辅助类
@BGABadge(value = {View.class, ImageView.class, TextView.class,
        RadioButton.class, LinearLayout.class, FrameLayout.class,
        RelativeLayout.class, FloatingActionButton.class})
public class BGABadgeInit {
}
