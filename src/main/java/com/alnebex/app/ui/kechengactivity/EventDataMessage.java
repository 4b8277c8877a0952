package com.alnebex.app.ui.kechengactivity;

/**
 * The last played video, posted on the EventBus and kept as JSON under "videoMsgJson" so the
 * course page can reopen the player. type 1 opens the player.
 */
public class EventDataMessage {

    public String CID;
    public String CCPID;
    public String CCID;
    public String name;
    public String url;
    public String startTime;
    public String endAVTime;
    public int type;

    public String getCID() {
        return CID;
    }

    public String getCCPID() {
        return CCPID;
    }

    public String getCCID() {
        return CCID;
    }
}
