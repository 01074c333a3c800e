/*
 * Filters saved contact wallet addresses by search text. It returns a new list of the matches in
 * input order and leaves the input list unchanged.
 */
package com.garriro.tradingmarket.mvc.account.utils;

import com.garriro.tradingmarket.mvc.model.AddVirtualCoinAddrData;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 联系人地址搜索工具类
 */
public class LocalGroupSearchUtil {

    /**
     * Addresses whose remark name or wallet address contains the text, ignoring case, in their
     * original order.
     */
    public static ArrayList<AddVirtualCoinAddrData> searchGroup(CharSequence searchText,
                                                                ArrayList<AddVirtualCoinAddrData> data) {
        ArrayList<AddVirtualCoinAddrData> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        // The key is trimmed and lower-cased in the default locale, so " AbC " becomes "abc" and
        // matches the remark "My ABC wallet". A null or blank text gives the empty key, which
        // returns every item with a non-null name or address.
        String key = searchText == null ? "" : searchText.toString().trim().toLowerCase(Locale.getDefault());
        for (AddVirtualCoinAddrData item : data) {
            if (contains(item.getName(), key) || contains(item.getAddr(), key)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * A null field never matches.
     */
    private static boolean contains(String value, String key) {
        return value != null && value.toLowerCase(Locale.getDefault()).contains(key);
    }
}
