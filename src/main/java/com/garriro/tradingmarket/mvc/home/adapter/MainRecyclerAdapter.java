/*
 * Shows one market row per HomeMarket in a RecyclerView and adds swipe actions and row drag.
 * convert fills each row with the coin icon, name, price, KC last price, volume and change rate.
 * onBindViewHolder then attaches click handlers that open MarketActivity, NotifySettingActivity or
 * BusinessActivity for that row's coin. Each handler then calls closeOpened on the injected
 * ItemTouchHelperExtension, which also starts a drag on touch-down. setItemTouchHelperExtension
 * must be called before rows are touched or tapped, because every touch and click path
 * dereferences that field.
 */
package com.garriro.tradingmarket.mvc.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.MotionEventCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.mvc.home.activity.BusinessActivity;
import com.garriro.tradingmarket.mvc.home.activity.MarketActivity;
import com.garriro.tradingmarket.mvc.home.activity.NotifySettingActivity;
import com.garriro.tradingmarket.mvc.model.HomeMarket;
import com.garriro.tradingmarket.utils.GlideCircleTransform;
import com.garriro.tradingmarket.utils.StringUtils;
import com.garriro.tradingmarket.widget.itemtouchhelperextension.Extension;
import com.garriro.tradingmarket.widget.itemtouchhelperextension.ItemTouchHelperExtension;

import java.util.List;

public class MainRecyclerAdapter extends BaseQuickAdapter<HomeMarket,MainRecyclerAdapter.ItemBaseViewHolder> {
    private Context mContext;
    /**
     * Shared by every holder and click handler created by this adapter, and assigned only through
     * setItemTouchHelperExtension.
     */
    private ItemTouchHelperExtension mItemTouchHelperExtension;


    public MainRecyclerAdapter(Context context, List<HomeMarket> data){
        super(data);
        this.mContext = context;
    }

