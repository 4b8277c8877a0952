/*
 * Full-screen completion dialog that fills the window, hides the status bar, and offers continue,
 * back-to-list, replay and close controls. onClick routes each control by id to one method of an
 * optional callback. setIsEvaluation changes the continue label and stores the flag for
 * getIsEvaluation. A tap outside the dialog does not dismiss it.
 */
package com.alnebex.app.ui.kechengactivity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnebex.app.R;

public class StudyCompleteNewDialog extends Dialog implements View.OnClickListener {
    private TextView tvName;
    private TextView btnContinueStudy;
    private TextView btnBackList;
    /**
     * This is a LinearLayout, not a button. It still reacts to taps because a click listener is
     * set on it.
     */
    private LinearLayout btnReplay;
    private ImageView ivCloseDialog;
    private OnDialogCallBack callBack;
    private boolean isEvaluation;

    public StudyCompleteNewDialog(Context context) {
        super(context,R.style.Dialog);
        View rootview = getLayoutInflater().inflate(R.layout.study_complete_dialog_new, null, false);
        setContentView(rootview);
        // The size is applied after setContentView. When getWindow returns null, the full-screen
        // setup is skipped and the style's default size stays.
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Hides the status bar while this dialog's window is in front.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        tvName=rootview.findViewById(R.id.tv_curriculum_name);
        btnContinueStudy=rootview.findViewById(R.id.btn_continue_study);
        btnBackList=rootview.findViewById(R.id.btn_back_list);
        btnReplay=rootview.findViewById(R.id.btn_replay);
        // This id must stay equal to the one tested in onClick. Otherwise a tap on the close view
        // matches no branch.
        ivCloseDialog=rootview.findViewById(R.id.iv_close_dialog);

        btnContinueStudy.setOnClickListener(this);
        btnBackList.setOnClickListener(this);
        btnReplay.setOnClickListener(this);
        ivCloseDialog.setOnClickListener(this);

        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_close_dialog) {
            // Only close dismisses the dialog, and it does so before notifying. The other three
            // controls leave the dialog open for the callback.
            dismiss();
            if (callBack != null) {
                callBack.onCloseDialogClick();
            }

        } else if (i == R.id.btn_back_list) {
            if (callBack != null) {
                callBack.onBackListClick();
            }

        } else if (i == R.id.btn_continue_study) {
            if (callBack != null) {
                callBack.onContinueStudyClick();
            }

        } else if (i == R.id.btn_replay) {

            if (callBack != null) {
                callBack.onReplayClick();
            }
        }
    }

    public boolean getIsEvaluation() {
        return isEvaluation;
    }

    /**
     * Both branches set the same background drawable, so only the label tells the two modes apart.
     * The flag is stored first and is what the getter returns.
     */
    public void setIsEvaluation(boolean isEvaluation) {
        this.isEvaluation = isEvaluation;
        if (isEvaluation) {
            btnContinueStudy.setBackground(getContext().getDrawable(R.drawable.shape_btn_round25));
            btnContinueStudy.setText("进入小节测评");
        }else {
            btnContinueStudy.setBackground(getContext().getDrawable(R.drawable.shape_btn_round25));
            btnContinueStudy.setText("学习下一章节");
        }
    }

    public void setDialogCallBack(OnDialogCallBack callBack) {
        this.callBack = callBack;
    }

    public interface OnDialogCallBack {

        //继续学习下一章节

        void onContinueStudyClick();

        //返回课程列表
        void onBackListClick();

        //重播按钮
        void onReplayClick();

        /**
         * Runs after dismiss has already been called.
         */
        void onCloseDialogClick();
    }
}
