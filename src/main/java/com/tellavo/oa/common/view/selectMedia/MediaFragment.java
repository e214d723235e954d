/*
 * Shows one local image or video for preview, choosing the branch in initData from the fragment
 * arguments. An image is loaded as a bitmap with Glide into a zoomable view. A video plays in an
 * IjkVideoView with a play toggle, a seek bar, a center play icon and a hidable control bar, and
 * vertical swipes change window brightness on the left half of the screen and music volume on the
 * right half. While isDestroy is false, a background thread polls the player every 500 ms to
 * refresh the position text and the seek bar; onDestroyView sets that flag and releases the
 * player. The host hears about image load completion, taps and full-screen requests through
 * ContactListener, and can call videoPause or pauseQuitFull.
 */
package com.tellavo.oa.common.view.selectMedia;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseFragment;
import com.tellavo.oa.base.MyApplication;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.NumberUtils;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.ZoomImageView;
import com.tellavo.oa.common.view.selectMedia.videoView.IjkVideoView;
import com.tellavo.oa.common.view.selectMedia.videoView.PlayView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MediaFragment extends BaseFragment {
    /**
     * Bundle key for the file path; Glide and the video player both load this same string.
     */
    public static final String MEDIA_PATH = "mediaPath";
    public static final String MEDIA_TYPE = "mediaType";
    /**
     * Compared against the mediaType argument; any value other than MEDIA_IMAGE takes the video
     * branch in initData.
     */
    public static final int MEDIA_IMAGE = 0;
    public static final int MEDIA_VIDEO = 2001;
    /**
     * Value stored in mAdjustMode once a drag qualifies as a vertical brightness or volume swipe;
     * 0 means no adjustment is active.
     */
    public static final int ADJUST_VERTICAL = 2002;
    ZoomImageView mZoomIv;
    IjkVideoView ijkPlayer;
    ImageView mThumbIv;
    RelativeLayout mRootLayout;
    ImageView mCenterPlayIv;
    PlayView mPlayCb;
    TextView mCurPositionTv;
    SeekBar mSeekBar;
    TextView mDurationTv;
    LinearLayout mControlLayout;
    LinearLayout mVolumeLayout;
    ImageView mVolumeIv;
    ProgressBar mVolumeBar;
    LinearLayout mLightnessLayout;
    ProgressBar mLightnessBar;
    String mMediaPath;
    int mMediaType;
    /**
     * True while the user drags the seek bar or touches the video; the polling thread skips
     * updates then so it does not move the thumb under the finger.
     */
    boolean IsTouch;
    /**
     * Seek bar progress runs from 0 to 600 and maps linearly onto the video length: for a 60000 ms
     * video, progress 150 gives ceil(150 / 600 * 60000) = 15000 ms.
     */
    int mSeekBarMax = 600;
    /**
     * Stays 0 until the prepared listener fills it in; the polling thread waits for a value above
     * 0.
     */
    int mVideoDuration;
    /**
     * Loop condition of the polling thread; set in onDestroyView to end it.
     */
    boolean isDestroy;
    /**
     * Together with mIsStartView, decides whether a finished image load is reported through
     * onLoadComplete; both must be true.
     */
    boolean mIsLoadListener;
    boolean mIsStartView;
    private AudioManager mAudioManager;
    private int MaxVolume;
    /**
     * mLastVolume and mLastBrightness hold the level at the start of the current swipe as a 0..1
     * fraction; -1 means the value is read fresh on the next move event.
     */
    private float mLastVolume;
    private float mLastBrightness = -1;
    //是否需要判断滑动的上下左右方向
    boolean mDetermineOver = false;
    //上下滑动调节的最大距离
    private int mAdjustMax = DisplayUtil.dip2px(180);
    /**
     * Coordinates of the ACTION_DOWN that started the current gesture; each move is measured
     * against them, not against the previous move.
     */
    private int firstX;
    private int firstY;
    private int mAdjustMode;
    ContactListener mContactListener;
    GestureDetector mGestureDetector;
    /**
     * The listener may stay null; every callback site checks for null before calling it.
     */
    public void setContactListener(ContactListener listener){
        mContactListener = listener;
    }
    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Returned unchanged by getShowPosition, so the host can tell which fragment holds which
        // item.
        mShowPosition = bundle.getInt("showPosition");
        mMediaPath = bundle.getString(MEDIA_PATH);
        mMediaType = bundle.getInt(MEDIA_TYPE);
        mIsLoadListener = bundle.getBoolean("isLoadListener");
        mIsStartView = bundle.getBoolean("isStartView");
        if (mMediaType == MEDIA_IMAGE) {
            mZoomIv = mContentView.findViewById(R.id.media_iv);
            mZoomIv.setVisibility(View.VISIBLE);
            // The bitmap goes to a SimpleTarget that sets it on mZoomIv by hand; the listener
            // returns false in both callbacks, so Glide still delivers the result to that target.
            Glide.with(mContext)
                    .asBitmap()
                    .load(mMediaPath)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // onLoadComplete fires only when both argument flags are set and a
                            // listener exists.
                            if (mIsLoadListener && mIsStartView) {
                                if (mContactListener != null) {
                                    mContactListener.onLoadComplete();
                                }
                            }
                            return false;
                        }
                    })
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            mZoomIv.setImageBitmap(resource);
                        }
                    });
            // A pinch asks the host to go full screen; a tap is passed on unchanged.
            mZoomIv.setOnActionListener(new ZoomImageView.OnActionListener() {
                @Override
                public void onScale() {
                    if(mContactListener != null){
                        mContactListener.fullScreen(true);
                    }
                }

                @Override
                public void onClick() {
                    if(mContactListener != null){
                        mContactListener.onClick();
                    }
                }
            });
        } else {
            mThumbIv = mContentView.findViewById(R.id.video_thumb_iv);
            // The thumbnail is decoded from the same path as the video and limited to screen size,
            // and it stays visible until the first frame renders.
            Glide.with(mContext)
                    .asBitmap()
                    .load(mMediaPath)
                    .apply(RequestOptions.overrideOf(DisplayUtil.SCREEN_W, DisplayUtil.getScreenH()))
                    .into(mThumbIv);
            mContentView.findViewById(R.id.video_view_layout).setVisibility(View.VISIBLE);
            mRootLayout = mContentView.findViewById(R.id.root_layout);
            mCenterPlayIv = mContentView.findViewById(R.id.center_play_iv);
            mPlayCb = mContentView.findViewById(R.id.play_cb);
            mSeekBar = mContentView.findViewById(R.id.seek_bar);
            mControlLayout = mContentView.findViewById(R.id.control_layout);
            mCurPositionTv = mContentView.findViewById(R.id.cur_position_tv);
            mDurationTv = mContentView.findViewById(R.id.duration_tv);
            mLightnessLayout = mContentView.findViewById(R.id.lightness_layout);
            mLightnessBar = mContentView.findViewById(R.id.lightness_bar);
            mVolumeLayout = mContentView.findViewById(R.id.volume_layout);
            mVolumeBar = mContentView.findViewById(R.id.volume_bar);
            mVolumeIv = mContentView.findViewById(R.id.volume_iv);
            // If the native libraries fail to load, a toast is shown and setup still continues
            // with the player below.
            try {
                IjkMediaPlayer.loadLibrariesOnce(null);
                IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            } catch (Exception e) {
                Toast.makeText(mContext, "视频播放组件加载失败", Toast.LENGTH_SHORT).show();
            }
            {
                ijkPlayer = mContentView.findViewById(R.id.ijk_player);
                mAudioManager = (AudioManager) MyApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
                // Highest index of the music stream, used to convert between the 0..1 swipe
                // fraction and a volume step.
                MaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // Once prepared, records the duration, shows it, and puts the seek bar at the
                // current position using the same 600-step scale.
                ijkPlayer.setOnPreparedListener(ijkMediaPlayer -> {
                    mVideoDuration = ijkPlayer.getDuration();
                    mDurationTv.setText(Tools.getMediaDuration(mVideoDuration));
                    mSeekBar.setProgress((int) Math.ceil((double) ijkPlayer.getCurrentPosition() / mVideoDuration * mSeekBarMax));
                });
                // Must match mSeekBarMax, because every progress-to-milliseconds conversion
                // divides by that field.
                mSeekBar.setMax(mSeekBarMax);
                mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Only user drags update the position text here; the polling thread sets
                        // the text itself when it moves the bar.
                        if (fromUser) {
                            mCurPositionTv.setText(Tools.getMediaDuration((int) Math.ceil((double) progress / mSeekBarMax * mVideoDuration)));
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        IsTouch = true;
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        IsTouch = false;
                        // Converts the released progress to milliseconds, starts playback if
                        // paused (which also shows the controls and requests full screen), then
                        // seeks.
                        int position = (int) Math.ceil((double) seekBar.getProgress() / mSeekBarMax * mVideoDuration);
                        if (!ijkPlayer.isPlaying()) {
                            videoStart();
                        }
                        ijkPlayer.seekTo(position);
                    }
                });
                // Background polling loop: every 500 ms, while the video plays, nothing is touched
                // and the duration is known, it posts the UI update to the main thread through the
                // view. Exceptions are printed and the loop keeps running.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (!isDestroy) {
                            try {
                                if (ijkPlayer != null) {
                                    if (ijkPlayer.isPlaying()) {
                                        if (!IsTouch && mVideoDuration > 0) {
                                            mCurPositionTv.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mCurPositionTv.setText(Tools.getMediaDuration(ijkPlayer.getCurrentPosition()));
                                                    mSeekBar.setProgress((int) Math.ceil((int) Math.ceil((double) ijkPlayer.getCurrentPosition() / mVideoDuration * mSeekBarMax)));
                                                    // Buffer percentage scaled to the bar: 50 percent
                                                    // gives 0.5 * 600 = 300.
                                                    mSeekBar.setSecondaryProgress((int) (ijkPlayer.getBufferPercentage() / 100F * mSeekBarMax));
                                                }
                                            });
                                        }
                                    }
                                }
                                Thread.sleep(500);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
                ijkPlayer.setOnInfoListener((iMediaPlayer, what, extra) -> {
                    // The thumbnail covers the video surface until the first frame is drawn.
                    if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        mThumbIv.setVisibility(View.GONE);
                    }
                    return false;
                });
                // At the end of playback, shows the ended state (full bar, full duration text,
                // center play icon, hidden controls), asks the host to leave full screen and
                // rewinds the player.
                ijkPlayer.setOnCompletionListener(ijkMediaPlayer -> {
                    mPlayCb.setChecked(false);
                    mCurPositionTv.setText(Tools.getMediaDuration(mVideoDuration));
                    mSeekBar.setProgress(mSeekBarMax);
                    mCenterPlayIv.setVisibility(View.VISIBLE);
                    mControlLayout.setVisibility(View.GONE);
                    if(mContactListener != null){
                        mContactListener.fullScreen(false);
                    }
                    ijkPlayer.seekTo(1);
                });
                mPlayCb.setOnCheckedChangeListener(new PlayView.OnCheckedChangeListener() {
                    @Override
                    public void onChecked(boolean isPlay) {
                        // Only starting playback asks the host for full screen; pausing leaves
                        // that state to the host.
                        if (isPlay) {
                            ijkPlayer.start();
                            mCenterPlayIv.setVisibility(View.GONE);
                            if(mContactListener != null){
                                mContactListener.fullScreen(true);
                            }
                        } else {
                            ijkPlayer.pause();
                            mCenterPlayIv.setVisibility(View.VISIBLE);
                        }
                    }
                });
                // Single tap toggles the control bar and forwards the click; double tap toggles
                // playback through videoStart and videoPause, which also keep mPlayCb in step.
                mGestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        if(mContactListener != null){
                            mContactListener.onClick();
                        }
                        mControlLayout.setVisibility(mControlLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        return true;
                    }
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        if (ijkPlayer.isPlaying()) {
                            videoPause();
                        } else {
                            videoStart();
                        }
                        return true;
                    }
                });
                ijkPlayer.setOnTouchListener((view, motionEvent) -> {
                    // Every event reaches the gesture detector first, so taps still work while
                    // playback sits at position 0, when the swipe handling below is skipped.
                    mGestureDetector.onTouchEvent(motionEvent);
                    if(ijkPlayer.getCurrentPosition() == 0){
                        return true;
                    }
                    int mX = (int) motionEvent.getX();
                    int mY = (int) motionEvent.getY();
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // A new gesture resets both levels to -1, so each swipe starts from
                            // the current brightness or volume.
                            firstX = mX;
                            firstY = mY;
                            mLastBrightness = -1;
                            mLastVolume = -1;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            //水平滑动超过12个像素后不再判断上下滑动
                            if (Math.abs(firstX - mX) > 12) {
                                // Once set, vertical mode can no longer begin for this gesture,
                                // but a mode that was already chosen stays until the finger lifts.
                                mDetermineOver = true;
                            }
                            //上下滑动距离阈值
                            if (!mDetermineOver && Math.abs(firstY - mY) > 20) {
                                //调节亮度音量
                                mAdjustMode = ADJUST_VERTICAL;
                            }
                            // The side is chosen from where the finger went down, not where it is
                            // now: left of half the screen width adjusts brightness, right adjusts
                            // volume.
                            if (mAdjustMode == ADJUST_VERTICAL) {
                                if (firstX < DisplayUtil.SCREEN_W / 2) {
                                    //亮度
                                    if (mLastBrightness == -1) {
                                        //获取当前应用的亮度(-1~1)
                                        mLastBrightness = ((BaseActivity) mContext).getWindow().getAttributes().screenBrightness;
                                        // A window brightness of -1 means the window follows the
                                        // system setting, so the system value (0..255, default
                                        // 125) is read and scaled: 204 becomes 0.8.
                                        if (mLastBrightness == -1) {
                                            int brightInt = Settings.System.getInt(mContext.getContentResolver(),
                                                    Settings.System.SCREEN_BRIGHTNESS, 125);
                                            mLastBrightness = NumberUtils.divide(brightInt, 255, 5).floatValue();
                                        }
                                    }
                                    // Dragging up (mY < firstY) raises brightness: from 0.5, a
                                    // drag up by half of mAdjustMax gives 0.5 + 0.5 = 1.0, and the
                                    // result is then clamped to 0..1.
                                    float brightness = mLastBrightness + NumberUtils.divide(firstY - mY, mAdjustMax, 5).floatValue();
                                    if (brightness < 0) {
                                        brightness = 0;
                                    }
                                    if (brightness > 1) {
                                        brightness = 1;
                                    }
                                    // Changes only this activity's window brightness, not the
                                    // system setting; mContext must be a BaseActivity for these
                                    // casts.
                                    WindowManager.LayoutParams lpa = ((BaseActivity) mContext).getWindow().getAttributes();
                                    lpa.screenBrightness = brightness;
                                    ((BaseActivity) mContext).getWindow().setAttributes(lpa);
                                    mLightnessLayout.setVisibility(View.VISIBLE);
                                    mLightnessBar.setProgress((int) (brightness * 100));
                                } else {
                                    //音量
                                    if (mLastVolume == -1) {
                                        // The current step becomes a fraction: step 6 of 15 gives
                                        // 0.4.
                                        mLastVolume = NumberUtils.divide(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC), MaxVolume, 5).floatValue();
                                    }
                                    float vol = mLastVolume + NumberUtils.divide(firstY - mY, mAdjustMax, 5).floatValue();
                                    if (vol < 0) {
                                        vol = 0;
                                    }
                                    if (vol > 1) {
                                        vol = 1;
                                    }
                                    mVolumeLayout.setVisibility(View.VISIBLE);
                                    mVolumeBar.setProgress((int) (vol * 100));
                                    // The mute icon appears only when the clamped fraction is
                                    // exactly 0.
                                    mVolumeIv.setImageResource(vol == 0 ? R.mipmap.ic_select_media_mute : R.mipmap.ic_select_media_volume);
                                    // Converts back to a step by truncation: 0.5 * 15 = 7.5 sets
                                    // step 7; flag 0 shows no system volume UI.
                                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (vol * MaxVolume), 0);
                                }
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // Lifting or cancelling ends the gesture state and hides both overlays
                            // after 500 ms.
                            IsTouch = false;
                            mDetermineOver = false;
                            mAdjustMode = 0;
                            ijkPlayer.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mLightnessLayout.setVisibility(View.GONE);
                                    mVolumeLayout.setVisibility(View.GONE);
                                }
                            }, 500);
                            break;
                    }
                    return true;
                });
            }
            // The path is set only after all listeners are installed, so the prepared, info and
            // completion callbacks are in place before loading starts.
            ijkPlayer.setVideoPath(mMediaPath);
        }
    }

    /**
     * Does nothing for images or before the player view exists; otherwise pauses and brings the
     * play toggle and center icon in line.
     */
    public void videoPause() {
        if (mMediaType == MEDIA_VIDEO && ijkPlayer != null) {
            ijkPlayer.pause();
            mPlayCb.setChecked(false);
            mCenterPlayIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the video views directly, so it must only be reached on the video branch; it shows the
     * controls and asks the host for full screen.
     */
    private void videoStart() {
        ijkPlayer.start();
        mPlayCb.setChecked(true);
        mCenterPlayIv.setVisibility(View.GONE);
        mControlLayout.setVisibility(View.VISIBLE);
        if(mContactListener != null){
            mContactListener.fullScreen(true);
        }
    }
    /**
     * Pauses and also hides the control bar.
     */
    public void pauseQuitFull(){
        videoPause();
        mControlLayout.setVisibility(View.GONE);
    }
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_preview_media;
    }

    /**
     * Reached through the click listeners set up in MediaFragment_ViewBinding; the play layout
     * forwards to the toggle's own click handling.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.center_play_iv:
                videoStart();
                break;
            case R.id.play_layout:
                mPlayCb.performClick();
                break;
        }
    }

    int mShowPosition;

    public int getShowPosition() {
        return mShowPosition;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMediaType == MEDIA_VIDEO && ijkPlayer != null) {
            // Pauses only when playback has moved off position 0.
            if (ijkPlayer.getCurrentPosition() != 0) {
                videoPause();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set first so the polling thread leaves its loop within about 500 ms, before the player
        // is stopped and released.
        isDestroy = true;
        if (mMediaType == MEDIA_VIDEO && ijkPlayer != null) {
            ijkPlayer.stopPlayback();
            ijkPlayer.release(true);
            ijkPlayer.resume();
        }
    }

    /**
     * Callbacks to the host: image load completion, full-screen requests (true to enter, false on
     * completion) and taps on the image or video.
     */
    interface ContactListener {
        void onLoadComplete();
        void fullScreen(boolean isFull);
        void onClick();
    }
}
