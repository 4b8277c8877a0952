// Stand-in for MobTech SMSSDK's EventHandler: receives the results of SMS requests.
package cn.smssdk;

public abstract class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
