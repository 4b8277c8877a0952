// Stand-in for JVerification (one-key sign-in, not available here): a privacy term shown on the authorization page.
package cn.jiguang.verifysdk.api;

public class PrivacyBean {
    public final String name, url, separator;

    public PrivacyBean(String name, String url, String separator) {
        this.name = name;
        this.url = url;
        this.separator = separator;
    }
}
