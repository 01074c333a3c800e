/*
 * Builds and caches one Retrofit per host type, and every Retrofit shares a single lazily created
 * OkHttpClient with a 100 MB disk cache, six-second timeouts, a header-rewriting interceptor and a
 * logging interceptor. getInstance turns type 0 into the app's current host type, looks that type
 * up in a static SparseArray, and constructs a RetrofitManager only on a miss, so each type's base
 * URL is fixed on its first request. The constructor calls getOkHttpClient, and the client keeps
 * the interceptors of whichever instance created it; later instances reuse that client unchanged.
 * Every outgoing request gets Cache-Control, language and unit headers, plus a token header when
 * one is set.
 */
package com.garriro.tradingmarket.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.common.ApiConstants;
import com.socks.library.KLog;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * RetrofitManager类
 * 负责管理Retrofit实例的创建
 */
public class RetrofitManager {

    /**
     * Managers keyed by resolved host type, which is never 0 because getInstance replaces 0 first;
     * the 5 is only an initial capacity, not a limit.
     */
    private static SparseArray<RetrofitManager> sRetrofitManager = new SparseArray<>(5);
    /**
     * Shared by every manager; volatile so the double-checked creation in getOkHttpClient
     * publishes a fully built client to other threads.
     */
    private static volatile OkHttpClient sOkHttpClient;
    /**
     * Built once per instance in the constructor, bound to that host type's base URL.
     */
    private final Retrofit mRetrofit;
    //设缓存有效期为两天
    private static final long CACHE_STALE_SEC = 60 * 60 * 24 * 2;
    //查询缓存的Cache-Control设置，为if-only-cache时只查询缓存而不会请求服务器，max-stale可以配合设置缓存失效时间
    private static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + CACHE_STALE_SEC;
    //查询网络的Cache-Control设置，头部Cache-Control设为max-age=0时则不会使用缓存而请求服务器
    private static final String CACHE_CONTROL_AGE = "max-age=0";

    /**
     * The base URL comes from ApiConstants.getHost for the already resolved type; getOkHttpClient
     * is called here so the shared client exists before the first Retrofit is built.
     */
    private RetrofitManager(int clientType) {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(ApiConstants.getHost(clientType))
                .client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())//添加RxJava适配器
                .build();
    }


    /**
     * Example: if getCurrentHostType() returns 2, getInstance(0) and getInstance(2) both use key 2
     * and return the same Retrofit; after a host switch, getInstance(0) resolves to the new type
     * and the old entry stays cached.
     */
    public static Retrofit getInstance(int clientType) {
        // 0 表示使用当前选中的主机
        if (clientType == 0) {
            clientType = App.getInstance().getCurrentHostType();
        }
        RetrofitManager retrofitManager = sRetrofitManager.get(clientType);
        // On a miss a manager is built and stored, so later calls for the same type reuse it.
        if (retrofitManager == null) {
            retrofitManager = new RetrofitManager(clientType);
            sRetrofitManager.put(clientType, retrofitManager);
        }
        return retrofitManager.mRetrofit;
    }

    // 缓存控制及公共请求头拦截器
    private final Interceptor mRewriteCacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // 从request中获取原始的request
            Request request = chain.request();
            // Offline, the request is switched to FORCE_CACHE so OkHttp answers only from the disk
            // cache.
            if (!NetUtil.isNetworkAvailable()) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
                KLog.d("no network");
            }

            // The header value starts as the request's own Cache-Control as text; offline it
            // becomes "public, only-if-cached, max-stale=172800", which accepts cached entries up
            // to two days stale (60*60*24*2 = 172800 s).
            String cacheControl = request.cacheControl().toString();
            if (!NetUtil.isNetworkAvailable()) {
                cacheControl = "public, " + CACHE_CONTROL_CACHE;
            }

            // header() replaces any existing Cache-Control instead of adding a second one; the
            // branches below set it again with language and unit, and add token only when
            // App.mToken is non-empty (TextUtils.isEmpty treats null as empty).
            Request tempRequest = request.newBuilder().header("Cache-Control", cacheControl).build();
            if (!TextUtils.isEmpty(App.mToken)) {
                tempRequest = tempRequest.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .header("token", App.mToken)
                        .header("language", AppUtil.getSystemLanguage())
                        .header("unit", App.getAppContext().getUnit())
                        .build();
            } else {
                tempRequest = tempRequest.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .header("language", AppUtil.getSystemLanguage())
                        .header("unit", App.getAppContext().getUnit())
                        .build();
            }

            // The same interceptor is registered as both an application and a network interceptor,
            // so this rewrite runs once before the cache and again on the request actually sent to
            // the server.
            Response response = chain.proceed(tempRequest);
            return response;
        }
    };


    /**
     * Sends OkHttp log lines to KLog under the HttpResult tag.
     */
    private final HttpLoggingInterceptor mHttpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            KLog.i("HttpResult", message);
        }
    });

    /**
     * BASIC logs request and response lines without bodies; only the logger that ended up in the
     * shared client affects output.
     */
    private OkHttpClient getOkHttpClient() {
        //日志显示级别level.basic
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BASIC;
        mHttpLoggingInterceptor.setLevel(level);
        // Double-checked locking: the outer check skips the lock once the client is built, and the
        // inner check stops a thread that waited on the lock from building a second client.
        if (sOkHttpClient == null) {
            //同步锁，基于安全性考虑
            synchronized (RetrofitManager.class) {
                // Cache directory is HttpCache under the app cache dir; 1024*1024*100 =
                // 104,857,600 bytes.
                File cacheFile = new File(App.getAppContext().getCacheDir(), "HttpCache");
                //设置缓存100M
                Cache cache = new Cache(cacheFile, 1024 * 1024 * 100);
                if (sOkHttpClient == null) {
                    sOkHttpClient = new OkHttpClient
                            .Builder()
                            .cache(cache)
                            .connectTimeout(6, TimeUnit.SECONDS)
                            .readTimeout(6, TimeUnit.SECONDS)
                            .writeTimeout(6, TimeUnit.SECONDS)
                            // 拦截器，在Request之前添加一些头部参数
                            .addInterceptor(mRewriteCacheControlInterceptor)
                            .addNetworkInterceptor(mRewriteCacheControlInterceptor)
                            //拦截器，用来log输出网络请求日志
                            .addInterceptor(mHttpLoggingInterceptor)
                            .build();
                }
            }
        }
        return sOkHttpClient;
    }

    @NonNull
    private String getCacheControl() {
        // Online this gives max-age=0, forcing a server request; offline it gives the
        // only-if-cached string that allows two-day-stale entries.
        return NetUtil.isNetworkAvailable() ? CACHE_CONTROL_AGE : CACHE_CONTROL_CACHE;
    }

}
