// Stand-in for the uCrop library's crop screen: crops the image at the Parcelable extra
// "com.yalantis.ucrop.InputUri" to its centred square, writes it as JPEG to
// "com.yalantis.ucrop.OutputUri", and returns RESULT_OK with that Uri under the same key; on a
// failure it returns result 96 with the Throwable under "com.yalantis.ucrop.Error".
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    static final int RESULT_ERROR = 96;

    /**
     * Crops at once with no screen for the user and reads only the input and output Uris, unlike
     * uCrop, which lets the user adjust the crop and applies options from the intent such as
     * aspect ratio and compression.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri input = getIntent().getParcelableExtra(EXTRA_INPUT_URI);
        Uri output = getIntent().getParcelableExtra(EXTRA_OUTPUT_URI);
        try {
            if (input == null || output == null) {
                throw new NullPointerException("Both input and output Uri must be specified");
            }
            Bitmap source;
            try (InputStream in = getContentResolver().openInputStream(input)) {
                source = BitmapFactory.decodeStream(in);
            }
            if (source == null) {
                throw new IOException("Cannot decode the image at " + input);
            }
            int side = Math.min(source.getWidth(), source.getHeight());
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
            try (OutputStream out = openOutput(output)) {
                square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT_URI, output));
        } catch (IOException | RuntimeException failure) {
            setResult(RESULT_ERROR, new Intent().putExtra(EXTRA_ERROR, failure));
        }
        finish();
    }

    private OutputStream openOutput(Uri output) throws FileNotFoundException {
        if ("file".equals(output.getScheme())) {
            return new FileOutputStream(new File(output.getPath()));
        }
        return getContentResolver().openOutputStream(output);
    }
}
