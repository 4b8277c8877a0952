// Stand-in for XPopup: its Builder makes confirm, image-viewer and custom popups.
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class XPopup {
    public static class Builder {
        private final Context context;
        private boolean centerHorizontal, shadowBg = true, darkTheme, clickThrough;
        private int offsetY;
        private SimpleCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder isCenterHorizontal(boolean center) {
            centerHorizontal = center;
            return this;
        }

        public Builder offsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public Builder hasShadowBg(boolean shadow) {
            shadowBg = shadow;
            return this;
        }

        public Builder isDarkTheme(boolean dark) {
            darkTheme = dark;
            return this;
        }

        public Builder isClickThrough(boolean through) {
            clickThrough = through;
            return this;
        }

        public Builder setPopupCallback(SimpleCallback callback) {
            this.callback = callback;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.isCenterHorizontal = centerHorizontal;
            popup.offsetY = offsetY;
            popup.hasShadowBg = shadowBg;
            popup.isClickThrough = clickThrough;
            popup.callback = callback;
            return popup;
        }

        private TextView text(LinearLayout parent, String s) {
            TextView t = new TextView(context);
            t.setText(s);
            t.setPadding(40, 30, 40, 30);
            t.setTextColor(darkTheme ? Color.WHITE : Color.BLACK);
            parent.addView(t);
            return t;
        }

        public BasePopupView asConfirm(String title, String content, String cancelText, String confirmText,
                                       OnConfirmListener confirm, boolean isHideCancel) {
            BasePopupView popup = asCustom(new BasePopupView(context));
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setBackgroundColor(darkTheme ? Color.DKGRAY : Color.WHITE);
            text(box, title);
            text(box, content);
            LinearLayout buttons = new LinearLayout(context);
            box.addView(buttons);
            TextView cancel = text(buttons, cancelText);
            cancel.setVisibility(isHideCancel ? View.GONE : View.VISIBLE);
            cancel.setOnClickListener(v -> popup.dismiss());
            text(buttons, confirmText).setOnClickListener(v -> {
                popup.dismiss();
                if (confirm != null) confirm.onConfirm();
            });
            popup.addView(box);
            return popup;
        }

        /**
         * The srcView argument is ignored: the image just appears in a dialog and a tap dismisses
         * it, whereas XPopup's image viewer opens from that source view and returns to it.
         */
        public BasePopupView asImageViewer(ImageView srcView, Object url, XPopupImageLoader loader) {
            BasePopupView popup = asCustom(new BasePopupView(context));
            ImageView image = new ImageView(context);
            image.setBackgroundColor(darkTheme ? Color.BLACK : Color.WHITE);
            image.setOnClickListener(v -> popup.dismiss());
            popup.addView(image);
            loader.loadImage(0, url, image);
            return popup;
        }
    }
}
