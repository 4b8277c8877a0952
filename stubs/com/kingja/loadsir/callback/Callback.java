// Stand-in for LoadSir's Callback: one state (loading, empty, ...) shown from a layout over the registered view.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class Callback {
    public interface OnReloadListener {
        void onReload(View v);
    }

    private View rootView;

    protected abstract int onCreateView();

    /** Whether the registered view stays visible under this state. */
    public boolean getSuccessVisible() {
        return false;
    }

    public void onAttach(Context context, View view) {
    }

    public void onDetach() {
    }

    public View getRootView(Context context, OnReloadListener listener) {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(onCreateView(), null);
            if (listener != null) rootView.setOnClickListener(listener::onReload);
        }
        return rootView;
    }
}
