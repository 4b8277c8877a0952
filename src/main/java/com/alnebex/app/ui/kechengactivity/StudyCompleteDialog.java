/*
 * Shows a completion dialog with continue, back-to-list, replay and close controls, and onClick
 * routes each tap to one method of an optional callback. setIsEvaluation switches the continue
 * button between an evaluation look and a next-chapter look, and stores the flag for
 * getIsEvaluation. A tap outside the dialog does not dismiss it.
 */
package com.alnebex.app.ui.kechengactivity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnebex.app.R;

public class StudyCompleteDialog extends Dialog implements View.OnClickListener {
    private TextView tvName;
    private Button btnContinueStudy;
    private Button btnBackList;
    private Button btnReplay;
    private ImageView ivCloseDialog;
    private OnDialogCallBack callBack;
    /**
     * Only stored and read back. It defaults to false, but the button keeps its layout look until
     * setIsEvaluation is first called.
     */
    private boolean isEvaluation;

    public StudyCompleteDialog(Context context) {
        super(context,R.style.Dialog);
        View rootview = getLayoutInflater().inflate(R.layout.study_complete_dialog, null, false);
        setContentView(rootview);
        tvName=rootview.findViewById(R.id.tv_curriculum_name);
        btnContinueStudy=rootview.findViewById(R.id.btn_continue_study);
        btnBackList=rootview.findViewById(R.id.btn_back_list);
        btnReplay=rootview.findViewById(R.id.btn_replay);
        // This id must stay equal to the one tested in onClick. Otherwise a tap on the close view
        // matches no branch and does nothing.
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
            // Close is the only branch that dismisses the dialog, and it does so before notifying.
            // The other buttons leave the dialog on screen for the callback to handle.
            dismiss();
            // Every branch allows for an unset callback; a tap then does nothing beyond the
            // dismiss here.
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
     * Each call replaces both the background and the label, so the mode can be toggled any number
     * of times. The labels are literal strings, not resources.
     */
    public void setIsEvaluation(boolean isEvaluation) {
        this.isEvaluation = isEvaluation;
        if (isEvaluation) {
            btnContinueStudy.setBackground(getContext().getDrawable(R.mipmap.img_evaluation_bg));
            btnContinueStudy.setText("进入小节测评");
        }else {
            btnContinueStudy.setBackground(getContext().getDrawable(R.mipmap.login_btn_enable));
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
         * Called after the dialog has already been dismissed.
         */
        void onCloseDialogClick();
    }
}
