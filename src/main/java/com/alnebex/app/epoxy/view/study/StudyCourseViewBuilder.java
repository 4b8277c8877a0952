/*
 * Declares the chainable setters that StudyCourseView_ implements. Every method returns the
 * builder so calls can be strung together. It covers the model id, its CourseData, a callback that
 * takes that CourseData, the showFree value, the layout, the span size, and the bind, unbind and
 * visibility listeners.
 */
package com.alnebex.app.epoxy.view.study;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.bean.study.CourseData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Builder for StudyCourseView models.
 */
public interface StudyCourseViewBuilder {

    StudyCourseViewBuilder id(long id);

    StudyCourseViewBuilder id(long id1, long id2);

    /**
     * The first key is required by the signature and the rest may be empty; all of them together
     * form one id.
     */
    StudyCourseViewBuilder id(CharSequence key, CharSequence... keys);

    StudyCourseViewBuilder id(Number... ids);

    StudyCourseViewBuilder id(CharSequence key, long id);

    StudyCourseViewBuilder id(CharSequence key);

    StudyCourseViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<StudyCourseView_, StudyCourseView.Holder> listener);

    StudyCourseViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<StudyCourseView_, StudyCourseView.Holder> listener);

    StudyCourseViewBuilder bean(CourseData bean);

    /**
     * The callback receives the course's CourseData and returns Unit, the Kotlin function shape
     * that Java callers can pass.
     */
    StudyCourseViewBuilder block(Function1<? super CourseData, Unit> block);

    /**
     * Boxed Integer, so callers may pass null as well as a number.
     */
    StudyCourseViewBuilder showFree(Integer showFree);

    StudyCourseViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    StudyCourseViewBuilder onBind(OnModelBoundListener<StudyCourseView_, StudyCourseView.Holder> listener);

    StudyCourseViewBuilder onUnbind(OnModelUnboundListener<StudyCourseView_, StudyCourseView.Holder> listener);

    StudyCourseViewBuilder layout(int layoutRes);
}
