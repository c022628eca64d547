// Stand-in for Glide, the image-loading library's entry point: loads a file path, a drawable
// resource or a content/file Uri into an ImageView. The load runs at once on the calling thread,
// decoding the image down to about the screen's size (a video file gives its first frame). An
// http(s) address is fetched on a thread of its own (the app.server setting applied as by
// network.RequestQueueFactory) and its bitmap set on the main thread.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.fragment.app.Fragment;

import network.RequestQueueFactory;

public final class Glide {
    private static final ExecutorService NETWORK = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "glide-network");
        thread.setDaemon(true);
        return thread;
    });

    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }

    public static RequestManager with(Fragment fragment) {
        if (fragment.getContext() == null) {
            throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
        }
        return new RequestManager(fragment.getContext());
    }

    public static RequestManager with(Activity activity) {
        return new RequestManager(activity);
    }

    /** Starts loads in one context. */
    public static final class RequestManager {
        final Context context;

        RequestManager(Context context) {
            this.context = context;
        }

        /** Loads the image or video file at this path. */
        public RequestBuilder load(String path) {
            RequestBuilder builder = new RequestBuilder(this);
            builder.path = path;
            return builder;
        }

        /** Loads this drawable resource. */
        public RequestBuilder load(int resourceId) {
            RequestBuilder builder = new RequestBuilder(this);
            builder.resourceId = resourceId;
            return builder;
        }

        /** Loads as a bitmap; the source follows through load(Uri). */
        public RequestBuilder asBitmap() {
            return new RequestBuilder(this);
        }
    }

    /** One load: its source, then into puts the result into the view. */
    public static final class RequestBuilder {
        final RequestManager manager;
        String path;
        int resourceId;
        Uri uri;

        RequestBuilder(RequestManager manager) {
            this.manager = manager;
        }

        public RequestBuilder load(Uri uri) {
            this.uri = uri;
            return this;
        }

        /** The disk cache strategy: nothing is cached here, every load decodes its source. */
        public RequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
            return this;
        }

        /** Whether to skip the memory cache: nothing is cached here, so every load decodes its source. */
        public RequestBuilder skipMemoryCache(boolean skipMemoryCache) {
            return this;
        }

        /** Loads the source into the view; the view is left as it was when the source cannot be read. */
        public void into(ImageView view) {
            Context context = manager.context;
            if (path == null && uri == null) {
                if (resourceId != 0) {
                    view.setImageDrawable(context.getDrawable(resourceId));
                }
                return;
            }
            if (uri == null && (path.startsWith("http://") || path.startsWith("https://"))) {
                loadWeb(view, path);
                return;
            }
            Bitmap bitmap = uri != null ? decodeUri(context, uri) : decodePath(context, path);
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            }
        }

        private static void loadWeb(final ImageView view, final String url) {
            NETWORK.execute(() -> {
                try (InputStream in = new URL(RequestQueueFactory.resolve(url)).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        new Handler(Looper.getMainLooper()).post(() -> view.setImageBitmap(bitmap));
                    }
                } catch (IOException | RuntimeException e) {
                    // the view stays as it was
                }
            });
        }

        private static Bitmap decodePath(Context context, String path) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            if (bounds.outWidth <= 0) {
                return videoFrame(path);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize(context, bounds.outWidth, bounds.outHeight);
            return BitmapFactory.decodeFile(path, options);
        }

        private static Bitmap videoFrame(String path) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                return retriever.getFrameAtTime(0);
            } catch (RuntimeException e) {
                return null;
            } finally {
                try {
                    retriever.release();
                } catch (IOException | RuntimeException e) {
                    // nothing more to free
                }
            }
        }

        private static Bitmap decodeUri(Context context, Uri uri) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            } catch (IOException | RuntimeException e) {
                return null;
            }
            if (bounds.outWidth <= 0) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize(context, bounds.outWidth, bounds.outHeight);
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            } catch (IOException | RuntimeException e) {
                return null;
            }
        }

        /** The largest power of two that keeps the image at least as large as the screen. */
        private static int sampleSize(Context context, int width, int height) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int sample = 1;
            while (width / (sample * 2) >= metrics.widthPixels && height / (sample * 2) >= metrics.heightPixels) {
                sample *= 2;
            }
            return sample;
        }
    }
}
