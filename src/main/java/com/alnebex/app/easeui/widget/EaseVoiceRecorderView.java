/*
 * Records voice messages while the press-to-speak button is held, and shows a hint while
 * recording. On release, the recording goes to the callback only if the finger is still at or
 * below the button's top edge and at least one whole second was recorded. Other gestures discard
 * the recording. startRecord and stopRecord run the same steps for callers that handle the gesture
 * themselves.
 */
package com.alnebex.app.easeui.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.util.PathUtil;

import java.io.File;

/**
 * 按住说话: 按下开始录音并显示提示, 松开结束并把录音交给回调; 上滑到按钮外松开则取消. 不足 1 秒的不算.
 */
public class EaseVoiceRecorderView extends TextView {
    public interface EaseVoiceRecorderCallback {
        /**
         * @param voiceTimeLength 秒
         */
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
    }

    /**
     * Non-null only while recording. release sets it back to null.
     */
    private MediaRecorder recorder;
    private String filePath;
    /**
     * Set only after start succeeds. stopRecording measures the length from it.
     */
    private long startTime;
    /**
     * Whole seconds of the last recording that was stopped, or 0 while a new one is running.
     */
    private int timeLength;

    public EaseVoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public String getFilePath() {
        return filePath;
    }

    public int getTimeLength() {
        return timeLength;
    }

    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, EaseVoiceRecorderCallback callback) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                startRecording();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A negative y means the finger is above the button, so the hint switches to
                // "release to cancel".
                setText(event.getY() < 0 ? "松开手指, 取消发送" : "手指上滑, 取消发送");
                return true;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                // stopRecording runs first so the recorder is released even when the gesture
                // cancels.
                boolean send = stopRecording() && event.getY() >= 0;
                if (send && callback != null) {
                    callback.onVoiceRecordComplete(filePath, timeLength);
                }
                return true;
            // Any other action, such as a cancelled gesture, stops and discards the recording.
            default:
                v.setPressed(false);
                stopRecording();
                return false;
        }
    }

    private void startRecording() {
        // Each recording gets a new file in the SDK voice folder, named by the current
        // millisecond.
        filePath = new File(PathUtil.getInstance().getVoicePath(), System.currentTimeMillis() + ".amr").getAbsolutePath();
        timeLength = 0;
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
            setText("手指上滑, 取消发送");
            setVisibility(VISIBLE);
        } catch (Exception e) {
            // On any setup failure the recorder is released, so a later stopRecording returns
            // false and nothing is sent.
            release();
        }
    }

    /**
     * @return 录到了至少 1 秒
     */
    private boolean stopRecording() {
        // Hides the hint first, whatever the outcome.
        setVisibility(GONE);
        if (recorder == null) {
            return false;
        }
        try {
            // MediaRecorder throws here when nothing valid was recorded, for example on an
            // immediate release; that case counts as no recording.
            recorder.stop();
        } catch (RuntimeException e) {
            release();
            return false;
        }
        release();
        // Truncated to whole seconds: 1999 ms gives 1 and is kept, while 999 ms gives 0 and is
        // rejected.
        timeLength = (int) ((System.currentTimeMillis() - startTime) / 1000);
        return timeLength >= 1;
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    /** 页面自己处理按住说话的手势时用：开始录音。 */
    public void startRecord() {
        startRecording();
    }

    /** 结束录音；录到至少 1 秒时返回 true。 */
    public boolean stopRecord() {
        return stopRecording();
    }
}
