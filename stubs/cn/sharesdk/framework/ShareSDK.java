// Stand-in for ShareSDK (share service, not available here): hands out platforms that cannot share.
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
