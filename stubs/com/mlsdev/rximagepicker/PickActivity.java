// Stand-in for an image picker library: the small activity that asks the system for an image and hands back its Uri.
package com.mlsdev.rximagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.subject.PublishSubject;

public class PickActivity extends Activity {
    static final String EXTRA_PICK_ID = "com.mlsdev.rximagepicker.pick_id";
    private static final int REQUEST_PICK = 1;
    private static final Map<Integer, PublishSubject<Uri>> PENDING = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    static int register(PublishSubject<Uri> picked) {
        int id = NEXT_ID.incrementAndGet();
        PENDING.put(id, picked);
        return id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // This stub can only pick an existing image with ACTION_PICK, unlike RxImagePicker,
            // whose own hidden activity can also take a new photo with the camera.
            Intent pick = new Intent(Intent.ACTION_PICK);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        PublishSubject<Uri> picked = PENDING.remove(getIntent().getIntExtra(EXTRA_PICK_ID, 0));
        if (picked != null) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                picked.onNext(data.getData());
            }
            picked.onComplete();
        }
        finish();
    }
}
