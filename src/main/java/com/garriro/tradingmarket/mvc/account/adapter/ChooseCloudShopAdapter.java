/*
 * Binds cloud shop rows through BaseQuickAdapter, which calls convert once for each item with a
 * recycled holder. Each row shows the upper-cased first letter of the name as the avatar, the full
 * name, and the id filled into the cloudshop_item_id format string.
 */
package com.garriro.tradingmarket.mvc.account.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.mvc.model.CloudshopListBean;

import java.util.List;

/**
 * Cloud shops to trade with: the shop's initial as an avatar, its name and its number.
 */
public class ChooseCloudShopAdapter extends BaseQuickAdapter<CloudshopListBean, BaseViewHolder> {

    public ChooseCloudShopAdapter(int layoutResId, @Nullable List<CloudshopListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CloudshopListBean item) {
        // A null name is treated as empty, so the avatar is blank instead of substring failing.
        // For example, "market" gives the avatar "M".
        String name = item.getName() == null ? "" : item.getName();
        helper.setText(R.id.tv_shop_avatar, name.isEmpty() ? "" : name.substring(0, 1).toUpperCase());
        helper.setText(R.id.tv_shop_name, name);
        helper.setText(R.id.tv_shop_id, mContext.getString(R.string.cloudshop_item_id, item.getId()));
    }
}
