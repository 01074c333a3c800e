/*
 * Checks the server for a newer app build and, when one exists, shows a dialog that cannot be
 * dismissed by back or outside touch. Its OK button opens the download URL once storage permission
 * is held. getNewVersion fetches version data on an IO thread and handles it on the main thread. A
 * code above the installed versionCode calls version; otherwise the static listener is told the
 * app is current, and statuses 401 or 4004 send the user to login and clear the token. downFile
 * and getFileFromServer form a separate path: they enqueue the APK with DownloadManager, poll its
 * status every two seconds into a progress dialog, and call installApk on success. Failures post
 * DOWN_ERROR to the static handler, which shows a toast.
 */
package com.garriro.tradingmarket.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.home.activity.LoginActivity;
import com.garriro.tradingmarket.mvc.model.VersionData;
import com.garriro.tradingmarket.service.HomeService;
import com.garriro.tradingmarket.widget.VersionUpdateDialog;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @description: app版本更新工具类
 */
public class VersionUpdataUtils {

    // 应用跟新回调接口
    public interface onVersionUpdataListener{
        /**
         * Called only when the server reports status 0 and its version code is 0 or not above the
         * installed one.
         */
        void onIsNewest();
    }

    /**
     * Single static slot: setting a listener replaces the previous one, and it stays referenced
     * until replaced.
     */
    static onVersionUpdataListener mOnVersionUpdataListener;


    /**
     * DOWN_ERROR is the value handleMessage reacts to, and the download paths send it on each
     * failure.
     */
    public static final int UPDATA_NONEED = 0;// 不需要更新
    public static final int UPDATA_CLIENT = 1;// 更新
    public static final int GET_UNDATAINFO_ERROR = 2;// 获取更新信息失败
    public static final int SDCARD_NOMOUNTED = 3;// sdcard不可用
    public static final int DOWN_ERROR = 4;// 下载新版本失败

