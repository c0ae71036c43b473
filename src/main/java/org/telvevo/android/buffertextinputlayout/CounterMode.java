/*
 * Three counter modes, each carrying a fixed int id of 0, 1 or 2.
 */
package org.telvevo.android.buffertextinputlayout;

public enum CounterMode {
    DESCENDING(0),
    ASCENDING(1),
    STANDARD(2);

    int id;

    CounterMode(int id) {
        this.id = id;
    }

    /**
     * Linear scan over values(); any other id throws IllegalArgumentException.
     */
    static CounterMode fromId(int id) {
        for (CounterMode counterMode : values()) {
            if (counterMode.id == id) {
                return counterMode;
            }
        }
        throw new IllegalArgumentException();
    }
}