    /**
     * Called by the base adapter for each data row. It writes text, colours and the icon into one
     * recycled holder, so every branch below sets both text and colour to overwrite what a
     * previous item left behind.
     */
    @Override
    protected void convert(ItemBaseViewHolder helper, HomeMarket item) {

        String imgUrl = item.getCoinIcon();
        // The icon URL is loaded asynchronously into the img view, cropped to a circle by
        // GlideCircleTransform.
        Glide.with(mContext).load(imgUrl).transform(new GlideCircleTransform(mContext)).into((ImageView) helper.getView(R.id.img));
        helper.setText(R.id.tv_currency,item.getCoinName()); //币种名称
        helper.setText(R.id.tv_ab_currency,item.getCoinSymbol().toUpperCase());//币种缩写
        // Only the exact unit string "CNY" selects the CNY price; any other unit value falls
        // through to the USD price.
        if(App.getInstance().getUnit().equals("CNY")){
            helper.setText(R.id.tv_price, item.getCnyPrice());
        }else {
            helper.setText(R.id.tv_price, item.getUsdPrice());
        }
        helper.setText(R.id.tv_kbprice,"KC".toUpperCase()+" "+ StringUtils.formatMoney(item.getLastPrice()));//kc市场数据
        // The KC line is re-coloured on every bind, so a recycled row always gets the same colour.
        helper.setTextColor(R.id.tv_kbprice,mContext.getResources().getColor(R.color.common_listview_line));

        // Volumes strictly above 10000 are shown divided by 10000, with the home_trade_volume_type
        // string appended. A volume of exactly 10000 or less is shown as it is, with no unit
        // suffix.
        if (item.getVolume() > 10000) {

            helper.setText(R.id.tv_volume,mContext.getResources().getString(R.string.home_trade_volume)+" "
                    +StringUtils.formatMoney(item.getVolume()/10000)+" "
                    +mContext.getResources().getString(R.string.home_trade_volume_type));
        } else {
            helper.setText(R.id.tv_volume,mContext.getResources().getString(R.string.home_trade_volume)+" "
                    +StringUtils.formatMoney(item.getVolume()));
        }

        // The "+" prefix is kept only for positive rates. Negative rates get red, zero gets white
        // and positive rates get green, with no prefix added in the first two cases.
        String isUp = "+";
        double rate = item.getChangeRate();
        if (rate < 0) {
            isUp = "";
            helper.setTextColor(R.id.tv_ratio, mContext.getResources().getColor(R.color.textcolor_red));
        } else if (rate == 0) {
            isUp = "";
            helper.setTextColor(R.id.tv_ratio, mContext.getResources().getColor(R.color.white));
        } else {
            helper.setTextColor(R.id.tv_ratio, mContext.getResources().getColor(R.color.textcolor_green));
        }
        // For a rate of 2.5 the text is "+" followed by formatMoney(2.5) and "%". For zero it is
        // formatMoney(0) and "%" with no sign.
        helper.setText(R.id.tv_ratio, isUp + StringUtils.formatMoney(rate) + "%");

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
        // Every view type except HEADER_VIEW gets the swipe holder that has the action buttons.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_main, parent, false);
        return new ItemSwipeWithActionWidthViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ItemBaseViewHolder holder, int position) {
        // The base class binds first, which includes calling convert; the listeners are attached
        // afterwards.
        super.onBindViewHolder(holder, position);
        // Holders whose layout has no view_list_main_content view are skipped, so they get no
        // click handlers.
        if (holder.mViewContent != null) {
            final int adapterPosition = holder.getAdapterPosition();
            // The adapter position counts header rows, so the header count is subtracted to index
            // mData. With one header, adapter position 3 reads mData[2].
            final HomeMarket homeMarket = mData.get(adapterPosition-getHeaderLayoutCount());
            // The listener captures the HomeMarket found at bind time. A tap opens that coin's
            // market screen with its name and symbol, then closes any swiped-open row.
            holder.mViewContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, MarketActivity.class);
                    intent.putExtra("coinname",homeMarket.getCoinName());
                    intent.putExtra("coinsymbol",homeMarket.getCoinSymbol());
                    mContext.startActivity(intent);

                    mItemTouchHelperExtension.closeOpened();
                }
            });

            // Only swipe holders carry the notify, buy and sell buttons.
            if (holder instanceof ItemSwipeWithActionWidthViewHolder) {
                ItemSwipeWithActionWidthViewHolder holder1 = (ItemSwipeWithActionWidthViewHolder) holder;
                holder1.mNotifiCation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, NotifySettingActivity.class);
                        // The whole HomeMarket goes into the intent as well as its name and
                        // symbol, so HomeMarket must be a type that putExtra accepts.
                        intent.putExtra("coin",homeMarket);
                        intent.putExtra("coinname",homeMarket.getCoinName());
                        intent.putExtra("coinsymbol",homeMarket.getCoinSymbol());
                        mContext.startActivity(intent);

                        mItemTouchHelperExtension.closeOpened();
                    }
                });
                holder1.mBuying.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, BusinessActivity.class);
                        // Buying and selling both open BusinessActivity; only the tab extra
                        // differs, 0 here and 1 for selling.
                        intent.putExtra("tab",0);
                        // The currency extra is the part of the symbol after the first "/",
                        // lower-cased and prefixed with "_". For example "BTC/USDT" gives "_usdt".
                        // A symbol without "/" makes index 1 out of range.
                        intent.putExtra("currency","_"+homeMarket.getCoinSymbol().split("/")[1].toLowerCase());
                        intent.putExtra("coinname",homeMarket.getCoinName());
                        intent.putExtra("coinsymbol",homeMarket.getCoinSymbol());
                        mContext.startActivity(intent);
                        mItemTouchHelperExtension.closeOpened();
                    }
                });
                holder1.mSelling.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, BusinessActivity.class);
                        intent.putExtra("tab",1);
                        intent.putExtra("currency","_"+homeMarket.getCoinSymbol().split("/")[1].toLowerCase());
                        intent.putExtra("coinname",homeMarket.getCoinName());
                        intent.putExtra("coinsymbol",homeMarket.getCoinSymbol());
                        mContext.startActivity(intent);
                        mItemTouchHelperExtension.closeOpened();
                    }
                });
            }
        }
    }

    public void move(int fromPosition, int toPosition) {
        // The item is removed and then inserted at the target index, so it ends at toPosition:
        // moving from 1 to 4 places the item at index 4, matching what notifyItemMoved reports.
        HomeMarket objs = mData.remove(fromPosition);
        mData.add(toPosition, objs);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Base holder that looks up the row's content view and action container. Either lookup is null
     * if the inflated layout lacks that id.
     */
    public class ItemBaseViewHolder extends BaseViewHolder {
        public View mViewContent,mActionContainer;

        public ItemBaseViewHolder(View itemView) {
            super(itemView);
            mViewContent = itemView.findViewById(R.id.view_list_main_content);
            mActionContainer = itemView.findViewById(R.id.view_list_repo_action_container);

            // Any touch-down on a row asks the extension to start dragging that holder.
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        mItemTouchHelperExtension.startDrag(ItemBaseViewHolder.this);

                    }
                    // Returning true reports every touch event on the row view as consumed by this
                    // listener.
                    return true;
                }
            });
        }


    }

    /**
     * Holder created for every non-header row. Through Extension it exposes how wide the
     * swipe-revealed action area is.
     */
    class ItemSwipeWithActionWidthViewHolder extends ItemBaseViewHolder implements Extension {
        View mNotifiCation,mBuying,mSelling;

        public ItemSwipeWithActionWidthViewHolder(View itemView) {
            super(itemView);
            mNotifiCation = itemView.findViewById(R.id.tv_notify);
            mBuying = itemView.findViewById(R.id.tv_buy);
            mSelling = itemView.findViewById(R.id.tv_sell);
        }

        @Override
        public float getActionWidth() {
            // This is the container's laid-out width, so it reads 0 until the row has been
            // measured.
            return mActionContainer.getWidth();
        }
    }


}
