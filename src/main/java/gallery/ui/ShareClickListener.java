/*
 * Handles a gallery row's share button. It looks up the path at its position in the adapter's
 * paths and turns the file into a content Uri under the authority "<package>.provider". It then
 * sends that Uri through the system chooser.
 */
package gallery.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares the file at the bound position through the system chooser, as a content Uri from the
 * app's FileProvider.
 */
public class ShareClickListener implements View.OnClickListener {

    public final int position;
    public final GalleryAdapter adapter;

    public ShareClickListener(GalleryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String path = adapter.paths.get(position);
        Uri uri = FileProvider.getUriForFile(adapter.context, adapter.context.getPackageName() + ".provider", new File(path));
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(path.endsWith(".mp4") ? "video/*" : "image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the receiving app open the content Uri.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        adapter.context.startActivity(Intent.createChooser(shareIntent, "Share with..."));
    }
}
