package com.garriro.tradingmarket.mvc.model;

import java.util.List;

/**
 * Page of saved coin addresses (GET finance/qianbao/coin).
 */
public class VirtualCoinAddrListData {
    private List<AddVirtualCoinAddrData> content;

    public List<AddVirtualCoinAddrData> getContent() {
        return content;
    }
}
