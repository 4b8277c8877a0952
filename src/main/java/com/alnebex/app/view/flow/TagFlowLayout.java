/*
 * Builds one child per adapter item and rebuilds all of them whenever the adapter reports a
 * change. Selection is kept as positions rather than views, so it carries across rebuilds and is
 * written back with setSelected. A tap updates selection first and then calls the click listener,
 * whose return value is ignored.
 */
package com.alnebex.app.view.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * 标签流式布局：标签由 TagAdapter 生成，点击切换选中。
 * jumpXz 为 true 时只能选一个，选中新的标签会取消之前的。
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;
    private boolean jumpXz;
    /**
     * Positions of selected tags; getSelectedList hands out a copy.
     */
    private final Set<Integer> mSelectedView = new HashSet<>();

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public boolean isJumpXz() {
        return jumpXz;
    }

    public void setJumpXz(boolean jumpXz) {
        this.jumpXz = jumpXz;
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChanged(this::changeAdapter);
        // A new adapter starts with nothing selected.
        mSelectedView.clear();
        changeAdapter();
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelectedView);
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        // Every rebuild asks getView for fresh views and drops the previous ones.
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            tagView.setSelected(mSelectedView.contains(i));
            final int position = i;
            tagView.setOnClickListener(v -> {
                doSelect(v, position);
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                }
            });
            addView(tagView);
        }
    }

    private void doSelect(View view, int position) {
        // Tapping a selected tag deselects it in either mode.
        if (mSelectedView.remove(position)) {
            view.setSelected(false);
            return;
        }
        if (jumpXz) {
            // Positions index children directly because changeAdapter adds exactly one child per
            // item, in order; the bound skips positions past the current children.
            for (Integer p : mSelectedView) {
                if (p < getChildCount()) getChildAt(p).setSelected(false);
            }
            mSelectedView.clear();
        }
        mSelectedView.add(position);
        view.setSelected(true);
    }
}
