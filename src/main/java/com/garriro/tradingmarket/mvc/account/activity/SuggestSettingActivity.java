/*
 * Feedback screen where the user types a suggestion, picks images into a three-column grid holding
 * at most IMAGE_SIZE entries, and submits. Picked files go into upImages. Files over 2 MB are
 * first compressed with Luban, and compressingNum blocks submission while any compression is
 * pending. Submitting either posts the text alone, or uploads each file, collects the returned
 * paths in imagesPath, and after the last successful upload posts the feedback once per path. The
 * handler given to the adapter reacts to codes 100 (tap) and 101 (delete). While room remains,
 * originImages ends with a placeholder entry.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.melnovex.utils.DensityUtils;
import com.melnovex.utils.InitCacheFileUtils;
import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.account.adapter.SuggestImageAdapter;
import com.garriro.tradingmarket.mvc.account.listener.SuggestItemTouchCallBack;
import com.garriro.tradingmarket.mvc.account.ui.TransferResultDialog;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.AppUtil;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class SuggestSettingActivity extends BaseActivity {

    /**
     * Upper bound on grid entries. It is used both for the picker count and for deciding when the
     * placeholder is shown.
     */
    public static final int IMAGE_SIZE = 5;
    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private final static int REQUEST_IMAGE = 1002;
    private static String[] EXTERNAL_PERMISSION = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    public static final String FILE_IMG_NAME = "images";// 图片保存目录
    public static final String FILE_DIR_NAME = "com.garriro.tradingmarket";//文件保存目录


    @BindView(R.id.et_suggest)
    EditText etSuggest;
    @BindView(R.id.rcv_img)
    RecyclerView rcvImg;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    private SuggestImageAdapter mImageAdapter;
    private String mPlusPath;
    private ItemTouchHelper itemTouchHelper;
    private SuggestItemTouchCallBack myCallBack;

    /**
     * 转账结果显示Dialog
     */
    private TransferResultDialog mTransferResultDialog;
    /**
     * Grid paths in display order, including the placeholder. The adapter and the touch callback
     * are given this same instance, so edits here followed by notifyDataSetChanged are what the
     * grid shows.
     */
    private ArrayList<String> originImages;
    /**
     * Server paths returned by successful image uploads. It is cleared at every submit.
     */
    private ArrayList<String> imagesPath;
    /**
     * Files to upload, each either the picked file or its compressed copy. Compressed files arrive
     * when compression finishes, so the order can differ from grid order.
     */
    private ArrayList<File> upImages;

    /**
     * Successful image uploads in the current submit. When it reaches upImages.size(), the
     * feedback posts start.
     */
    private int uploadNum = 0;
    /**
     * Successful feedback posts. The screen closes when this equals imagesPath.size().
     */
    private int uploadSuggestNum = 0;
    /**
     * Compressions started but not yet finished. It is raised before each Luban call and lowered
     * in both the success and error callbacks.
     */
    private int compressingNum = 0;
    /**
     * Maps each picked path to its compressed file, so that deleting the path can remove the right
     * File from upImages.
     */
    private HashMap<String, File> compressedImages = new HashMap<>();


    @Override
    protected void init() {
        // When storage permission is missing, the image directory is not initialised here and the
        // request dialog is shown instead. The grid starts with only the placeholder, gets drag
        // support through ItemTouchHelper, and the submit button is wired last.
        setTitle(R.string.account_suggest_feedback);
        originImages = new ArrayList<>();
        upImages = new ArrayList<>();
        imagesPath = new ArrayList<>();
        if (EasyPermissions.hasPermissions(this, EXTERNAL_PERMISSION)) {
            InitCacheFileUtils.initImgDir(FILE_DIR_NAME, FILE_IMG_NAME);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.suggest_requestpermission), 20151, EXTERNAL_PERMISSION);
        }

        mPlusPath = "android.resource://" + AppUtil.getPackageInfo(this).packageName + "/drawable/2130837629";
        originImages.add(mPlusPath);
        mImageAdapter = new SuggestImageAdapter(this, originImages, mHandler);
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        gridLayoutManager.setAutoMeasureEnabled(true);
        rcvImg.setLayoutManager(gridLayoutManager);
        rcvImg.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(this, 2)));
        rcvImg.setAdapter(mImageAdapter);
        // Both list arguments are the same originImages instance that the adapter holds.
        myCallBack = new SuggestItemTouchCallBack(mImageAdapter,originImages,originImages);
        itemTouchHelper = new ItemTouchHelper(myCallBack);
        itemTouchHelper.attachToRecyclerView(rcvImg);
        initListener();

    }


    /**
     * A Handler created with no arguments binds to the looper of the creating thread, here the
     * main thread. msg.obj must carry the grid position as an Integer, or the cast below throws.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int position=(int)msg.obj;
            switch (msg.what){
                case 100:
                    // Taps at positions IMAGE_SIZE or higher are ignored.
                    if (position>=IMAGE_SIZE) {
                        return;
                    }
                    // Tapping the placeholder opens the picker for the remaining slots. For
                    // example, two images plus the placeholder give a size of 3, so count is 5 - 3
                    // + 1 = 3. Tapping a real image opens the full-screen viewer with its path.
                    if (originImages.get(position).contains("android.resource://")) {
                        MultiImageSelector.create()
                                .showCamera(true)
                                .count(IMAGE_SIZE - originImages.size() + 1)
                                .multi()
                                .start(SuggestSettingActivity.this, REQUEST_IMAGE);
                    } else {
                        Intent intent = new Intent(SuggestSettingActivity.this, SuggestShowImageActivity.class);
                        intent.putExtra("url", originImages.get(position));
                        startActivity(intent);
                    }
                    break;

                case 101:
                    // If a compressed copy was recorded for the path, that copy is removed from
                    // the upload list. Otherwise a new File is built from the same path, which
                    // still matches the one added in onActivityResult because File equality
                    // compares paths.
                    String removed = originImages.remove(position);
                    File removedFile = compressedImages.remove(removed);
                    upImages.remove(removedFile != null ? removedFile : new File(removed));
                    // Puts the placeholder back once below the limit. The contains check keeps a
                    // second placeholder from being added.
                    if (originImages.size() < IMAGE_SIZE) {
                        if(!originImages.contains(mPlusPath)){
                            originImages.add(mPlusPath);
                        }
                    }
                    mImageAdapter.notifyDataSetChanged();
                    break;
                    default:
                        break;

            }
        }
    };


    private void initListener() {
        btnSubmit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                upImages();
            }
        });
    }

    /**
     * 压缩
     *
     * @param file
     * @param listener
     */
    private void compressFile(File file, OnCompressListener listener) {
        // Luban compresses asynchronously and reports back through the listener. The caller tracks
        // the pending work in compressingNum.
        Luban.with(this)
                .load(file)
                .setCompressListener(listener)
                .launch();
    }

    private void upImages() {
        // Text that is empty or only whitespace shows an error, and nothing is sent.
        if (etSuggest.getText().toString().trim().equals("")) {
            ToastUtils.showLongToast(getString(R.string.account_suggest_error1));
        } else {
            // A submit during compression would upload a partial upImages list, so the tap is
            // ignored without any message.
            if (compressingNum > 0) {
                return;
            }
            // Resets the per-submit state, so a repeated submit starts counting uploads from zero.
            imagesPath.clear();
            uploadNum = 0;
            // With images, each file is uploaded on its own and the feedback post happens in
            // upLubanImage's success path. Without images, the text is posted with an empty image
            // path.
            if(upImages != null && upImages.size() > 0){
                if(upImages.size() ==1){
                    upLubanImage(upImages.get(0));
                }else{
                    for(int i=0;i<upImages.size();i++){
                        upLubanImage(upImages.get(i));
                    }
                }
            }else{
                showProgress();
                // The request runs on the io scheduler and delivers to the main thread, so the
                // callbacks can touch progress UI, show toasts and call finish.
                RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                        .postFeedBack(etSuggest.getText().toString().trim(),"")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<BaseMoudle<String>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                hideProgress();
                                ToastUtils.showShortToast(e.getMessage());
                            }

                            @Override
                            public void onNext(BaseMoudle<String> stringBaseMoudle) {
                                hideProgress();
                                String mValue = checkMoudle(stringBaseMoudle);
                                // A status code of 0 counts as success, and only then does the
                                // screen close.
                                if (stringBaseMoudle.getStatusCode() == 0) {
                                    ToastUtils.showLongToast(getString(R.string.account_suggest_upload));
                                    finish();
                                }
                            }
                        });
            }
        }
    }




    private void upLubanImage(File file){
        // Sends the file under the form field "file" and the app token as a separate "token" part.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        RequestBody strToken = RequestBody.create(MediaType.parse("multipart/form-data"), App.mToken);
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("token", strToken);

        showProgress();
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class).uploadImage(params, body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<String> stringBaseMoudle) {
                        hideProgress();
                        String mValue = checkMoudle(stringBaseMoudle);
                        // Only successful responses are counted. If one upload fails, uploadNum
                        // never reaches upImages.size() and no feedback is posted for that submit.
                        // With three files, the third success triggers the posts.
                        if (stringBaseMoudle.getStatusCode() == 0) {
                            uploadNum ++;
                            imagesPath.add(mValue);
                            //上传图片全部获取了返回的路径，则再次上传反馈信息
                            if(uploadNum == upImages.size() && imagesPath.size()==upImages.size()){
                                // Feedback is posted once for each returned path, and every post
                                // carries the same text.
                                if(imagesPath.size() == 1){
                                    upSuggest(etSuggest.getText().toString().trim(),imagesPath.get(0));
                                }else{
                                    for(int i=0;i<imagesPath.size();i++){
                                        upSuggest(etSuggest.getText().toString().trim(),imagesPath.get(i));
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 显示转账结果Dialog
     *
     * @param msg
     * @param success
     */
    private void showTransferResultDialog(String msg, boolean success) {
        mTransferResultDialog = new TransferResultDialog(this, msg, success);
        mTransferResultDialog.show();
        mTransferResultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_account_suggest_setting;
    }

    @Override
    protected void loadData() {
    }


    public ArrayList<String> getPath() {
        ArrayList<String> list = new ArrayList<>();
        // Copies every entry except the last one, which is the placeholder's position while room
        // remains. An empty originImages gives an empty list, because the loop bound is -1.
        for (int i = 0; i < originImages.size() - 1; i++) {
            list.add(originImages.get(i));
        }
        return list;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {

                // Get the result list of select image paths
                ArrayList<String> path = data.getStringArrayListExtra("select_result");
                if(path != null && path.size() > 0){
                     // Drops the trailing entry, the placeholder that opened the picker, so new
                     // images follow the existing ones and the placeholder can be re-added at the
                     // end.
                     originImages.remove(originImages.size() - 1);
                     for(int i=0;i<path.size();i++){
                         final String str = path.get(i);
                         if(originImages != null && originImages.size() <= IMAGE_SIZE + 1){
                             originImages.add(str);
                             File file = new File(str);
                             // Files over 2 * 1024 * 1024 = 2,097,152 bytes are compressed before
                             // upload. Smaller files go straight into upImages.
                             if(file.length() > 1024 * 1024 * 2){
                                 compressingNum ++;
                                 compressFile(file, new OnCompressListener() {
                                     @Override
                                     public void onStart() {
                                     }

                                     @Override
                                     public void onSuccess(File file) {
                                         compressingNum --;
                                         // If the image was deleted from the grid while
                                         // compression ran, the compressed file is dropped rather
                                         // than queued.
                                         if(originImages.contains(str)){
                                             upImages.add(file);
                                             compressedImages.put(str, file);
                                         }
                                     }

                                     @Override
                                     public void onError(Throwable e) {
                                         // After a failed compression, only the counter changes.
                                         // The image stays in the grid but nothing is queued for
                                         // it.
                                         compressingNum --;
                                     }
                                 });
                             }else{
                                 upImages.add(file);
                             }
                         }
                     }
                    // Re-adds the placeholder only while under the limit. For example, two
                    // existing images plus three picked ones give 5 entries and no placeholder.
                    if(originImages.size() < IMAGE_SIZE){
                        originImages.add(mPlusPath);
                    }
                    mImageAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    /**
     * 提交反馈信息
     *
     * @param s
     * @param imagePath
     */
    private void upSuggest(String s, String imagePath) {
        showProgress();
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .postFeedBack(s,imagePath)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<String> stringBaseMoudle) {
                        hideProgress();
                        String mValue = checkMoudle(stringBaseMoudle);
                        if (stringBaseMoudle.getStatusCode() == 0) {
                            uploadSuggestNum ++;
                            // Closes the screen once successful posts match the uploaded paths,
                            // for example after the second of two posts.
                            if(uploadSuggestNum == imagesPath.size()){
                                ToastUtils.showLongToast(getString(R.string.account_suggest_upload));
                                finish();
                            }
                        }
                    }
                });

    }

    /**
     * Adds top spacing only at adapter positions 3 and 4, which start the second row of the
     * three-column grid. The first row gets no offset.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildPosition(view) == 3 || parent.getChildPosition(view) == 4) {
                outRect.top = space;
            }
        }
    }

}
