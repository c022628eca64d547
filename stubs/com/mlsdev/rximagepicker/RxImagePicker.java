// Stand-in for an image picker library: opens the system picker and emits the Uri the user picks.
package com.mlsdev.rximagepicker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.subject.PublishSubject;
import io.reactivex.Observable;
import io.reactivex.Observer;

public final class RxImagePicker {
    private final Context context;

    private RxImagePicker(Context context) {
        this.context = context;
    }

    public static RxImagePicker with(Context context) {
        return new RxImagePicker(context);
    }

    /**
     * Each subscription starts one pick: the observer gets the picked Uri and then completion, or
     * only completion when the user cancels. GALLERY is the only source, so every pick is a
     * system image pick.
     */
    public Observable<Uri> requestImage(final Sources source) {
        return new Observable<Uri>() {
            @Override
            public void subscribeActual(Observer<? super Uri> observer) {
                PublishSubject<Uri> picked = new PublishSubject<>();
                picked.subscribe(observer);
                Intent intent = new Intent(context, PickActivity.class);
                intent.putExtra(PickActivity.EXTRA_PICK_ID, PickActivity.register(picked));
                context.startActivity(intent);
            }
        };
    }
}
