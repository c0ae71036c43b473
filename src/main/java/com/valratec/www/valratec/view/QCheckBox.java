/*
 * A checkbox whose click never flips its checked state, because CompoundButton's click handling
 * calls toggle, which does nothing here; only setChecked changes it.
 */
package com.valratec.www.valratec.view;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * 点击不切换选中状态的 CheckBox：点击只触发点击事件，状态由代码在请求成功后 setChecked
 */
public class QCheckBox extends AppCompatCheckBox {

    public QCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void toggle() {
    }
}
