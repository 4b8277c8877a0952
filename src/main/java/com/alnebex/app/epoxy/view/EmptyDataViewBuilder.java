/*
 * Declares the chainable setters for an empty-data list row: a single contentStr text plus Epoxy's
 * id, layout, span and listener hooks. Each method returns the builder, so values can be chained
 * before the model is added to a controller. The listener types tie callbacks to EmptyDataView_
 * and its Holder.
 */
package com.alnebex.app.epoxy.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface EmptyDataViewBuilder {

    EmptyDataViewBuilder contentStr(String contentStr);

    /**
     * The id overloads give the row a stable identity for Epoxy's diffing; the key and long forms
     * are combined into one id.
     */
    EmptyDataViewBuilder id(long id);

    EmptyDataViewBuilder id(Number... ids);

    EmptyDataViewBuilder id(long id, long id2);

    EmptyDataViewBuilder id(CharSequence key);

    EmptyDataViewBuilder id(CharSequence key, CharSequence... otherKeys);

    EmptyDataViewBuilder id(CharSequence key, long id);

    EmptyDataViewBuilder layout(int layoutRes);

    EmptyDataViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    EmptyDataViewBuilder onBind(
            OnModelBoundListener<EmptyDataView_, EmptyDataView.Holder>
                    listener
    );

    EmptyDataViewBuilder onUnbind(OnModelUnboundListener<EmptyDataView_, EmptyDataView.Holder> listener
    );

    EmptyDataViewBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<EmptyDataView_, EmptyDataView.Holder>
                    listener
    );

    EmptyDataViewBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<EmptyDataView_, EmptyDataView.Holder>
                    listener
    );
}
