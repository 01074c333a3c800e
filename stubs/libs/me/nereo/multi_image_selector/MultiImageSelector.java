/* Stand-in for multi-image-selector's MultiImageSelector: only create/showCamera/count/multi/start. */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

/**
 * Builder that opens {@link ImagePickActivity}, which lets the system picker choose images and
 * returns their file paths as an ArrayList&lt;String&gt; under {@link #EXTRA_RESULT}.
 */
public class MultiImageSelector {
    /** Result extra: ArrayList&lt;String&gt; of file paths. */
    public static final String EXTRA_RESULT = "select_result";

    private boolean mShowCamera = true;
    private int mCount = 9;
    private boolean mMulti = true;

    private MultiImageSelector() {
    }

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    /** Kept for the call shape; the system picker decides whether it offers the camera. */
    public MultiImageSelector showCamera(boolean show) {
        mShowCamera = show;
        return this;
    }

    public MultiImageSelector count(int count) {
        mCount = count;
        return this;
    }

    public MultiImageSelector multi() {
        mMulti = true;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImagePickActivity.class);
        intent.putExtra(ImagePickActivity.EXTRA_COUNT, mMulti ? mCount : 1);
        intent.putExtra(ImagePickActivity.EXTRA_SHOW_CAMERA, mShowCamera);
        activity.startActivityForResult(intent, requestCode);
    }
}
