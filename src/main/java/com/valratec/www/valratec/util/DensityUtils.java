/*
 * Converts dp or sp to pixels using the app context's display metrics and adds 0.5 before the int
 * cast to round. For example, 10dp at density 1.5 gives 15.5, which becomes 15.
 */
package com.valratec.www.valratec.util;

import com.valratec.www.valratec.TopAppContext;

/**
 * 描述：dp、sp 转 px
 */

public final class DensityUtils {

    public static int dp2px(float dp) {
        return (int) (dp * TopAppContext.context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * TopAppContext.context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
