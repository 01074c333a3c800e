/*
 * Sets how rows of the home lists may move. Ordinary rows can be dragged vertically and swiped
 * toward the start edge, while header rows cannot move at all. Drag never reorders items and a
 * finished swipe changes nothing. The visible effect is only the horizontal slide of a row's
 * content view, drawn in onChildDraw.
 */
package com.garriro.tradingmarket.mvc.home.listener;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garriro.tradingmarket.mvc.home.adapter.MainRecyclerAdapter;
import com.garriro.tradingmarket.mvc.home.adapter.MessageAdapter;
import com.garriro.tradingmarket.widget.itemtouchhelperextension.ItemTouchHelperExtension;

public class ItemTouchHelperCallback extends ItemTouchHelperExtension.Callback {
    @Override
    public boolean isLongPressDragEnabled() {
        // A long press does not start a drag on its own.
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 该类型条目不可滑动
        if (viewHolder.getItemViewType() == BaseQuickAdapter.HEADER_VIEW) {
            return 0;
        }
        final int swipe = ItemTouchHelper.START;
        final int drag = ItemTouchHelper.DOWN | ItemTouchHelper.UP;
        // START is the leading edge, which is left in left-to-right layouts, so rows open by
        // sliding toward it.
        return makeMovementFlags(drag, swipe);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false tells the helper the move was not accepted, so the adapter order stays
        // unchanged.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // View type HEADER_VIEW gets no movement flags in getMovementFlags and is never drawn as
        // moved here.
        if (viewHolder.getItemViewType() == BaseQuickAdapter.HEADER_VIEW) {
            return;
        }
        // With no horizontal offset the default drawing applies. Otherwise only the content view
        // is translated, and only when the horizontal offset exceeds the vertical one. For
        // example, dX -120 with dY 30 shifts the content 120 px toward the start, while dX 10 with
        // dY 40 draws nothing.
        if (dX == 0.0f) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        } else {
            if (Math.abs(dX) > Math.abs(dY)) {
                if (viewHolder instanceof MainRecyclerAdapter.ItemBaseViewHolder) {
                    ((MainRecyclerAdapter.ItemBaseViewHolder) viewHolder).mViewContent.setTranslationX(dX);
                } else if (viewHolder instanceof MessageAdapter.ItemBaseViewHolder) {
                    ((MessageAdapter.ItemBaseViewHolder) viewHolder).mViewContent.setTranslationX(dX);
                }
            }
        }
    }

}
