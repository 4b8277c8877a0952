/*
 * Declares the chained setters for a model built on MasterSayCharItemView: id, layout and span
 * size, four lifecycle listeners typed to MasterSayCharItemView_ and its Holder, and the content
 * fields bean, state and four callbacks. Every method returns MasterSayCharItemViewBuilder, so
 * calls can be chained in one expression.
 */
package com.alnebex.app.epoxy.view.master;

import androidx.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.entity.MasterSayCharItemBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A builder interface for creating {@link MasterSayCharItemView} models, which has methods for setting each field a
 * model there are also methods for setting controller related data on a model, such as adding the model to a
 * controller and setting a spanSizeOverride
 */
public interface MasterSayCharItemViewBuilder {

    /**
     * The six id overloads give several ways to form one model id from numbers, keys or both; the
     * key variants are marked as accepting null.
     */
    MasterSayCharItemViewBuilder id(long id);

    MasterSayCharItemViewBuilder id(long id1, long id2);

    MasterSayCharItemViewBuilder id(@org.jetbrains.annotations.Nullable CharSequence key);

    MasterSayCharItemViewBuilder id(@org.jetbrains.annotations.Nullable CharSequence key, long id);

    MasterSayCharItemViewBuilder id(@org.jetbrains.annotations.Nullable CharSequence key,
            @org.jetbrains.annotations.Nullable CharSequence... otherKeys);

    MasterSayCharItemViewBuilder id(@org.jetbrains.annotations.Nullable Number... ids);

    MasterSayCharItemViewBuilder layout(@LayoutRes int layoutRes);

    MasterSayCharItemViewBuilder onBind(
            OnModelBoundListener<MasterSayCharItemView_, MasterSayCharItemView.Holder> listener);

    MasterSayCharItemViewBuilder onUnbind(OnModelUnboundListener<MasterSayCharItemView_, MasterSayCharItemView.Holder> listener);

    MasterSayCharItemViewBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<MasterSayCharItemView_, MasterSayCharItemView.Holder> listener);

    MasterSayCharItemViewBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<MasterSayCharItemView_, MasterSayCharItemView.Holder> listener);

    /**
     * The four callback setters below each take a function from MasterSayCharItemBean to Unit, the
     * same type as bean.
     */
    MasterSayCharItemViewBuilder bean(MasterSayCharItemBean bean);

    /**
     * state is a boxed Integer, so null can be passed as well as a number.
     */
    MasterSayCharItemViewBuilder state(Integer state);

    MasterSayCharItemViewBuilder block(
            Function1<? super MasterSayCharItemBean, Unit> block);

    MasterSayCharItemViewBuilder delBlock(
            Function1<? super MasterSayCharItemBean, Unit> delBlock);

    MasterSayCharItemViewBuilder edBlock(
            Function1<? super MasterSayCharItemBean, Unit> edBlock);

    MasterSayCharItemViewBuilder goBlock(
            Function1<? super MasterSayCharItemBean, Unit> goBlock);

    /**
     * The span size callback may be null.
     */
    MasterSayCharItemViewBuilder spanSizeOverride(@org.jetbrains.annotations.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
