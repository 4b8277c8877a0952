// Stand-in for JVerification (one-key sign-in, not available here): the look of the authorization page; with no page to show, the builder only takes the settings.
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.widget.Toast;

import java.util.List;

public class JVerifyUIConfig {
    public static class Builder {
        public Builder setNavColor(int v) { return this; }
        public Builder setNavText(String v) { return this; }
        public Builder setNavTextColor(int v) { return this; }
        public Builder setNavReturnImgPath(String v) { return this; }
        public Builder setNavReturnBtnWidth(int v) { return this; }
        public Builder setNavReturnBtnHeight(int v) { return this; }
        public Builder setNavReturnBtnOffsetX(int v) { return this; }
        public Builder setNavTransparent(boolean v) { return this; }
        public Builder setLogoWidth(int v) { return this; }
        public Builder setLogoHeight(int v) { return this; }
        public Builder setLogoOffsetY(int v) { return this; }
        public Builder setLogoHidden(boolean v) { return this; }
        public Builder setLogoImgPath(String v) { return this; }
        public Builder setSloganHidden(boolean v) { return this; }
        public Builder setSloganTextColor(int v) { return this; }
        public Builder setNumberColor(int v) { return this; }
        public Builder setNumberTextBold(boolean v) { return this; }
        public Builder setNumberSize(int v) { return this; }
        public Builder setNumFieldOffsetY(int v) { return this; }
        public Builder setLogBtnText(String v) { return this; }
        public Builder setLogBtnHeight(int v) { return this; }
        public Builder setLogBtnOffsetY(int v) { return this; }
        public Builder setLogBtnTextColor(int v) { return this; }
        public Builder setLogBtnImgPath(String v) { return this; }
        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> v) { return this; }
        public Builder setAppPrivacyColor(int base, int privacy) { return this; }
        public Builder setUncheckedImgPath(String v) { return this; }
        public Builder setCheckedImgPath(String v) { return this; }
        public Builder setPrivacyTopOffsetY(int v) { return this; }
        public Builder setPrivacyState(boolean v) { return this; }
        public Builder setPrivacyStatusBarDarkMode(boolean v) { return this; }
        public Builder setPrivacyStatusBarTransparent(boolean v) { return this; }
        public Builder setPrivacyNavColor(int v) { return this; }
        public Builder setPrivacyNavTitleTextSize(int v) { return this; }
        public Builder setPrivacyNavTitleTextColor(int v) { return this; }
        public Builder setPrivacyNavReturnBtn(View v) { return this; }
        public Builder setPrivacyMarginL(int v) { return this; }
        public Builder setPrivacyMarginR(int v) { return this; }
        public Builder setStatusBarTransparent(boolean v) { return this; }
        public Builder setStatusBarDarkMode(boolean v) { return this; }
        public Builder enableHintToast(boolean enable, Toast toast) { return this; }
        /**
         * Neither the view nor its callback is kept, so the callback never runs. In the SDK, it
         * runs on a click of that view on the page.
         */
        public Builder addCustomView(View view, boolean finish, JVerifyUIClickCallback callback) { return this; }

        /**
         * The config returned carries none of the settings given, unlike the SDK's builder, whose
         * config keeps them for setCustomUIWithConfig.
         */
        public JVerifyUIConfig build() {
            return new JVerifyUIConfig();
        }
    }
}
