/*
 * Handler subclass that only stores a Context and adds no message handling.
 */
package com.brinevan.chargingpile.view;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {
    Context context;
    public CycleViewPagerHandler(Context context){
        this.context=context;
    }
}
