/*
 * Declares the chainable setters that StudyTitleView_ implements. Every method returns the builder
 * for chaining. It covers the model id, a title string, a callback that receives an Integer, the
 * showRight value, the layout, the span size, and the bind, unbind and visibility listeners typed
 * to StudyTitleView_ and its Holder.
 */
package com.alnebex.app.epoxy.view.study;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Builder for StudyTitleView models.
 */
public interface StudyTitleViewBuilder {

    StudyTitleViewBuilder id(long id);

    StudyTitleViewBuilder id(long id1, long id2);

    /**
     * The first key is required by the signature and the rest may be empty; all of them together
     * form one id.
     */
    StudyTitleViewBuilder id(CharSequence key, CharSequence... keys);

    StudyTitleViewBuilder id(Number... ids);

    StudyTitleViewBuilder id(CharSequence key, long id);

    StudyTitleViewBuilder id(CharSequence key);

    StudyTitleViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<StudyTitleView_, StudyTitleView.Holder> listener);

    StudyTitleViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<StudyTitleView_, StudyTitleView.Holder> listener);

    StudyTitleViewBuilder strTitle(String strTitle);

    /**
     * The callback is given an Integer rather than a data object and returns Unit, the Kotlin
     * function shape Java callers can pass.
     */
    StudyTitleViewBuilder block(Function1<? super Integer, Unit> block);

    /**
     * Boxed Integer, so null is accepted as well as a number.
     */
    StudyTitleViewBuilder showRight(Integer showRight);

    StudyTitleViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    StudyTitleViewBuilder onBind(OnModelBoundListener<StudyTitleView_, StudyTitleView.Holder> listener);

    StudyTitleViewBuilder onUnbind(OnModelUnboundListener<StudyTitleView_, StudyTitleView.Holder> listener);

    StudyTitleViewBuilder layout(int layoutRes);
}