    /**
     * Both storage permissions must be held for the dialog's OK button to open the URL; otherwise
     * they are requested.
     */
    private static String[] EXTERNAL_PERMISSION = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};



    // 下载失败时提示
    @SuppressLint("HandlerLeak")
    public static Handler handler = new Handler() {
        // Created when the class loads and bound to that thread's Looper; messages with any other
        // what value are ignored.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) { // 判断消息类型
                case DOWN_ERROR:
                    // 下载错误提示
                    ToastUtils.showShortToast(App.getAppContext().getString(R.string.load_error));
                    break;
            }
        }
    };


    /**
     * 自动更新检查
     * @param activity 基于UI处理
     */
    public static void getNewVersion(final Activity activity) {
        // App.SERVER_HOST selects the Retrofit for that host type. subscribeOn moves the network
        // call to the IO scheduler and observeOn delivers onNext and onError on the main thread,
        // so the dialog and activity calls below run on the UI thread.
        RetrofitManager.getInstance(App.SERVER_HOST)
                .create(HomeService.class)
                .checkVersion("android")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<VersionData>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failures surface only as a toast of the exception
                        // message.
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<VersionData> baseMoudle) {
                        if (baseMoudle.getStatusCode() == 0) {
                            final VersionData mData = baseMoudle.getContent();
                            // 包管理器
                            PackageManager pm = App.getInstance().getPackageManager();
                            // Example: server code 15 with installed versionCode 14 shows the
                            // dialog, while a server code of 0, or of 14 or lower, notifies the
                            // listener instead.
                            try {
                                // 从包管理其中获取包信息
                                PackageInfo info = pm.getPackageInfo(App.getInstance().getPackageName(), 0);
                                // 版本号判断
                                if (mData.getCode() != 0 && mData.getCode() > info.versionCode) {
                                    version(activity, mData);// 版本更新
                                } else {
                                    if (mOnVersionUpdataListener != null)
                                        mOnVersionUpdataListener.onIsNewest();
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                // If the package lookup fails, neither the dialog nor the listener
                                // is triggered.
                                e.printStackTrace();
                            }
                        } else {
                            // 401 and 4004 run the same steps: open LoginActivity, call
                            // App.exitApp, clear the token so the Retrofit interceptor stops
                            // sending it, and finish this activity. Every non-zero status then
                            // toasts the server's error message.
                            switch (baseMoudle.getStatusCode()) {
                                case 401:
                                    activity.startActivity(new Intent(activity,LoginActivity.class));
                                    App.exitApp();
                                    App.mToken = "" ;
                                    activity.finish();
                                    break;

                                case 4004:
                                    activity.startActivity(new Intent(activity,LoginActivity.class));
                                    App.exitApp();
                                    App.mToken = "" ;
                                    activity.finish();
                                    break;
                            }
                            ToastUtils.showShortToast(baseMoudle.getErrorMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * 弹出对话框通知用户更新程序
     */
    public static void version(final Activity activity, final VersionData mData) {
        // Only Cancel closes the dialog, through superDismiss; OK leaves it open.
        final VersionUpdateDialog update_dialog = new VersionUpdateDialog(activity, App.getAppContext().getString(R.string.new_version_title),
                App.getAppContext().getString(R.string.new_version_tip), 1);
        update_dialog.setOnClickListener(new VersionUpdateDialog.OnClickListener() {
            @Override
            public void onCancelClick() {
                update_dialog.superDismiss();
            }

            @Override
            public void onOkClick() {
                // 检测SDCard存储权限是否被禁用
                if (EasyPermissions.hasPermissions(activity, EXTERNAL_PERMISSION)) {
                    if (TextUtils.isEmpty(mData.getUrl())) {
                        ToastUtils.showLongToast(R.string.load_error);
                    } else {
                        Uri uri = Uri.parse(mData.getUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        activity.startActivity(intent);
                    }
                } else {
                    EasyPermissions.requestPermissions(activity, activity
                                    .getString(R.string.versionupdata_requestpermission),
                            20151, EXTERNAL_PERMISSION);
                }

            }
        });
        update_dialog.setCanceledOnTouchOutside(false);
        update_dialog.setCancelable(false);
        update_dialog.show();
    }

    /**
     * 下载文件
     *
     * @param url  下载Url地址
     * @param fileName
     * @param activity
     */
    public static void downFile(final String url, final String fileName, final Activity activity) {
        // A null or empty URL returns without showing anything.
        if (url == null || url.length() == 0) {
        } else {
            // Horizontal progress dialog that ignores back and outside touches; it is closed by
            // the polling task or on failure.
            final ProgressDialog pd; // 进度条对话框
            pd = new ProgressDialog(activity);
            pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd.setMessage(App.getAppContext().getString(R.string.loading_new_version));// 提示内容
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.show();
            // getFileFromServer only enqueues the download and schedules polling, so this thread
            // ends quickly while the scheduled task keeps running. Any exception it throws
            // dismisses the dialog and posts DOWN_ERROR.
            new Thread() {
                @Override
                public void run() {
                    try {
                        getFileFromServer(url, fileName, pd, activity);
                    } catch (Exception e) {
                        Message msg = new Message();
                        msg.what = DOWN_ERROR;
                        pd.dismiss();
                        handler.sendMessage(msg);
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * 安装apk
     *
     * @param file APK安装包
     */
    public static void installApk(File file, Activity activity) {
        Intent intent = new Intent();
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //"com.garriro.tradingmarket.fileProvider"即是在清单文件中配置的authorities
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //通过FileProvider创建一个Content类型的Uri
            Uri contentUri = FileProvider.getUriForFile(activity, "com.garriro.tradingmarket.fileProvider", file);
            // 设置数据类型
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // 设置数据类型
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    /**
     * 文件下载
     *
     * @param path     下载路径
     * @param fileName 文件保存名称
     * @param pd       进度条显示
     * @param activity
     * @throws Exception
     */
    public static void getFileFromServer(String path, String fileName, final ProgressDialog pd, final Activity activity) throws Exception {
        // 如果相等的话表示sd卡存在
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            // Runs only when external storage is mounted; otherwise the dialog is dismissed and
            // DOWN_ERROR is posted. The file is saved as fileName + ".apk" in the app's external
            // Downloads files dir, so fileName "app" becomes app.apk there.
            Uri uri = Uri.parse(path);
            //创建请求
            final DownloadManager.Request request = new DownloadManager.Request(uri);
            //通知栏显示下载信息
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            //设置下载的路径
            request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, fileName + ".apk");//app私有目录，不用申请SD卡权限
            //设置显示在通知栏上的文字（Title默认文件名）
            request.setTitle("Downloading..");
            //设置MIME类型
            request.setMimeType("application/vnd.android.package-archive");

            //加入下载队列
            final DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            // The returned id is the only handle to this download, and each poll filters on it.
            final long downloadId = dm.enqueue(request);
            // Single-thread scheduler that polls immediately and then every 2 seconds until a
            // terminal state calls shutdown.
            final ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            // 每2秒查询一次下载状态
            scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
                    Cursor cursor = dm.query(query);
                    // A null cursor skips this tick, and polling continues.
                    if(cursor != null) {
                        if (cursor.moveToFirst()) {
                            int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                            // Pending and paused states match no case, so polling simply
                            // continues.
                            switch (status) {
                                case DownloadManager.STATUS_RUNNING:
                                    // 当前的下载状态
                                    int statuses = cursor.getInt(cursor
                                            .getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                                    //处理下载
                                    int progress = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                                    int total = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                                    // Byte counts are read as int, and the dialog's max is reset
                                    // to the total on every running tick.
                                    pd.setMax(total);
                                    pd.setProgress(progress);
                                    break;
                                case DownloadManager.STATUS_SUCCESSFUL:
                                    //下载成功,处理下载
                                    pd.dismiss();
                                    if (cursor != null) {
                                        if (cursor.moveToFirst()) {
                                            // COLUMN_LOCAL_URI holds a URI string, which is turned
                                            // into a File through java.net.URI before installApk;
                                            // a malformed value is only logged.
                                            String savedFilePath = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                                            try {
                                                installApk(new File(new URI(savedFilePath)), activity);
                                            } catch (URISyntaxException e) {
                                                e.printStackTrace();
                                            }
                                            scheduledExecutorService.shutdown();
                                        }
                                        cursor.close();
                                    }
                                    break;
                                // Failure dismisses the dialog, shows the toast through the
                                // handler and stops polling.
                                case DownloadManager.STATUS_FAILED:
                                    //下载失败
                                    pd.dismiss();
                                    handler.sendEmptyMessage(DOWN_ERROR);
                                    scheduledExecutorService.shutdown();
                                    break;
                            }
                        } else {
                            // 下载任务已不存在
                            pd.dismiss();
                            // No row for the id means the download no longer exists, and this is
                            // handled like a failure.
                            handler.sendEmptyMessage(DOWN_ERROR);
                            scheduledExecutorService.shutdown();
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            },  0,2, TimeUnit.SECONDS);
        } else {
            pd.dismiss();
            handler.sendEmptyMessage(DOWN_ERROR);
        }

    }

    /**
     * Replaces the single static listener; passing null stops notifications, since the caller
     * checks for null.
     */
    public static void setOnVersionUpdataListener(onVersionUpdataListener onVersionUpdataListener){
        mOnVersionUpdataListener = onVersionUpdataListener;
    }
}
