/* Stand-in for Luban's OnCompressListener: the callback this app implements. */
package top.zibin.luban;

import java.io.File;

/**
 * Callbacks of one compression, all on the main thread.
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
