// Stand-in for RxErrorHandler's ResponseErrorListener: the app's handler for errors of its Rx requests.
package me.jessyan.rxerrorhandler.handler.listener;

import android.content.Context;

public interface ResponseErrorListener {
    /**
     * 默认: 不处理
     */
    ResponseErrorListener EMPTY = (context, t) -> {
    };

    void handleResponseError(Context context, Throwable t);
}
