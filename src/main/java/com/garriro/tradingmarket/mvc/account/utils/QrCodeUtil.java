/*
 * Turns text into a QR code Bitmap with ZXing. QRCodeWriter builds a BitMatrix of exactly width by
 * height, which is then copied pixel by pixel into an ARGB_8888 bitmap.
 */
package com.garriro.tradingmarket.mvc.account.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码生成工具类
 */
public class QrCodeUtil {

    /**
     * Black-on-white QR code of content, UTF-8, error correction H, one module of margin. Returns
     * null for empty content, a size below 1 or text too long to encode.
     */
    public static Bitmap createQrCode(Context context, String content, int width, int height) {
        // Bad input returns null here instead of reaching the encoder.
        if (content == null || content.length() == 0 || width < 1 || height < 1) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Level H keeps the code readable with about 30% of it damaged, but it lowers capacity, so
        // long text overflows sooner and ends in the null return below.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // The margin is counted in modules, giving a quiet zone one module wide around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            // The writer scales modules to fill the requested size, so the matrix has one cell per
            // output pixel.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        // Pixels are stored row by row, with pixel (x, y) at y * width + x; for example, at width
        // 200, pixel (5, 2) goes to index 405.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width, matching the row layout of the array.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
