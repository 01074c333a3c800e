/*
 * Measures a file or a whole directory tree in bytes and formats the total either as a number in a
 * chosen unit or as a string with an automatically picked unit. Both public entry points share the
 * same recursive walk, which creates any file it finds missing and counts it as 0. Any exception
 * during the walk leaves the total at 0, which is then formatted like a real size. Units are
 * powers of 1024.
 */
package com.melnovex.utils;

import android.util.Log;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class GetFileSizeUtil {

    static public final String TAG = "GetFileSizeUtil";

    /**
     * 返回的文件大小类型为B
     */
    static public final int SIZETYPE_B = 1;

    /**
     * 返回的文件大小类型为KB
     */
    static public final int SIZETYPE_KB = 2;

    /**
     * 返回的文件大小类型为MB
     */
    static public final int SIZETYPE_MB = 3;

    /**
     * 返回的文件大小类型为GB
     */
    static public final int SIZETYPE_GB = 4;

    /**
     * 获取指定文件或目录大小
     * @param filePath 路径
     * @param sizeType 获取大小的类型1为B、2为KB、3为MB、4为GB
     * @return double值的大小
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        // Stays 0 if measuring throws, because the assignment never completes.
        long blockSize = 0;
        Log.d(TAG, "路径getFileOrFilesSize_filePath:" + filePath);
        Log.d(TAG, "路径getFileOrFilesSize_sizeType:" + sizeType);
        File file = new File(filePath);
        try {
            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "获取失败!");
        }
        return FormetFileSize(blockSize, sizeType);
    }

    /**
     * 调用此方法自动计算指定文件或指定文件夹的大小
     * @param filePath 文件路径
     * @return 计算好的带B、KB、MB、GB的字符串
     */
    public static String getAutoFileOrFilesSize(String filePath){
        long blockSize = 0;
        File file = new File(filePath);
        try {
            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,"获取失败!" );
        }
        return FormetFileSize(blockSize);
    }
    /**
     * 获取指定文件大小，文件不存在时创建该文件并返回0
     */
    private static long getFileSize(File file) throws Exception {
        // A missing file is created empty and counted as 0 bytes, so measuring a nonexistent path
        // leaves an empty file there.
        long size = 0;
        if (file.exists()) {
            // The size is the file's length in bytes.
            size = file.length();
        } else {
            file.createNewFile();
            Log.e(TAG,"文件不存在!" );
        }
        return size;
    }

    /**
     * 获取指定文件夹大小
     */
    private static long getFileSizes(File f) throws Exception {
        long size = 0;
        // listFiles returns null for an unreadable directory; the resulting exception reaches the
        // caller's catch and the whole total becomes 0.
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSizes(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }

    /**
     * 转换文件大小,自动适配到以B、KB、MB、GB为单位
     */
    private static String FormetFileSize(long fileS) {
        // Uses the default locale's decimal separator, so the string may show a comma; e.g. 1536
        // bytes gives "1.50KB".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        String wrongSize = "0B";
        if (fileS == 0) {
            return wrongSize;
        }
        // Thresholds are 1024, 1024² and 1024³; e.g. 512 gives "512.00B" and 3221225472 gives
        // "3.00GB".
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 转换文件大小,指定转换的类型
     */
    private static double FormetFileSize(long fileS, int sizeType) {
        // US symbols keep "." as separator so Double.valueOf can parse the formatted text;
        // rounding is DecimalFormat's default half-even to two places.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        double fileSizeLong = 0;
        // E.g. 1536 bytes with SIZETYPE_KB gives 1.5, with SIZETYPE_MB ".00", i.e. 0.0; an unknown
        // sizeType returns 0.
        switch (sizeType) {
            case SIZETYPE_B:
                fileSizeLong = Double.valueOf(df.format((double) fileS));
                break;
            case SIZETYPE_KB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1024));
                break;
            case SIZETYPE_MB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1048576));
                break;
            case SIZETYPE_GB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1073741824));
                break;
            default:

                break;
        }
        return fileSizeLong;
    }

}
