/*
 * Declares the chainable setters for the CourseMenuView_ row model. Each setter returns the
 * builder, so a controller can set the row's id, selected index, Integer callback, bind, unbind
 * and visibility listeners and span override in one expression before adding it.
 */
package com.alnebex.app.epoxy.view.kc;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A mutable interface for building rows of a single model, so it can be added to an {@link
 * com.airbnb.epoxy.EpoxyController} inline with a view based syntax.
 */
public interface CourseMenuViewBuilder {
    /**
     * Layout Resource
     */
    CourseMenuViewBuilder layout(int layoutRes);

    /**
     * Each id overload sets the row's identity in the controller from one or two numbers, a key, a
     * key with a number, or several keys or numbers.
     */
    CourseMenuViewBuilder id(long id);

    CourseMenuViewBuilder id(long id1, long id2);

    CourseMenuViewBuilder id(CharSequence key);

    CourseMenuViewBuilder id(CharSequence key, long id);

    CourseMenuViewBuilder id(CharSequence key, CharSequence... otherKeys);

    CourseMenuViewBuilder id(Number... ids);

    /**
     * The index is a boxed Integer, so null can be passed as well as a number.
     */
    CourseMenuViewBuilder selectIndex(Integer selectIndex);

    /**
     * The callback takes the Integer and returns Unit, so a Kotlin lambda can be given directly.
     */
    CourseMenuViewBuilder block(Function1<? super Integer, Unit> block);

    CourseMenuViewBuilder onBind(OnModelBoundListener<CourseMenuView_, CourseMenuView.Holder> listener);

    CourseMenuViewBuilder onUnbind(OnModelUnboundListener<CourseMenuView_, CourseMenuView.Holder> listener);

    CourseMenuViewBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<CourseMenuView_, CourseMenuView.Holder> listener);

    CourseMenuViewBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<CourseMenuView_, CourseMenuView.Holder> listener);

    CourseMenuViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
