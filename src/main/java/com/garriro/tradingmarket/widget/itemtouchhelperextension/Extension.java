package com.garriro.tradingmarket.widget.itemtouchhelperextension;

/**
 * 侧滑操作宽度
 * A ViewHolder that implements this opens only as far as its action area is wide.
 */
public interface Extension {
    float getActionWidth();
}
