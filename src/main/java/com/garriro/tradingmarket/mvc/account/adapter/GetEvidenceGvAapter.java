/*
 * Shows a grid of images from a list of address strings, loading each through Glide and opening
 * BigPicActivity with the whole list and the tapped position. Row views are recycled: the first
 * bind inflates item_grid_image and keeps a Holder in the view tag, and later binds reuse it. The
 * shared layout's delete icon is hidden on every row, so the grid can only be viewed.
 */
package com.garriro.tradingmarket.mvc.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.mvc.BigPicActivity;

import java.util.ArrayList;

public class GetEvidenceGvAapter extends BaseAdapter {
    /**
     * Image addresses in display order; a null list makes getCount report 0 rows.
     */
    private ArrayList<String> mStringArrayList;//地址
    private Context mContext;
    public GetEvidenceGvAapter(ArrayList<String> datas, Context context) {
        mStringArrayList = datas;
        mContext=context;
    }
    @Override
    public int getCount() {
        if(mStringArrayList!=null)
        return mStringArrayList.size();
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
       Holder holder = null;
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_grid_image,null);
            holder = new Holder(view);
            holder.mIvImage = (ImageView) view.findViewById(R.id.iv_image);
            view.setTag(holder);
        }else{
            holder = (Holder) view.getTag();
        }
        // thumbnail(0.1f) first shows a copy at a tenth of the full size while the full image
        // loads.
        Glide.with(mContext).load(mStringArrayList.get(i)).thumbnail(0.1f).into(holder.mIvImage);
        holder.ivDelete.setVisibility(View.GONE);
            // The listener is set again on every bind so that a recycled view opens the position
            // it now shows, not the one it was created for.
            holder.mIvImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BigPicActivity.start(mContext, mStringArrayList,i);
                }
            });
            return view;
    }

    static class Holder {
        private ImageView mIvImage;
        private ImageView ivDelete;
        public Holder(View itemView) {
            mIvImage = (ImageView) itemView.findViewById(R.id.iv_image);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }
}
