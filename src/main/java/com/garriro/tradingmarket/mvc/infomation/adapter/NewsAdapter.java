/*
 * Supplies news rows to a ListView from a list of NewsData it was given, filling a title, a
 * formatted time and a description for each position. Row views are recycled through a ViewHolder
 * stored as the view's tag, so each inflated row runs its findViewById lookups once. The list is
 * kept by reference, so the caller who passed it in and this adapter share the same contents:
 * changing that list and then calling notifyDataSetChanged redraws the rows.
 */
package com.garriro.tradingmarket.mvc.infomation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.mvc.model.NewsData;
import com.garriro.tradingmarket.utils.DateUtils;

import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Stored as passed, not copied, so edits the caller makes to its list appear here after a
     * data-set-changed call.
     */
    ArrayList<NewsData> mList;

    public NewsAdapter(Context context, ArrayList<NewsData> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows instead of throwing. getItem and getView index mList
        // directly, so they only get positions below the count returned here.
        if (mList != null && mList.size() > 0) {

            return mList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    /**
     * Replaces the contents in place by clearing and then copying from the argument. The argument
     * must be a different object from mList: if it is the same list, clear empties it first and
     * addAll then adds nothing.
     */
    public void notifyDataSetChanged(ArrayList<NewsData> list) {
        mList.clear();
        this.mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates a new row when there is nothing to recycle or the recycled view has no holder
        // tag. Otherwise it reuses the TextViews cached in the tag.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_news, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NewsData newsData = mList.get(position);
        viewHolder.tvHead.setText(newsData.getTitle());
        // addtime is multiplied by 1000, so it is treated as seconds and passed to the formatter
        // as milliseconds; for example, 1,000 becomes 1,000,000. The long literal keeps the
        // product in long arithmetic.
        String date = DateUtils.formatByStyle(newsData.getAddtime() * 1000L, "yyyy-MM-dd HH:mm");
        viewHolder.tvDate.setText(date);
        viewHolder.tvContent.setText(newsData.getDesc());
        return convertView;
    }

    /**
     * Keeps the three TextViews found in one inflated row, so the row can be refilled without
     * searching again.
     */
    class ViewHolder {
        TextView tvHead;
        TextView tvDate;
        TextView tvContent;

        public ViewHolder(View convertView) {
            tvHead = (TextView) convertView.findViewById(R.id.tv_head);
            tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            tvContent = (TextView) convertView.findViewById(R.id.tv_content);

        }
    }
}
