/*
 * Sends an order's payment voucher in two stages: the picked images are uploaded one by one, then
 * their URLs and the trimmed note go in a single voucher call. onActivityResult fills mPaths,
 * which the grid adapter shares by reference, so it is cleared and refilled in place and then
 * followed by notifyDataSetChanged. submit() works on a copy of mPaths, gathers the image URLs
 * with toList and makes the voucher call only after every upload has returned a URL. The result is
 * handled on the main thread and is tied to the activity's lifecycle.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.account.adapter.GetEvidenceGvAapter;
import com.garriro.tradingmarket.rxevent.ReFlashOrderEvent;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.RxBus;
import com.garriro.tradingmarket.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Uploads the payment voucher of an order (extras orderId, position): up to IMAGE_SIZE pictures
 * and a note. Each picture goes to img/upload; the returned URLs, joined by ",", go to
 * merchant/upload-voucher. On success the paying tab (child type 3) and the open detail screen
 * reload.
 */
public class UploadEvidenceImgActivity extends BaseActivity {

    /**
     * Cap on pictures, used both as the selector's count and to trim the returned list in
     * onActivityResult.
     */
    private static final int IMAGE_SIZE = 3;
    /**
     * Request code that onActivityResult matches to pick out the image selector's result.
     */
    private static final int REQUEST_IMAGE = 1003;

    /**
     * Sent as it is to the voucher call; it is 0 when the extra is missing.
     */
    private int mOrderId;
    /**
     * Only passed on in the ReFlashOrderEvent posted after a successful submit; 0 when the extra
     * is missing.
     */
    private int mPosition;
    private EditText mEtComment;
    /**
     * The grid adapter holds this same list, so the field is final and any change to it must be
     * followed by notifyDataSetChanged.
     */
    private final ArrayList<String> mPaths = new ArrayList<>();
    private GetEvidenceGvAapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_evidence_img;
    }

    @Override
    protected void init() {
        setTitle(R.string.scr_upload_title);
        mOrderId = getIntent().getIntExtra("orderId", 0);
        mPosition = getIntent().getIntExtra("position", 0);
        mEtComment = (EditText) findViewById(R.id.et_upload_comment);
        GridView gvImg = (GridView) findViewById(R.id.gv_upload_img);
        // The evidence grid shows the picked files; a tap opens them full size.
        mAdapter = new GetEvidenceGvAapter(mPaths, this);
        gvImg.setAdapter(mAdapter);
        findViewById(R.id.tv_upload_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new pick replaces the current pictures.
                MultiImageSelector.create().showCamera(true).count(IMAGE_SIZE).multi()
                        .start(UploadEvidenceImgActivity.this, REQUEST_IMAGE);
            }
        });
        findViewById(R.id.bt_upload_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing result intent leaves the current pictures as they are.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> picked = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
            // A null or empty result also keeps the old pictures, so picking nothing never clears
            // the grid.
            if (picked != null && !picked.isEmpty()) {
                mPaths.clear();
                // Trims to IMAGE_SIZE: if 5 paths come back the first 3 are kept, and if 2 come
                // back both are kept; addAll copies them, so the subList view is not kept.
                mPaths.addAll(picked.subList(0, Math.min(IMAGE_SIZE, picked.size())));
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void submit() {
        // With no picture nothing is sent and no progress is shown.
        if (mPaths.isEmpty()) {
            ToastUtils.showShortToast(R.string.scr_upload_need_image);
            return;
        }
        // Trimmed; an empty note is sent as an empty string.
        final String comment = mEtComment.getText().toString().trim();
        final AccountService service = RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class);
        // The progress shown here is hidden again in onError or in onNext; the chain below
        // iterates a copy of mPaths, so a new pick made during the upload does not change it.
        showProgress();
        // One upload at a time, in the order shown; the first failure stops the chain.
        Observable.from(new ArrayList<>(mPaths))
                .concatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String path) {
                        // Each file goes as a "file" part next to the token part.
                        return service.uploadImage(tokenPart(), filePart(new File(path)))
                                .map(new Func1<BaseMoudle<String>, String>() {
                                    @Override
                                    public String call(BaseMoudle<String> moudle) {
                                        // Throwing here turns a non-zero status into onError,
                                        // which skips the remaining files and the voucher call and
                                        // toasts the server's error message.
                                        if (moudle.getStatusCode() != 0) {
                                            throw new IllegalStateException(moudle.getErrorMessage());
                                        }
                                        // The content is the uploaded image's URL; concatMap keeps
                                        // these in the order of mPaths.
                                        return moudle.getContent();
                                    }
                                });
                    }
                })
                .toList()
                .concatMap(new Func1<List<String>, Observable<BaseMoudle<String>>>() {
                    @Override
                    public Observable<BaseMoudle<String>> call(List<String> urls) {
                        // toList emits once with every URL, so for the URLs a and b the third
                        // argument is "a,b".
                        return service.uploadImagEvidence(mOrderId, comment, TextUtils.join(",", urls));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseMoudle<String>>bindToLifecycle())
                .subscribe(new Subscriber<BaseMoudle<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached on a network failure or on a failed image upload; the screen
                        // stays open so the user can submit again.
                        hideProgress();
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<String> moudle) {
                        hideProgress();
                        // A failed voucher call goes to checkMoudle, and the screen stays open.
                        if (moudle.getStatusCode() != 0) {
                            checkMoudle(moudle);
                            return;
                        }
                        ToastUtils.showShortToast(R.string.scr_upload_success);
                        // Code 3 and mPosition go with the event, as the class comment says, so
                        // the paying tab and the detail screen reload.
                        RxBus.getInstance().post(new ReFlashOrderEvent(3, mPosition));
                        finish();
                    }
                });
    }

    /** The token travels as a part too, as on the feedback screen. */
    private static HashMap<String, RequestBody> tokenPart() {
        // A new map is built for every request.
        HashMap<String, RequestBody> params = new HashMap<>();
        // A null token is sent as an empty string.
        params.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), App.mToken == null ? "" : App.mToken));
        return params;
    }

    private static MultipartBody.Part filePart(File file) {
        // The whole file becomes the body, sent under the file's own name.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), body);
    }
}
