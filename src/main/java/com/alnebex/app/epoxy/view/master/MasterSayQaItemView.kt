/*
 * Binds one question-and-answer list item for an Epoxy-driven list. The Holder looks up its views
 * once, and bind then fills them from the MasterSayQaItemBean attribute. The bean's isOwn flag and
 * status string choose the action button's background and label, and its thumbnail JSON decides
 * which of up to three image slots are shown. Tapping a thumbnail opens LookImageActivity through
 * scanBigImage with the whole image list, and tapping the button passes the bean to the block
 * callback. bind relies on Holder.bindView having run first, since it reads all of the holder's
 * lateinit views.
 */
package com.alnebex.app.epoxy.view.master

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.alnebex.app.R
import com.alnebex.app.easeui.utils.EaseSmileUtils
import com.alnebex.app.entity.MasterSayQaItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.ui.activity.LookImageActivity
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import com.google.gson.reflect.TypeToken
import de.hdodenhof.circleimageview.CircleImageView

@EpoxyModelClass(layout = R.layout.item_home_qa_layout)
abstract class MasterSayQaItemView : EpoxyModelWithHolder<MasterSayQaItemView.Holder>() {

    /**
     * Item data read by bind; if Epoxy never sets it, bind writes nothing to the views.
     */
    @EpoxyAttribute
    lateinit var bean: MasterSayQaItemBean
    /**
     * Callback run with the bean when the action button is tapped; if it is never set, the tap
     * does nothing.
     */
    @EpoxyAttribute
    lateinit var block: ((MasterSayQaItemBean) -> Unit)

    override fun bind(holder: Holder) {
        // Guards the lateinit reads below; returning early leaves a recycled view showing whatever
        // the previous bind put there.
        if (!::bean.isInitialized) {
            return
        }

        holder.mViewTemp2.visibility = if (bean.isLast) View.GONE else View.VISIBLE

        holder.mCivHead.loadNormal(bean.photoURL)
        holder.mTvName.text = bean.nickName
        holder.mTvTime.text = bean.createTime

        val context = holder.mTvContent.context
        // The content goes through EaseSmileUtils.getSmiledText and is set with
        // BufferType.SPANNABLE so any spans in its result are kept on screen.
        val spannableString = EaseSmileUtils.getSmiledText(context, bean.content)
        holder.mTvContent.setText(spannableString, TextView.BufferType.SPANNABLE)


        holder.mTvScanNum.text = "${bean.viewNum}人已看"

        var backRid: Int = R.drawable.qa_btn_bg2
        var textStr = "已回复，马上查看"

        // For the viewer's own question only status "1" changes anything: it gets qa_btn_bg and a
        // reply prompt, while every other status, including "0", gets qa_btn_bg2 and the same
        // label as an answered question.
        if (bean.isOwn) {
            textStr = "已回复，马上查看"
            backRid = if (TextUtils.equals("1", bean.status)) {//等待回复
                R.drawable.qa_btn_bg
            } else {
                R.drawable.qa_btn_bg2
            }
            //如果是自己发布
            if (TextUtils.equals("1", bean.status)) {//等待回复
                textStr = "现在回复该问题"
            }
            holder.enterBtn.setBackgroundResource(backRid)
            holder.enterBtn.text = textStr
        } else {
            // For other people's questions, statuses "0", "1" and "2" map to qa_btn_bg3, qa_btn_bg
            // and qa_btn_bg2; any other or null status falls back to the same look and label as
            // "1".
            backRid = when (bean.status) {
                "0" ->//待支付
                {
                    R.drawable.qa_btn_bg3
                }
                "1" ->//等待回复
                {
                    R.drawable.qa_btn_bg
                }
                "2"//已回复
                -> R.drawable.qa_btn_bg2
                else ->
                    R.drawable.qa_btn_bg
            }
            textStr = when (bean.status) {
                "0" ->//待支付
                {
                    "待支付"
                }
                "1" ->//等待回复
                {
                    "等待回复该问题"
                }
                "2"//已回复
                -> "已回复，马上查看"
                else -> {
                    "等待回复该问题"
                }
            }

            holder.enterBtn.setBackgroundResource(backRid)
            holder.enterBtn.text = textStr
        }

        if (TextUtils.isEmpty(bean.thumbnail)) {
            holder.mLlImgLayout.gone()
        } else {
            try {
                // The thumbnail is parsed as a JSON array of strings. For example, two entries
                // fill mIvImg1 and mIvImg2 and hide mIvImg3. Entries past the third are not shown
                // here but are still handed to the viewer.
                val imgList: List<String> = GsonUtils.fromJson(
                    bean.thumbnail,
                    object : TypeToken<List<String?>?>() {}.type
                )
                // Covers both an empty array and a null parse result by hiding the whole image
                // area.
                if (imgList.isNullOrEmpty()) {
                    holder.mLlImgLayout.gone()
                } else {
                    holder.mLlImgLayout.visible()

                    holder.mIvImg1.loadNormal(imgList[0])
                    // Each click passes the clicked URL together with the full list, so the viewer
                    // knows which image was chosen out of all of them.
                    holder.mIvImg1.singleClickListener {
                        scanBigImage(holder.mIvImg1.context, imgList[0], imgList)
                    }
                    if (imgList.size > 1) {
                        holder.mIvImg2.visible()
                        holder.mIvImg2.loadNormal(imgList[1])
                        holder.mIvImg2.singleClickListener {
                            scanBigImage(holder.mIvImg2.context, imgList[1], imgList)
                        }
                        if (imgList.size > 2) {
                            holder.mIvImg3.visible()
                            holder.mIvImg3.loadNormal(imgList[2])
                            holder.mIvImg3.singleClickListener {
                                scanBigImage(holder.mIvImg3.context, imgList[2], imgList)
                            }
                        } else {
                            holder.mIvImg3.gone()
                        }
                    } else {
                        holder.mIvImg2.gone()
                        holder.mIvImg3.gone()
                    }
                }
            } catch (e: Exception) {
                // A malformed string or any other parse failure hides the image area instead of
                // failing the bind.
                holder.mLlImgLayout.gone()
            }
        }

        // The listener is replaced on every bind, so a recycled view always reports the bean bound
        // last.
        holder.enterBtn.singleClickListener {
            if (::block.isInitialized) {
                block(bean)
            }
        }

    }

