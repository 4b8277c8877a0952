/*
 * Epoxy model built on KCChapterView that holds a list of chart item beans and a callback taking a
 * Chapter, inflates kc_chapter_layout and makes a new KCChapterView.Holder for each view. Every
 * builder setter calls onMutation before writing its field and returns this, so calls chain on the
 * concrete type. The same fields feed equals and hashCode, which Epoxy uses both to diff models
 * and to check that nothing changed after addTo. Bind, unbind and visibility events go to four
 * optional listener fields, and reset clears those fields together with bean and block.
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
import com.alnebex.app.R;
import com.alnebex.app.entity.Chapter;
import com.alnebex.app.entity.CourseChartNewItemBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Generated EpoxyModel that implements the KCChapterView using an EpoxyController.
 * <p>
 * Manually add this model and its interface to an {@link com.airbnb.epoxy.EpoxyController} to use
 * it.
 */
public class KCChapterView_ extends KCChapterView implements GeneratedModel<KCChapterView.Holder>,
        KCChapterViewBuilder {
    /**
     * Optional callback run from handlePostBind once the view is bound; like the other three
     * listeners, only whether it is null counts in equals and hashCode.
     */
    private OnModelBoundListener<KCChapterView_, KCChapterView.Holder> onModelBoundListener_epoxyGeneratedModel;

    private OnModelUnboundListener<KCChapterView_, KCChapterView.Holder> onModelUnboundListener_epoxyGeneratedModel;

    private OnModelVisibilityStateChangedListener<KCChapterView_, KCChapterView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

    private OnModelVisibilityChangedListener<KCChapterView_, KCChapterView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    public KCChapterView_() {
        super();
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The base addTo puts the model in the controller first; addWithDebugValidation then lets
        // Epoxy note the model's state at that moment, which the two validate calls below compare
        // against.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder_, final KCChapterView.Holder holder,
                              final int position) {
        // Fails for this position if a setter ran between addTo and binding, since any setter
        // changes the state captured when the model was added.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final KCChapterView.Holder holder, final int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            // Runs after KCChapterView has filled the holder, so the listener sees the bound views
            // and the adapter position.
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
        }
        // Checked after the listener, so a listener that calls a setter such as bean on this same
        // model while binding is caught here.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public KCChapterView_ onBind(
            OnModelBoundListener<KCChapterView_, KCChapterView.Holder> onModelBoundListener_epoxyGeneratedModel) {
        // onMutation comes before the write so Epoxy can refuse the change while the model is
        // already added to a controller.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel;
        return this;
    }

    @Override
    public void unbind(KCChapterView.Holder holder) {
        // The base unbind runs first, so the listener receives a holder that has already been
        // unbound.
        super.unbind(holder);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }
    }

    @Override
    public KCChapterView_ onUnbind(
            OnModelUnboundListener<KCChapterView_, KCChapterView.Holder> onModelUnboundListener_epoxyGeneratedModel) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener_epoxyGeneratedModel;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, KCChapterView.Holder holder) {
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            // The listener hears the new visibility state before the base class handles it;
            // onVisibilityChanged below keeps the same order.
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, holder);
    }

    @Override
    public KCChapterView_ onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<KCChapterView_, KCChapterView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
                                    int visibleHeight, int visibleWidth,
                                    KCChapterView.Holder holder) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
    }

    @Override
    public KCChapterView_ onVisibilityChanged(
            OnModelVisibilityChangedListener<KCChapterView_, KCChapterView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener_epoxyGeneratedModel;
        return this;
    }

    @Override
    public KCChapterView_ bean(List<CourseChartNewItemBean> bean) {
        onMutation();
        // The list is kept by reference, so editing that same list later also changes this model's
        // equals and hashCode.
        this.bean = bean;
        return this;
    }

    public List<CourseChartNewItemBean> bean() {
        return this.bean;
    }

    @Override
    public KCChapterView_ block(
            Function1<? super Chapter, Unit> block) {
        onMutation();
        // Only the presence of block counts in equals and hashCode, so swapping one non-null
        // lambda for another is not seen as a change when models are diffed.
        this.block = block;
        return this;
    }

    public Function1<? super Chapter, Unit> block() {
        return this.block;
    }

    @Override
    public KCChapterView_ id(long id) {
        // Each id and layout overload only delegates to the base model and narrows the return type
        // so chained calls keep the setters declared here.
        super.id(id);
        return this;
    }

    @Override
    public KCChapterView_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public KCChapterView_ id(long key1, long key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public KCChapterView_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public KCChapterView_ id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public KCChapterView_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public KCChapterView_ layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public KCChapterView_ spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public KCChapterView_ show() {
        super.show();
        return this;
    }

    @Override
    public KCChapterView_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public KCChapterView_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected KCChapterView.Holder createNewHolder(ViewParent parent) {
        // parent is not used; each call returns an empty holder.
        return new KCChapterView.Holder();
    }

    @Override
    protected int getDefaultLayout() {
        // Used whenever layout was not called on the builder.
        return R.layout.kc_chapter_layout;
    }

    @Override
    public KCChapterView_ reset() {
        // Clears listeners and data before the base reset, so the model can be reused as if newly
        // built.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        this.bean = null;
        this.block = null;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // instanceof limits equality to this model type, so a KCItemView_ is never equal to it.
        if (!(o instanceof KCChapterView_)) return false;
        // The base model state is compared first; the fields of this subclass are checked only if
        // it matches.
        if (!super.equals(o)) return false;
        KCChapterView_ that = (KCChapterView_) o;
        // Listeners compare by presence only: two models holding different non-null listeners
        // still count as equal here.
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
        // Compared with List.equals, element by element in order; two null lists match, but a null
        // list and an empty list do not.
        if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
            return false;
        }
        if ((block == null) != (that.block == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mirrors equals, with each presence-only field adding 1 or 0. Example: with base hash h,
        // no listeners, a null bean and a set block, the result is h times 31 to the sixth power
        // plus 1, wrapping on int overflow.
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (bean != null ? bean.hashCode() : 0);
        result = 31 * result + (block != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Only bean is printed; listeners and block are left out.
        return "KCChapterView_{" +
                "bean=" + bean +
                "}" + super.toString();
    }
}
