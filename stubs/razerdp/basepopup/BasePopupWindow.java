// Stand-in for BasePopup 2.x's BasePopupWindow (razerdp.basepopup), over android.widget.PopupWindow:
// the subclass's content view, centred over the whole activity window on a dimmed background; the
// back key closes it through dismiss() unless turned off.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * The constructor calls onCreateContentView before subclass fields are initialised, so that method
 * cannot use them. System closes reach the inner PopupWindow's dismiss, which closes only while
 * dismiss() has set dismissing; with back press off, such closes are ignored.
 */
public abstract class BasePopupWindow {

    private final Context context;
    private final View contentView;
    private final PopupWindow popupWindow;
    private boolean backPressEnable = true;
    private boolean dismissing;

    public BasePopupWindow(Context context) {
        this.context = context;
        contentView = onCreateContentView();
        FrameLayout container = new FrameLayout(context);
        container.setBackgroundColor(0x8f000000);
        // 内容以外的触摸留在弹窗里
        container.setClickable(true);
        FrameLayout.LayoutParams params = contentView.getLayoutParams() instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) contentView.getLayoutParams()
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        container.addView(contentView, params);
        popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true) {
            @Override
            public void dismiss() {
                // 返回键等系统关闭走到这里，交给 BasePopupWindow.dismiss()
                if (dismissing) {
                    super.dismiss();
                } else if (backPressEnable) {
                    BasePopupWindow.this.dismiss();
                }
            }
        };
    }

    /**
     * 子类给出弹窗内容，构造时调用
     */
    public abstract View onCreateContentView();

    public View createPopupById(int layoutId) {
        // 借一个父布局来保留布局文件里的宽高
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    public View getContentView() {
        return contentView;
    }

    public BasePopupWindow setBackPressEnable(boolean backPressEnable) {
        this.backPressEnable = backPressEnable;
        return this;
    }

    public void showPopupWindow() {
        View decorView = ((Activity) context).getWindow().getDecorView();
        popupWindow.showAtLocation(decorView, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        dismissing = true;
        popupWindow.dismiss();
        dismissing = false;
    }
}
