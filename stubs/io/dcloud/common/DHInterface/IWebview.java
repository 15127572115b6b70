// Stand-in for DCloud H5+ IWebview (io.dcloud.common.DHInterface): the page that called a plug-in.
package io.dcloud.common.DHInterface;

import android.app.Activity;

public interface IWebview {

    Activity getActivity();

    /** 在页面里执行一段 JavaScript */
    void evalJS(String js);
}
