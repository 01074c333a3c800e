/*
 * Shows image thumbnails in a RecyclerView from a list of image location strings loaded by Glide.
 * Taps are reported back through the Handler given in the constructor rather than through listener
 * interfaces. Each tap sends a Message whose what tells an image click from a delete tap, and
 * whose obj is the row position as an Integer. Acting on those messages is left to the code that
 * owns the Handler.
 */
package com.garriro.tradingmarket.mvc.account.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.garriro.tradingmarket.R;

import java.util.List;

public class SuggestImageAdapter extends RecyclerView.Adapter<SuggestImageAdapter.MyViewHolder> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private List<String> mDatas;
    /**
     * Receives every click message; it must be set before rows can be tapped, because the clicks
     * call sendMessage on it directly.
     */
    private Handler mHandler;

    public SuggestImageAdapter(Context context, List<String> list, Handler handler) {
        this.mDatas = list;
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mHandler = handler;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.list_item_account_suggest_img, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        String item = mDatas.get(position);
        if(item.contains("android.resource://")){
            holder.ll_delete.setVisibility(View.GONE);
        }else{
            holder.ll_delete.setVisibility(View.VISIBLE);
        }
        Glide.with(mContext).load(item).into(holder.imageView);
        holder.ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = new Message();
                // 101: delete the image at this position
                message.what = 101;
                // The position captured when this row was bound, boxed to an Integer.
                message.obj = position;
                mHandler.sendMessage(message);
            }
        });
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = new Message();
                // 100: image at this position was clicked
                message.what = 100;
                message.obj = position;
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items.
        return mDatas == null ? 0 : mDatas.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll;
        ImageView imageView;
        RelativeLayout ll_delete;

        public MyViewHolder(View view) {
            super(view);
            ll = (LinearLayout) view.findViewById(R.id.ll_img_up);
            imageView = (ImageView) view.findViewById(R.id.img_up);
            ll_delete = (RelativeLayout) view.findViewById(R.id.ll_delete);
        }
    }
}
