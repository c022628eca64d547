// Stand-in for the UniversalVideoView library's video view: a SurfaceView that plays a video file
// through its public MediaPlayer g, shown on the surface once the surface exists. d is the current
// playback state and e the state asked for (-1 error, 0 idle, 1 preparing, 2 prepared, 3 playing,
// 4 paused, 5 completed); k() starts playing (at once when prepared, else when preparing ends).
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

    public MediaPlayer g;
    public int d = STATE_IDLE;
    public int e = STATE_IDLE;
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
                if (g != null) {
                    g.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (g != null) {
                    g.setDisplay(null);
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
        g = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer preparedPlayer) {
                d = STATE_PREPARED;
                if (e == STATE_PLAYING) {
                    k();
                }
                stateChanged();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer completedPlayer) {
                d = STATE_PLAYBACK_COMPLETED;
                e = STATE_PLAYBACK_COMPLETED;
                stateChanged();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer failedPlayer, int what, int extra) {
                d = STATE_ERROR;
                e = STATE_ERROR;
                stateChanged();
                return true;
            }
        });
        try {
            player.setDataSource(path);
            if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            player.setScreenOnWhilePlaying(true);
            player.prepareAsync();
            d = STATE_PREPARING;
        } catch (IOException | RuntimeException failure) {
            Log.w("UniversalVideoView", "Unable to open content: " + path, failure);
            release();
            d = STATE_ERROR;
            e = STATE_ERROR;
        }
        stateChanged();
    }

    /** Starts playing. */
    public void k() {
        if (g != null && (d == STATE_PREPARED || d == STATE_PAUSED || d == STATE_PLAYBACK_COMPLETED)) {
            g.start();
            d = STATE_PLAYING;
        }
        e = STATE_PLAYING;
        stateChanged();
    }

    void pause() {
        if (g != null && d == STATE_PLAYING) {
            g.pause();
            d = STATE_PAUSED;
        }
        e = STATE_PAUSED;
        stateChanged();
    }

    boolean isPlaying() {
        return g != null && d == STATE_PLAYING;
    }

    private void release() {
        if (g != null) {
            g.reset();
            g.release();
            g = null;
        }
        d = STATE_IDLE;
        e = STATE_IDLE;
    }

    private void stateChanged() {
        if (mediaController != null) {
            mediaController.update();
        }
    }
}
