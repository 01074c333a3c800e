/*
 * Screen that shows the user's invitation code, invite link and a QR code, each in a section that
 * its arrow opens and closes, along with the user's level. init sets the title and right menu text
 * and subscribes to click streams, each composed with bindToLifecycle so it ends with the
 * activity. loadData requests the invitation data on an io thread, takes the result on the main
 * thread, then fills the text views and renders the QR bitmap. The copy buttons copy whatever the
 * text views show at the moment of the click. The three show flags are the only state shared
 * between click handlers.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.BigPicActivity;
import com.garriro.tradingmarket.mvc.account.utils.QrCodeUtil;
import com.garriro.tradingmarket.mvc.home.activity.BonusDetailActivity;
import com.garriro.tradingmarket.mvc.model.shareCodeBean;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.ClickUtil;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.ToastUtils;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 分享
 */
public class ShareActivity extends BaseActivity {


    @BindView(R.id.iv_invatation_arrow)
    ImageView mIvInvatationArrow;
    @BindView(R.id.tv_invatation_describe)
    TextView mTvInvatationDescribe;
    @BindView(R.id.tv_invitation)
    TextView mTvInvitation;
    @BindView(R.id.tv_copy_invitation)
    TextView mTvCopyInvitation;
    @BindView(R.id.rl_invatation)
    RelativeLayout mRlInvatation;
    @BindView(R.id.iv_link_arrow)
    ImageView mIvLinkArrow;
    @BindView(R.id.tv_link_describe)
    TextView mTvLinkDescribe;
    @BindView(R.id.tv_link)
    TextView mTvLink;
    @BindView(R.id.rl_link)
    RelativeLayout mRlLink;
    @BindView(R.id.iv_code_arrow)
    ImageView mIvCodeArrow;
    @BindView(R.id.rl_xcode)
    RelativeLayout mRlXcode;
    @BindView(R.id.tv_copy_link)
    TextView mTvCopyLink;
    @BindView(R.id.iv_xcode)
    ImageView mIvXcode;
    @BindView(R.id.iv_recommand_arrow)
    ImageView mIvRecommandArrow;
    @BindView(R.id.rl_recommand)
    RelativeLayout mRlRecommand;
    @BindView(R.id.ll_recommand)
    LinearLayout mLlRecommand;
    @BindView(R.id.tv_mylevel_shareactivity)
    TextView mTvMyLevel;
    /**
     * Each flag starts false, so the first click on its arrow sets it true, marks the arrow
     * selected and makes the section VISIBLE. A second click reverses both.
     */
    private boolean invitationShow = false;
    private boolean linkShow = false;
    private boolean xcodeShow = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }


    @Override
    protected void init() {
        setTitle(getString(R.string.home_share_getreward));
        setRightMenuText(getString(R.string.scr_bonus_title));
        // mTv_right_text is the right menu view whose text was just set; tapping it opens
        // BonusDetailActivity.
        ClickUtil.sigleClick(mTv_right_text).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                startActivity(BonusDetailActivity.class);
            }
        });
        // The flag is flipped first and the views then follow it, so the arrow's selected state
        // and the section's visibility always match. GONE also removes the section from the layout
        // space.
        ClickUtil.sigleClick(mIvInvatationArrow).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                invitationShow = !invitationShow;
                if (invitationShow){
                    mIvInvatationArrow.setSelected(true);

                    mRlInvatation.setVisibility(View.VISIBLE);
                }else {
                    mIvInvatationArrow.setSelected(false);
                    mRlInvatation.setVisibility(View.GONE);
                }
            }
        });

        ClickUtil.sigleClick(mIvLinkArrow).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                linkShow = !linkShow;
                if (linkShow){
                    mIvLinkArrow.setSelected(true);
                    mRlLink.setVisibility(View.VISIBLE);
                }else {
                    mIvLinkArrow.setSelected(false);
                    mRlLink.setVisibility(View.GONE);
                }
            }
        });

        ClickUtil.sigleClick(mIvCodeArrow).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                xcodeShow = !xcodeShow;
                if (xcodeShow){
                    mIvCodeArrow.setSelected(true);
                    mRlXcode.setVisibility(View.VISIBLE);
                }else {
                    mIvCodeArrow.setSelected(false);
                    mRlXcode.setVisibility(View.GONE);
                }
            }
        });

        // Copies the current text of mTvInvitation. Before loadData fills it, this copies the
        // layout's initial text, and the success toast appears in either case.
        ClickUtil.sigleClick(mTvCopyInvitation).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(mTvInvitation.getText().toString());
                ToastUtils.showShortToast(getString(R.string.home_share_copysuccess));
            }
        });
        ClickUtil.sigleClick(mTvCopyLink).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(mTvLink.getText().toString());
                ToastUtils.showShortToast(getString(R.string.home_share_copysuccess));
            }
        });

        // The whole recommend row is the click target, not just its arrow.
        ClickUtil.sigleClick(mLlRecommand).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                startActivity(new Intent(ShareActivity.this,RecommandListActivity.class));
            }
        });
    }

    @Override
    protected void loadData() {
        // subscribeOn(io) runs the request off the main thread, and observeOn(mainThread) delivers
        // onNext on the main thread so it can touch the views. bindToLifecycle unsubscribes when
        // the activity ends, so no view is updated after that.
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class).getIvitationcode()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<BaseMoudle<shareCodeBean>>bindToLifecycle())
                .subscribe(new Subscriber<BaseMoudle<shareCodeBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseMoudle<shareCodeBean> moudle) {
                        // checkMoudle is called before the status check. The views are filled only
                        // when getStatusCode() is 0; any other code leaves them as they were.
                        shareCodeBean bean = checkMoudle(moudle);
                        if (moudle.getStatusCode() == 0){
                            setMyLevel(bean);
                            mTvInvitation.setText(bean.getInvitCode());
                            mTvLink.setText(bean.getInvitUrl());
                            //二维码
                            final Bitmap qrCode = QrCodeUtil.createQrCode(ShareActivity.this,bean.getInvitInfo(),(int)getResources().getDimension(R.dimen.x182),(int)getResources().getDimension(R.dimen.x182));
                            mIvXcode.setImageBitmap(qrCode);
                            // Tapping the QR image opens BigPicActivity with a one-element list
                            // holding the bitmap and start index 0.
                            mIvXcode.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ArrayList<Object> list = new ArrayList<>();
                                    list.add(qrCode);
                                    BigPicActivity.start(ShareActivity.this,list,0);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Maps levels 0, 1, 2 and 3 to four level strings. Any other value leaves mTvMyLevel
     * unchanged.
     */
    private void setMyLevel(shareCodeBean bean) {
        switch (bean.getLevel()){
            case 0:
                mTvMyLevel.setText(getString(R.string.level_one));
                break;
            case 1:
                mTvMyLevel.setText(getString(R.string.level_two));
                break;
            case 2:
                mTvMyLevel.setText(getString(R.string.level_three));
                break;
            case 3:
                mTvMyLevel.setText(getString(R.string.level_four));
                break;
        }
    }

}
