/*
 * Shows a dialog with a name, a round header image, a pay view and a close icon, and passes taps
 * on the last two to a caller-supplied callback. The caller builds it, calls setDialogCallBack
 * before showing it, and fills it through setData. A tap outside the dialog does not dismiss it.
 */
package com.alnebex.app.ui.kechengactivity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnebex.app.GlideApp;
import com.alnebex.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LianMaiDialog extends Dialog {
    Context context;

    private CircleImageView   ivHeader;
    private TextView  tvName,tvPay;
    private ImageView ivClose;
    /**
     * Must be set before pay or close is tapped, because both listeners call it without a null
     * check.
     */
    private OnDialogCallBack callBack;

    public LianMaiDialog(Context context) {
        super(context,R.style.Dialog);
        this.context=context;
        View rootview = getLayoutInflater().inflate(R.layout.lian_mai_dialog, null, false);
        setContentView(rootview);
        tvName=rootview.findViewById(R.id.tv_name);
        ivHeader=rootview.findViewById(R.id.iv_header);
        tvPay=rootview.findViewById(R.id.tv_pay);
        ivClose = rootview.findViewById(R.id.iv_close);
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.pay();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only notifies the callback. The dialog does not dismiss itself here, so
                // the callback has to do it.
                callBack.close();
            }
        });

        setCanceledOnTouchOutside(false);
    }

    /**
     * A null headerImage skips the load and leaves the header's current image, and a failed load
     * shows the zw_tp placeholder. Any exception thrown in this method is caught and dropped.
     */
    void setData(String name , String headerImage){
        try{
            tvName.setText(name);
            if (headerImage!=null) {
                GlideApp.with(context)
                        .asDrawable()
                        .error(R.mipmap.zw_tp)
                        .load(headerImage)
                        .fitCenter()
                        .into(ivHeader);
            }
        }catch (Exception e){ }
    }

    public void setDialogCallBack(OnDialogCallBack callBack) {
        this.callBack = callBack;
    }

    public interface OnDialogCallBack {
        void pay();
        void close();
    }

    /**
     * 余额不足时支付按钮换成选中状态的样式。
     */
    public void setRunJDrawable(boolean noBalance) {
        tvPay.setSelected(noBalance);
    }
}
