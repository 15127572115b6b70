// Stand-in for XUI's picker OnOptionsSelectListener: the confirm button's choice; returning true
// keeps the picker open, false lets it close.
package com.xuexiang.xui.widget.picker.widget.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    boolean onOptionsSelect(View view, int options1, int options2, int options3);
}
