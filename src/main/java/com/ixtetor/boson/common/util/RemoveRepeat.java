/*
 * Removes duplicates from a list, keeping the first element for each getRemoveRepeatId value and
 * keeping the original order.
 */
package com.ixtetor.boson.common.util;

import com.ixtetor.boson.Bean.jnw.RemoveRepeatData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 对List集合进行去重
 */

public class RemoveRepeat<T> {
    public List<T> removeRepeat(List<T> mList) {
        Set<String> idSet = new HashSet<String>();// 定义一个set集合
        List<T> result = new ArrayList<>(); // 辅助集合
        for (T model : mList) {
            // Every element must be a RemoveRepeatData or this cast throws. Example: ids a, b, a
            // keep the first two elements.
            RemoveRepeatData mRemoveRepeatData = (RemoveRepeatData) model;
            if (idSet.add(mRemoveRepeatData.getRemoveRepeatId())) {
                result.add(model);
            }
        }
        return result;
    }
}
