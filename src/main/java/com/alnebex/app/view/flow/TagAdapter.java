/*
 * Gives TagFlowLayout an item count, items by position and one view per item. notifyDataChanged
 * calls back into the layout holding this adapter, which then rebuilds every tag.
 */
package com.alnebex.app.view.flow;

import android.view.View;

import java.util.List;

/**
 * TagFlowLayout 的数据适配器。
 */
public abstract class TagAdapter<T> {
    /**
     * Held as passed, not copied, so edits to the caller's list show after notifyDataChanged; null
     * counts as zero items.
     */
    private final List<T> mTagDatas;
    private Runnable mOnDataChanged;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /** 数据变了，重新生成所有标签 */
    public void notifyDataChanged() {
        if (mOnDataChanged != null) mOnDataChanged.run();
    }

    /**
     * Package-private, so only TagFlowLayout sets it; a new value replaces the old.
     */
    void setOnDataChanged(Runnable onDataChanged) {
        mOnDataChanged = onDataChanged;
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
