/*
 * Wraps an IjkMediaPlayer in a SurfaceView so that one file path can be played with VideoView-like
 * calls. setVideoPath stores the path, and openVideo builds a player only once both the path and a
 * surface holder exist. The surface callback supplies the holder and calls openVideo again, and it
 * releases the player when the surface goes away. Player callbacks move mCurrentState, while
 * start, pause and seekTo record mTargetState and mSeekWhenPrepared, so that requests made before
 * preparation are replayed from the prepared callback. The video size the player reports feeds
 * onMeasure.
 */
package com.tellavo.oa.common.view.selectMedia.videoView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * A video surface playing one file through IjkMediaPlayer, in the manner of the platform
 * VideoView: setVideoPath opens the video once the surface exists, start/pause/seekTo act at once
 * when the player is prepared and are otherwise remembered until it is. The picture keeps its
 * aspect ratio inside the view.
 */
public class IjkVideoView extends SurfaceView {

    private static final String TAG = "IjkVideoView";

    /**
     * Lifecycle values for mCurrentState and mTargetState; isInPlaybackState accepts PREPARED,
     * PLAYING, PAUSED and PLAYBACK_COMPLETED as states in which the player may be driven.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private String mPath;
    private IMediaPlayer mMediaPlayer;
    private SurfaceHolder mSurfaceHolder;
    /**
     * Written from player callbacks and read by the public getters; volatile makes each write
     * visible to the thread that reads it next.
     */
    private volatile int mCurrentState = STATE_IDLE;
    /**
     * The state the caller asked for; start and pause set it even when the player cannot act yet,
     * and the prepared callback starts playback when it is PLAYING.
     */
    private int mTargetState = STATE_IDLE;
    /**
     * Position in milliseconds to seek to once prepared; 0 means no pending seek.
     */
    private int mSeekWhenPrepared;
    /**
     * Last value from the buffering callback, set back to 0 each time a new player is opened.
     */
    private int mCurrentBufferPercentage;
    /**
     * Video size in pixels, 0 until the player first reports it; onMeasure applies the ratio only
     * when both values are positive.
     */
    private int mVideoWidth;
    private int mVideoHeight;

    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;

