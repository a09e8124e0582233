// Stand-in for uCrop's crop screen (not served by the registries here). It crops the input
// image to the aspect ratio selected by default, centred, writes it as JPEG to the output file URI
// and returns RESULT_OK with that URI, or result 96 with the error.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.yalantis.ucrop.model.AspectRatio;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Shows no screen, unlike uCrop's, where the user frames the crop; the result holds only the
 * output URI, not uCrop's crop size extras.
 */
public class UCropActivity extends Activity {
    public static final int RESULT_ERROR = 96;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra("com.yalantis.ucrop.InputUri");
        Uri output = intent.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        ArrayList<AspectRatio> ratios = intent.getParcelableArrayListExtra("com.yalantis.ucrop.AspectRatioOptions");
        int selected = intent.getIntExtra("com.yalantis.ucrop.AspectRatioSelectedByDefault", 0);
        try {
            Bitmap source;
            try (InputStream in = getContentResolver().openInputStream(input)) {
                source = BitmapFactory.decodeStream(in);
            }
            if (source == null) {
                throw new IOException("The input is not an image: " + input);
            }
            Bitmap cropped = source;
            if (ratios != null && selected < ratios.size()) {
                AspectRatio ratio = ratios.get(selected);
                int width = source.getWidth();
                int height = Math.round(width * ratio.y / ratio.x);
                if (height > source.getHeight()) {
                    height = source.getHeight();
                    width = Math.round(height * ratio.x / ratio.y);
                }
                cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                        (source.getHeight() - height) / 2, width, height);
            }
            try (OutputStream out = new FileOutputStream(output.getPath())) {
                // Always JPEG at quality 95; uCrop reads its format and quality from the intent's
                // options.
                cropped.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            setResult(RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", output));
        } catch (IOException | RuntimeException e) {
            setResult(RESULT_ERROR, new Intent().putExtra("com.yalantis.ucrop.Error", e));
        }
        finish();
    }
}
