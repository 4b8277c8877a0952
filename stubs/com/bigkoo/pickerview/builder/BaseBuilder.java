// Stand-in for the pickerview fork: the settings its builders share; each setter returns the builder.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * Holds one PickerOptions per builder; each setter only writes its own field there and returns
 * this cast to B, so chained calls keep the subclass's type.
 */
@SuppressWarnings("unchecked")
public abstract class BaseBuilder<B extends BaseBuilder<B>> {
    protected final PickerOptions options;

    BaseBuilder(Context context) {
        options = new PickerOptions(context);
    }

    public B setSubmitText(String text) {
        options.textSubmit = text;
        return (B) this;
    }

    public B setSubmitColor(int color) {
        options.colorSubmit = color;
        return (B) this;
    }

    public B setCancelText(String text) {
        options.textCancel = text;
        return (B) this;
    }

    public B setCancelColor(int color) {
        options.colorCancel = color;
        return (B) this;
    }

    public B addOnCancelClickListener(View.OnClickListener listener) {
        options.cancelListener = listener;
        return (B) this;
    }

    public B setTitleText(String text) {
        options.textTitle = text;
        return (B) this;
    }

    public B setBgColor(int color) {
        options.bgColor = color;
        return (B) this;
    }

    public B setContentTextSize(int sp) {
        options.textSize = sp;
        return (B) this;
    }

    public B setOutSideCancelable(boolean cancelable) {
        options.cancelable = cancelable;
        return (B) this;
    }

    public B isDialog(boolean isDialog) {
        options.isDialog = isDialog;
        return (B) this;
    }

    public B showGravity(int gravity) {
        options.gravity = gravity;
        return (B) this;
    }
}
