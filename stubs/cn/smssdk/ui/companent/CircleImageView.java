// Stand-in for SMSSDK's round image view: hands on to de.hdodenhof's CircleImageView.
package cn.smssdk.ui.companent;

import android.content.Context;
import android.util.AttributeSet;

public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
