/*
 * Lists NoticeData messages with a swipe-revealed action area that deletes the message. convert
 * shows the name, formatted creation time, content and a fixed notification icon. On delete the
 * row is removed from the list right away. A push message then has its matching local JNoticeData
 * row deleted, while other messages are deleted on the server through AccountService. If the
 * server call fails the row is put back. Status 401 or 4004 clears the session and sends the user
 * to LoginActivity.
 */
package com.garriro.tradingmarket.mvc.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.MotionEventCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.db.JNoticeDataDao;
import com.garriro.tradingmarket.mvc.home.activity.LoginActivity;
import com.garriro.tradingmarket.mvc.model.JNoticeData;
import com.garriro.tradingmarket.mvc.model.NoticeData;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.DateUtils;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.widget.itemtouchhelperextension.Extension;
import com.garriro.tradingmarket.widget.itemtouchhelperextension.ItemTouchHelperExtension;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageAdapter extends BaseQuickAdapter<NoticeData,MessageAdapter.ItemBaseViewHolder> {
    private Context mContext;
    private ItemTouchHelperExtension mItemTouchHelperExtension;
    private LinearLayout mHeaderLayout;

    public MessageAdapter(Context context, List<NoticeData> data){
        super(data);
        this.mContext = context;
    }

    /**
     * createTime must be a numeric string: Long.parseLong throws NumberFormatException otherwise,
     * and the number is formatted as "yyyy-MM-dd HH:mm:ss" by DateUtils.
     */
    @Override
    protected void convert(ItemBaseViewHolder helper, NoticeData item) {
        helper.setText(R.id.tv_msg_type, item.getName());
        helper.setText(R.id.tv_time,DateUtils.formatByStyle(Long.parseLong(item.getCreateTime()),"yyyy-MM-dd HH:mm:ss"));
        helper.setText(R.id.tv_content,item.getNoticeContent()); //系统公告
        // Every message row gets the same notification background image regardless of message
        // type.
        helper.setBackgroundRes(R.id.iv_img,R.drawable.home_message_notification);

    }

    public void setItemTouchHelperExtension(ItemTouchHelperExtension itemTouchHelperExtension) {
        mItemTouchHelperExtension = itemTouchHelperExtension;
    }


    @Override
    public ItemBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // HEADER_VIEW is the adapter's special view type, handled by the base class
        if (viewType == HEADER_VIEW) {
            return super.onCreateViewHolder(parent, viewType);
        }
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        return new ItemSwipeWithActionWidthViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ItemBaseViewHolder holder, int position) {
        // Data rows are looked up as in the home list: adapter position minus header count indexes
        // mData.
        super.onBindViewHolder(holder, position);
        if (holder.mViewContent != null) {
            final int adapterPosition = holder.getAdapterPosition();
            final NoticeData noticeData = mData.get(adapterPosition-getHeaderLayoutCount());
            if (holder instanceof ItemSwipeWithActionWidthViewHolder) {
                ItemSwipeWithActionWidthViewHolder holder1 = (ItemSwipeWithActionWidthViewHolder) holder;

                holder1.mViewContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                // The delete tap captures this row's NoticeData and works on it by object, not by
                // position, so later shifts in the list do not change which item is deleted.
                holder1.mActionContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The index is recorded before removal so that a failed server delete can
                        // restore the item near its old place. It is -1 if the item is already
                        // gone.
                        final int removedIndex = mData.indexOf(noticeData);
                        // Removal and refresh happen before either backend delete, so the row
                        // disappears at once whatever the outcome.
                        mData.remove(noticeData);
                        notifyDataSetChanged();
                        mItemTouchHelperExtension.closeOpened();
                        // Push messages live only in the local database. The row whose Id equals
                        // the notice id is looked up with unique() and deleted if present; there
                        // is no server call on this path.
                        if (noticeData.isPush()) {
                            JNoticeDataDao jNoticeDataDao = App.getInstance().getDaoSession().getJNoticeDataDao();
                            long notifiId = noticeData.getNoticeId();
                            JNoticeData jNoticeData = jNoticeDataDao.queryBuilder().where(JNoticeDataDao.Properties.Id.eq(notifiId)).build().unique();
                            if (jNoticeData != null) {
                                jNoticeDataDao.delete(jNoticeData);
                            }

                        } else {
                            //删除公告接口
                            RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                                    .deleteNotice(noticeData.getNoticeId())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new Subscriber<BaseMoudle<String>>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // The index is clamped to the current list size, since
                                            // the list may have shrunk meanwhile. For example, a
                                            // saved index of 5 with 3 items left re-adds the item
                                            // at the end, index 3.
                                            if (removedIndex >= 0) {
                                                mData.add(Math.min(removedIndex, mData.size()), noticeData);
                                                notifyDataSetChanged();
                                            }
                                        }

                                        @Override
                                        public void onNext(BaseMoudle<String> moudle) {
                                            /**
                                             * 401  登录token过期，重新登录
                                             *4004 用户token过期
                                             */
                                            switch (moudle.getStatusCode()){
                                                // A 401 or 4004 status starts LoginActivity, calls
                                                // App.exitApp, clears App.mToken and finishes the
                                                // host. This requires mContext to be an Activity, or
                                                // the cast fails.
                                                case 401:{
                                                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                                    App.exitApp();//清楚用户信息
                                                    App.mToken = "";//清空token
                                                    ((Activity)mContext).finish();

                                                }break;
                                                case 4004:{
                                                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                                    App.exitApp();//清楚用户信息
                                                    App.mToken = "";//清空token
                                                    ((Activity)mContext).finish();

                                                }break;
                                                // Any other status, including success, leaves the
                                                // list as it is after the removal.
                                                default:break;
                                            }

                                        }
                                    });
                        }





                    }
                });

            }
        }
    }

    /**
     * Base holder that looks up the content view and the action container used for the delete tap.
     */
    public class ItemBaseViewHolder extends BaseViewHolder {
        public View mViewContent, mActionContainer;
        public ItemBaseViewHolder(View itemView) {
            super(itemView);
            mViewContent = itemView.findViewById(R.id.view_list_main_content);
            mActionContainer = itemView.findViewById(R.id.view_list_repo_action_container);
        }

        public void bind(Object item) {
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        mItemTouchHelperExtension.startDrag(ItemBaseViewHolder.this);

                    }
                    return true;
                }
            });
        }
    }


    /**
     * Holder created for every non-header row; its action width is what the swipe helper reads
     * through Extension.
     */
    class ItemSwipeWithActionWidthViewHolder extends ItemBaseViewHolder implements Extension {
        View mNotifiCation;
        public ItemSwipeWithActionWidthViewHolder(View itemView) {
            super(itemView);
            mNotifiCation = itemView.findViewById(R.id.tv_notify);
        }

        @Override
        public float getActionWidth() {
            // This is the measured width of the action container, which is 0 before layout.
            return mActionContainer.getWidth();
        }
    }


}
