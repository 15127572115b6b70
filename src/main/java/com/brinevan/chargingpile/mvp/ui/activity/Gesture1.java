/*
 * Runs a gesture password screen whose drawing surface is the nested PatternView, which initView
 * adds to the gesture_layout frame. Touches select grid points in PatternView. When the finger
 * lifts, the view hands a copy of the selected indices to onPattern. onPattern clears the grid and
 * rejects paths shorter than four points. It then either collects two matching drawings, keeping
 * the first in firstPattern, or checks the path through LockPatternUtils. initView branches on
 * mode, so getIntentInfo has to run before it.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.util.LockPatternUtils;
import com.brinevan.chargingpile.app.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码. With "mode" 1 a new gesture is drawn twice and saved under "user_gesture_key" (and the
 * gesture lock is switched on); any other mode checks the drawn gesture against the saved one.
 * A gesture is the list of the points it joins, numbered 0-8 row by row.
 */
public class Gesture1 extends Base1 {

    private static final String GESTURE_KEY = "user_gesture_key";

    /**
     * Read once from the intent. 1 selects setting; any other value, including the default 0 for a
     * missing extra, selects checking.
     */
    private int mode;
    /**
     * Holds the first drawing while setting. Null means the next valid drawing counts as the first
     * one. It is only written in mode 1.
     */
    private List<Integer> firstPattern;
    private TextView hintTv;
    private PatternView patternView;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_gesture;
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        mode = getIntent().getIntExtra("mode", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        hintTv = findViewById(R.id.gesture_hint);
        if (mode == 1) {
            setTitle("设置手势密码");
            hintTv.setText("请绘制手势密码");
        } else {
            setTitle("验证手势密码");
            hintTv.setText("请绘制已设置的手势密码");
        }
        patternView = new PatternView(this);
        // The view keeps this callback and calls it once per finished touch that hit at least one
        // point.
        patternView.listener = this::onPattern;
        FrameLayout layout = findViewById(R.id.gesture_layout);
        layout.addView(patternView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    private void onPattern(List<Integer> pattern) {
        // Cleared first on every report, so the grid is empty again whatever the outcome.
        patternView.clear();
        // A short path returns before the mode branch, so in setting mode a stored first drawing
        // survives a too-short second attempt.
        if (pattern.size() < 4) {
            hintTv.setText("至少连接4个点，请重新绘制");
            return;
        }
        if (mode == 1) {
            if (firstPattern == null) {
                firstPattern = pattern;
                hintTv.setText("请再次绘制手势密码");
            } else if (firstPattern.equals(pattern)) {
                LockPatternUtils.getInstance(CTX).saveLockPattern(GESTURE_KEY, pattern);
                PreferencesUtils.putBoolean(CTX, "isenable_gesture", true);
                showToast("手势密码设置成功");
                CTX.finish();
            } else {
                // A mismatch drops the first drawing too, so the user must draw twice again.
                firstPattern = null;
                hintTv.setText("两次绘制不一致，请重新绘制");
            }
        } else {
            if (LockPatternUtils.getInstance(CTX).checkPattern(GESTURE_KEY, pattern)) {
                // Only a correct check sets RESULT_OK. Leaving the screen any other way gives the
                // caller Android's default RESULT_CANCELED.
                setResult(RESULT_OK);
                CTX.finish();
            } else {
                hintTv.setText("手势密码错误，请重新绘制");
            }
        }
    }

    /**
     * 3x3 点阵: the finger joins points; lifting it reports the joined points.
     */
    static class PatternView extends View {

        interface OnPatternListener {
            void onPattern(List<Integer> pattern);
        }

        /**
         * Package-visible so the activity can assign it. While it is null, finished paths are
         * dropped.
         */
        OnPatternListener listener;
        /**
         * Indices of the joined points in the order they were reached, each at most once.
         */
        private final List<Integer> selected = new ArrayList<>();
        /**
         * Centre of point i, filled in onSizeChanged. All values are zero until the view has been
         * sized.
         */
        private final float[] centerX = new float[9];
        private final float[] centerY = new float[9];
        private float radius;
        private float fingerX;
        private float fingerY;
        /**
         * True between ACTION_DOWN and ACTION_UP. Only then is the line to the finger drawn.
         */
        private boolean drawing;
        private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        PatternView(Context context) {
            super(context);
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setStrokeWidth(4);
            circlePaint.setColor(Color.GRAY);
            selectedPaint.setColor(Color.parseColor("#1E90FF"));
            linePaint.setStrokeWidth(8);
            linePaint.setColor(Color.parseColor("#1E90FF"));
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // The grid is a centred square on the shorter side. For 1080x1500, cell is 360, left
            // 0, top 210 and radius 90, so point 4 sits at (540, 750).
            float cell = Math.min(w, h) / 3f;
            float left = (w - cell * 3) / 2;
            float top = (h - cell * 3) / 2;
            radius = cell / 4;
            for (int i = 0; i < 9; i++) {
                centerX[i] = left + cell * (i % 3) + cell / 2;
                centerY[i] = top + cell * (i / 3) + cell / 2;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Stored before the switch so hit() and onDraw() use this event's position.
            fingerX = event.getX();
            fingerY = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A new touch discards the previous path.
                    selected.clear();
                    drawing = true;
                    hit();
                    break;
                case MotionEvent.ACTION_MOVE:
                    hit();
                    break;
                case MotionEvent.ACTION_UP:
                    // drawing is cleared before the final hit so the redraw after lifting shows no
                    // trailing line to the finger.
                    drawing = false;
                    hit();
                    if (!selected.isEmpty() && listener != null) {
                        // A copy is passed because onPattern calls clear(), which empties
                        // selected, while firstPattern may keep the list it receives.
                        listener.onPattern(new ArrayList<>(selected));
                    }
                    break;
                default:
                    break;
            }
            invalidate();
            // Returning true for ACTION_DOWN is what makes Android deliver the following MOVE and
            // UP events to this view.
            return true;
        }

        private void hit() {
            for (int i = 0; i < 9; i++) {
                float dx = fingerX - centerX[i];
                float dy = fingerY - centerY[i];
                // Compares squared distances to avoid a square root. Each radius is a quarter of
                // the one-cell spacing between centres, so circles never overlap and one call adds
                // at most one point. contains keeps a revisited point from being added twice.
                if (dx * dx + dy * dy <= radius * radius && !selected.contains(i)) {
                    selected.add(i);
                }
            }
        }

        void clear() {
            selected.clear();
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Starts at 1 so each segment joins a point to the one reached before it.
            for (int i = 1; i < selected.size(); i++) {
                int a = selected.get(i - 1);
                int b = selected.get(i);
                canvas.drawLine(centerX[a], centerY[a], centerX[b], centerY[b], linePaint);
            }
            if (drawing && !selected.isEmpty()) {
                int last = selected.get(selected.size() - 1);
                canvas.drawLine(centerX[last], centerY[last], fingerX, fingerY, linePaint);
            }
            // Circles are drawn after the lines so the rings and dots sit on top of them.
            for (int i = 0; i < 9; i++) {
                canvas.drawCircle(centerX[i], centerY[i], radius, circlePaint);
                if (selected.contains(i)) {
                    canvas.drawCircle(centerX[i], centerY[i], radius / 3, selectedPaint);
                }
            }
        }
    }
}
