// Stand-in for XUI's MaterialDialog DialogAction: which button of the dialog was pressed.
package com.xuexiang.xui.widget.dialog.materialdialog;

public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
