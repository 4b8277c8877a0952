/*
 * Epoxy model for one search row holding a SearchItem bean, a callback that takes a SearchItem,
 * and a keyWord string, set through the chained setters SSYItemViewBuilder declares. Setters call
 * onMutation first. addTo and the bind hooks let Epoxy compare the model's hashCode at add time
 * with its hashCode at bind time, so edits made after adding fail. Bind, unbind and visibility
 * events go to optional listeners stored in four fields. equals and hashCode feed Epoxy's diff, so
 * any new field has to be added to both to be noticed.
 */
package com.alnebex.app.epoxy.view.searchitem;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.bean.search.SearchItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SSYItemView_ extends SSYItemView
    implements GeneratedModel<SSYItemView.Holder>, SSYItemViewBuilder {
  /**
   * Called from handlePostBind with the model, holder and position once binding has finished;
   * reset sets it back to null.
   */
  private OnModelBoundListener<SSYItemView_, SSYItemView.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<SSYItemView_, SSYItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<SSYItemView_, SSYItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<SSYItemView_, SSYItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Lets Epoxy record this model's hashCode once super.addTo has placed it, which the bind-time
    // checks compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, SSYItemView.Holder dataBindingHolder,
      final int position) {
    // Fails if the model's hashCode no longer equals the value recorded when it was added, so all
    // setters must run before addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final SSYItemView.Holder holder, final int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    // Checked after the listener, so a mutation made inside the listener or during the bind is
    // still reported.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public SSYItemView_ onBind(OnModelBoundListener<SSYItemView_, SSYItemView.Holder> listener) {
    // onMutation comes first, so a model already in a controller cannot take a new listener
    // unnoticed.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(SSYItemView.Holder holder) {
    super.unbind(holder);
    // The listener is told only after the base unbind has run.
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public SSYItemView_ onUnbind(
      OnModelUnboundListener<SSYItemView_, SSYItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, SSYItemView.Holder holder) {
    // The listener sees the state before the base class does; if the listener throws, the base
    // handler is not reached.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public SSYItemView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SSYItemView_, SSYItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, SSYItemView.Holder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public SSYItemView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<SSYItemView_, SSYItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public SSYItemView_ bean(SearchItem bean) {
    onMutation();
    // bean takes part in equals and hashCode through SearchItem's own methods, so replacing it
    // with an equal item is not a change.
    this.bean = bean;
    return this;
  }

  public SearchItem bean() {
    return bean;
  }

  @Override
  public SSYItemView_ block(Function1<? super SearchItem, Unit> block) {
    onMutation();
    // Only the null-ness of block enters equals and hashCode; a different non-null lambda leaves
    // the model equal and is not treated as a change.
    this.block = block;
    return this;
  }

  public Function1<? super SearchItem, Unit> block() {
    return block;
  }

  @Override
  public SSYItemView_ keyWord(String keyWord) {
    onMutation();
    // Because equals uses String.equals here, replacing "ab" with a new "ab" is no change, while
    // "ab" to "abc" is one.
    this.keyWord = keyWord;
    return this;
  }

  public String keyWord() {
    return keyWord;
  }

  @Override
  public SSYItemView_ id(long id) {
    // The id overloads delegate to EpoxyModel and return this typed as SSYItemView_, keeping
    // chains on this class.
    super.id(id);
    return this;
  }

  @Override
  public SSYItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SSYItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SSYItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SSYItemView_ id(CharSequence key1, CharSequence... keys2) {
    super.id(key1, keys2);
    return this;
  }

  @Override
  public SSYItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SSYItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SSYItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public SSYItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public SSYItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SSYItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected SSYItemView.Holder createNewHolder(ViewParent parent) {
    // A new holder per view; the parent is ignored.
    return new SSYItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Fallback layout that Epoxy uses when layout(int) was never given a non-zero value.
    return com.alnebex.app.R.layout.layout_item_search_sy;
  }

  @Override
  public SSYItemView_ reset() {
    // Clears the listeners, bean, block and keyWord, then lets super.reset() handle the base
    // fields.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.bean = null;
    this.block = null;
    this.keyWord = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SSYItemView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SSYItemView_ that = (SSYItemView_) o;
    // Presence-only comparison: two different non-null listeners count as equal.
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
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
      return false;
    }
    if ((block == null) != (that.block == null)) {
      return false;
    }
    // Null-safe: null equals null, and a null keyWord never equals a non-null one.
    if (keyWord != null ? !keyWord.equals(that.keyWord) : that.keyWord != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // 31-based fold in which each listener contributes 1 or 0; with a base hash of 0 and only the
    // unbind listener set, the four listener steps give 0, 1, 31 and 961.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    result = 31 * result + (block != null ? 1 : 0);
    // keyWord is hashed with String.hashCode, matching the equals check, so equal models hash
    // equally.
    result = 31 * result + (keyWord != null ? keyWord.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints only bean and keyWord, followed by the base model's string.
    return "SSYItemView_{" +
        "bean=" + bean +
        ", keyWord=" + keyWord +
        "}" + super.toString();
  }
}
