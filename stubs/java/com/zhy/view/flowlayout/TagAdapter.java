/*
 * Replacement for FlowLayout's tag adapter (com.zhy.view.flowlayout), which no registry serves:
 * the caller's list (kept, so in-place changes show after notifyDataChanged) or array, one view
 * per item, and the positions selected at first.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final List<T> mData;
    final Set<Integer> mSelected = new HashSet<>();
    TagFlowLayout mLayout;

    public TagAdapter(List<T> data) {
        mData = data;
    }

    public TagAdapter(T[] data) {
        mData = new ArrayList<>(Arrays.asList(data));
    }

    int getCount() {
        return mData == null ? 0 : mData.size();
    }

    T getItem(int position) {
        return mData.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void setSelectedList(Set<Integer> selected) {
        mSelected.clear();
        if (selected != null) {
            mSelected.addAll(selected);
        }
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        if (mLayout != null) {
            mLayout.rebuild();
        }
    }
}
