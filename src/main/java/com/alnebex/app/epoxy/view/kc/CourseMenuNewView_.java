/*
 * Implements the Epoxy model for the course menu row on top of CourseMenuNewView, adding listener
 * storage, mutation checks and value equality. Property and listener setters call onMutation
 * before storing a value and return this, so calls chain. addTo records the model's state, and the
 * bind hooks later compare against that record, so every property must be set before the model is
 * added. During binding the pre-bind check runs, then the base bind, then the post-bind hook fires
 * the bound listener and checks again. The four listener fields are read on bind, unbind and
 * visibility events and are cleared by reset.
 */
package com.alnebex.app.epoxy.view.kc;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Serves both as the model and as the CourseMenuNewViewBuilder chain, and the overrides return
 * CourseMenuNewView_ so the specific type survives chaining.
 */
public class CourseMenuNewView_ extends CourseMenuNewView implements GeneratedModel<CourseMenuNewView.Holder>, CourseMenuNewViewBuilder {
    /**
     * Listener slots start null, and a null slot means the matching callback is skipped. Only
     * whether a listener is set, not which instance it is, takes part in equals and hashCode.
     */
    private OnModelBoundListener<CourseMenuNewView_, CourseMenuNewView.Holder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<CourseMenuNewView_, CourseMenuNewView.Holder> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<CourseMenuNewView_, CourseMenuNewView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<CourseMenuNewView_, CourseMenuNewView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    @Override
    public void addTo(EpoxyController controller) {
        // super.addTo runs first so the model is registered before addWithDebugValidation records
        // its state for later comparison.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final CourseMenuNewView.Holder view, final int position) {
        // Fails with this message when the model's hash no longer matches the one recorded at
        // addTo, meaning a setter ran after the model was added.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final CourseMenuNewView.Holder holder, int position) {
        // The listener sees the holder after the base bind has filled it. The check that follows
        // catches a listener that changed the model while handling the bind.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public CourseMenuNewView_ onBind(OnModelBoundListener<CourseMenuNewView_, CourseMenuNewView.Holder> listener) {
        // onMutation guards against changing a model already added to a controller. The same guard
        // comes before every listener and property setter in this class.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(CourseMenuNewView.Holder holder) {
        // The parent's unbind runs before the listener, so the parent's cleanup has already
        // happened when the listener is called.
        super.unbind(holder);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }
    }

    @Override
    public CourseMenuNewView_ onUnbind(OnModelUnboundListener<CourseMenuNewView_, CourseMenuNewView.Holder> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, CourseMenuNewView.Holder holder) {
        // The listener is told first and the parent afterwards, with visibilityState passed
        // through unchanged.
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, holder);
    }

    @Override
    public CourseMenuNewView_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<CourseMenuNewView_, CourseMenuNewView.Holder> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, CourseMenuNewView.Holder holder) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            // Percentages and pixel sizes are forwarded in the same order, first to the listener
            // and then to the parent.
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
    }

    @Override
    public CourseMenuNewView_ onVisibilityChanged(OnModelVisibilityChangedListener<CourseMenuNewView_, CourseMenuNewView.Holder> listener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public CourseMenuNewView_ selectIndex(Integer selectIndex) {
        onMutation();
        // Stores the value through the parent's setter, and null is allowed, as reset also passes
        // it.
        super.setSelectIndex(selectIndex);
        return this;
    }

    /**
     * This getter skips onMutation, so the value can still be read after the model has been added.
     */
    public Integer selectIndex() {
        return super.getSelectIndex();
    }

    @Override
    public CourseMenuNewView_ block(Function1<? super Integer, Unit> block) {
        onMutation();
        // equals and hashCode compare the callback with equals, so passing a new function object
        // on each build makes the model differ and rebinds the row.
        super.setBlock(block);
        return this;
    }

    public Function1<? super Integer, Unit> block() {
        return super.getBlock();
    }

    @Override
    public CourseMenuNewView_ id(long id) {
        // The id overloads only delegate to the parent and narrow the return type, and they do not
        // call onMutation here.
        super.id(id);
        return this;
    }

    @Override
    public CourseMenuNewView_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public CourseMenuNewView_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public CourseMenuNewView_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public CourseMenuNewView_ id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public CourseMenuNewView_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public CourseMenuNewView_ layout(int layoutRes) {
        // Replaces the layout from getDefaultLayout for this model.
        super.layout(layoutRes);
        return this;
    }

    @Override
    public CourseMenuNewView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        // Lets the row pick its own span count in a grid instead of the default.
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public CourseMenuNewView_ show() {
        // show, show(boolean) and hide toggle whether the row is shown, and each returns this for
        // chaining.
        super.show();
        return this;
    }

    @Override
    public CourseMenuNewView_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public CourseMenuNewView_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected CourseMenuNewView.Holder createNewHolder(ViewParent parent) {
        // Returns a new empty holder each time, and Epoxy attaches its views later when it binds
        // the holder to the inflated layout.
        return new CourseMenuNewView.Holder();
    }

    @Override
    protected int getDefaultLayout() {
        // Used only when layout was never called on the model.
        return com.alnebex.app.R.layout.item_course_new_menu;
    }

    @Override
    public CourseMenuNewView_ reset() {
        // Clears every listener and both properties before the parent reset, so the model returns
        // to its unset state and can be configured again.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        super.setSelectIndex(null);
        super.setBlock(null);
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // instanceof rejects null and other model classes before the parent compares its shared
        // fields.
        if(!(o instanceof CourseMenuNewView_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        CourseMenuNewView_ that = (CourseMenuNewView_) o;
        // Listeners count as equal when both are set or both are null, so new listener instances
        // on each build do not change equality.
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
        // This is a null-safe comparison, where two null selectIndex values are equal and a null
        // and a non-null value are not.
        if (getSelectIndex() != null ? !getSelectIndex().equals(that.getSelectIndex()) : that.getSelectIndex() != null) {
            return false;
        }
        if (getBlock() != null ? !getBlock().equals(that.getBlock()) : that.getBlock() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier chain over the same inputs that equals uses, with each
        // listener adding 1 if set and 0 if not. For example, with a parent hash of 0, only the
        // bound listener set, selectIndex 2 and no block, the steps give 1, 31, 961, 29791, 923523
        // and then 28629213.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (getSelectIndex() != null ? getSelectIndex().hashCode() : 0);
        result = 31 * result + (getBlock() != null ? getBlock().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Only selectIndex is printed before the parent's text, and the listeners and the callback
        // are left out.
        return "CourseMenuNewView_{" +
                "selectIndex=" + getSelectIndex() +
                "}" + super.toString();
    }
}
