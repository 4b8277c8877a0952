package com.alnebex.app.epoxy.view.mine;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.entity.ShareResellerItemBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A builder interface to set attributes on {@link BianYZItemView}
 * <p>
 */
public interface BianYZItemViewBuilder {
    /**
     * Add a listener that will be executed after this model is bound.
     * Signature: (model, holder, position)
     */
    BianYZItemViewBuilder onBind(
            OnModelBoundListener<BianYZItemView_, BianYZItemView.Holder>
                    listener);
    /**
     * Add a listener that will be called when this model is unbound from a view.
     * Signature: (model, holder)
     */
    BianYZItemViewBuilder onUnbind(
            OnModelUnboundListener<BianYZItemView_, BianYZItemView.Holder>
                    listener);
    /**
     * Add a listener that will be called when the visibility state of this model changes.
     *
     * Signature: (model, holder, visibilityState)
     */
    BianYZItemViewBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<BianYZItemView_, BianYZItemView.Holder>
                    listener);
    /**
     * Add a listener that will be called when the percent of this model that is visible changes.
     *
     * Signature: (model, holder, percentVisibleHeight, percentVisibleWidth, totalViewHeight,
     * totalViewWidth)
     */
    BianYZItemViewBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<BianYZItemView_, BianYZItemView.Holder> listener);
    /**
     * Set an override for the span size this model takes. See
     * {@link EpoxyModel#getSpanSize(int, int, int)}.
     */
    BianYZItemViewBuilder spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
    /**
     * Each id overload returns the builder so that calls can be chained. The id is how the
     * controller matches this model across rebuilds, so the same item should keep the same id.
     */
    BianYZItemViewBuilder id(long id);
    BianYZItemViewBuilder id(long id1, long id2);
    BianYZItemViewBuilder id(CharSequence key);
    BianYZItemViewBuilder id(CharSequence key1, long id1);
    BianYZItemViewBuilder id(CharSequence key1, CharSequence... key2);
    BianYZItemViewBuilder id(Number... ids);
    /**
     * Replaces the default layout that the model uses when this is not called.
     */
    BianYZItemViewBuilder layout(int layoutRes);
    /**
     * The bean takes part in equality. A new bean that is not equal to the old one marks the item
     * as changed.
     */
    BianYZItemViewBuilder bean(ShareResellerItemBean bean);
    /**
     * Only whether a block is set affects equality. Swapping one non-null block for another does
     * not, on its own, mark the model as changed.
     */
    BianYZItemViewBuilder block(Function1<? super ShareResellerItemBean, Unit> block);
}
