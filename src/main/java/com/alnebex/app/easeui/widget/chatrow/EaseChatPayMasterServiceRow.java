/*
 * Renders a chat row for a paid master-service card, using one layout for both sent and received
 * messages. onSetUpView sets the name from the text body, then setData fills the card from the
 * message's ext map: an optional image and a masterInfo entry, given as JSON text or as a Map.
 * isCollect holds the follow state; setData sets it from masterInfo, and a click on the attention
 * area flips it locally for received rows. Both the card click and the attention click post a
 * MessageClickBean on the default EventBus and differ only in their type strings. The send-status
 * callbacks and the ding read-count display match the coupon row.
 */
package com.alnebex.app.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alnebex.app.R;
import com.alnebex.app.bean.chat.MasterInfo;
import com.alnebex.app.easeui.manager.EaseDingMessageHelper;
import com.alnebex.app.easeui.utils.EaseSmileUtils;
import com.alnebex.app.entity.MessageClickBean;
import com.alnebex.app.view.MyImageView;
import com.alnebex.app.view.MyLinearLayout;
import com.alnebex.app.view.MyTextView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EaseChatPayMasterServiceRow extends EaseChatRow {

    private RelativeLayout bubble;
    private MyTextView mTvTime;
    private MyTextView mTvName;
    private CircleImageView mIvHead;
    private MyTextView mTvYear;
    private MyTextView mTvFans;
    private MyTextView mTvService;
    private MyImageView mIvFans;
    private MyLinearLayout mLlAttention;

    private MyTextView mTvLabel1;
    private MyTextView mTvLabel2;
    private MyTextView mTvLabel3;
    private MyTextView mTvLabel4;
    private ConstraintLayout mClAll;
    private MyLinearLayout mLlLabels;

    /**
     * True when the attention icon shows the followed state; setData sets it from
     * masterInfo.isFans and the attention click flips it.
     */
    private boolean isCollect = false;

    /**
     * Forwards the size of an updated acked-user list to onAckUserUpdate as the read count to
     * display.
     */
    private EaseDingMessageHelper.IAckUserUpdateListener userUpdateListener = list -> onAckUserUpdate(list.size());

    public EaseChatPayMasterServiceRow(Context context, boolean isSender) {
        super(context, isSender);
    }

    public EaseChatPayMasterServiceRow(Context context, EMMessage message, int position, Object adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Both branches name the same layout, so sent and received rows are inflated identically.
        inflater.inflate(showSenderType ? R.layout.easy_row_pay_service
                : R.layout.easy_row_pay_service, this);
    }

    @Override
    protected void onFindViewById() {
        bubble = (RelativeLayout) findViewById(R.id.bubble);
        // The head image is a CircleImageView, so the loaded picture is cropped to a circle by the
        // view itself.
        mIvHead=findViewById(R.id.mRlHead);
        mTvName=findViewById(R.id.tvTxt);
        mTvYear=findViewById(R.id.tvSeniority);
        mTvLabel1=findViewById(R.id.tvLabel1);
        mTvLabel2=findViewById(R.id.tvLabel2);
        mTvLabel3=findViewById(R.id.tvLabel3);
        mTvLabel4=findViewById(R.id.tvLabel4);
        mTvFans=findViewById(R.id.tvFans);
        mTvService=findViewById(R.id.tvService);
        mTvTime=findViewById(R.id.tvTime);
        mIvFans=findViewById(R.id.mIvAttention);
        mLlLabels=findViewById(R.id.mLlLabels);
        mClAll=findViewById(R.id.clAll);
        mLlAttention=findViewById(R.id.mLlAttention);
    }

    @Override
    public void onSetUpView() {
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        if (txtBody != null) {
            EaseSmileUtils.getSmiledText(context, txtBody.getMessage());
            replaceSpan();
            EMClient.getInstance()
                    .translationManager()
                    .getTranslationResult(message.getMsgId());
            mTvName.setText(txtBody.getMessage());
            setData(message);
            // A tap anywhere on the card posts the message with type "15goPage" for a subscriber
            // to act on.
            mClAll.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageClickBean bean=new MessageClickBean();
                    bean.setType("15goPage");
                    bean.setMessage(message);
                    EventBus.getDefault().post(bean);
                }
            });
            mLlAttention.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only received rows flip the icon and isCollect right away, for example from
                    // followed (isCollect true) to the ds_xq_gz icon with isCollect false; the
                    // event below is posted for both sides.
                    if (!isSender){
                        if(isCollect){
                            mIvFans.setImageResource(R.mipmap.ds_xq_gz);
                            isCollect=false;
                        }else{
                            mIvFans.setImageResource(R.mipmap.ds_xx);
                            isCollect=true;
                        }
                    }
                    MessageClickBean bean=new MessageClickBean();
                    bean.setType("15collectTeacher");
                    bean.setMessage(message);
                    EventBus.getDefault().post(bean);
                }
            });
        }
    }

    /**
     * Reads everything from message.ext(); when masterInfo is absent or cannot be read, only the
     * head image may change and the text fields keep what the layout set.
     */
    private void setData(EMMessage message) {
        // The image loads only when an "img" key exists, with the launcher icon as placeholder
        // while it loads; without the key mIvHead is left untouched.
        if (message.ext().containsKey("img")) {
            Glide.with(context)//上下文
                    .load(message.ext().get("img"))
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.ic_launcher_round))
                    .into(mIvHead);
        }
        MasterInfo masterInfo=null;
        if (message.ext().containsKey("masterInfo")) {
            Object obj=message.ext().get("masterInfo");
            if(obj!=null){
                // A JSON string is parsed directly into MasterInfo.
                if (obj instanceof String) {
                    String str = (String) obj;
                    masterInfo = JSON.parseObject(str, MasterInfo.class);
                } else if (obj instanceof Map) {
                    Map<String, Object> data = (Map) obj;
                    masterInfo = JSON.parseObject(JSON.toJSONString(data), MasterInfo.class);
                }
            }
        }

        if(masterInfo!=null){
            mTvYear.setText(masterInfo.getHiredate());
            // Only the exact string "1" counts as following; any other value, including null, sets
            // the not-followed state and icon.
            if("1".equals(masterInfo.isFans())){
                isCollect=true;
                mIvFans.setImageResource(R.mipmap.ds_xx);
            }else{
                isCollect=false;
                mIvFans.setImageResource(R.mipmap.ds_xq_gz);
            }
            mTvFans.setText(masterInfo.getFansNum());
            mTvService.setText(masterInfo.getTorder());
            mTvTime.setText(masterInfo.getFeatured());
            // Maps label positions 0 to 3 onto the four label views in order.
            MyTextView[] idarr =new MyTextView[]{mTvLabel1,mTvLabel2,mTvLabel3,mTvLabel4};
            // A null or empty label list hides the whole label row instead of showing four empty
            // slots.
            if(masterInfo.getLabel()!=null&&!masterInfo.getLabel().isEmpty()){
                mLlLabels.setVisibility(VISIBLE);
                // Shows one view per label and hides the rest; for example two labels fill slots 0
                // and 1 and set slots 2 and 3 to GONE, and labels past the fourth are not shown.
                for (int i=0;i<4;i++){
                    MyTextView textView=idarr[i];
                    if(i<masterInfo.getLabel().size()){
                        textView.setText(masterInfo.getLabel().get(i));
                        textView.setVisibility(VISIBLE);
                    }else{
                        textView.setVisibility(GONE);
                    }
                }

            }else{
                mLlLabels.setVisibility(GONE);
            }
        }

    }

    @Override
    protected void onMessageCreate() {
        // A message that has just been created shows the progress bar and hides the status icon,
        // the same as while sending.
        setStatus(View.VISIBLE, View.GONE);
    }

    @Override
    protected void onMessageSuccess() {
        setStatus(View.GONE, View.GONE);
        // The read count shows only for the sender of a ding message; ackedView may be null, so it
        // is checked before use.
        if (isSender() && EaseDingMessageHelper.get().isDingMessage(message)) {
            if (ackedView != null) {
                ackedView.setVisibility(View.VISIBLE);

                int ackCount = message.groupAckCount();
                ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count),
                        ackCount));
            }
        }
    }

    @Override
    protected void onMessageError() {
        // Runs the base error handling first, then hides the progress bar and shows the status
        // icon.
        super.onMessageError();
        setStatus(View.GONE, View.VISIBLE);
    }

    @Override
    protected void onMessageInProgress() {
        setStatus(View.VISIBLE, View.GONE);
    }

    /**
     * Both views are null-checked because a layout may not contain them; the arguments are View
     * visibility constants.
     */
    private void setStatus(int progress, int status) {
        if (progressBar != null)
            progressBar.setVisibility(progress);
        if (statusView != null)
            statusView.setVisibility(status);
    }

    /**
     * Returns early when there is no ackedView; otherwise the update is posted to the view, so it
     * runs on the UI thread and can be called from another thread.
     */
    public void onAckUserUpdate(int ackCount) {
        if (ackedView == null)
            return;
        ackedView.post(() -> {
            if (isSender()) {
                ackedView.setVisibility(View.VISIBLE);
                ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count),
                        ackCount));
            }
        });
    }

    private void replaceSpan(){}


}
