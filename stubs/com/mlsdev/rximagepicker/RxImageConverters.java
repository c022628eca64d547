// Stand-in for an image picker library: turns a picked Uri into a Bitmap, read through the ContentResolver.
package com.mlsdev.rximagepicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.internal.fuseable.ScalarCallable;

/**
 * A one-value source: it emits the decoded bitmap and completes, or only completes when the data
 * is not an image; a Uri that cannot be read gives an error.
 */
public final class RxImageConverters extends Observable<Bitmap> implements ScalarCallable<Bitmap> {
    private final Context context;
    private final Uri uri;

    private RxImageConverters(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public static Observable<Bitmap> uriToBitmap(Context context, Uri uri) {
        return new RxImageConverters(context, uri);
    }

    @Override
    public Bitmap call() {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new FileNotFoundException("No content for " + uri);
            }
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void subscribeActual(Observer<? super Bitmap> observer) {
        observer.onSubscribe(() -> {
        });
        Bitmap bitmap;
        try {
            bitmap = call();
        } catch (RuntimeException e) {
            observer.onError(e);
            return;
        }
        if (bitmap != null) {
            observer.onNext(bitmap);
        }
        observer.onComplete();
    }
}
