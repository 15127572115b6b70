// Stand-in for XUI's picker OnOptionsSelectChangeListener: told each time a column moves.
package com.xuexiang.xui.widget.picker.widget.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
