// Stand-in for zdxplayer (video player, not available here): the message about the course video that is posted on EventBus.
package com.zuidongxuan.zdxplayer;

import java.util.List;
import java.util.Map;

public class EventVideoMsg {
    private int type;
    private String name, url, CID, CCPID, CCID, endAVTime;
    private boolean open;
    private List<Map<String, String>> questions;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getCID() {
        return CID;
    }

    public String getCCPID() {
        return CCPID;
    }

    public String getCCID() {
        return CCID;
    }

    public String getEndAVTime() {
        return endAVTime;
    }

    public boolean isOpen() {
        return open;
    }

    public List<Map<String, String>> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Map<String, String>> questions) {
        this.questions = questions;
    }
}
