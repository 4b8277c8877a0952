// Stand-in for zdxplayer (video player, not available here): what the standard controller's buttons ask of the page.
package com.zuidongxuan.zdxplayer.callback;

public interface IVideoControllerCallback {
    void showLianmai();

    void showKnowledge();

    void showBiaoji();

    void closePage();
}