    public IjkVideoView(Context context) {
        super(context);
        init();
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The callback supplies the holder that openVideo waits for, and it releases the player
        // when the surface is destroyed.
        getHolder().addCallback(mSurfaceCallback);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the video size when the spec is UNSPECIFIED and the spec size
        // otherwise, so an unspecified spec with no video yet measures 0.
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            // Fit the video into the space given, keeping its aspect ratio.
            if (mVideoWidth * height > width * mVideoHeight) {
                height = width * mVideoHeight / mVideoWidth;
            } else if (mVideoWidth * height < width * mVideoHeight) {
                // A video taller than the space narrows the width instead: a 720x1280 video in
                // 1080x1080 gives 1080*720/1280 = 607.
                width = height * mVideoWidth / mVideoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    public void setVideoPath(String path) {
        mPath = path;
        // A seek pending for the previous video is dropped; when no surface exists yet, openVideo
        // returns and surfaceCreated opens the video later.
        mSeekWhenPrepared = 0;
        openVideo();
        // Remeasures so that onMeasure sees the current video size.
        requestLayout();
        invalidate();
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    private void openVideo() {
        if (mPath == null || mSurfaceHolder == null) {
            // Opened again once the surface is created.
            return;
        }
        // Drops any earlier player but keeps mTargetState, so a start requested before this open
        // still plays once the new player is prepared.
        release(false);
        try {
            IjkMediaPlayer player = new IjkMediaPlayer();
            // The size and state are recorded first, so that the seekTo and start replayed below
            // pass isInPlaybackState and act on the player at once.
            player.setOnPreparedListener(mp -> {
                mCurrentState = STATE_PREPARED;
                mVideoWidth = mp.getVideoWidth();
                mVideoHeight = mp.getVideoHeight();
                requestLayout();
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mp);
                }
                if (mSeekWhenPrepared != 0) {
                    seekTo(mSeekWhenPrepared);
                }
                // Only a start that was requested begins playback; otherwise the player waits for
                // a call to start().
                if (mTargetState == STATE_PLAYING) {
                    start();
                }
            });
            // Re-runs onMeasure when the size changes mid-stream; the callback's own width and
            // height arguments are not used, and the player's getters are read instead.
            player.setOnVideoSizeChangedListener((mp, width, height, sarNum, sarDen) -> {
                mVideoWidth = mp.getVideoWidth();
                mVideoHeight = mp.getVideoHeight();
                requestLayout();
            });
            // Both states become COMPLETED; isInPlaybackState still accepts this state, so a later
            // start() calls the player's start again.
            player.setOnCompletionListener(mp -> {
                mCurrentState = STATE_PLAYBACK_COMPLETED;
                mTargetState = STATE_PLAYBACK_COMPLETED;
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(mp);
                }
            });
            // Reports the info as unhandled when no listener is set.
            player.setOnInfoListener((mp, what, extra) -> mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra));
            // Returning true marks the error as handled for the player; with both states at ERROR,
            // start, pause and seekTo stop driving the player until the video is opened again.
            player.setOnErrorListener((mp, what, extra) -> {
                Log.e(TAG, "error " + what + "," + extra);
                mCurrentState = STATE_ERROR;
                mTargetState = STATE_ERROR;
                return true;
            });
            player.setOnBufferingUpdateListener((mp, percent) -> mCurrentBufferPercentage = percent);
            mCurrentBufferPercentage = 0;
            player.setDataSource(mPath);
            player.setDisplay(mSurfaceHolder);
            player.setScreenOnWhilePlaying(true);
            // The field is set before prepareAsync so that isInPlaybackState finds the player when
            // the prepared callback runs.
            mMediaPlayer = player;
            player.prepareAsync();
            mCurrentState = STATE_PREPARING;
        } catch (Exception e) {
            // A failure anywhere in the setup is logged and both states go to ERROR, so later
            // start, pause and seekTo only record requests.
            Log.w(TAG, "Unable to open " + mPath, e);
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
        }
    }

    private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mSurfaceHolder = holder;
            // An existing player is pointed at the new surface; without one, the video is opened
            // now that a holder exists.
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(holder);
            } else {
                openVideo();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The holder is cleared before the release so that a later openVideo waits for the
            // next surfaceCreated; the target state is cleared too, so a recreated surface reopens
            // the video without playing it.
            mSurfaceHolder = null;
            release(true);
        }
    };

    /**
     * Releases the player; with clearTargetState a pending start or seek is forgotten too.
     */
    public void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            // The field is cleared before reset and release, so no other method reaches the player
            // through mMediaPlayer afterwards.
            IMediaPlayer player = mMediaPlayer;
            mMediaPlayer = null;
            player.reset();
            player.release();
            mCurrentState = STATE_IDLE;
            if (clearTargetState) {
                mTargetState = STATE_IDLE;
            }
        }
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            // Unlike release, this stops the player instead of resetting it, and it always clears
            // the target state.
            IMediaPlayer player = mMediaPlayer;
            mMediaPlayer = null;
            player.stop();
            player.release();
            mCurrentState = STATE_IDLE;
            mTargetState = STATE_IDLE;
        }
    }

    /**
     * Opens the video again (after a release).
     */
    public void resume() {
        // Does nothing until both a path and a surface exist; otherwise openVideo replaces any
        // current player with a new one for mPath.
        openVideo();
    }

    private boolean isInPlaybackState() {
        // True while a player exists and it has reached PREPARED or any later state other than
        // ERROR.
        return mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        // Recorded even when the player is not ready, so the prepared callback can start playback
        // later.
        mTargetState = STATE_PLAYING;
    }

    public void pause() {
        // The player is paused only if it is actually playing; the target still becomes PAUSED,
        // which cancels a start queued before preparation.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
    }

    public void seekTo(int msec) {
        // When ready, the player seeks at once and any pending position is dropped; otherwise the
        // position waits for the prepared callback.
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        // The field is read once, so the null check and the isPlaying call use the same player.
        IMediaPlayer player = mMediaPlayer;
        return player != null && isInPlaybackState() && player.isPlaying();
    }

    /**
     * Length in milliseconds, -1 before the video is prepared.
     */
    public int getDuration() {
        IMediaPlayer player = mMediaPlayer;
        if (player != null && isInPlaybackState()) {
            // The player's long millisecond value is narrowed to int.
            return (int) player.getDuration();
        }
        return -1;
    }

    /**
     * Position in milliseconds, 0 before the video is prepared.
     */
    public int getCurrentPosition() {
        IMediaPlayer player = mMediaPlayer;
        if (player != null && isInPlaybackState()) {
            return (int) player.getCurrentPosition();
        }
        return 0;
    }

    public int getBufferPercentage() {
        // The last buffering percentage while a player exists, and 0 otherwise.
        return mMediaPlayer != null ? mCurrentBufferPercentage : 0;
    }
}
