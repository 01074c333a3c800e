package com.garriro.tradingmarket.mvc.account.listener;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.garriro.tradingmarket.mvc.account.adapter.SuggestImageAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Long-press drag to reorder the feedback images in their grid. The "android.resource://" add
 * tile never moves and nothing can be dropped past it, so it stays last. No swipe.
 */
public class SuggestItemTouchCallBack extends ItemTouchHelper.Callback {
    private SuggestImageAdapter mAdapter;
    /** The adapter's list, reordered in place. */
    private ArrayList<String> mImages;
    /** The picked paths; the same list as mImages when the caller passes one list twice. */
    private ArrayList<String> mOriginImages;

    public SuggestItemTouchCallBack(SuggestImageAdapter adapter, ArrayList<String> images, ArrayList<String> originImages) {
        mAdapter = adapter;
        mImages = images;
        mOriginImages = originImages;
    }

    private boolean isAddTile(int position) {
        return position < 0 || position >= mImages.size() || mImages.get(position).contains("android.resource://");
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (isAddTile(viewHolder.getAdapterPosition())) {
            return 0;
        }
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (isAddTile(from) || isAddTile(to)) {
            return false;
        }
        Collections.swap(mImages, from, to);
        if (mOriginImages != mImages && from < mOriginImages.size() && to < mOriginImages.size()) {
            Collections.swap(mOriginImages, from, to);
        }
        mAdapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // The adapter's click handlers keep the position they were bound with; rebind them.
        if (!recyclerView.isComputingLayout()) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
