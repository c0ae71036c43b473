package org.telvevo.android.buffertextinputlayout;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;

/**
 * A TextInputLayout that counts the characters typed into its EditText.
 */
public class BufferTextInputLayout extends TextInputLayout {

    public BufferTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turned on after super reads the XML attributes, so every instance shows the counter.
        setCounterEnabled(true);
    }
}
