/*
 * Renders an animated, percentage-filled gauge: two offset waves whose rest line rises with the
 * progress value, rising bubbles, a rotating gradient arc and centered percentage text. Waves,
 * bubbles, the arc and a filled border disc are painted into a private bitmap, which is then
 * copied to the view canvas. The wave is redrawn on a Handler loop. onDraw posts a message every
 * mTimeStep ms, and initWaveMove shifts the wave and invalidates again. A separate thread creates
 * and moves bubbles every mBubbleRefreshTime ms and calls postInvalidate. Bubble methods are
 * synchronized on the view because that thread and the UI thread share mBubbles.
 */
package com.brinevan.chargingpile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.brinevan.chargingpile.R;
import com.xuexiang.xui.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LD_WaveView extends View {

    //波浪路径
    private Path mPath, mPath2;
    /**
     * Control and end points of the two waves, built once in onMeasure, at quarter-wavelength
     * steps starting one wavelength left of the view.
     */
    private List<Point> mPoints, mPoints2;
    private Paint mPaint, mPaint2;
    //波浪的高度
    private int mWaveHeight;
    //波长
    private int mWaveLength;
    /**
     * Off-screen target for waves, disc, bubbles and arc. It is replaced by a view-sized bitmap in
     * onSizeChanged.
     */
    private Canvas mCanvas;
    private Bitmap mBitmap;
    private int mViewHeight;
    //波浪颜色
    private int mWaveColor;
    private int mWaveColor2;
    //圆园形还是矩形
    private boolean isCircle;
    //液面高度
    private int mLevelLine;
    //波浪移动的距离
    private int mLeftWaveMoveLength;
    /**
     * SRC_IN keeps source pixels only where the bitmap already has alpha, and scales them by that
     * alpha.
     */
    private PorterDuffXfermode mMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);//绘制模式
    private int mViewWidth;
    //进度
    private int mProgress;
    private Paint mTextPaint;
    private RectF mContentRectF;
    private RectF mArcRectF;
    private float mArcDegree;
    private int mArcWidth;
    /**
     * Degrees added to mStartDegree on each drawArc call. Read from the real_speed_degree
     * attribute, default 5.
     */
    private int mSpeedOfDegree;
    private int DEFAULT_ARC_WIDTH = 4;
    private int DEFAULT_SPEED_OF_DEGREE = 5;
    private int DEFAULT_ARC_DEGREE = 315;
    private boolean mIsAutoMode = true;
    private Paint mArcPaint;
    private Paint mIconPaint;
    /**
     * Two-stop sweep gradient: color value 0 (fully transparent) fading to the wave color.
     */
    private int[] mGradientColors;
    /**
     * Start angle of the arc and rotation of its gradient, kept within 5..355 by drawArc.
     */
    private int mStartDegree = 10;
    /**
     * Delay in ms of the Handler message that advances the wave. mSpeed is the pixels it moves per
     * message.
     */
    private int mTimeStep = 10;
    private int mSpeed = 5;

    private Paint mCirclePaint;
    private int mStrokeWidth;
    /**
     * Square built in onMeasure around the view center. Its side is the average of the incircle
     * and circumcircle radii.
     */
    private RectF rectF;

    private Paint mBorderPaint;
    private int mBorderWidth = 1;

    /**
     * Set once onMeasure has built the points. onDraw draws nothing before that, and onMeasure
     * never rebuilds them.
     */
    private boolean isMeasure = false;

    private boolean isText = true;

    /**
     * Each message shifts the wave one step and invalidates. The next onDraw posts the next
     * message, which keeps the animation running.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            initWaveMove();
        }
    };
    /**
     * 气泡画笔
     */
    private Paint mBubblePaint;
    /**
     * Non-null only between startBubbleSync and stopBubbleSync.
     */
    private Thread mBubbleThread;
    /**
     * 气泡最大半径
     */
    private int mBubbleMaxRadius = 20;
    /**
     * 气泡最小半径
     */
    private int mBubbleMinRadius = 6;
    /**
     * 气泡最大数量
     */
    private int mBubbleMaxSize = 20;
    /**
     * 气泡刷新时间
     */
    private int mBubbleRefreshTime = 20;
    /**
     * 气泡上下移动最大速度（值越大气泡上下移动速度越快）
     */
    private int mBubbleMaxSpeedY = 5;
    /**
     * 气泡不透明度
     */
    private int mBubbleAlpha = 200;
    /**
     * 气泡列表
     */
    private ArrayList<Bubble> mBubbles = new ArrayList<>();
    /**
     * The bottle sizes below are dp converted to pixels in the constructor. They position the
     * water rectangle that bubbles live in.
     */
    private Random random = new Random();
    private RectF mWaterRectF;
    private float mBottleWidth;
    private float mBottleHeight;
    private float mBottleBorder;
    private float mBottleRadius;
    private float mBottleCapRadius;
    private float mWaterHeight;

    /**
     * 气泡类
     */
    private class Bubble {
        /**
         * x（横）坐标
         */
        float x;
        /**
         * y（竖）坐标
         */
        float y;
        /**
         * x移动速度
         */
        float speedX;
        /**
         * y移动速度
         */
        float speedY;
        /**
         * 气泡半径
         */
        int radius;
    }

    /**
     * Attributes must be read before initPaint and init, because those copy mWaveColor and
     * mArcWidth into the paints.
     */
    public LD_WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttr(context, attrs, defStyleAttr);
        initPaint();
        init();
        mWaterRectF = new RectF();
        mBottleWidth = dp2px(130);
        mBottleHeight = dp2px(260);
        mBottleBorder = dp2px(8);
        mBottleRadius = dp2px(15);
        mBottleCapRadius = dp2px(5);
        mWaterHeight = dp2px(240);
        initBubble();
    }

    /**
     * Wraps to 0 once the shift reaches one wavelength. The point pattern repeats every
     * wavelength, so the jump is invisible. With mSpeed 5 and width 200, the shift runs 0, 5, …,
     * 195 and then back to 0.
     */
    private void initWaveMove() {
        //波浪移动距离
        mLeftWaveMoveLength += mSpeed;
        if (mLeftWaveMoveLength >= mWaveLength) {
            mLeftWaveMoveLength = 0;
        }
        invalidate();
    }

    public LD_WaveView(Context context) {
        this(context, null);
    }

    public LD_WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the wave, text, disc and border paints. The wave paints get alphas 205 and 190 so the
     * two overlapping waves stay distinguishable.
     */
    private void init() {
        //波形图片大小
        mBitmap = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);//默认的
        mCanvas = new Canvas(mBitmap);
        mPoints = new ArrayList<>();
        mPoints2 = new ArrayList<>();

        //波形画笔
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mWaveColor);
        mPaint.setAlpha(205);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);//填充和画线

        mPaint2 = new Paint();
        mPaint2.setAntiAlias(true);
        mPaint2.setColor(mWaveColor2);
        mPaint2.setAlpha(190);
        mPaint2.setStyle(Paint.Style.FILL_AND_STROKE);

        //波形路径
        mPath = new Path();
        mPath2 = new Path();

        mTextPaint = new Paint();
        mTextPaint.setColor(mWaveColor);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(48);

        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(Color.TRANSPARENT);
        mCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mBorderPaint.setAlpha(50);
        mBorderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * Discards the old bitmap and its contents. The new one starts empty, so the first wave frame
     * after a resize has nothing for SRC_IN to keep.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
        }
    }

    private void initPaint() {
        mArcPaint = new Paint();
        mArcPaint.setColor(mWaveColor);
        mArcPaint.setAntiAlias(true);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(mArcWidth);
        mIconPaint = new Paint();
        mIconPaint.setColor(mWaveColor);
        mIconPaint.setAntiAlias(true);
        mIconPaint.setFilterBitmap(true);
        mIconPaint.setStyle(Paint.Style.STROKE);
        mIconPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Draws into the off-screen bitmap, not the passed canvas, so the arc appears when the bitmap
     * is copied on the next frame. The gradient is rotated by the same start angle, so its
     * transparent tail follows the moving arc.
     */
    private void drawArc(Canvas canvas) {
        mArcPaint.setShader(getSweepGradient(mCanvas));
        // Inset of twice the arc width minus 18 px. For example, a 12 px arc width gives 6 px. A
        // thin arc can make the inset negative, pushing the rect past the bitmap edge.
        int leftTopPosition = mArcWidth * 2 - 18;
        int bottomRightPosition = mViewWidth - mArcWidth * 2 + 18;
        mArcRectF = new RectF(leftTopPosition, leftTopPosition, bottomRightPosition, mViewHeight - mArcWidth * 2 + 18);
        // 绘制圆弧
        mCanvas.drawArc(mArcRectF, mStartDegree, mArcDegree, false, mArcPaint);
        // 当前角度
        mStartDegree += mSpeedOfDegree;
        // 当首位相连上时，移动角度，造成Loading移动效果
        if (mStartDegree > 355) {
            // Example: 355 + 5 = 360 exceeds 355 and becomes 5.
            mStartDegree -= 355;
        }
    }

    /**
     * Centered on the bitmap, not the view. The two match once onSizeChanged has sized the bitmap
     * to the view.
     */
    private SweepGradient getSweepGradient(Canvas canvas) {
        //使用Matrix坐标变换使渐变与起始角度 (mStartDegree) 重叠，而不是从0度开始。
        SweepGradient sweepGradient = new SweepGradient(mCanvas.getWidth() >> 1, mCanvas.getHeight() >> 1, mGradientColors, null);
        Matrix matrix = new Matrix();
        matrix.setRotate(mStartDegree, mCanvas.getWidth() >> 1, mCanvas.getHeight() >> 1);
        sweepGradient.setLocalMatrix(matrix);
        return sweepGradient;
    }

    /**
     * Defaults: both wave colors red, 315° sweep, 4 dp arc width, 5° per frame.
     */
    private void getAttr(Context context, AttributeSet attrs, int defStyle) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LD_WaveView, defStyle, 0);
        mWaveColor = ta.getColor(R.styleable.LD_WaveView_waveColor, Color.RED);
        mWaveColor2 = ta.getColor(R.styleable.LD_WaveView_waveColor2, Color.RED);
        isCircle = ta.getBoolean(R.styleable.LD_WaveView_isCircle, false);
        //角度
        mArcDegree = ta.getInt(R.styleable.LD_WaveView_arc_degree, DEFAULT_ARC_DEGREE);
        // The gradient goes from fully transparent to the first wave color.
        mGradientColors = new int[]{0, mWaveColor};
        mArcWidth = ta.getDimensionPixelSize(R.styleable.LD_WaveView_arc_width, DensityUtils.dp2px(getContext(), DEFAULT_ARC_WIDTH));
        mSpeedOfDegree = ta.getInt(R.styleable.LD_WaveView_real_speed_degree, DEFAULT_SPEED_OF_DEGREE);
        ta.recycle();
    }

    /**
     * Geometry is computed once, and only when width and height differ by less than 50 px. A
     * clearly non-square view never sets isMeasure and so never draws.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isMeasure || Math.abs(getMeasuredHeight() - getMeasuredWidth()) >= 50) {
            return;
        }
        //获取高
        mViewHeight = getMeasuredHeight();
        //设置测量的宽高
        setMeasuredDimension(getMeasuredWidth(), mViewHeight);
        //取View  的宽度
        mViewWidth = getMeasuredWidth();
        //液面的高度，通过百分比来改变液面的高度

        mLevelLine = (int) (mViewHeight * (100 - mProgress) / 100);
        // Progress above 100 would make the level negative. It is clamped to the top edge.
        if (mLevelLine < 0)
            mLevelLine = 0;
        // Wave amplitude is 1/20 of the height. Example: height 200 gives 10 px above and below
        // the rest line.
        mWaveHeight = mViewHeight / 20;//波浪高度为父容器高度的1/20
        /**
         * 波长与view一样宽
         */
        mWaveLength = getMeasuredWidth();
        // Nine points span x = -W to W (two wavelengths). The y values follow rest, below, rest,
        // above, so any shift in [0, W) still covers the view.
        for (int i = 0; i < 9; i++) {
            Point point;
            switch ((i % 4)) {
                case 0:
                    point = new Point(-mWaveLength + mWaveLength * i / 4, mViewHeight);
                    break;
                default:
                case 1:
                    point = new Point(-mWaveLength + mWaveLength * i / 4, mViewHeight + mWaveHeight);
                    break;
                case 2:
                    point = new Point(-mWaveLength + mWaveLength * i / 4, mViewHeight);
                    break;
                case 3:
                    point = new Point(-mWaveLength + mWaveLength * i / 4, mViewHeight - mWaveHeight);
                    break;
            }
            mPoints.add(point);
        }
        // Thirteen points span x = -W to 2W with the phase offset by a quarter wavelength: below,
        // rest, above, rest.
        for (int i = 0; i < 13; i++) {
            Point point;
            switch ((i % 4)) {
                case 0:
                    point = new Point(-mWaveLength + mWaveLength * i / 4, mViewHeight + mWaveHeight);
                    break;
                default:
                case 1:
                    point = new Point(-mWaveLength + mWaveLength * i / 4, mViewHeight);
                    break;
                case 2:
                    point = new Point(-mWaveLength + mWaveLength * i / 4, mViewHeight - mWaveHeight);
                    break;
                case 3:
                    point = new Point(-mWaveLength + mWaveLength * i / 4, mViewHeight);
                    break;
            }
            mPoints2.add(point);
        }

        int incircleRadius = 0;
        if (mViewHeight < mViewWidth) {
            incircleRadius = mViewHeight / 2;
        } else {
            incircleRadius = mViewWidth / 2;
        }
        int circumcircleRadius = 0;//辅助外接圆
        // Half-diagonal rounded to the nearest int. For a 200×200 view: incircle 100, circumcircle
        // 141, roundRectRadius 70 + 50 = 120.
        circumcircleRadius = (int) (Math.sqrt((float) (Math.pow(mViewHeight / 2, 2) + Math.pow((mViewWidth / 2), 2))) + 0.5);
        int roundRectRadius = circumcircleRadius / 2 + incircleRadius / 2;

        rectF = new RectF(mViewWidth / 2 - roundRectRadius, mViewHeight / 2 - roundRectRadius, mViewWidth / 2 + roundRectRadius, mViewHeight / 2 + roundRectRadius);

        // In the 200×200 case, the stroke is 41. Half of it added to the 120 radius reaches about
        // the circumcircle, so the fill covers the whole view.
        mStrokeWidth = (circumcircleRadius - incircleRadius);
        mCirclePaint.setStrokeWidth(mStrokeWidth);

        isMeasure = true;
    }

    /**
     * Per frame: build both wave paths, composite them into the bitmap, copy it to the screen,
     * then clear it. Then draw the text and repaint the disc, bubbles and arc into the bitmap for
     * the next frame, and schedule the next wave step.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isMeasure) {
            return;
        }
        mArcRectF = new RectF(mArcWidth * 2, mArcWidth * 2, mViewWidth - mArcWidth * 2, mViewHeight - mArcWidth * 2);
        // Top is the second wave's first point lifted by the progress height, plus 50. Its center
        // places the bottle rectangle.
        mContentRectF = new RectF(getPaddingLeft(), mPoints2.get(0).y - (mViewHeight * mProgress / 100) + 50, mViewWidth - getPaddingRight(), mViewHeight - getPaddingBottom());

        float left = mContentRectF.centerX() - mBottleWidth/2;
        float top = mContentRectF.centerY() - mBottleHeight /2;
        float right = mContentRectF.centerX() + mBottleWidth /2;
        float bottom = mContentRectF.centerY() + mBottleHeight /2;
        // The top reduces to mLevelLine, so bubbles are removed once they reach the wave's rest
        // line.
        mWaterRectF.set(left, mContentRectF.bottom - (mContentRectF.bottom - mLevelLine), right, bottom);

        mPath.reset();
        mPath2.reset();
        //将波形的起始点移到屏幕左边——波形高度（即刚好在x轴屏幕坐标原点）
        mPath.moveTo(mPoints.get(0).x + mLeftWaveMoveLength, mPoints.get(0).y - mViewHeight * mProgress / 100);
        //开始画s型的波浪线
        int i = 0;
        // Steps two points at a time: control point i+1, end point i+2. Every y is lifted by
        // height×progress/100, so the wave rests at mLevelLine. Example: height 200, progress 40
        // gives a lift of 80 and a rest line at 120.
        for (i = 0; i < mPoints.size() - 2; i = i + 2) {
            //绘起正弦 余弦曲线
            mPath.quadTo(mPoints.get(i + 1).x + mLeftWaveMoveLength, mPoints.get(i + 1).y - mViewHeight * mProgress / 100, mPoints.get(i + 2).x + mLeftWaveMoveLength, mPoints.get(i + 2).y - mViewHeight * mProgress / 100);
        }
        // After the loop i is 8. The path drops to the bottom edge and returns to the start, so
        // the fill lies below the wave.
        mPath.lineTo(mPoints.get(i).x + mLeftWaveMoveLength, mViewHeight);
        mPath.lineTo(mPoints.get(0).x + mLeftWaveMoveLength, mViewHeight);
        mPath.close();


        mPath2.moveTo(mPoints2.get(0).x + mLeftWaveMoveLength, mPoints2.get(0).y - mViewHeight * mProgress / 100);
        int j = 0;
        // Each quad uses point j as control and j+1 as end. The first control equals the start
        // point. The loop ends with j = 12, the last point.
        for (j = 0; j < mPoints2.size() - 1; j += 2) {
            mPath2.quadTo(mPoints2.get(j).x + mLeftWaveMoveLength, mPoints2.get(j).y - mViewHeight * mProgress / 100, mPoints2.get(j + 1).x + mLeftWaveMoveLength, mPoints2.get(j + 1).y - mViewHeight * mProgress / 100);
        }
        mPath2.lineTo(mPoints2.get(j).x + mLeftWaveMoveLength, mViewHeight);
        mPath2.lineTo(mPoints2.get(0).x + mLeftWaveMoveLength, mViewHeight);
        mPath2.close();

        // SRC_IN keeps the wave only where the bitmap already holds pixels, such as the disc drawn
        // at the end of the frame before. The mode is cleared right after so the paints carry no
        // mode between draws.
        mPaint.setXfermode(mMode);//绘起模式
        mPaint2.setXfermode(mMode);//绘起模式
        mCanvas.drawPath(mPath2, mPaint2);
        mCanvas.drawPath(mPath, mPaint);//在图层上绘起
        mPaint.setXfermode(null);
        mPaint2.setXfermode(null);

        // Copies what is in the bitmap now: the clipped waves plus whatever the previous frame
        // drew there.
        canvas.drawBitmap(mBitmap, 0, 0, null);
        // Each frame's disc, bubbles and arc start from an empty bitmap, so no frame stays behind.
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        Rect rect = new Rect();
        // For example, 40 becomes "40%". It is white from 50 up, where the wave covers the center,
        // and the wave color below 50.
        String str = String.format("%d%%", mProgress);
        mTextPaint.getTextBounds(str, 0, str.length(), rect);
        int strHeight = rect.height();
        if (isText) {
            if (mProgress >= 50) {
                mTextPaint.setColor(Color.WHITE);
            } else {
                mTextPaint.setColor(mWaveColor);
            }
        } else {
            mTextPaint.setColor(Color.TRANSPARENT);
        }

        canvas.drawText(str, 0, str.length(), mViewWidth / 2, mViewHeight / 2 + strHeight / 2, mTextPaint);

        // Arc of the full 360° with center lines, stroked at mStrokeWidth, so it fills out to
        // about the circumcircle.
        mCanvas.drawArc(rectF, 0, 360, true, mCirclePaint);

        //绘起最外层圆环
        Paint paint = new Paint();
        paint.setStrokeWidth(5);
        paint.setColor(Color.TRANSPARENT);
        paint.setAntiAlias(true);//消除锯齿
        paint.setStyle(Paint.Style.STROKE);
        // Integer division: a border width of 1 gives stroke 0, a hairline. The filled circle of
        // radius height/2 gives later SRC_IN draws their alpha.
        mBorderPaint.setStrokeWidth(mBorderWidth / 2);
        mCanvas.drawCircle(mViewWidth / 2, mViewHeight / 2, mViewHeight / 2 - mBorderWidth / 2, mBorderPaint);
        // Bubbles and the arc land in the bitmap after it was copied, so they show on the next
        // frame, under that frame's waves.
        drawBubble(canvas);
        drawArc(canvas);
        handler.sendEmptyMessageDelayed(0, mTimeStep);
    }

    /**
     * Does not invalidate. The running Handler loop picks up the new value on the next frame.
     * Before measuring, mViewHeight is 0, so the level is 0 until onMeasure recomputes it.
     */
    public void setProgress(int progress) {
        //传进来的是百分比，取做进度
        mProgress = progress;
        mLevelLine = (int) (mViewHeight * (100 - mProgress) / 100);
    }

    /**
     * False paints the percentage text transparent.
     */
    public void setProgressInt(boolean isText) {
        this.isText = isText;
    }

    public void setCircle(boolean isCircle) {
        this.isCircle = isCircle;
    }

    /**
     * The bubble thread runs only while the view is attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startBubbleSync();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopBubbleSync();
    }

    /**
     * Light bubble color at alpha 120, drawn with SRC_IN so bubbles appear only inside the border
     * disc.
     */
    private void initBubble() {
        mBubblePaint = new Paint();
        mBubblePaint.setColor(Color.parseColor("#e4eef8"));
        mBubblePaint.setAlpha(120);
    }

    /**
     * 开启气泡
     */
    private void startBubbleSync() {
        // Stops any running thread first, so at most one bubble thread is referenced.
        stopBubbleSync();
        mBubbleThread = new Thread() {
            @Override
            public void run() {
                try {
                    // Ends only when interrupt arrives during sleep and throws
                    // InterruptedException.
                    while (true) {
                        sleep(mBubbleRefreshTime);
                        tryCreateBubble();
                        refreshBubbles();
                        postInvalidate();
                    }
                } catch (InterruptedException e) {
                    System.out.println("Bubble线程结束");
                }
            }
        };
        mBubbleThread.start();
    }

    /**
     * 停止气泡
     */
    private void stopBubbleSync() {
        // Interrupting wakes the sleeping loop, which then exits through its catch block.
        if (mBubbleThread == null)
            return;
        mBubbleThread.interrupt();
        mBubbleThread = null;
    }

    /**
     * 绘制气泡
     */
    private synchronized void drawBubble(Canvas canvas) {
        // Iterates a copy, because the bubble thread changes mBubbles.
        List<Bubble> cacheList = new ArrayList<>(mBubbles);
        for (Bubble bubble : cacheList) {
            if (bubble == null)
                continue;
            mBubblePaint.setXfermode(mMode);
            mCanvas.drawCircle(bubble.x, bubble.y, bubble.radius, mBubblePaint);
            mBubblePaint.setXfermode(null);
        }
    }

    /**
     * 尝试创建气泡
     */
    private synchronized void tryCreateBubble() {
        // No bubbles until onDraw has run once and sized the water rectangle.
        if (mContentRectF == null)
            return;
        if (mBubbles.size() >= mBubbleMaxSize)
            return;
        // Only about 5% of the 20 ms ticks create a bubble, so roughly one every 0.4 s, capped at
        // 20 alive.
        float rate = random.nextFloat();
        if (rate < 0.95)
            return;
        Bubble bubble = new Bubble();
        // nextInt(14) + 6 gives a radius of 6 to 19 px.
        int radius = random.nextInt(mBubbleMaxRadius - mBubbleMinRadius);
        radius += mBubbleMinRadius;
        float speedY = random.nextFloat() * mBubbleMaxSpeedY;
        // Redraws until the rise speed is at least 1, so the vertical speed lies in [1, 5).
        while (speedY < 1) {
            speedY = random.nextFloat() * mBubbleMaxSpeedY;
        }
        bubble.radius = radius;
        bubble.speedY = speedY;
        // Bubbles start at the horizontal center, resting on the bottom of the water.
        bubble.x = mWaterRectF.centerX();
        bubble.y = mWaterRectF.bottom - radius - mBottleBorder / 2;
        // nextFloat() - 0.5 gives a drift in [-0.5, 0.5), excluding 0, then doubled to [-1, 1).
        float speedX = random.nextFloat() - 0.5f;
        while (speedX == 0) {
            speedX = random.nextFloat() - 0.5f;
        }
        bubble.speedX = speedX * 2;
        mBubbles.add(bubble);
    }

    /**
     * 刷新气泡
     */
    private synchronized void refreshBubbles() {
        // Works on a copy so bubbles can be removed from mBubbles inside the loop.
        List<Bubble> cacheList = new ArrayList<>(mBubbles);
        for (Bubble bubble : cacheList) {
            // Removed when the next step would bring the bubble within one radius of the water
            // top.
            if (bubble.y - bubble.speedY <= mWaterRectF.top + bubble.radius) {
                mBubbles.remove(bubble);
                continue;
            }
            int index = mBubbles.indexOf(bubble);
            // Drift is clamped so the bubble stays one radius plus half the bottle border inside
            // both side walls.
            if (bubble.x + bubble.speedX <= mWaterRectF.left + bubble.radius + mBottleBorder / 2) {
                bubble.x = mWaterRectF.left + bubble.radius + mBottleBorder / 2;
            } else {
                bubble.x = Math.min(bubble.x + bubble.speedX, mWaterRectF.right - bubble.radius - mBottleBorder / 2);
            }
            bubble.y -= bubble.speedY;
            mBubbles.set(index, bubble);
        }
    }

    /**
     * Converts dp to px with the current display density.
     */
    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

}
