package media;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Scans one saved file into the media store: the caller assigns and connects the connection, this
 * client scans the path once connected and disconnects when the scan is done.
 */
public class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    public final String path;
    public MediaScannerConnection connection;

    public MediaScanClient(String path) {
        this.path = path;
    }

    @Override
    public void onMediaScannerConnected() {
        connection.scanFile(path, null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        connection.disconnect();
    }
}
