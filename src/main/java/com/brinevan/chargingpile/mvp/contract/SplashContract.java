/*
 * MVP contract for the splash screen. The model queries a startup ad by an int start type, and the
 * view receives a video Uri and the ad through separate callbacks.
 */
package com.brinevan.chargingpile.mvp.contract;

import android.net.Uri;

import com.brinevan.chargingpile.mvp.model.entity.StartupAd;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

/**
 * ================================================
 * MVP——作为一个标准交互流程的项目，我们会将逻辑分为三层：
 * MODEL（网络请求层）、VIEW（UI层）、PRESENTER（逻辑处理层）
 * 而MVP就是这三层间的交互职责注意点：
 * 1.Model层返回数据给Presenter层用Observable返回；
 * 2.View层，Activity实现IView接口，写UI界面和操作，比如显示进度条，显示内容和错误信息；
 * 3.Presenter，负责完成View与Model间的交互和业务逻辑；
 * ================================================
 */
public interface SplashContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {

        /**
         * The video reaches the view as an android.net.Uri rather than a file path.
         */
        void returnVideoUri(Uri uri);

        /**
         * This takes the same StartupAd type that startupQue emits, so the caller can pass it on
         * without converting it.
         */
        void returnAd( StartupAd ad );
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        /**
         * Startup advertising query
         * 获取开机启动广告接口
         *
         * @param startType
         */
        Observable<StartupAd> startupQue(
                int startType
        );
    }
}
