/*
 * Declares the chainable setters for the CourseMenuNewView_ row model. Each setter returns the
 * builder, so an EpoxyController can configure and add one menu row in a single expression. The
 * row can be given an id, a selected index, a callback taking an Integer, lifecycle and visibility
 * listeners, and a grid span override.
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
public interface CourseMenuNewViewBuilder {
    /**
     * Layout Resource
     */
    CourseMenuNewViewBuilder layout(int layoutRes);

    /**
     * The id overloads give the row its identity within the controller, taken from one or two
     * numbers, a key, a key with a number, or several keys or numbers.
     */
    CourseMenuNewViewBuilder id(long id);

    CourseMenuNewViewBuilder id(long id1, long id2);

    CourseMenuNewViewBuilder id(CharSequence key);

    CourseMenuNewViewBuilder id(CharSequence key, long id);

    CourseMenuNewViewBuilder id(CharSequence key, CharSequence... otherKeys);

    CourseMenuNewViewBuilder id(Number... ids);

    /**
     * Takes a boxed Integer, so a null index can be passed as well as a number.
     */
    CourseMenuNewViewBuilder selectIndex(Integer selectIndex);

    /**
     * The callback receives an Integer and returns Unit, so a Kotlin lambda fits here directly.
     */
    CourseMenuNewViewBuilder block(Function1<? super Integer, Unit> block);

    CourseMenuNewViewBuilder onBind(OnModelBoundListener<CourseMenuNewView_, CourseMenuNewView.Holder> listener);

    CourseMenuNewViewBuilder onUnbind(OnModelUnboundListener<CourseMenuNewView_, CourseMenuNewView.Holder> listener);

    CourseMenuNewViewBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<CourseMenuNewView_, CourseMenuNewView.Holder> listener);

    CourseMenuNewViewBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<CourseMenuNewView_, CourseMenuNewView.Holder> listener);

    CourseMenuNewViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
