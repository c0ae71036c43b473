/*
 * Names the dialog buttons; MaterialDialog passes POSITIVE to its positive-button callback.
 */
package org.wb.frame.view.materialdialogs;

/**
 * 对话框按钮
 */
public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
