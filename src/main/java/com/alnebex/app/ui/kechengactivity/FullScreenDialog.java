/*
 * Shows one multiple-choice question in a dialog. setData fills in the indented question text, up
 * to three thumbnails with a large preview, and the single/multiple label. That label comes from
 * counting correct options in the options JSON, and setData also preloads analysis images named in
 * extroJson. setSelectList builds the option grid, and each tap marks the option right or wrong
 * and appends a QID/isRight entry to questions. A wrong tap, or enough right taps, calls
 * setAnswer, which reveals the analysis text, the continue button and any analysis images or
 * audio. The continue button posts an EventVideoMsg through EventBus or dismisses, depending on
 * the flags given to setIsEvaluation.
 */
package com.alnebex.app.ui.kechengactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alnebex.app.R;
import com.alnebex.app.ext.ExtKt;
import com.alnebex.app.ui.kechengactivity.utils.GlideImageLoader;
import com.alnebex.app.ui.kechengactivity.utils.ScreenUtils;
import com.zuidongxuan.zdxplayer.EventVideoMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class FullScreenDialog extends Dialog implements View.OnClickListener {
    /**
     * These three values are the message types that the continue button posts, chosen from the
     * isEvaluation and isNext flags.
     */
    public static int TYPE_COMPLETE = 2;
    public static int TYPE_NEXT = 3;
    public static int NODE_TYPE_ANSWER = 4;    //答案
    private ImageView ivCloseBigPic;
    private RecyclerView rvCheckAcswer;
    private TextView tvTitle;
    /**
     * True when exactly one option of the current question has right == 1.
     */
    private boolean isOne;
    /**
     * Set after a wrong tap so that the adapter's convert repaints every option with its right or
     * wrong mark; setData resets it for the next question.
     */
    private boolean isRefresh = false;
    private ImageView ivBigPic, ivPic1, ivPic2, ivPic3, ivVoice;
    private TextView tvAnswer, tvOneOrMore, tvVoiceTime;
    private Button btnContinue;
    private FrameLayout flBigPic, flVoice, flChildVoice;
    /**
     * Positions of correct options tapped so far; it is rebuilt by each setSelectList and never
     * holds a position twice.
     */
    private List<Integer> selectCount;
    /**
     * Number of options marked right == 1; setData recomputes it, and a tap's answer is complete
     * once selectCount reaches it.
     */
    private int count = 0;
    private boolean isEvaluation = false;
    private boolean isNext;
    /**
     * Results gathered across every question shown in this dialog; setData does not clear it. Each
     * entry holds QID and isRight ("1" or "0"), and the whole list travels with the TYPE_COMPLETE
     * message.
     */
    private List<Map<String,String>> questions=new ArrayList<>();
    /**
     * Created in setAnswer for an audio analysis, played by playVoice, and stopped, released and
     * nulled by stopVoice.
     */
    MediaPlayer mediaPlayer;

    AnimationDrawable voiceAnimation;
    private ImageView iv_analysis_pic1, iv_analysis_pic2, iv_analysis_pic3;
    private LinearLayout ll_img;

    public LinearLayout llAnswerImg;
    /**
     * Only this constructor inflates the layout and binds the views; the other constructors leave
     * every view field null. The window is sized to the full screen width. Its height is the full
     * screen height, or 60% of it on a tablet: a 2000px-tall tablet gets 1200px.
     */
    public FullScreenDialog(Context context) {
        super(context);
        View view = getLayoutInflater().inflate(R.layout.question_dialog_layout, null, false);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        setContentView(view);
        view.setAlpha(1);
        ivCloseBigPic = view.findViewById(R.id.iv_close_big_pic);
        rvCheckAcswer = view.findViewById(R.id.rv_check_answer);
        GridItemDecoration.Builder builder = new GridItemDecoration.Builder(getContext());
        // Options are separated by transparent gaps of item_driver size both horizontally and
        // vertically.
        builder.setColor(getContext().getResources().getColor(R.color.smssdk_transparent)).setHorizontalSpan(R.dimen.item_driver).setVerticalSpan(R.dimen.item_driver);
        rvCheckAcswer.addItemDecoration(builder.build());
        tvTitle = view.findViewById(R.id.tv_question);
        ivBigPic = view.findViewById(R.id.iv_big_pic);
        tvVoiceTime = view.findViewById(R.id.tv_voice_time);
        ivPic1 = view.findViewById(R.id.iv_pic_1);
        ivPic2 = view.findViewById(R.id.iv_pic_2);
        ivPic3 = view.findViewById(R.id.iv_pic_3);
        ivVoice = view.findViewById(R.id.iv_voice);
        tvAnswer = view.findViewById(R.id.tv_answer);
        btnContinue = view.findViewById(R.id.btn_continue);
        tvOneOrMore = view.findViewById(R.id.tv_one_or_more);
        flBigPic = view.findViewById(R.id.fl_big_img);
        flVoice = view.findViewById(R.id.fl_voice);
        flChildVoice = view.findViewById(R.id.fl_child_voice);
        llAnswerImg = view.findViewById(R.id.ll_analysis_img);
        iv_analysis_pic1 = view.findViewById(R.id.iv_analysis_pic_1);
        iv_analysis_pic2 = view.findViewById(R.id.iv_analysis_pic_2);
        iv_analysis_pic3 = view.findViewById(R.id.iv_analysis_pic_3);
        ll_img = view.findViewById(R.id.ll_img);
        if (params != null) {
            params.width = ScreenUtils.getScreenWidth_PX(context);
            params.height = ExtKt.isTablet() ? (int) (ScreenUtils.getScreenHeight_PX(context) * 0.6) : ScreenUtils.getScreenHeight_PX(context);
            this.getWindow().setAttributes(params);

        }
        ivCloseBigPic.setOnClickListener(this);
        ivPic1.setOnClickListener(this);
        ivPic2.setOnClickListener(this);
        ivPic3.setOnClickListener(this);
        iv_analysis_pic1.setOnClickListener(this);
        iv_analysis_pic2.setOnClickListener(this);
        iv_analysis_pic3.setOnClickListener(this);
        btnContinue.setOnClickListener(this);
        flVoice.setOnClickListener(this);
        flChildVoice.setOnClickListener(this);
    }

    public FullScreenDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    protected FullScreenDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    /**
     * Sets only the button label; onClick reads the same two flags to choose the action. With
     * isNext the label is "下一题" in both modes; otherwise it is "完成" in evaluation mode and "继续学习"
     * outside it.
     */
    public void setIsEvaluation(boolean isEvaluation, boolean isNext) {
        this.isEvaluation = isEvaluation;
        this.isNext = isNext;
        if (isEvaluation){
            if (isNext){
                btnContinue.setText("下一题");
            }else{
                btnContinue.setText("完成");
            }
        }else {
            if (isNext){
                btnContinue.setText("下一题");
            }else{
                btnContinue.setText("继续学习");
            }
        }

    }

    private QuestionResponse.DataBean.ListBean mData;

    /**
     * Each call first clears the previous question's state: the answer text, the refresh flag, the
     * continue button, the voice frame and the analysis images.
     */
    public void setData(QuestionResponse.DataBean.ListBean data) {
        this.mData = data;
        tvAnswer.setText("");
        isRefresh = false;
        btnContinue.setVisibility(View.GONE);
        flVoice.setVisibility(View.GONE);
        llAnswerImg.setVisibility(View.GONE);

        if (mData != null) {
            SpannableString ss = new SpannableString(mData.getContent());
            int first_line = getContext().getResources().getDimensionPixelSize(R.dimen.first_line_indent);
            // LeadingMarginSpan.Standard(first, 0) indents only the first line of the question by
            // first_line_indent; the following lines start at the margin.
            ss.setSpan(new LeadingMarginSpan.Standard(first_line, 0), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvTitle.setText(ss);
            flBigPic.setVisibility(View.GONE);
            if (mData.getPicture() != null && mData.getPicture().size() > 0) {
                ll_img.setVisibility(View.VISIBLE);
                int length = mData.getPicture().size();
                switch (length) {
                    // With one picture it is also loaded into the large preview, which opens at
                    // once; with two or three, only the thumbnails are shown until one is tapped.
                    case 1: {
                        Glide.with(getContext()).load(mData.getPicture().get(0)).into(ivPic1);
                        ivPic1.setVisibility(View.VISIBLE);
                        Glide.with(getContext()).load(mData.getPicture().get(0)).into(ivBigPic);
                        flBigPic.setVisibility(View.VISIBLE);

                        ivPic2.setVisibility(View.GONE);
                        ivPic3.setVisibility(View.GONE);
                        break;
                    }
                    case 2: {
                        Glide.with(getContext()).load(mData.getPicture().get(0)).into(ivPic1);
                        Glide.with(getContext()).load(mData.getPicture().get(1)).into(ivPic2);
                        ivPic1.setVisibility(View.VISIBLE);
                        ivPic2.setVisibility(View.VISIBLE);
                        ivPic3.setVisibility(View.GONE);
                        break;
                    }
                    case 3: {
                        Glide.with(getContext()).load(mData.getPicture().get(0)).into(ivPic1);
                        Glide.with(getContext()).load(mData.getPicture().get(1)).into(ivPic2);
                        Glide.with(getContext()).load(mData.getPicture().get(2)).into(ivPic3);
                        ivPic1.setVisibility(View.VISIBLE);
                        ivPic2.setVisibility(View.VISIBLE);
                        ivPic3.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            } else {
                ll_img.setVisibility(View.GONE);
            }
            // The options string is a JSON array of SelectEntity. Both branches count entries with
            // right == 1, using a stream on API 24 and up and a loop below that. Example: rights
            // [1,0,1,0] give count 2, so isOne is false and the label reads "多选".
            List<SelectEntity> selectList = JSONObject.parseArray(mData.getOptions(), SelectEntity.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                count = (int) selectList.stream().filter(new Predicate<SelectEntity>() {
                    @Override
                    public boolean test(SelectEntity selectEntity) {
                        return selectEntity.getRight() == 1;
                    }
                }).count();
            } else {
                count = 0;
                for (SelectEntity selectEntity : selectList) {
                    if (selectEntity.getRight() == 1) {
                        count++;
                    }
                }
            }
            isOne = count == 1;
            tvOneOrMore.setText(isOne ? "单选" : "多选");
            String extroJson = mData.getExtroJson();
            if (!TextUtils.isEmpty(extroJson)) {
                // extroJson is an object with "type" and "url"; for "img", url holds a JSON array
                // of image addresses. Only the first three are loaded, with corner radius 5, into
                // the analysis slots, and they stay hidden inside llAnswerImg until setAnswer
                // shows it.
                String type = JSON.parseObject(extroJson).getString("type");
                if ("img".equals(type)) {
                    JSONArray jsonArray = JSONArray.parseArray(JSON.parseObject(extroJson).getString("url"));
                    iv_analysis_pic1.setVisibility(View.GONE);
                    iv_analysis_pic2.setVisibility(View.GONE);
                    iv_analysis_pic3.setVisibility(View.GONE);
                    for (int i = 0; i < jsonArray.size(); i++) {
                        switch (i) {
                            case 0: {
                                GlideImageLoader.loadRoundImg(getContext(), jsonArray.get(i).toString(), iv_analysis_pic1, 5);
                                iv_analysis_pic1.setVisibility(View.VISIBLE);
                                break;
                            }
                            case 1: {
                                GlideImageLoader.loadRoundImg(getContext(), jsonArray.get(i).toString(), iv_analysis_pic2, 5);
                                iv_analysis_pic2.setVisibility(View.VISIBLE);
                                break;
                            }
                            case 2: {
                                GlideImageLoader.loadRoundImg(getContext(), jsonArray.get(i).toString(), iv_analysis_pic3, 5);
                                iv_analysis_pic3.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                }
            }
            // The grid is built last, after count is known, because its click handler compares
            // selectCount against count.
            setSelectList(selectList);

        }

    }


    public void setSelectList(final List<SelectEntity> answerList) {
        selectCount = new ArrayList<>();
        // Two columns unless any option text is longer than 6 characters, in which case every
        // option gets a full row; for example "Apple pie" (9 characters) forces one column.
        int spanCount = 2;
        for (int i = 0; i < answerList.size(); i++) {
            if (answerList.get(i).getOption().length() > 6) {
                spanCount = 1;
                break;
            }
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount, RecyclerView.VERTICAL, false);
        rvCheckAcswer.setLayoutManager(gridLayoutManager);
        // A fresh adapter per question; the click listener captures answerList, and setAnswer
        // later detaches the listener.
        adapter = new SelectAnswerAdapter(R.layout.item_check_answer, answerList);
        rvCheckAcswer.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ImageView imageView = view.findViewById(R.id.iv_is_right);
                // Correct tap: paint it green with a tick and record the position once. Example
                // with count 2: tapping the same right option twice leaves size 1; tapping the
                // second right option reaches 2, which logs isRight "1" and reveals the answer.
                if (answerList.get(position).getRight() == 1) {
                    view.setBackground(getContext().getDrawable(R.drawable.shape_70c991));
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.mipmap.img_right);
                    if (!selectCount.contains(position)) {
                        selectCount.add(position);
                    }
                    if (selectCount.size() == count) {
                        Map<String,String> map=new HashMap<>();
                        map.put("QID",""+mData.getQID());
                        map.put("isRight","1");
                        questions.add(map);
                        setAnswer();
                    }
                } else {
                    // Wrong tap: the question ends immediately with isRight "0". isRefresh and
                    // selectPosition then let convert, run by notifyDataSetChanged, paint the
                    // picked option red and every correct option green.
                    view.setBackground(getContext().getDrawable(R.drawable.shape_ee8281));
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.mipmap.img_wrong);
                    isRefresh = true;
                    selectPosition = position;
                    Map<String,String> map=new HashMap<>();
                    map.put("QID",""+mData.getQID());
                    map.put("isRight","0");
                    questions.add(map);
                    setAnswer();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private int selectPosition;
    private SelectAnswerAdapter adapter;

    private void setAnswer() {
        // Removes the first occurrence of the prefix 解析： before showing the analysis text.
        String analysis = mData.getAnalysis().replaceFirst("解析：", "");
        tvAnswer.setText(analysis);
        // Detaching the listener stops further taps from changing marks or adding more entries to
        // questions.
        adapter.setOnItemClickListener(null);
        btnContinue.setVisibility(View.VISIBLE);
        String extroJson = mData.getExtroJson();
        if (!TextUtils.isEmpty(extroJson)) {
            String type = JSON.parseObject(extroJson).getString("type");
            if ("img".equals(type)) {
                llAnswerImg.setVisibility(View.VISIBLE);
                flVoice.setVisibility(View.GONE);
            } else if ("audio".equals(type)) {
                llAnswerImg.setVisibility(View.GONE);
                flVoice.setVisibility(View.VISIBLE);
                // The clip is prepared here so its length can be shown: getDuration is in
                // milliseconds, so 12500 displays as "12''" after integer division.
                mediaPlayer = MediaPlayer.create(getContext(), Uri.parse(JSON.parseObject(extroJson).getString("url")));
                tvVoiceTime.setText(mediaPlayer.getDuration() / 1000 + "''");
            }
        } else {
            flVoice.setVisibility(View.GONE);
            llAnswerImg.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Each thumbnail loads the picture at the same index into the large preview and opens it.
        if (i == R.id.iv_pic_1) {
            if (mData != null && mData.getPicture() != null) {
                Glide.with(getContext()).load(mData.getPicture().get(0)).into(ivBigPic);
                flBigPic.setVisibility(View.VISIBLE);
            }
        } else if (i == R.id.iv_pic_2) {
            if (mData != null && mData.getPicture() != null) {
                Glide.with(getContext()).load(mData.getPicture().get(1)).into(ivBigPic);
                flBigPic.setVisibility(View.VISIBLE);
            }

        } else if (i == R.id.iv_pic_3) {
            if (mData != null && mData.getPicture() != null) {
                Glide.with(getContext()).load(mData.getPicture().get(2)).into(ivBigPic);
                flBigPic.setVisibility(View.VISIBLE);
            }
        } else if (i == R.id.iv_analysis_pic_1) {
            // Analysis images are copied into the preview from their already loaded drawable, and
            // only while they are visible.
            if (iv_analysis_pic1.getVisibility() == View.VISIBLE) {
                ivBigPic.setImageDrawable(iv_analysis_pic1.getDrawable());
                flBigPic.setVisibility(View.VISIBLE);
            }

        } else if (i == R.id.iv_analysis_pic_2) {
            if (iv_analysis_pic2.getVisibility() == View.VISIBLE) {
                ivBigPic.setImageDrawable(iv_analysis_pic2.getDrawable());
                flBigPic.setVisibility(View.VISIBLE);
            }

        } else if (i == R.id.iv_analysis_pic_3) {
            if (iv_analysis_pic3.getVisibility() == View.VISIBLE) {
                ivBigPic.setImageDrawable(iv_analysis_pic3.getDrawable());
                flBigPic.setVisibility(View.VISIBLE);
            }

        } else if (i == R.id.iv_close_big_pic) {
            flBigPic.setVisibility(View.GONE);

        } else if (i == R.id.btn_continue) {
            // In evaluation mode, a next step posts TYPE_NEXT and keeps the dialog open, while the
            // last question posts TYPE_COMPLETE with the questions list and dismisses. Outside
            // evaluation, a next step posts NODE_TYPE_ANSWER, and otherwise the dialog just
            // dismisses without an event.
            if (isEvaluation) {
                EventVideoMsg msg = new EventVideoMsg();
                if (isNext) {
                    msg.setType(TYPE_NEXT);
                } else {
                    msg.setType(TYPE_COMPLETE);
                    msg.setQuestions(questions);
                    dismiss();
                }
                EventBus.getDefault().post(msg);
            } else {
                if (isNext) {
                    EventVideoMsg msg = new EventVideoMsg();
                    msg.setType(NODE_TYPE_ANSWER);
                    EventBus.getDefault().post(msg);
                }else{
                    dismiss();
                }

            }
        } else if (i == R.id.fl_voice || i == R.id.fl_child_voice) {
            // Both voice frames re-read extroJson and start playback only when its type is
            // "audio".
            String extroJson = mData.getExtroJson();
            if (!TextUtils.isEmpty(extroJson)) {
                String type = JSON.parseObject(extroJson).getString("type");
                if ("audio".equals(type)) {
                    playVoice(JSON.parseObject(extroJson).getString("url"));
                }
            }

        }

    }

    /**
     * Plays the player prepared in setAnswer and ignores taps while it is already playing. The
     * voice icon is swapped for its animation, and the completion listener puts the static icon
     * back.
     */
    public void playVoice(String url) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            return;
        }
        ivVoice.setImageResource(R.drawable.voice_animation);
        voiceAnimation = (AnimationDrawable) ivVoice.getDrawable();
        voiceAnimation.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (voiceAnimation != null) {
                    ivVoice.setImageResource(R.mipmap.img_voice);
                    voiceAnimation.stop();
                }
            }
        });
        mediaPlayer.start();
    }

    /**
     * Stops and releases the player, then nulls it so a later playing check sees no player; the
     * voice icon is reset whether or not an animation ran.
     */
    public void stopVoice() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (voiceAnimation != null) {
            ivVoice.setImageResource(R.mipmap.img_voice);
            voiceAnimation.stop();
        }
    }

    /**
     * Renders each option as a lettered row; after a wrong answer it also colours every row from
     * isRefresh and selectPosition.
     */
    class SelectAnswerAdapter extends BaseQuickAdapter<SelectEntity, BaseViewHolder> {


        public SelectAnswerAdapter(int layoutResId, @Nullable List<SelectEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder helper, SelectEntity item) {
            View flView = helper.getView(R.id.fl_item_view);
            TextView textView = (TextView) flView.findViewById(R.id.tv_select);

            // In the refresh state the wrong pick gets red with white text and a cross, correct
            // options get green with white text and a tick, and other wrong options return to
            // plain white with the mark hidden.
            if (isRefresh) {
                helper.setVisible(R.id.iv_is_right, true);
                if (selectPosition == getItemPosition(item)) {
                    flView.setBackground(getContext().getDrawable(R.drawable.shape_ee8281));
                    textView.setTextColor(getContext().getResources().getColor(R.color.white));
                    helper.setImageResource(R.id.iv_is_right, R.mipmap.img_wrong);
                } else {
                    if (item.getRight() == 1) {
                        flView.setBackground(getContext().getDrawable(R.drawable.shape_70c991));
                        textView.setTextColor(getContext().getResources().getColor(R.color.white));
                        helper.setImageResource(R.id.iv_is_right, R.mipmap.img_right);
                    } else if (item.getRight() == 0) {
                        flView.setBackground(getContext().getDrawable(R.drawable.shape_r5_ffffff));
                        helper.setImageResource(R.id.iv_is_right, R.mipmap.img_right);
                        helper.setVisible(R.id.iv_is_right, false);
                    }
                }

            }
            // Letters follow the position: position 2 renders as "C  " plus the option text, and
            // positions from 6 up get no letter.
            int position = getItemPosition(item);
            String perfix = "";
            switch (position) {
                case 0: {
                    perfix = "A  ";
                    break;
                }
                case 1: {
                    perfix = "B  ";
                    break;
                }
                case 2: {
                    perfix = "C  ";
                    break;
                }
                case 3: {
                    perfix = "D  ";
                    break;
                }
                case 4: {
                    perfix = "E  ";
                    break;
                }
                case 5: {
                    perfix = "F  ";
                    break;
                }
            }
            helper.setText(R.id.tv_select, perfix + item.getOption());
        }
    }
}
