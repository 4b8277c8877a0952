/*
 * Declares the chainable setters for an empty-data row whose top padding is set for each use: an
 * int paddingTop plus Epoxy's id, layout, span and lifecycle listener hooks. Every method returns
 * the builder, so a controller can chain values before adding the model. The listener types bind
 * callbacks to EmptyDataViewCanChangeHeight_ and its Holder.
 */
package com.alnebex.app.epoxy.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface EmptyDataViewCanChangeHeightBuilder {

    /**
     * paddingTop is a primitive int, so unlike an Integer setter it cannot be null.
     */
    EmptyDataViewCanChangeHeightBuilder paddingTop(int paddingTop);

    EmptyDataViewCanChangeHeightBuilder id(long id);

    EmptyDataViewCanChangeHeightBuilder id(Number... ids);

    EmptyDataViewCanChangeHeightBuilder id(long id, long id2);

    EmptyDataViewCanChangeHeightBuilder id(CharSequence key);

    EmptyDataViewCanChangeHeightBuilder id(CharSequence key, CharSequence... otherKeys);

    EmptyDataViewCanChangeHeightBuilder id(CharSequence key, long id);

    /**
     * layout replaces the model's default layout resource for this one instance.
     */
    EmptyDataViewCanChangeHeightBuilder layout(int layoutRes);

    EmptyDataViewCanChangeHeightBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    EmptyDataViewCanChangeHeightBuilder onBind(
            OnModelBoundListener<EmptyDataViewCanChangeHeight_, EmptyDataViewCanChangeHeight.Holder>
                    listener
    );

    EmptyDataViewCanChangeHeightBuilder onUnbind(OnModelUnboundListener<EmptyDataViewCanChangeHeight_, EmptyDataViewCanChangeHeight.Holder> listener
    );

    EmptyDataViewCanChangeHeightBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<EmptyDataViewCanChangeHeight_, EmptyDataViewCanChangeHeight.Holder>
                    listener
    );

    EmptyDataViewCanChangeHeightBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<EmptyDataViewCanChangeHeight_, EmptyDataViewCanChangeHeight.Holder>
                    listener
    );
}
