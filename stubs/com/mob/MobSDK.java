// Stand-in for MobTech's MobSDK (SMS and share services, not available here): the consent has nothing to start.
package com.mob;

public class MobSDK {
    public static void submitPolicyGrantResult(boolean granted) {
    }
}