    /**
     * 进入大图浏览
     */
    private fun scanBigImage(context: Context?, img: String?, imgs: List<String?>?) {
        // Puts the clicked image in aValue and the list, with null entries removed, in qValue. It
        // then starts LookImageActivity with that bean under the "data" extra, using
        // ActivityUtils.
        val intent = Intent(context, LookImageActivity::class.java)
        val aBean = TransBean()
        aBean.aValue = img
        aBean.qValue = imgs?.filterNotNull()
        intent.putExtra("data", aBean)
        ActivityUtils.startActivity(intent)
    }

    inner class Holder : EpoxyHolder() {
        lateinit var itemViews: View

        lateinit var mCivHead: CircleImageView
        lateinit var mTvName: MyTextView //昵称
        lateinit var mTvTime: MyTextView//时间
        lateinit var mTvContent: MyTextView//内容
        lateinit var mTvScanNum: MyTextView
        lateinit var mViewTemp2: View
        lateinit var enterBtn: MyTextView
        lateinit var mLlImgLayout: MyFrameLayout
        lateinit var mIvImg1: MyImageView
        lateinit var mIvImg2: MyImageView
        lateinit var mIvImg3: MyImageView

        /**
         * Called by Epoxy when the holder is created for an item view; it must run before bind,
         * which reads these fields without checking them.
         */
        override fun bindView(itemView: View) {
            mCivHead = itemView.findViewById(R.id.mCivHead)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvTime = itemView.findViewById(R.id.mTvTime)
            mTvContent = itemView.findViewById(R.id.mTvContent)
            mTvScanNum = itemView.findViewById(R.id.mTvScanNum)

            mViewTemp2 = itemView.findViewById(R.id.mViewTemp2)
            enterBtn = itemView.findViewById(R.id.enterBtn)

            mLlImgLayout = itemView.findViewById(R.id.mLlImgLayout)
            mIvImg1 = itemView.findViewById(R.id.mIvImg1)
            mIvImg2 = itemView.findViewById(R.id.mIvImg2)
            mIvImg3 = itemView.findViewById(R.id.mIvImg3)

            // Keeps the root item view; nothing in this class reads it.
            itemViews = itemView
        }

    }
}
