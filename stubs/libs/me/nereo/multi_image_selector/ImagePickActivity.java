/* Stand-in for multi-image-selector's picker screen: hands the choice to the system image picker. */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Invisible screen: opens the system picker for image/* and returns RESULT_OK with the chosen
 * images (at most EXTRA_COUNT) as file paths under MultiImageSelector.EXTRA_RESULT. Content
 * URIs are copied into the cache folder so the caller gets plain files.
 */
public class ImagePickActivity extends Activity {
    static final String EXTRA_COUNT = "max_select_count";
    /**
     * Never read here, so no camera option is offered; the library's picker shows a camera tile
     * when this is set.
     */
    static final String EXTRA_SHOW_CAMERA = "show_camera";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        int count = getIntent().getIntExtra(EXTRA_COUNT, 1);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        if (count > 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            try {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
            } catch (ActivityNotFoundException e2) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) return;
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            int max = getIntent().getIntExtra(EXTRA_COUNT, 1);
            ArrayList<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            // Picks beyond max are dropped after the user chooses; the library's grid stops the
            // user from selecting more than max.
            for (int i = 0; i < uris.size() && paths.size() < max; i++) {
                String path = toPath(uris.get(i), i);
                if (path != null) paths.add(path);
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, paths));
        }
        finish();
    }

    /** A file URI gives its path; other URIs are copied to cache/picked/. Null when unreadable. */
    private String toPath(Uri uri, int index) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        // Images that are not file URIs come back as copies in the app cache, not as the gallery
        // file paths the library returns.
        File dir = new File(getCacheDir(), "picked");
        if (!dir.exists() && !dir.mkdirs()) return null;
        File out = new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
        InputStream in = null;
        OutputStream os = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) return null;
            os = new FileOutputStream(out);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
            return out.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (os != null) os.close();
            } catch (IOException ignored) {
            }
        }
    }
}
