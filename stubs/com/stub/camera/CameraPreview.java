/*
 * Stand-in for the device camera, which this machine does not have. It is a plain view that shows
 * whatever picture is put in front of its "lens" with CameraPreview.show(Bitmap) (by a test, or by
 * whoever drives the app) and hands that picture to the screen that started the preview. Like a
 * real camera it keeps seeing the same picture until another one is shown; show(null) clears it.
 */
package com.stub.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class CameraPreview extends View {

    public interface PictureCallback {
        void onPicture(Bitmap picture);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** What the lens sees now. */
    private static Bitmap lens;
    /** The preview that is running, if any. */
    private static CameraPreview running;

    private PictureCallback callback;

    public CameraPreview(Context context) {
        super(context);
    }

    /**
     * Puts a picture in front of the lens; a running preview gets it on the main thread.
     */
    public static void show(Bitmap picture) {
        lens = picture;
        MAIN.post(() -> {
            if (running != null) {
                running.deliver();
            }
        });
    }

    /**
     * Starts the preview: the picture in front of the lens, now or later, goes to callback.
     */
    public void start(PictureCallback callback) {
        this.callback = callback;
        running = this;
        deliver();
    }

    public void stop() {
        if (running == this) {
            running = null;
        }
        callback = null;
    }

    private void deliver() {
        invalidate();
        if (lens != null && callback != null) {
            callback.onPicture(lens);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (running == this && lens != null) {
            canvas.drawBitmap(lens, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }
}
