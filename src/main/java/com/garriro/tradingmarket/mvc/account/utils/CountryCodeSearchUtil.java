/*
 * Filters a list of nations by search text. It returns a new list that keeps the matching entries
 * in their input order and leaves the input list unchanged.
 */
package com.garriro.tradingmarket.mvc.account.utils;

import com.garriro.tradingmarket.mvc.model.NationData;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 国家区号搜索工具类
 */
public class CountryCodeSearchUtil {

    /**
     * Countries whose Chinese name, national name or area code contains the text, ignoring case,
     * in their original order.
     */
    public static ArrayList<NationData> searchGroup(CharSequence searchText, ArrayList<NationData> data) {
        ArrayList<NationData> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        // The key is trimmed and lower-cased once, so " CN " becomes "cn". A null or blank text
        // gives the empty key, which every non-null field contains, so every nation with a
        // non-null name or code is returned.
        String key = searchText == null ? "" : searchText.toString().trim().toLowerCase(Locale.getDefault());
        for (NationData nation : data) {
            if (contains(nation.getChineseName(), key) || contains(nation.getNationalName(), key)
                    || contains(nation.getCode(), key)) {
                result.add(nation);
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
