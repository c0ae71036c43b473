/*
 * Lazily created single factory; each getFragment call returns a fresh emoji page fragment.
 */
package com.valratec.www.valratec.view.emoji.fragment;

import android.support.v4.app.Fragment;

/**
 * 表情面板页面的工厂
 */
public class FragmentFactory {

    private static FragmentFactory factory;

    public static FragmentFactory getSingleFactoryInstance() {
        if (factory == null) {
            factory = new FragmentFactory();
        }
        return factory;
    }

    /**
     * 经典表情页
     */
    public Fragment getFragment() {
        return new EmotiomComplateFragment();
    }
}
