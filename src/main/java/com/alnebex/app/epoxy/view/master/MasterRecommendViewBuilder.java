package com.alnebex.app.epoxy.view.master;

import androidx.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.entity.TeacherEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A builder interface for creating {@link MasterRecommendView} models, which has methods for setting each field a
 * model there are also methods for setting controller related data on a model, such as adding the model to a
 * controller and setting a spanSizeOverride
 */
public interface MasterRecommendViewBuilder {

    /**
     * Every setter returns the builder, so calls can be chained. The id is what Epoxy diffs on, so
     * each model added in one build needs a distinct id.
     */
    MasterRecommendViewBuilder id(long id);

    MasterRecommendViewBuilder id(long id1, long id2);

    MasterRecommendViewBuilder id(@org.jetbrains.annotations.Nullable CharSequence key);

    MasterRecommendViewBuilder id(@org.jetbrains.annotations.Nullable CharSequence key, long id);

    MasterRecommendViewBuilder id(@org.jetbrains.annotations.Nullable CharSequence key,
            @org.jetbrains.annotations.Nullable CharSequence... otherKeys);

    MasterRecommendViewBuilder id(@org.jetbrains.annotations.Nullable Number... ids);

    MasterRecommendViewBuilder layout(@LayoutRes int layoutRes);

    MasterRecommendViewBuilder onBind(
            OnModelBoundListener<MasterRecommendView_, MasterRecommendView.Holder> listener);

    MasterRecommendViewBuilder onUnbind(OnModelUnboundListener<MasterRecommendView_, MasterRecommendView.Holder> listener);

    MasterRecommendViewBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<MasterRecommendView_, MasterRecommendView.Holder> listener);

    MasterRecommendViewBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<MasterRecommendView_, MasterRecommendView.Holder> listener);

    /**
     * The bean takes part in the model's equality and hash, so a different bean makes the row
     * rebind.
     */
    MasterRecommendViewBuilder bean(TeacherEntity bean);

    /**
     * The block is compared only by whether it is set. Swapping one non-null lambda for another is
     * not seen as a change.
     */
    MasterRecommendViewBuilder block(Function1<? super TeacherEntity, Unit> block);

    /**
     * Passing null leaves the span size to the layout's default.
     */
    MasterRecommendViewBuilder spanSizeOverride(@org.jetbrains.annotations.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
