/*
 * Two static helpers for a wallet address: copyAddress places the text on the system clipboard,
 * and saveAddress writes a QR bitmap as a PNG into the public Pictures folder and asks the media
 * scanner to index it. saveAddress toasts load_error and returns, without throwing, on a null
 * bitmap, a folder it cannot create, or an IOException while writing.
 */
package com.garriro.tradingmarket.mvc.account.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 钱包地址复制、二维码保存工具类
 */
public class AddressUtil {

    /**
     * Puts the address on the clipboard and toasts "copied". An empty address does nothing.
     */
    public static void copyAddress(Context context, String address) {
        if (address == null || address.length() == 0) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service it returns silently, with no toast.
        if (cm == null) {
            return;
        }
        cm.setPrimaryClip(ClipData.newPlainText("address", address));
        ToastUtils.showShortToast(R.string.home_share_copysuccess);
    }

    /**
     * Saves the QR bitmap as Pictures/&lt;name&gt;_&lt;millis&gt;.png on external storage and
     * tells the media scanner, so it shows in the gallery. Needs the storage permission.
     */
    public static void saveAddress(Context context, Bitmap qr, String name) {
        if (qr == null) {
            ToastUtils.showShortToast(R.string.load_error);
            return;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Stopping here needs both: the folder is missing and mkdirs could not create it.
        if (!dir.exists() && !dir.mkdirs()) {
            ToastUtils.showShortToast(R.string.load_error);
            return;
        }
        // The millisecond suffix gives repeated saves under the same name distinct file names.
        File file = new File(dir, name + "_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            qr.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            ToastUtils.showShortToast(R.string.load_error);
            // The return skips the media scan and the success toast, but the finally block still
            // closes the stream.
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        // The application context is passed and no completion callback is given, so the scan
        // finishes asynchronously and nothing waits for it.
        MediaScannerConnection.scanFile(context.getApplicationContext(),
                new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
        ToastUtils.showShortToast(R.string.home_setting_finish);
    }
}
