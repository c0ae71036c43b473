package org.telvevo.android.buffertextinputlayout.util;

/**
 * Utilities and convenience methods for math.
 */
public final class MathUtils {

    private MathUtils() {}

    /**
     * Returns the constrained value so it is within low and high.
     *
     * @return the value of amount constrained between low and high
     */
    public static float constrain(float amount, float low, float high) {
        // NaN is returned unchanged. If low is greater than high, amounts below low give low and
        // all others give high.
        return amount < low ? low : (amount > high ? high : amount);
    }
}
