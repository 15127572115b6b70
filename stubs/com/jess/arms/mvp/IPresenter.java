// Stand-in for MVPArms' IPresenter: the presenter side of an MVP screen.
package com.jess.arms.mvp;

public interface IPresenter {
    void onDestroy();
}
