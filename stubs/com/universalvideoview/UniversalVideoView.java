// Stand-in for the UniversalVideoView library's video view: a SurfaceView that plays a video file
// through its public MediaPlayer mMediaPlayer, shown on the surface once the surface exists.
// mCurrentState is the current playback state and mTargetState the state asked for (-1 error, 0 idle,
// 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed); start() starts playing (at once when
// prepared, else when preparing ends).
package com.universalvideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class UniversalVideoView extends SurfaceView {
    static final int STATE_ERROR = -1;
    static final int STATE_IDLE = 0;
    static final int STATE_PREPARING = 1;
    static final int STATE_PREPARED = 2;
    static final int STATE_PLAYING = 3;
    static final int STATE_PAUSED = 4;
    static final int STATE_PLAYBACK_COMPLETED = 5;

    public MediaPlayer mMediaPlayer;
    public int mCurrentState = STATE_IDLE;
    public int mTargetState = STATE_IDLE;
    private UniversalMediaController mediaController;
    private SurfaceHolder surfaceHolder;

    public UniversalVideoView(Context context) {
        this(context, null);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The player is kept and only loses its display here, unlike UniversalVideoView,
                // which releases the player when the surface is destroyed.
                surfaceHolder = null;
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(null);
                }
            }
        });
    }

    public void setMediaController(UniversalMediaController controller) {
        mediaController = controller;
        controller.setVideoView(this);
    }

    /** Opens the file for playing; a null path opens nothing. */
    public void setVideoPath(String path) {
        release();
        if (path == null) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer preparedPlayer) {
                mCurrentState = STATE_PREPARED;
                if (mTargetState == STATE_PLAYING) {
                    start();
                }
                stateChanged();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer completedPlayer) {
                mCurrentState = STATE_PLAYBACK_COMPLETED;
                mTargetState = STATE_PLAYBACK_COMPLETED;
                stateChanged();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer failedPlayer, int what, int extra) {
                mCurrentState = STATE_ERROR;
                mTargetState = STATE_ERROR;
                stateChanged();
                return true;
            }
        });
        try {
            player.setDataSource(path);
            // Preparing starts here even while no surface exists, unlike UniversalVideoView, which
            // waits for the surface before opening the player.
            if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            player.setScreenOnWhilePlaying(true);
            player.prepareAsync();
            mCurrentState = STATE_PREPARING;
        } catch (IOException | RuntimeException failure) {
            Log.w("UniversalVideoView", "Unable to open content: " + path, failure);
            release();
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
        }
        stateChanged();
    }

    /** Starts playing. */
    public void start() {
        if (mMediaPlayer != null && (mCurrentState == STATE_PREPARED || mCurrentState == STATE_PAUSED || mCurrentState == STATE_PLAYBACK_COMPLETED)) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        mTargetState = STATE_PLAYING;
        stateChanged();
    }

    void pause() {
        if (mMediaPlayer != null && mCurrentState == STATE_PLAYING) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
        stateChanged();
    }

    boolean isPlaying() {
        return mMediaPlayer != null && mCurrentState == STATE_PLAYING;
    }

    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mCurrentState = STATE_IDLE;
        mTargetState = STATE_IDLE;
    }

    private void stateChanged() {
        if (mediaController != null) {
            mediaController.update();
        }
    }
}
