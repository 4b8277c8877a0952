package com.alnebex.app.epoxy.view.kc;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.entity.Chapter;
import com.alnebex.app.entity.CourseChartNewItemBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A builder interface for generating a model.
 */
public interface KCChapterViewBuilder {

    /**
     * Id.
     *
     * @param id the value
     * @return the builder
     */
    KCChapterViewBuilder id(long id);

    /**
     * Id.
     *
     * @param key the value
     * @return the builder
     */
    KCChapterViewBuilder id(CharSequence key);

    /**
     * Id.
     *
     * @param key the value
     * @param id  the value
     * @return the builder
     */
    KCChapterViewBuilder id(CharSequence key, long id);

    /**
     * Id.
     *
     * @param key1 the value
     * @param key2 the values
     * @return the builder
     */
    KCChapterViewBuilder id(CharSequence key1, CharSequence... key2);

    /**
     * Id.
     *
     * @param key1 the value
     * @param key2 the value
     * @return the builder
     */
    KCChapterViewBuilder id(long key1, long key2);

    /**
     * Id.
     *
     * @param ids the value
     * @return the builder
     */
    KCChapterViewBuilder id(Number... ids);

    /**
     * Layout.
     *
     * @param layoutRes the value
     * @return the builder
     */
    KCChapterViewBuilder layout(int layoutRes);

    /**
     * On bind.
     *
     * @param listener the value
     * @return the builder
     */
    KCChapterViewBuilder onBind(
            OnModelBoundListener<KCChapterView_, KCChapterView .Holder> listener);

    /**
     * On unbind.
     *
     * @param listener the value
     * @return the builder
     */
    KCChapterViewBuilder onUnbind(
            OnModelUnboundListener<KCChapterView_, KCChapterView .Holder> listener);

    /**
     * On visibility state changed.
     *
     * @param listener the value
     * @return the builder
     */
    KCChapterViewBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<KCChapterView_, KCChapterView.Holder> listener);

    /**
     * On visibility changed.
     *
     * @param listener the value
     * @return the builder
     */
    KCChapterViewBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<KCChapterView_, KCChapterView .Holder> listener);

    /**
     * Calling spanSizeOverride {@code KCChapterViewBuilder}.
     *
     * @param spanSizeCallback the value
     * @return the builder
     */
    KCChapterViewBuilder spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    /**
     * Calling bean {@code KCChapterViewBuilder}.
     *
     * @param bean the value
     * @return the builder
     */
    KCChapterViewBuilder bean(List<CourseChartNewItemBean> bean);

    /**
     * Calling block {@code KCChapterViewBuilder}.
     *
     * @param block the value
     * @return the builder
     */
    KCChapterViewBuilder block(Function1<? super Chapter, Unit> block);
}
