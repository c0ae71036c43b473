/*
 * A SmartTabLayout subclass that adds no behavior and only provides the constructor used for XML
 * inflation.
 */
package com.valratec.www.valratec.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * 个人主页的标签栏（SmartTabLayout，默认标签为 TextView）
 */
public class MySmartTabLayout extends SmartTabLayout {

    public MySmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
