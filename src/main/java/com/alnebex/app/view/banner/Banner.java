package com.alnebex.app.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * 轮播图：内部是一个 ViewPager2，有多页时每隔 LOOP_TIME 自动翻到下一页，最后一页之后回到第一页。
 */
public class Banner extends FrameLayout {
    private static final long LOOP_TIME = 3000L;
    private final ViewPager2 viewPager;

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            int count = getAdapter().getItemCount();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            }
            postDelayed(this, LOOP_TIME);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @NonNull
    public RecyclerView.Adapter getAdapter() {
        RecyclerView.Adapter adapter = viewPager.getAdapter();
        return adapter != null ? adapter : EMPTY;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        viewPager.setAdapter(adapter);
        startLoop();
    }

    /** 当前显示的页 */
    public int getCurrentPager() {
        return viewPager.getCurrentItem();
    }

    public void setOuterPageChangeListener(ViewPager2.OnPageChangeCallback callback) {
        viewPager.registerOnPageChangeCallback(callback);
    }

    private void startLoop() {
        removeCallbacks(loopTask);
        if (isAttachedToWindow()) postDelayed(loopTask, LOOP_TIME);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(loopTask);
        super.onDetachedFromWindow();
    }

    private static final RecyclerView.Adapter<RecyclerView.ViewHolder> EMPTY = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            throw new IllegalStateException();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 0;
        }
    };
}
