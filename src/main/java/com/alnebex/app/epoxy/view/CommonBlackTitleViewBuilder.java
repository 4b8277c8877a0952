/*
 * Declares the chainable setters for a black title row in an Epoxy list: a title string, a
 * nullable Integer showRight value and an Integer-taking callback, plus Epoxy's id, layout, span
 * and lifecycle listener hooks. Every method returns the builder, so a controller can set all
 * values in one expression before the model is added. CommonBlackTitleView_ implements it by
 * storing each value and returning itself.
 */
package com.alnebex.app.epoxy.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface CommonBlackTitleViewBuilder {

    CommonBlackTitleViewBuilder strTitle(String strTitle);

    CommonBlackTitleViewBuilder showRight(Integer showRight);

    /**
     * The callback receives an Integer and returns Unit, so a Kotlin lambda can be passed
     * directly.
     */
    CommonBlackTitleViewBuilder block(Function1<? super Integer, Unit> block);

    CommonBlackTitleViewBuilder id(long id);

    CommonBlackTitleViewBuilder id(Number... ids);

    CommonBlackTitleViewBuilder id(long id, long id2);

    CommonBlackTitleViewBuilder id(CharSequence key);

    CommonBlackTitleViewBuilder id(CharSequence key, CharSequence... otherKeys);

    CommonBlackTitleViewBuilder id(CharSequence key, long id);

    CommonBlackTitleViewBuilder layout(int layoutRes);

    CommonBlackTitleViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    CommonBlackTitleViewBuilder onBind(
            OnModelBoundListener<CommonBlackTitleView_, CommonBlackTitleView.Holder>
                    listener
    );

    CommonBlackTitleViewBuilder onUnbind(OnModelUnboundListener<CommonBlackTitleView_, CommonBlackTitleView.Holder> listener
    );

    CommonBlackTitleViewBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<CommonBlackTitleView_, CommonBlackTitleView.Holder>
                    listener
    );

    CommonBlackTitleViewBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<CommonBlackTitleView_, CommonBlackTitleView.Holder>
                    listener
    );
}
