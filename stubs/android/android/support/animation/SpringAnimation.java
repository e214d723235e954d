/*
 * Stand-in for the support library's dynamic-animation (android.support.animation), written for this
 * project from its callers: animates a view property from its start value to a final value as a
 * damped spring would (see SpringForce), one step about every 16 ms on the main thread, until it
 * comes to rest.
 */
package android.support.animation;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

public final class SpringAnimation {

    /** A float property of a view that the animation drives. */
    public abstract static class ViewProperty {
        abstract void setValue(View view, float value);

        abstract float getValue(View view);
    }

    public static final ViewProperty SCALE_X = new ViewProperty() {
        @Override
        void setValue(View view, float value) {
            view.setScaleX(value);
        }

        @Override
        float getValue(View view) {
            return view.getScaleX();
        }
    };

    public static final ViewProperty SCALE_Y = new ViewProperty() {
        @Override
        void setValue(View view, float value) {
            view.setScaleY(value);
        }

        @Override
        float getValue(View view) {
            return view.getScaleY();
        }
    };

    // Close enough to rest: a scale change of 1/500 is not visible.
    private static final double REST_DISPLACEMENT = 0.002;
    private static final double REST_VELOCITY = 0.002 * 16;

    private static final double MAX_SECONDS = 10;
    private static final long FRAME_MILLIS = 16;

    private final View mView;
    private final ViewProperty mProperty;
    private final SpringForce mSpring;
    private Float mStartValue;
    private boolean mRunning;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mStartMillis;
    private double mStartDisplacement;
    private final double[] mState = new double[2];

    private final Runnable mFrame = this::step;

    public SpringAnimation(View view, ViewProperty property, float finalPosition) {
        mView = view;
        mProperty = property;
        mSpring = new SpringForce(finalPosition);
    }

    public SpringForce getSpring() {
        return mSpring;
    }

    public SpringAnimation setStartValue(float startValue) {
        mStartValue = startValue;
        return this;
    }

    /** Starts from the start value (or the property's current value) with no velocity. Main thread only. */
    public void start() {
        // This stub has no main-thread check, unlike the library, whose start throws off the main
        // thread.
        if (mRunning) {
            return;
        }
        float start = mStartValue != null ? mStartValue : mProperty.getValue(mView);
        mProperty.setValue(mView, start);
        mStartDisplacement = start - mSpring.getFinalPosition();
        mStartMillis = SystemClock.uptimeMillis();
        mRunning = true;
        mHandler.postDelayed(mFrame, FRAME_MILLIS);
    }

    private void step() {
        if (!mRunning) {
            return;
        }
        double t = (SystemClock.uptimeMillis() - mStartMillis) / 1000.0;
        mSpring.state(mStartDisplacement, 0, t, mState);
        boolean atRest = t > 0 && Math.abs(mState[0]) < REST_DISPLACEMENT && Math.abs(mState[1]) < REST_VELOCITY;
        // An undamped spring never rests: it is stopped after a while.
        atRest |= t > MAX_SECONDS;
        if (atRest) {
            mProperty.setValue(mView, mSpring.getFinalPosition());
            mRunning = false;
            return;
        }
        mProperty.setValue(mView, (float) (mSpring.getFinalPosition() + mState[0]));
        mHandler.postDelayed(mFrame, FRAME_MILLIS);
    }
}
