// Stand-in for ImmersionBar 2.x (gyf, not served): which system bars ImmersionBar.hideBar hides.
package com.gyf.barlibrary;

public enum BarHide {
    /** hides the navigation bar */
    FLAG_HIDE_NAVIGATION_BAR,
    /** hides the status bar and the navigation bar */
    FLAG_HIDE_BAR
}
