package com.alnebex.app.epoxy.view.kc;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.entity.CourseChartItemBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A builder interface for generating a model.
 */
public interface KCItemViewBuilder {

    /**
     * Id.
     *
     * @param id the value
     * @return the builder
     */
    KCItemViewBuilder id(long id);

    /**
     * Id.
     *
     * @param key the value
     * @return the builder
     */
    KCItemViewBuilder id(CharSequence key);

    /**
     * Id.
     *
     * @param key the value
     * @param id  the value
     * @return the builder
     */
    KCItemViewBuilder id(CharSequence key, long id);

    /**
     * Id.
     *
     * @param key1 the value
     * @param key2 the values
     * @return the builder
     */
    KCItemViewBuilder id(CharSequence key1, CharSequence... key2);

    /**
     * Id.
     *
     * @param key1 the value
     * @param key2 the value
     * @return the builder
     */
    KCItemViewBuilder id(long key1, long key2);

    /**
     * Id.
     *
     * @param ids the value
     * @return the builder
     */
    KCItemViewBuilder id(Number... ids);

    /**
     * Layout.
     *
     * @param layoutRes the value
     * @return the builder
     */
    KCItemViewBuilder layout(int layoutRes);

    /**
     * On bind.
     *
     * @param listener the value
     * @return the builder
     */
    KCItemViewBuilder onBind(OnModelBoundListener<KCItemView_, KCItemView.Holder> listener);

    /**
     * On unbind.
     *
     * @param listener the value
     * @return the builder
     */
    KCItemViewBuilder onUnbind(OnModelUnboundListener<KCItemView_, KCItemView.Holder> listener);

    /**
     * On visibility state changed.
     *
     * @param listener the value
     * @return the builder
     */
    KCItemViewBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<KCItemView_, KCItemView.Holder> listener);

    /**
     * On visibility changed.
     *
     * @param listener the value
     * @return the builder
     */
    KCItemViewBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<KCItemView_, KCItemView.Holder> listener);

    /**
     * Calling spanSizeOverride {@code KCItemViewBuilder}.
     *
     * @param spanSizeCallback the value
     * @return the builder
     */
    KCItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    /**
     * Calling bean {@code KCItemViewBuilder}.
     *
     * @param bean the value
     * @return the builder
     */
    KCItemViewBuilder bean(CourseChartItemBean bean);

    /**
     * Calling block {@code KCItemViewBuilder}.
     *
     * @param block the value
     * @return the builder
     */
    KCItemViewBuilder block(Function1<? super CourseChartItemBean, Unit> block);
}
