// Stand-in for SmartShow's NormalDialog: an AppCompatDialog made from provideContentLayout() and set up in initView.
package com.coder.zzq.smartshow.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;

@SuppressWarnings("unchecked")
public abstract class NormalDialog<D extends NormalDialog<D>> {
    protected AppCompatDialog mNestedDialog;

    protected abstract int provideContentLayout();

    protected int provideDialogWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int provideDialogStyle() {
        return 0;
    }

    protected void initView(AppCompatDialog dialog, View contentView) {
    }

    public D windowBackground(int drawableRes) {
        Window window = mNestedDialog == null ? null : mNestedDialog.getWindow();
        if (window != null) window.setBackgroundDrawableResource(drawableRes);
        return (D) this;
    }

    public D dialogDismissListener(DialogInterface.OnDismissListener listener) {
        if (mNestedDialog != null) mNestedDialog.setOnDismissListener(listener);
        return (D) this;
    }

    /** Builds the dialog on first use (so its views exist afterwards) and shows it; returns the dialog for chained setters. */
    public D showInActivity(Activity activity) {
        if (activity == null || activity.isFinishing()) return (D) this;
        if (mNestedDialog == null) {
            mNestedDialog = new AppCompatDialog(activity, provideDialogStyle());
            mNestedDialog.setOwnerActivity(activity);
            View content = LayoutInflater.from(activity).inflate(provideContentLayout(), null);
            mNestedDialog.setContentView(content);
            initView(mNestedDialog, content);
        }
        mNestedDialog.show();
        Window window = mNestedDialog.getWindow();
        if (window != null) window.setLayout(provideDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        return (D) this;
    }

    public D showInFragment(Fragment fragment) {
        return showInActivity(fragment.getActivity());
    }

    public void dismiss() {
        if (mNestedDialog != null) mNestedDialog.dismiss();
    }

    public D cancelable(boolean cancelable) {
        if (mNestedDialog != null) mNestedDialog.setCancelable(cancelable);
        return (D) this;
    }

    public D cancelableOnTouchOutside(boolean cancelable) {
        if (mNestedDialog != null) mNestedDialog.setCanceledOnTouchOutside(cancelable);
        return (D) this;
    }
}
