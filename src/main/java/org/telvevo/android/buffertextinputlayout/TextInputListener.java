/*
 * Single-method callback that receives a text value through onTextChanged.
 */
package org.telvevo.android.buffertextinputlayout;

public interface TextInputListener {
    void onTextChanged(String text);
}
