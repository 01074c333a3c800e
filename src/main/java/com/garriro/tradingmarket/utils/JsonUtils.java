package com.garriro.tradingmarket.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.garriro.tradingmarket.base.BaseMoudle;

public class JsonUtils {
    /**
     * Parses the response text into a BaseMoudle wrapper through fastjson, its content as the
     * given type.
     */
    public static <T> BaseMoudle<T> parseData(String json, Class<T> type) {
        return JSON.parseObject(json, new TypeReference<BaseMoudle<T>>(type) {});
    }
}
