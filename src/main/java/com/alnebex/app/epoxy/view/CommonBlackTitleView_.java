/*
 * Epoxy model for the black title row that keeps the title, showRight value and callback on the
 * CommonBlackTitleView base, adds four optional lifecycle listeners, and exposes all of them
 * through chained setters. A controller sets the values and then calls addTo, which records the
 * model. On bind, handlePreBind and handlePostBind check the model's state against what was
 * recorded at add time and fire the bound listener. Each setter calls onMutation first, so Epoxy
 * can catch changes made after the model was added. equals and hashCode feed Epoxy's diffing: they
 * compare the title and showRight by value, but the listeners and the callback only by whether
 * they are set.
 */
package com.alnebex.app.epoxy.view;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CommonBlackTitleView_ extends CommonBlackTitleView
        implements
        GeneratedModel<CommonBlackTitleView.Holder>,
        CommonBlackTitleViewBuilder
{
    /**
     * Optional listeners; each stays null until its setter is called and is cleared again by
     * reset.
     */
    private OnModelBoundListener<CommonBlackTitleView_, CommonBlackTitleView.Holder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<CommonBlackTitleView_, CommonBlackTitleView.Holder> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<CommonBlackTitleView_, CommonBlackTitleView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<CommonBlackTitleView_, CommonBlackTitleView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    @Override
    public void addTo(EpoxyController controller) {
        // After the base class adds the model, addWithDebugValidation lets Epoxy remember its
        // state, so the later checks in handlePreBind and handlePostBind can detect changes.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final CommonBlackTitleView.Holder object,
            final int position) {
        // Compares the model's current hash with the one recorded when it was added and fails with
        // this message if they differ, meaning a setter ran after the model was added.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final CommonBlackTitleView.Holder object, int position) {
        // The bound listener runs after the base bind, and a second check follows, so a listener
        // that changes the model during binding is caught too.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public CommonBlackTitleView_ onBind(
            OnModelBoundListener<CommonBlackTitleView_, CommonBlackTitleView.Holder> listener) {
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(CommonBlackTitleView.Holder object) {
        // The base unbind runs first, so the listener sees the holder after the base class has
        // finished its own unbind work.
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    public CommonBlackTitleView_ onUnbind(
            OnModelUnboundListener<CommonBlackTitleView_, CommonBlackTitleView.Holder> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, CommonBlackTitleView.Holder object) {
        // Unlike unbind, the listener here is notified before the base method runs.
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    public CommonBlackTitleView_ onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<CommonBlackTitleView_, CommonBlackTitleView.Holder> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
            int visibleHeight, int visibleWidth, CommonBlackTitleView.Holder object) {
        // The visible percentages and pixel sizes go unchanged to the listener first, then to the
        // base class.
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    public CommonBlackTitleView_ onVisibilityChanged(
            OnModelVisibilityChangedListener<CommonBlackTitleView_, CommonBlackTitleView.Holder> listener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public CommonBlackTitleView_ strTitle(String strTitle) {
        // onMutation must come before the write, so Epoxy can reject the change when the model has
        // already been added to a controller.
        onMutation();
        this.strTitle = strTitle;
        return this;
    }

    public String strTitle() {
        return strTitle;
    }

    @Override
    public CommonBlackTitleView_ showRight(Integer showRight) {
        onMutation();
        // showRight is held behind the base class setter rather than in a field, so it is written
        // and read through setShowRight and getShowRight; null is allowed.
        super.setShowRight(showRight);
        return this;
    }

    public Integer showRight() {
        return super.getShowRight();
    }

    @Override
    public CommonBlackTitleView_ block(Function1<? super Integer, Unit> block) {
        // The callback is stored as given; only whether it is null affects equals and hashCode.
        onMutation();
        this.block = block;
        return this;
    }

    public Function1<? super Integer, Unit> block() {
        return block;
    }

    @Override
    public CommonBlackTitleView_ id(long id) {
        // The id overloads, along with layout, spanSizeOverride, show and hide, delegate to
        // EpoxyModel and only narrow the return type, so chained calls keep this type.
        super.id(id);
        return this;
    }

    @Override
    public CommonBlackTitleView_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public CommonBlackTitleView_ id(long id, long id2) {
        super.id(id, id2);
        return this;
    }

    @Override
    public CommonBlackTitleView_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public CommonBlackTitleView_ id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public CommonBlackTitleView_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public CommonBlackTitleView_ layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public CommonBlackTitleView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public CommonBlackTitleView_ show() {
        super.show();
        return this;
    }

    @Override
    public CommonBlackTitleView_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public CommonBlackTitleView_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected CommonBlackTitleView.Holder createNewHolder(ViewParent parent) {
        // A fresh holder is made for each view; the parent argument is not used.
        return new CommonBlackTitleView.Holder();
    }

    @Override
    protected int getDefaultLayout() {
        // This layout is used when no layout(int) call overrides it.
        return R.layout.item_common_black_title;
    }

    @Override
    public CommonBlackTitleView_ reset() {
        // Clears every listener, the title, showRight and the callback before the base reset, so
        // none of the earlier values carry over when the model is reused.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        this.strTitle = null;
        super.setShowRight(null);
        this.block = null;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CommonBlackTitleView_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        CommonBlackTitleView_ that = (CommonBlackTitleView_) o;
        // Listeners are compared only by presence: two models with different non-null lambdas are
        // equal, so swapping a listener alone does not make Epoxy's diff rebind the row.
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        // Title and showRight compare by value, and a null matches only a null; for example,
        // titles "A" and "A" with showRight 1 and null are not equal at the showRight check.
        if (strTitle != null ? !strTitle.equals(that.strTitle) : that.strTitle != null) {
            return false;
        }
        if (getShowRight() != null ? !getShowRight().equals(that.getShowRight()) : that.getShowRight() != null) {
            return false;
        }
        // As with the listeners, the callback counts only by whether it is set.
        return (block == null) == (that.block == null);
    }

    @Override
    public int hashCode() {
        // Builds the hash in the same order as equals, with each listener and the callback adding
        // 1 if set and 0 if not, so equal models hash alike; for example, from base hash h with
        // only the bound listener set, the first step gives 31*h+1.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (strTitle != null ? strTitle.hashCode() : 0);
        result = 31 * result + (getShowRight() != null ? getShowRight().hashCode() : 0);
        result = 31 * result + (block == null ? 0 : 1);
        return result;
    }

    @Override
    public String toString() {
        // Only the title and showRight are printed; the listeners and the callback are left out.
        return "CommonBlackTitleView_{" +
                "strTitle=" + strTitle +
                ", showRight=" + getShowRight() +
                "}" + super.toString();
    }
}
