// Stand-in for LoadSir's LoadService: switches the registered view between its content and the state layouts.
package com.kingja.loadsir.core;

import android.view.View;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class LoadService {
    private final FrameLayout layout;
    private final View content;
    private final Callback.OnReloadListener listener;
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private Callback current;

    LoadService(FrameLayout layout, View content, Callback.OnReloadListener listener) {
        this.layout = layout;
        this.content = content;
        this.listener = listener;
    }

    public void showCallback(Class<? extends Callback> type) {
        Callback callback = callbacks.get(type);
        if (callback == null) {
            try {
                // Any Callback class with a no-argument constructor is created here on first use,
                // even one never added through LoadSir's builder, whereas LoadSir throws
                // IllegalArgumentException for a callback that was not registered.
                callback = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
            callbacks.put(type, callback);
        }
        if (callback == current) return;
        showSuccess();
        View view = callback.getRootView(layout.getContext(), listener);
        layout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        content.setVisibility(callback.getSuccessVisible() ? View.VISIBLE : View.INVISIBLE);
        current = callback;
        callback.onAttach(layout.getContext(), view);
    }

    public void showSuccess() {
        if (current != null) {
            layout.removeView(current.getRootView(layout.getContext(), listener));
            current.onDetach();
            current = null;
        }
        content.setVisibility(View.VISIBLE);
    }
}
