/*
 * Epoxy list model for a chat log row that carries an AiLogData bean and a callback for a
 * ChatLogItemView.Holder. Each fluent setter calls onMutation first, so Epoxy can reject edits
 * once the model has been added to a controller. addTo records the model's state, and the pre-bind
 * and post-bind hooks check that this state is unchanged. That state comes from hashCode, so
 * equals and hashCode decide what counts as a change. The listener fields are stored here and
 * called on bind, unbind and visibility events.
 */
package com.alnebex.app.epoxy.view.chat;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.bean.ai.AiLogData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ChatLogItemView_ extends ChatLogItemView implements GeneratedModel<ChatLogItemView.Holder>, ChatLogItemViewBuilder {
    /**
     * Optional listeners that stay null until set. reset clears them, and equals and hashCode look
     * only at whether each one is null.
     */
    private OnModelBoundListener<ChatLogItemView_, ChatLogItemView.Holder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<ChatLogItemView_, ChatLogItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<ChatLogItemView_, ChatLogItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<ChatLogItemView_, ChatLogItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;



    /**
     * The parent's addTo runs first, and then the model's current state is recorded so that later
     * bind checks can catch changes made after this point.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Fails with this message if the model was altered after addTo; the position is passed along
     * for the error report.
     */
    @Override
    public void handlePreBind(final EpoxyViewHolder holder,
                              ChatLogItemView.Holder viewheHolder, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * The bound listener runs first and the state is checked afterwards, so a listener that
     * mutates the model during bind is caught.
     */
    @Override
    public void handlePostBind(final ChatLogItemView.Holder viewheHolder,
                               int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, viewheHolder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public ChatLogItemView_ onBind(
            OnModelBoundListener<ChatLogItemView_, ChatLogItemView.Holder> listener) {
        // onMutation runs before the assignment, so an illegal change to an already added model is
        // rejected before any field is touched.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }


    /**
     * The parent's unbind runs before the listener, so the listener sees the holder after the base
     * class has done its own unbind work.
     */
    @Override
    public void unbind(ChatLogItemView.Holder holder) {
        super.unbind(holder);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }
    }

    @Override
    public ChatLogItemView_ onUnbind(
            OnModelUnboundListener<ChatLogItemView_, ChatLogItemView.Holder> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * Unlike unbind, this notifies the listener before the parent's handler runs.
     */
    @Override
    public void onVisibilityStateChanged(int newState, ChatLogItemView.Holder viewHolder) {
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, viewHolder, newState);
        }
        super.onVisibilityStateChanged(newState, viewHolder);
    }

    @Override
    public ChatLogItemView_ onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<ChatLogItemView_, ChatLogItemView.Holder> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
                                    int visibleHeight, int visibleWidth, ChatLogItemView.Holder view) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    public ChatLogItemView_ onVisibilityChanged(
            OnModelVisibilityChangedListener<ChatLogItemView_, ChatLogItemView.Holder> listener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * bean is the only field that equals and hashCode compare by value, so setting an equal
     * AiLogData leaves the model unchanged for diffing.
     */
    @Override
    public ChatLogItemView_ bean(com.alnebex.app.bean.ai.AiLogData bean) {
        onMutation();
        this.bean = bean;
        return this;
    }

    public com.alnebex.app.bean.ai.AiLogData bean() {
        return bean;
    }

    /**
     * equals only checks whether each block is null, so replacing one non-null function with a
     * different one is not seen as a change.
     */
    @Override
    public ChatLogItemView_ block(Function1<? super AiLogData, Unit> block){
        onMutation();
        this.block = block;
        return this;
    }

    public Function1<? super AiLogData, Unit> block() {
        return this.block;
    }

    /**
     * Each id overload passes straight to EpoxyModel and only narrows the return type, so chained
     * calls keep the ChatLogItemView_ type.
     */
    @Override
    public ChatLogItemView_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ChatLogItemView_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public ChatLogItemView_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public ChatLogItemView_ id(CharSequence id) {
        super.id(id);
        return this;
    }

    @Override
    public ChatLogItemView_ id(CharSequence id1, CharSequence... ids) {
        super.id(id1, ids);
        return this;
    }

    @Override
    public ChatLogItemView_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }


    @Override
    public ChatLogItemView_ layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }


    @Override
    public ChatLogItemView_ spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public ChatLogItemView_ show() {
        super.show();
        return this;
    }

    @Override
    public ChatLogItemView_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public ChatLogItemView_ hide() {
        super.hide();
        return this;
    }

    /**
     * Used when layout was not called; a layoutRes passed to layout takes its place.
     */
    @Override
    protected int getDefaultLayout() {
        return com.alnebex.app.R.layout.item_log;
    }

    /**
     * parent is not used; each new view gets a fresh Holder.
     */
    @Override
    protected ChatLogItemView.Holder createNewHolder(
            ViewParent parent) {
        return new ChatLogItemView.Holder();
    }

    /**
     * Clears every listener, the bean and the block before the parent's reset, so the model
     * returns to its unset state for reuse.
     */
    @Override
    public ChatLogItemView_ reset() {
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
        if (o == this) {
            return true;
        }
        if (!(o instanceof ChatLogItemView_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ChatLogItemView_ that = (ChatLogItemView_) o;
        // Listeners are compared only by presence. Two models that each have a non-null bound
        // listener are equal even if the listeners differ, so a fresh lambda on each build does
        // not by itself make the models unequal.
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
        // Null-safe comparison: two null beans match, a null bean and a non-null bean do not, and
        // otherwise AiLogData.equals decides.
        if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
            return false;
        }
        return ((block == null) == (that.block == null));
    }

    /**
     * Mirrors equals. Each listener and the block add 1 when set and 0 when null, and the bean
     * adds its own hash. Example: with super hash h, only the bound listener set, and bean and
     * block null, the result is 31^6*h + 31^5.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (bean != null ? bean.hashCode() : 0);
        result = 31 * result + (block != null ? 1 : 0);
        return result;
    }

    /**
     * Prints only the bean, followed by the parent's description; the listeners and the block are
     * left out.
     */
    @Override
    public String toString() {
        return "ChatLogItemView_{" +
                "bean=" + bean +
                "}" + super.toString();
    }

}
