/*
 * Plays the video whose path arrives in the "playpath" extra, with a UniversalMediaController for
 * controls, and tears the player down when the activity pauses.
 */
package phone.camera.icamera.pip.blur.selfie.portrait.Activity;

import android.media.MediaPlayer;
import android.os.Bundle;

import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import androidx.appcompat.app.AppCompatActivity;

import phone.camera.icamera.pip.blur.selfie.portrait.R;

public class Camera_PlayVideoActivity extends AppCompatActivity {
    public UniversalVideoView videoView;
    public UniversalMediaController mediaController;
    public String videoPath;

    @Override
    public void onPause(){
        super.onPause();
        // stop and release the player, resetting its states to idle
        UniversalVideoView view = videoView;
        // Works on the view's player fields directly. The null check keeps a later onPause from
        // touching a player that has already been released and set to null.
        MediaPlayer player = view.mMediaPlayer;
        if (player != null) {
            player.stop();
            view.mMediaPlayer.release();
            view.mMediaPlayer = null;
            view.mCurrentState = 0;
            view.mTargetState = 0;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_play_video);
        videoView = findViewById(R.id.uni_video_view);
        mediaController = findViewById(R.id.uni_media_controller);
        // A missing extra gives a null path, which is passed on unchanged.
        videoPath = getIntent().getStringExtra("playpath");
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(videoPath);
        videoView.start();
    }
}
