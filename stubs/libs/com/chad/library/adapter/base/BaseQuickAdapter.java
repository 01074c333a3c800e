/* Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter: only the members this app calls. */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list: each row is inflated from layoutResId and bound through
 * convert. Shows the empty view (if set) while the list is empty, reports row taps to the item
 * click listener, and asks the load-more listener for more when the last row is bound.
 * No header views are supported (getHeaderLayoutCount is always 0).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int HEADER_VIEW = 273;
    public static final int EMPTY_VIEW = 1365;

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;

    private FrameLayout mEmptyLayout;
    private OnItemClickListener mOnItemClickListener;
    private RequestLoadMoreListener mLoadMoreListener;
    private RecyclerView mLoadMoreView;
    private boolean mLoadMoreEnabled;
    /** Data size at the last load-more request; no second request until it changes or is re-armed. */
    private int mLoadMoreSize = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    public int getHeaderLayoutCount() {
        return 0;
    }

    private boolean showsEmpty() {
        return mEmptyLayout != null && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        return showsEmpty() ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmpty() ? EMPTY_VIEW : 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == EMPTY_VIEW) {
            if (mEmptyLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            }
            return createBaseViewHolder(mEmptyLayout);
        }
        return createBaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
    }

    /** Makes the holder for a row; K must be BaseViewHolder itself unless a subclass overrides this. */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        if (holder.getItemViewType() == EMPTY_VIEW) {
            return;
        }
        if (mContext == null) {
            mContext = holder.itemView.getContext();
        }
        convert(holder, mData.get(position - getHeaderLayoutCount()));
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, pos - getHeaderLayoutCount());
                    }
                }
            });
        }
        if (mLoadMoreEnabled && mLoadMoreListener != null
                && position - getHeaderLayoutCount() == mData.size() - 1 && mLoadMoreSize != mData.size()) {
            mLoadMoreSize = mData.size();
            Runnable request = new Runnable() {
                @Override
                public void run() {
                    if (mLoadMoreEnabled && mLoadMoreListener != null) {
                        mLoadMoreListener.onLoadMoreRequested();
                    }
                }
            };
            // Posted so the listener never changes the data while the list is laying out.
            if (mLoadMoreView != null) {
                mLoadMoreView.post(request);
            } else {
                holder.itemView.post(request);
            }
        }
    }

    /** Shown as the only row while the data list is empty. */
    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mLoadMoreView = recyclerView;
        mLoadMoreEnabled = true;
    }

    /** Turning it on also re-arms the request for the current last row. */
    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnabled = enable;
        if (enable) {
            mLoadMoreSize = -1;
        }
    }

    /** The load-more request is done; the next one comes when a new last row is bound. */
    public void loadMoreComplete() {
    }

    /** The load-more request failed; binding the last row again asks once more. */
    public void loadMoreFail() {
        mLoadMoreSize = -1;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
