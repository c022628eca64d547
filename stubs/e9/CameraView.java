// Stand-in for the camera library's preview view and the camera device behind it. There is no camera here:
// the preview is a solid frame, a picture is that frame at the preview size as JPEG bytes, and a video is a
// small MP4 file (its file-type header only) written to the file the caller gives.
package e9;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraView extends View {

    /** Receives the captures, on the main looper. */
    public interface CaptureListener {
        void onPictureTaken(byte[] jpeg);

        void onVideoTaken(File video);
    }

    /** Picture size while the view has not been laid out yet. */
    public static final int DEFAULT_WIDTH = 640;
    public static final int DEFAULT_HEIGHT = 480;
    public static final int FRAME_COLOR = Color.DKGRAY;

    private static final byte[] MP4_HEADER = {
            0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'};

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Mode mode = Mode.PICTURE;
    private Facing facing = Facing.BACK;
    private FlashMode flash = FlashMode.OFF;
    private WhiteBalance whiteBalance = WhiteBalance.AUTO;
    private CaptureListener captureListener;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Facing getFacing() {
        return facing;
    }

    public void setFacing(Facing facing) {
        this.facing = facing;
    }

    public FlashMode getFlash() {
        return flash;
    }

    public void setFlash(FlashMode flash) {
        this.flash = flash;
    }

    public WhiteBalance getWhiteBalance() {
        return whiteBalance;
    }

    public void setWhiteBalance(WhiteBalance whiteBalance) {
        this.whiteBalance = whiteBalance;
    }

    public void setCaptureListener(CaptureListener captureListener) {
        this.captureListener = captureListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(FRAME_COLOR);
    }

    /** Takes one frame at the preview size and delivers it as JPEG bytes. */
    public void takePicture() {
        final int width = getWidth() > 0 ? getWidth() : DEFAULT_WIDTH;
        final int height = getHeight() > 0 ? getHeight() : DEFAULT_HEIGHT;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                frame.eraseColor(FRAME_COLOR);
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
                frame.recycle();
                if (captureListener != null) {
                    captureListener.onPictureTaken(jpeg.toByteArray());
                }
            }
        });
    }

    /** Records a clip into the given file and reports it when the file is written. */
    public void takeVideo(final File file) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(MP4_HEADER);
                } catch (IOException e) {
                    Log.e("CameraView", "video not written: " + file, e);
                    return;
                }
                if (captureListener != null) {
                    captureListener.onVideoTaken(file);
                }
            }
        });
    }
}
