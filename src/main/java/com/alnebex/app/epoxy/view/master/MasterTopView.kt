/*
 * Renders the header card of a master's profile from a MasterInfoBean as an Epoxy model. bind
 * copies the photo, counts, reply time, practice years, settle date, score and résumé into views
 * that the Holder looks up once in bindView, then rebuilds two Flexbox tag rows from the bean's
 * lists. Epoxy reuses holders, so both rows are emptied before they are refilled, which stops tags
 * from piling up across binds. The attention icon shows the isFans state, and a tap passes that
 * value to the attentionMaster callback, which decides what following does.
 */
package com.alnebex.app.epoxy.view.master

import com.airbnb.epoxy.EpoxyModelClass
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.MasterInfoBean
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.google.android.flexbox.FlexboxLayout
import com.willy.ratingbar.BaseRatingBar

@EpoxyModelClass(layout = R.layout.epoxy_master_top_view)
abstract class MasterTopView : EpoxyModelWithHolder<MasterTopView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: MasterInfoBean

    @EpoxyAttribute
    lateinit  var attentionMaster: (isFans: String) -> Unit


    override fun bind(holder: Holder) {
        super.bind(holder)
        // If bean was never set, bind returns early, and a recycled holder keeps whatever an
        // earlier bind put into its views.
        if (!this::bean.isInitialized)
            return
        holder.id_photo_bg.loadNormal(bean.IDphotos)
        holder.top_dds.text = bean.Torder
        // 关注数
        holder.top_gzs.text = bean.FansNum


        holder.top_pjhf.text = "${bean.Featured}分钟"
        holder.pursue_time.text = "${bean.Hiredate}年"
        holder.come_in_time.text = "（${bean.SettleDate}入驻）"


        // A null MScore makes !! throw, and any exception from the conversion lands in the same
        // catch, which falls back to a full 5-star bar and the text 5.00分.
        try {
            val score = bean.MScore!!
            holder.rating.rating = score.toFloat()

            holder.score.text = "${bean.MScore}分"
        } catch (e: Exception) {
            holder.rating.rating = 5f

            holder.score.text = "5.00分"
        }

        holder.resume.text = bean.Resume

        // Clearing first keeps a recycled holder from still showing GoodAt tags from a previous
        // bean.
        if (holder.bottom_tag_layout.childCount > 0) {
            holder.bottom_tag_layout.removeAllViews()
        }
        // GoodAt tags are drawn only when Title and RankArr.img are both non-empty and the same
        // size; for example, 3 titles with 2 images draws no tags at all.
        if (!bean.Title.isNullOrEmpty() && !(bean.RankArr == null || bean.RankArr!!.img == null || bean.RankArr!!.img.isEmpty())) {
            if (bean.Title!!.size == bean.RankArr!!.img.size) {
                bean.Title?.forEachIndexed { u, s ->
                    val s2 = bean.RankArr?.img?.get(u)
                    if (s2 != null) {
                        // The name at index u becomes the tap message for that tag; with 1 name
                        // and 3 tags, tags 1 and 2 get an empty string and do nothing when tapped.
                        val str = if (bean.RankArr?.name != null && bean.RankArr!!.name
                                .isNotEmpty() && bean.RankArr!!.name.size > u
                        ) {
                            bean.RankArr!!.name[u]
                        } else ""
                        createTagTv(holder.bottom_tag_layout, s, s2,str)
                    }
                }
            }
        }




        //标签
        if (bean.Label.isNullOrEmpty()) {
            if (holder.tag_layout_top.childCount > 0) {
                holder.tag_layout_top.removeAllViews()
            }
            holder.tag_layout_top.gone()
        } else {
            holder.tag_layout_top.visible()
            if (holder.tag_layout_top.childCount > 0) {
                holder.tag_layout_top.removeAllViews()
            }
            bean.Label?.forEach {
                createLabelTv(holder.tag_layout_top, it)
            }
        }
        // Only an isFans of exactly "0" shows ds_xq_gz; any other value, null included, shows
        // ds_xx, since TextUtils.equals accepts nulls.
        holder.mIvAttention?.setImageResource(if (TextUtils.equals("0",bean.isFans)) R.mipmap.ds_xq_gz else R.mipmap.ds_xx)
        // The listener is replaced on every bind; a null isFans is passed as an empty string, and
        // if the callback was never set the tap is ignored.
        holder.mLlAttention.singleClickListener {
            if (this::attentionMaster.isInitialized) {
                attentionMaster(bean.isFans ?: "")
            }
        }
    }

    /**
     * Inflates one GoodAt chip showing the title and the image loaded from img, then appends it to
     * the row; a tap shows toastStr as a short message unless it is empty.
     */
    private fun createTagTv(tagLayout: FlexboxLayout, name: String?, img: String, toastStr: String) {
        val view = View.inflate(tagLayout.context, R.layout.layout_item_master_top_tag, null)
        val mText = view.findViewById<MyTextView>(R.id.mTvGoodAt)
        val mPic = view.findViewById<MyImageView>(R.id.mIvGoodAt)

        mText.text = name
        mPic.loadNormal(img)

        tagLayout.addView(view)
        view.setOnClickListener {
            if (!TextUtils.isEmpty(toastStr)) {
                showShortMsg(toastStr)
            }
        }
    }

    /**
     * Builds a label chip in code with white 10sp centered text on the ds_xq_nx1 background and
     * padding of 10, 2, 7 and 2 dp; the styling is set after addView.
     */
    private fun createLabelTv(tagLayout: FlexboxLayout, name: String?) {
        MyTextView(tagLayout.context).apply {
            text = name
            tagLayout.addView(this)

            setBackgroundResource(R.mipmap.ds_xq_nx1)
            gravity = Gravity.CENTER
            setPadding(10.dp, 2.dp, 7.dp, 2.dp)
            textSize = 10f
            setTextColor(Color.WHITE)
        }
    }



    /**
     * Caches the card's child views; Epoxy calls bindView before bind, so every lateinit field is
     * set by the time bind reads it.
     */
    class Holder : EpoxyHolder() {
        lateinit var id_photo_bg: MyImageView

        lateinit var  top_dds: MyTextView
        //关注数
        lateinit var top_gzs: MyTextView
        //平均回复
        lateinit var top_pjhf: MyTextView

        // 执业时间
        lateinit var pursue_time: MyTextView
        // 入驻
        lateinit var come_in_time: MyTextView
        // 评分
        lateinit var rating: BaseRatingBar

        lateinit var resume: MyTextView

        // 评分
        lateinit var score: MyTextView

        // 底部GoodAt标签
        lateinit var bottom_tag_layout: FlexboxLayout

        // 顶部标签
        lateinit var tag_layout_top: FlexboxLayout
        lateinit var mLlAttention: MyLinearLayout
        lateinit var mIvAttention:MyImageView

        /**
         * Keeps the whole row view; nothing in bind reads it.
         */
        lateinit var itemView: View


        override fun bindView(itemView: View) {
            id_photo_bg=itemView.findViewById(R.id.id_photo_bg)
            top_dds=itemView.findViewById(R.id.top_dds)
            top_gzs=itemView.findViewById(R.id.top_gzs)
            top_pjhf=itemView.findViewById(R.id.top_pjhf)
            pursue_time=itemView.findViewById(R.id.pursue_time)
            come_in_time=itemView.findViewById(R.id.come_in_time)
            rating=itemView.findViewById(R.id.rating)
            score=itemView.findViewById(R.id.score)
            bottom_tag_layout=itemView.findViewById(R.id.bottom_tag_layout)
            tag_layout_top=itemView.findViewById(R.id.tag_layout_top)
            mLlAttention=itemView.findViewById(R.id.mLlAttention)
            mIvAttention=itemView.findViewById(R.id.mIvAttention)
            resume=itemView.findViewById(R.id.resume)
            this.itemView = itemView
        }
    }
}
