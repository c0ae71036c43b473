package org.wb.frame.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class GreedoLayoutSizeCalculatorTest {

    private static final double[] RATIOS = {1.5, 1.5, 1, 2, 0.5};

    /**
     * 200 is the maximum row height.
     */
    private final GreedoLayoutSizeCalculator calculator = new GreedoLayoutSizeCalculator(
            new GreedoLayoutSizeCalculator.SizeCalculatorDelegate() {
                @Override
                public double aspectRatioForIndex(int index) {
                    return index < RATIOS.length ? RATIOS[index] : 0;
                }
            }, 200);

    @Test
    public void photosFillRowsOfTheWidthAtTheirAspectRatio() {
        calculator.setContentWidth(600);
        // 600 px with 10 px spacing leaves 590 px for two photos. 590 / (1.5 + 1.5) ≈ 196.7, which
        // rounds to 197.
        calculator.setSpace(10);
        // 1.5 + 1.5 at 590 px is 197 px high: the first row closes under the maximum height
        assertEquals(197, calculator.sizeForChildAtPosition(0).getHeight());
        // 296 + 294 = 590. The last photo in the row takes what rounding leaves.
        assertEquals(296, calculator.sizeForChildAtPosition(0).getWidth());
        assertEquals(294, calculator.sizeForChildAtPosition(1).getWidth());
        // 1 + 2 at 590 px is still 197 px: the second row
        assertEquals(393, calculator.sizeForChildAtPosition(3).getWidth());
        assertEquals(1, calculator.getRowForIndex(2));
        // the last photo alone fills the width although it is taller than the maximum: the data has ended
        assertEquals(600, calculator.sizeForChildAtPosition(4).getWidth());
        // Ratio 0.5 across the full 600 px gives a height of 1200.
        assertEquals(1200, calculator.sizeForChildAtPosition(4).getHeight());
        assertEquals(3, calculator.getRowCount());
        // Past the five ratios the delegate gives 0, and this position has no size.
        assertNull(calculator.sizeForChildAtPosition(5));
    }
}
