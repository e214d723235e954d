/*
 * Displays a bitmap through an image matrix so the user can pinch to zoom, double-tap to zoom in
 * or out, drag to pan and fling. The fit-to-view scale is set up once both the bitmap size (from
 * setImageBitmap) and the view size (from the first global layout) are known, whichever arrives
 * last. Pinch, the animated double-tap, drag and fling all change the shared mMatrix. Each then
 * calls adjustTranslate, which pulls the image back against the edges or centres it, before the
 * matrix is applied to the view. Taps and zooms are reported through OnActionListener.
 */
package com.tellavo.oa.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.Scroller;

public class ZoomImageView extends AppCompatImageView implements ScaleGestureDetector.OnScaleGestureListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Zoom limits as multiples of the fit scale: the minimum shows the whole image, a double-tap
     * zooms to twice it, and a pinch stops at five times.
     */
    private float mMaxScale, mMinScale,mDoubleScale;
    private Matrix mMatrix;
    /**
     * Lets onGlobalLayout read the view size only on the first layout pass.
     */
    private boolean isFirst = true;
    private float viewW,viewH,drawableW,drawableH;
    private ScaleGestureDetector mScaleGestureDetector;
    private GestureDetector mGestureDetector;
    private Scroller scroller;
    /**
     * Scroller position from the previous frame, so computeScroll applies only the change since
     * then.
     */
    private int lastFlingX, lastFlingY;
    private float lastX = 0, lastY = 0;
    /**
     * Every touch event sets this and only a new fling clears it, so a finger landing on the
     * screen stops a running fling at the next computeScroll.
     */
    private boolean interceptFling = false;
    OnActionListener mOnActionListener;

    public void setOnActionListener(OnActionListener onActionListener) {
        mOnActionListener = onActionListener;
    }

    public ZoomImageView(Context context) {
        super(context);
        init(context);
        mContext = context;
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        mContext = context;
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        mContext = context;
    }

    /**
     * 设置图片参数
     */
    private void init(Context context) {
        scroller = new Scroller(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 设置缩放类型为矩阵
        setScaleType(ImageView.ScaleType.MATRIX);
        // 实例化ScaleGestureDetector类，注意OnScaleGestureListener接口回调是在构造方法第2个参数传递的
        mScaleGestureDetector = new ScaleGestureDetector(context, this);

        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // 获取x,y坐标，实例矩阵显示图片数组长度为9数组；获取当前缩放比例
                float x = e.getX();
                float y = e.getY();
                float[] fs = new float[9];
                mMatrix.getValues(fs);
                int posX=(int)x,posY=(int)y;

                // 判断以当前比例放大 还是 缩小
                if (fs[Matrix.MSCALE_X] < mDoubleScale) {
                    post(new ScaleRunnable(mDoubleScale, posX, posY));
                }else {
                    post(new ScaleRunnable(mMinScale, posX, posY));
                }
                if (mOnActionListener != null) {
                    mOnActionListener.onScale();
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // 重置上次惯性偏移
                lastFlingX = 0;
                lastFlingY = 0;

                // 设置惯性大小
                interceptFling = false;
                // The fling starts from 0,0 with its offset limited to 3600 px each way;
                // computeScroll turns the successive offsets into pan steps.
                scroller.fling(0, 0, (int) velocityX, (int) velocityY, -3600, 3600, -3600, 3600);
                invalidate();
                // The super call returns false, so the up event still runs through the rest of
                // onTouchEvent.
                return super.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public boolean onSingleTapConfirmed(final MotionEvent e) {
                // The detector calls this only once it is sure no second tap follows.
                if (mOnActionListener != null) {
                    mOnActionListener.onClick();
                }

                return super.onSingleTapConfirmed(e);
            }
        });
    }

    /**
     * 移除Window property observer
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    /**
     * 添加Window property observer,用来获取viewW和viewH
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        if(isFirst) {
            // 获取控件的高宽
            viewW = getMeasuredWidth();
            viewH = getMeasuredHeight();
            initImage();
            isFirst = false;
        }
    }
    private void initImage() {
        // Called from setImageBitmap and from the first layout, so whichever of the two comes
        // later does the work.
        if(drawableW > 0 && viewW > 0) {
            float xW = viewW / drawableW;
            float yH = viewH / drawableH;
            // 取宽高缩放比例中较小者，保证图片完整显示
            mMinScale = Math.min(xW, yH);
            mMaxScale = 5 * mMinScale;
            mDoubleScale = 2 * mMinScale;
            // 先平移使图片中心与控件中心重合，再以控件中心缩放
            mMatrix = new Matrix();
            // For a 540x540 bitmap in a 1080x1920 view, the scales are 2 and about 3.56, so the
            // fit scale is 2. Translating by (270, 690) centres the image, and scaling by 2 about
            // (540, 960) maps it to 0..1080 by 420..1500.
            mMatrix.postTranslate(viewW / 2 - drawableW / 2, viewH / 2 - drawableH / 2);
            mMatrix.postScale(mMinScale, mMinScale, viewW / 2, viewH / 2);
            setImageMatrix(mMatrix);
        }
    }

    /**
     * 设置图片,获取drawableW和drawableH
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);

        if(bm == null) {
            return;
        }
        // 获取图片的高宽
        drawableH = bm.getHeight();
        drawableW = bm.getWidth();
        initImage();
    }

    /**
     * ImageView中的触摸方法回调
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        // Only setImageBitmap sets the size, so with an image set any other way touches are left
        // to other views.
        if(drawableW == 0) {
            return false;
        }

        // 首点的位置，用于方向判断
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            firstX = (int) event.getX();
            firstY = (int) event.getY();
        }

        // Any new touch flags a running fling to stop.
        interceptFling = true;
        // 处理双击、单击和惯性手势
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }


        // 两指以上时处理缩放手势
        if (event.getPointerCount() >= 2) {
            mScaleGestureDetector.onTouchEvent(event);
            // lastX and lastY are not updated while two fingers are down, so isScale makes the
            // next one-finger move re-seed them and the image does not jump.
            isScale = true;
            return true;
        }

        RectF rf = mapRect();

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // 防止放大或缩小时坐标值不准问题
            if (isScale) {
                isScale = false;
                lastX = event.getX();
                lastY = event.getY();
            }

            // 内容宽度大于控件宽度或者高度大于控件高度时，未横向滑到图片边缘则禁止父控件拦截事件，避免滑动冲突
            if (rf.width() > viewW || rf.height() > viewH) {
                if(Math.abs(firstY - event.getY())>12)mDetermineOver = true;
                // The parent may take the gesture only if it has moved more than 20 px sideways
                // and not yet more than 12 px vertically. The image edge on the drag side must
                // also be flush: dragging right needs the left edge at 0, and dragging left needs
                // the right edge at viewW.
                boolean letParentIntercept= !mDetermineOver && (Math.abs(firstX - event.getX()) > 20) && ((firstX < event.getX() && rf.left == 0) || (firstX > event.getX() && rf.right == viewW));
                getParent().requestDisallowInterceptTouchEvent(!letParentIntercept);
            }

            // event.getX() - lastX 为本次与上次坐标的差值，相当于dx
            float x = rf.width() <= viewW ? 0 : event.getX() - lastX;
            // An axis where the image fits inside the view gets no drag, and adjustTranslate keeps
            // it centred.
            float y = rf.height() <= viewH ? 0 : event.getY() - lastY;
            mMatrix.postTranslate(x, y);

            // 调整mMatrix的值，使得矩阵变换后的图片不超过上下左右 的值
            adjustTranslate();

            setImageMatrix(mMatrix);
        }

        // 解决放大或缩小时坐标值不准问题
        lastX = event.getX();
        lastY = event.getY();

        // 手势结束，重置状态
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            isScale = false;
            mDetermineOver = false;
        }

        return true;
    }
    private Context mContext;
    private int firstX,firstY;
    boolean mDetermineOver = false;
    /**
     * 返回图片经过matrix变换后的rectf
     */
    private RectF mapRect() {
        // Maps the bitmap bounds through mMatrix, giving where the image lies in view coordinates.
        RectF rectF = new RectF(0, 0, drawableW, drawableH);
        mMatrix.mapRect(rectF);
        return rectF;
    }

    /**
     * 判断移动或者缩放时，手指离开后边界控制问题,左上右下是留白大于0
     * 调整mMatrix的值，使得矩阵变换后的图片不超过上下左右 的值
     */
    private void adjustTranslate() {
        // Example: in a 1080 px wide view, a 600 px wide image with left at 100 gets tx = 540 -
        // 100 - 300 = 140, which leaves 240 px gaps on both sides. An image wider than the view
        // with left at 30 gets tx = -30.
        RectF rf = mapRect();
        float tx = 0;
        float ty = 0;

        // 内容宽度大于控件宽度时，滑动内容使左上留白==0,右下留白 == 宽度差值

        if (rf.width() >= viewW) {
            //向左滑动时
            if (rf.left > 0)
                tx = -rf.left;
            //向→滑动时
            if (rf.right < viewW)
                tx = viewW - rf.right;
        }

        // 内容宽度小于控件宽度时，滑动内容居中
        if (rf.width() < viewW)
            tx = (viewW / 2) - rf.left - (rf.width() / 2);

        // 内容高度大于控件高度时，滑动内容使上下留白==0
        if (rf.height() >= viewH) {
            //向↑滑动时
            if (rf.top > 0)
                ty = -rf.top;
            //向↓滑动时
            if (rf.bottom < viewH)
                ty = viewH - rf.bottom;
        }

        // 内容高度小于控件高度时，滑动内容居中
        if (rf.height() < viewH)
            ty = (viewH / 2) - rf.top - (rf.height() / 2);

        // Only a translation is added, so the scale set by the caller stays as it is.
        mMatrix.postTranslate(tx, ty);
    }

    public interface OnActionListener {
        void onClick();
        void onScale();
    }

    /**
     * ScaleGestureDetector 接口方法
     * 缩放手势开始
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // Returning true lets the detector keep calling onScale for this gesture.
        return true;
    }

    private boolean isScale = false;

    /**
     * ScaleGestureDetector 接口方法
     * 当手势缩放的时候回调
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // 设置当前缩放比例、原图宽度缩放感知因子
        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();

        // 处理缩小、缩放 比例不能超过默认缩放比例
        if (scale * scaleFactor < mMinScale) {
            scaleFactor = mMinScale / scale;
        }
        if ((scale * scaleFactor > mMaxScale)) {
            scaleFactor = mMaxScale / scale;
        }

        // 设置Matrix参数，执行变换
        // mMatrix.postScale(float sx, float sy, float px, float py)方法表示用矩阵产生缩放变换，
        // 方法自动把该变换乘给当前矩阵，参数sx水平缩放倍数，参数sy垂直缩放倍数，参数px缩放新绘点的x坐标,参数py缩放新绘点的y坐标。

        // 以手势焦点为缩放中心
        mMatrix.postScale(scaleFactor, scaleFactor,
                detector.getFocusX(), detector.getFocusY());

        // 调整mMatrix的值，使得矩阵变换后的图片不超过上下左右 的值
        adjustTranslate();
        setImageMatrix(mMatrix);

        if (mOnActionListener != null) {
            mOnActionListener.onScale();
        }

        return true;
    }

    /**
     * 获取当前View缩放比例
     *
     * @return 当前View缩放比例
     */
    private float getScale() {
        // 实例矩阵显示图片数组
        float[] buf = new float[9];

        // 获取矩阵的9个值
        mMatrix.getValues(buf);

        // 取X方向的缩放值
        return buf[Matrix.MSCALE_X];
    }

    /**
     * ScaleGestureDetector接口方法
     * 缩放手势完成监听
     */
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /**
     * View.computeScroll()方法,惯性动画的核心
     * 接到invalidate()通知后在绘制时执行
     */
    @Override
    public void computeScroll() {
        super.computeScroll();

        // 判断Scroll是否执行完毕
        if (scroller.computeScrollOffset()) {
            // 如果再次down，或者缩放，则立即停止fling
            if (interceptFling) {
                scroller.abortAnimation();
                return;
            }

            // Only the change since the last frame is applied, because the matrix already holds
            // the earlier steps.
            mMatrix.postTranslate(scroller.getCurrX() - lastFlingX
                    , scroller.getCurrY() - lastFlingY);

            // 调整mMatrix的值，使得矩阵变换后的图片不超过上下左右 的值
            adjustTranslate();
            setImageMatrix(mMatrix);

            // Invalidating again keeps computeScroll running each frame until the scroller
            // finishes.
            invalidate();

            lastFlingX = scroller.getCurrX();
            lastFlingY = scroller.getCurrY();
        }
    }

    /**
     * 双击缩放的Runnable
     *
     * run方法主要代码
     *  1.按步长缩放，未达到目标比例则继续postDelayed
     *  2.达到目标比例后，直接设置为目标比例并显示
     *
     */
    class ScaleRunnable implements Runnable {

        private float targetScale; // 目标缩放比例
        private float stepScale;//每次缩放的步长
        private int x;
        private int y;

        /**
         * 构造方法设置targetScale和缩放中心点
         *
         * @param targetScale 缩放目标比例
         * @param x           缩放中心点x坐标
         * @param y           缩放中心点y坐标
         */
        public ScaleRunnable(float targetScale, int x, int y) {
            this.targetScale = targetScale;
            this.x = x;
            this.y = y;

            // 放大或缩小的步长
            if (targetScale == mDoubleScale) {
                // onDoubleTap only targets the double or the fit scale, so comparing against the
                // double scale is enough to pick a 7 percent step up or down per frame.
                stepScale = 1.07f;
            } else {
                stepScale = 0.93f;
            }
        }

        @Override
        public void run() {
            // 按步长缩放一次
            mMatrix.postScale(stepScale, stepScale, x, y);

            adjustTranslate();
            setImageMatrix(mMatrix);

            float currentScale = getScale();
            // 未达到目标比例则继续缩放
            if (stepScale == 1.07f && currentScale < targetScale
                    || stepScale == 0.93f && currentScale > targetScale) {
                // Going from fit scale 2 to 4, ten steps reach about 3.93 and the eleventh about
                // 4.21, so 11 frames of 16 ms run before this stops.
                ZoomImageView.this.postDelayed(this, 16);
            } else {//设置为准确目标值
                // The last step overshoots, so one corrective scale of target over current lands
                // exactly on the target.
                mMatrix.postScale(targetScale / currentScale, targetScale / currentScale, x, y);
                adjustTranslate();
                setImageMatrix(mMatrix);
            }
        }
    }

}
