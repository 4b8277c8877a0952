package com.alnebex.app.epoxy.view.mine;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.bean.user.CreditData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A builder interface to set attributes on {@link DescribeItemView}
 * <p>
 */
public interface DescribeItemViewBuilder {
    /**
     * Add a listener that will be executed after this model is bound.
     * Signature: (model, holder, position)
     */
    DescribeItemViewBuilder onBind(
            OnModelBoundListener<DescribeItemView_, DescribeItemView.Holder>
                    listener);
    /**
     * Add a listener that will be called when this model is unbound from a view.
     * Signature: (model, holder)
     */
    DescribeItemViewBuilder onUnbind(
            OnModelUnboundListener<DescribeItemView_, DescribeItemView.Holder>
                    listener);
    /**
     * Add a listener that will be called when the visibility state of this model changes.
     *
     * Signature: (model, holder, visibilityState)
     */
    DescribeItemViewBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<DescribeItemView_, DescribeItemView.Holder>
                    listener);
    /**
     * Add a listener that will be called when the percent of this model that is visible changes.
     *
     * Signature: (model, holder, percentVisibleHeight, percentVisibleWidth, totalViewHeight,
     * totalViewWidth)
     */
    DescribeItemViewBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<DescribeItemView_, DescribeItemView.Holder> listener);
    /**
     * Set an override for the span size this model takes. See
     * {@link EpoxyModel#getSpanSize(int, int, int)}.
     */
    DescribeItemViewBuilder spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
    /**
     * Each id overload returns the builder so that calls can be chained. The id is how the
     * controller matches this model across rebuilds, so the same item should keep the same id.
     */
    DescribeItemViewBuilder id(long id);
    DescribeItemViewBuilder id(long id1, long id2);
    DescribeItemViewBuilder id(CharSequence key);
    DescribeItemViewBuilder id(CharSequence key1, long id1);
    DescribeItemViewBuilder id(CharSequence key1, CharSequence... key2);
    DescribeItemViewBuilder id(Number... ids);
    /**
     * Replaces the default layout that the model uses when this is not called.
     */
    DescribeItemViewBuilder layout(int layoutRes);
    /**
     * The bean takes part in equality. A new CreditData that is not equal to the old one marks the
     * item as changed.
     */
    DescribeItemViewBuilder bean(CreditData bean);
    /**
     * Only whether a block is set affects equality. Swapping one non-null block for another does
     * not, on its own, mark the model as changed.
     */
    DescribeItemViewBuilder block(Function1<? super CreditData, Unit> block);
}
