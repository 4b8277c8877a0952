/*
 * Binds up to four book items from one list into a single Epoxy row built from item_book, one item
 * per card slot. Epoxy creates MyHolder, whose bindView looks up every slot's views once. Then
 * bind shows or hides the four cards by list size. It fills each filled slot with an image, text,
 * a like icon, a credit badge, a video badge and a click handler that passes the item to block.
 * Each slot's image frame height follows the item's image aspect ratio against the fixed column
 * width mWidth. bean must be set for bind to do anything, and block must be set before a card is
 * tapped.
 */
package com.alnebex.app.epoxy.view.master

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ScreenUtils
import com.alnebex.app.R
import com.alnebex.app.entity.BookItemsBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.string2Int
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

@Suppress("LeakingThis")
@EpoxyModelClass(layout = R.layout.item_book)
abstract class MasterBookView : EpoxyModelWithHolder<MasterBookView.MyHolder>() {
    /**
     * Column width in pixels, computed once per model instance on first use: screen width minus
     * getDp(30), halved with integer division. On a 1080 px screen where getDp(30) gives 90,
     * mWidth is (1080 - 90) / 2 = 495. Every slot's frame height is scaled from this value.
     */
    private val mWidth by lazy {
        (ScreenUtils.getScreenWidth() - getDp(30)) / 2//这个数字可以替换 定制 宽
    }
    /**
     * Items for this row. Only indices 0 to 3 are read, so any further entries are never shown.
     */
    @field:EpoxyAttribute
    lateinit var bean: List<BookItemsBean>
    /**
     * Receives the tapped slot's item. It is invoked only from the card click listeners set in
     * bind.
     */
    @field:EpoxyAttribute
    lateinit var block: (BookItemsBean) -> Unit //点击
    override fun bind(holder: MyHolder) {
        super.bind(holder)
        // Without a list, bind returns at once and every view stays as the last bind on this
        // holder left it.
        if(!this::bean.isInitialized){
            return
        }
        when {
            // Visibility is set for all four cards before any content, so a reused holder that
            // showed more items hides the extra cards. With one item, card 1 is visible, card 2 is
            // INVISIBLE and cards 3 and 4 are GONE.
            bean.size > 0 ->
                holder.mCardView1.visibility = View.VISIBLE
            else -> holder.mCardView1.visibility = View.GONE
        }
        when {
            // Unlike the other slots, card 2 uses INVISIBLE rather than GONE, so while hidden it
            // still takes up its space in the layout.
            bean.size >1 ->
                holder.mCardView2.visibility = View.VISIBLE
            else -> holder.mCardView2.visibility = View.INVISIBLE
        }
        when {
            bean.size >2 ->
                holder.mCardView3.visibility = View.VISIBLE
            else -> holder.mCardView3.visibility = View.GONE
        }
        when {
            bean.size >3 ->
                holder.mCardView4.visibility = View.VISIBLE
            else -> holder.mCardView4.visibility = View.GONE
        }
        // Each later slot is filled only inside the block for the slot before it. The local val
        // bean shadows the list property, which is why the nested blocks reach the list through
        // this.bean.
        if (bean.size > 0) {
            //第1个
            val bean =
                bean[0]
            //需要积分时显示
            if(!bean.needCredit.isNullOrEmpty() &&bean.needCredit!="0"){
                // Reached only when needCredit is non-null, non-empty and not "0". Null, "" and
                // "0" all take the else branch and hide the badge.
                holder.llyz.visible()
                holder.tvyz.text = bean.needCredit
            } else {
                holder.llyz.visibility = View.GONE
            }
            //设置属性
            holder.mIvPic1.loadNormal(
                bean.imageURL
            )
            holder.mTvContent1.text = bean.title
            holder.mTvName1.text = bean.termName
            holder.mTvZanNum1.text = bean.favourNum
            // A status of "1" selects cbd_xh, and any other value, null included, selects
            // cbd_xh_select. TextUtils.equals accepts null without throwing.
            holder.mIvZan1.setImageResource(
                if (TextUtils.equals(
                        "1",
                        bean.status
                    )
                ) R.mipmap.cbd_xh else R.mipmap.cbd_xh_select
            )

            //获取到宽高进行设置
            val width1 =
                bean.imageWidth?.string2Int() ?: 0
            val height1 =
                bean.imageHeight?.string2Int() ?: 0
            // A new LayoutParams is built from the frame's current one and assigned back, because
            // assigning layoutParams is what makes the frame request a new layout with the changed
            // height.
            val pUp = LinearLayout.LayoutParams(holder.mFlTop1.layoutParams)
            if (width1 > 0 && height1 > 0) {
                // Keeps the image's aspect ratio at column width. The 1.0f makes the division
                // floating point before truncation to Int. With mWidth 495 and an image 600 wide
                // by 800 high, height is 800 * 495 / 600 = 660.
                pUp.height = (height1 * mWidth * 1.0f / width1).toInt()
            } else {
                // A null, zero or negative width or height falls back to a square frame of mWidth
                // by mWidth.
                pUp.height = mWidth
            }
            holder.mFlTop1.layoutParams = pUp
            // The video badge shows only when type equals "2". A null or other type hides it.
            holder.mTvVideoType1.visibility =
                if (TextUtils.equals(
                        "2",
                        bean.type
                    )
                ) View.VISIBLE else View.GONE
            // The lambda captures the local item for slot 1, so a tap on this card hands block the
            // item this bind placed in that slot.
            holder.mCardView1.singleClickListener {
                block.invoke(bean)
            }


            //第2个
            if (this.bean.size > 1) {
                // Slots 2 to 4 repeat slot 1's steps with their own numbered views and badges. A
                // change to one slot's logic has to be copied to the others by hand.
                val bean =
                    this.bean[1]
                //需要积分时显示
                if(!bean.needCredit.isNullOrEmpty() && bean.needCredit!="0"){
                    holder.llyz1.visible()
                    holder.tvyz1.text = bean.needCredit
                } else {
                    holder.llyz1.visibility = View.GONE
                }
                //设置属性
                holder.mIvPic2.loadNormal(
                    bean.imageURL
                )
                holder.mTvContent2.text = bean.title
                holder.mTvName2.text = bean.termName
                holder.mTvZanNum2.text = bean.favourNum
                holder.mIvZan2.setImageResource(
                    if (TextUtils.equals(
                            "1",
                            bean.status
                        )
                    ) R.mipmap.cbd_xh else R.mipmap.cbd_xh_select
                )

                //获取到宽高进行设置
                val width2 =
                    bean.imageWidth?.string2Int() ?: 0
                val height2 =
                    bean.imageHeight?.string2Int() ?: 0
                val pUp2 = LinearLayout.LayoutParams(holder.mFlTop2.layoutParams)
                if (width2 > 0 && height2 > 0) {
                    // Gives the same result as slot 1's formula. Both multiply the two Ints first
                    // and only then convert to float.
                    pUp2.height = (mWidth * height2 * 1.0f / width2).toInt()
                } else {
                    pUp2.height = mWidth
                }
                holder.mFlTop2.layoutParams = pUp2
                holder.mTvVideoType2.visibility =
                    if (TextUtils.equals(
                            "2",
                            bean.type
                        )
                    ) View.VISIBLE else View.GONE
                holder.mCardView2.singleClickListener {
                    block.invoke(bean)
                }


                //第3个
                if (this.bean.size > 2) {
                    // Reached only when the list has at least three items.
                    val bean =
                        this.bean[2]
                    //需要积分时显示
                    if(!bean.needCredit.isNullOrEmpty() && bean.needCredit!="0"){
                        holder.llyz2.visible()
                        holder.tvyz2.text = bean.needCredit
                    } else {
                        holder.llyz2.visibility = View.GONE
                    }
                    //设置属性
                    holder.mIvPic3.loadNormal(
                        bean.imageURL
                    )
                    holder.mTvContent3.text = bean.title
                    holder.mTvName3.text = bean.termName
                    holder.mTvZanNum3.text = bean.favourNum
                    holder.mIvZan3.setImageResource(
                        if (TextUtils.equals(
                                "1",
                                bean.status
                            )
                        ) R.mipmap.cbd_xh else R.mipmap.cbd_xh_select
                    )

                    //获取到宽高进行设置
                    val width3 =
                        bean.imageWidth?.string2Int() ?: 0
                    val height3 =
                        bean.imageHeight?.string2Int() ?: 0
                    val pUp3 = LinearLayout.LayoutParams(holder.mFlTop3.layoutParams)
                    if (width3 > 0 && height3 > 0) {
                        pUp3.height = (mWidth * height3 * 1.0f / width3).toInt()
                    } else {
                        pUp3.height = mWidth
                    }
                    holder.mFlTop3.layoutParams = pUp3
                    holder.mTvVideoType3.visibility =
                        if (TextUtils.equals(
                                "2",
                                bean.type
                            )
                        ) View.VISIBLE else View.GONE
                    holder.mCardView3.singleClickListener {
                        block.invoke(bean)
                    }


                    //第4个
                    if (this.bean.size > 3) {
                        // Fourth and last slot, reached only with four or more items.
                        val bean =
                            this.bean[3]
                        //需要积分时显示
                        if(!bean.needCredit.isNullOrEmpty() && bean.needCredit!="0"){
                            holder.llyz3.visible()
                            holder.tvyz3.text = bean.needCredit
                        } else {
                            holder.llyz3.visibility = View.GONE
                        }
                        //设置属性
                        holder.mIvPic4.loadNormal(
                            bean.imageURL
                        )
                        holder.mTvContent4.text = bean.title
                        holder.mTvName4.text = bean.termName
                        holder.mTvZanNum4.text = bean.favourNum
                        holder.mIvZan4.setImageResource(
                            if (TextUtils.equals(
                                    "1",
                                    bean.status
                                )
                            ) R.mipmap.cbd_xh else R.mipmap.cbd_xh_select
                        )

                        //获取到宽高进行设置
                        val width4 =
                            bean.imageWidth?.string2Int() ?: 0
                        val height4 =
                            bean.imageHeight?.string2Int() ?: 0
                        val pUp4 = LinearLayout.LayoutParams(holder.mFlTop4.layoutParams)
                        if (width4 > 0 && height4 > 0) {
                            pUp4.height = (mWidth * height4 * 1.0f / width4).toInt()
                        } else {
                            pUp4.height = mWidth
                        }
                        holder.mFlTop4.layoutParams = pUp4
                        holder.mTvVideoType4.visibility =
                            if (TextUtils.equals(
                                    "2",
                                    bean.type
                                )
                            ) View.VISIBLE else View.GONE
                        holder.mCardView4.singleClickListener {
                            block.invoke(bean)
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds direct references to every view in item_book, so bind does not search the view tree on
     * each rebind. The numbered fields, and llyz/tvyz through llyz3/tvyz3, belong to slots 1 to 4.
     */
    class MyHolder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var mCardView1: CardView
        lateinit var  mFlTop1:MyFrameLayout
        lateinit var  mIvPic1:MyImageView
        lateinit var  mTvContent1:MyTextView
        lateinit var  mTvName1:MyTextView
        lateinit var  mTvZanNum1:MyTextView
        lateinit var  mIvZan1:MyImageView
        lateinit var mCardView2: CardView
        lateinit var  mFlTop2:MyFrameLayout
        lateinit var  mIvPic2:MyImageView
        lateinit var  mTvContent2:MyTextView
        lateinit var  mTvName2:MyTextView
        lateinit var  mTvZanNum2:MyTextView
        lateinit var  mIvZan2:MyImageView

        lateinit var mCardView3: CardView
        lateinit var  mFlTop3:MyFrameLayout
        lateinit var  mIvPic3:MyImageView
        lateinit var  mTvContent3:MyTextView
        lateinit var  mTvName3:MyTextView
        lateinit var  mTvZanNum3:MyTextView
        lateinit var  mIvZan3:MyImageView

        lateinit var mCardView4: CardView
        lateinit var  mFlTop4:MyFrameLayout
        lateinit var  mIvPic4:MyImageView
        lateinit var  mTvContent4:MyTextView
        lateinit var  mTvName4:MyTextView
        lateinit var  mTvZanNum4:MyTextView
        lateinit var  mIvZan4:MyImageView

        //类型按钮1
        lateinit var mTvVideoType1: MyImageView
        lateinit var mTvVideoType2: MyImageView
        lateinit var mTvVideoType3: MyImageView
        lateinit var mTvVideoType4: MyImageView
        lateinit var llyz: LinearLayout
        lateinit var tvyz: TextView
        lateinit var llyz1: LinearLayout
        lateinit var tvyz1: TextView
        lateinit var llyz2: LinearLayout
        lateinit var tvyz2: TextView
        lateinit var llyz3: LinearLayout
        lateinit var tvyz3: TextView
        /**
         * Called by Epoxy when the holder is created, before any bind. Each id must exist in
         * item_book with a matching view type, otherwise the assignment to the non-null field
         * fails at runtime.
         */
        override fun bindView(itemView: View) {
            mCardView1 = itemView.findViewById(R.id.mCardView1)
             mFlTop1 = itemView.findViewById(R.id.mFlTop1)
             mIvPic1 = itemView.findViewById(R.id.mIvPic1)
             mTvContent1 = itemView.findViewById( R.id.mTvContent1)
             mTvName1 = itemView.findViewById(R.id.mTvName1)
             mTvZanNum1= itemView.findViewById(R.id.mTvZanNum1)
             mIvZan1= itemView.findViewById(R.id.mIvZan1)
             mCardView2 = itemView.findViewById(R.id.mCardView2)
             mFlTop2 = itemView.findViewById(R.id.mFlTop2)
             mIvPic2 = itemView.findViewById(R.id.mIvPic2)
             mTvContent2 = itemView.findViewById( R.id.mTvContent2)
             mTvName2 = itemView.findViewById(R.id.mTvName2)
             mTvZanNum2= itemView.findViewById(R.id.mTvZanNum2)
             mIvZan2= itemView.findViewById(R.id.mIvZan2)
             mCardView3 = itemView.findViewById(R.id.mCardView3)
             mFlTop3 = itemView.findViewById(R.id.mFlTop3)
             mIvPic3 = itemView.findViewById(R.id.mIvPic3)
             mTvContent3 = itemView.findViewById( R.id.mTvContent3)
             mTvName3 = itemView.findViewById(R.id.mTvName3)
             mTvZanNum3= itemView.findViewById(R.id.mTvZanNum3)
             mIvZan3= itemView.findViewById(R.id.mIvZan3)
             mCardView4 = itemView.findViewById(R.id.mCardView4)
             mFlTop4 = itemView.findViewById(R.id.mFlTop4)
             mIvPic4 = itemView.findViewById(R.id.mIvPic4)
             mTvContent4 = itemView.findViewById( R.id.mTvContent4)
             mTvName4 = itemView.findViewById(R.id.mTvName4)
             mTvZanNum4= itemView.findViewById(R.id.mTvZanNum4)
             mIvZan4= itemView.findViewById(R.id.mIvZan4)
            mTvVideoType1 = itemView.findViewById(R.id.mTvVideoType1)
            mTvVideoType2 = itemView.findViewById(R.id.mTvVideoType2)
            mTvVideoType3 = itemView.findViewById(R.id.mTvVideoType3)
            mTvVideoType4 = itemView.findViewById(R.id.mTvVideoType4)
            // The unnumbered badge ids belong to slot 1, and ll_yz1 to ll_yz3 to slots 2 to 4,
            // matching how bind uses them.
            llyz = itemView.findViewById(R.id.ll_yz)
            tvyz = itemView.findViewById(R.id.tv_yz)
            llyz1 = itemView.findViewById(R.id.ll_yz1)
            tvyz1 = itemView.findViewById(R.id.tv_yz1)
            llyz2 = itemView.findViewById(R.id.ll_yz2)
            tvyz2 = itemView.findViewById(R.id.tv_yz2)
            llyz3 = itemView.findViewById(R.id.ll_yz3)
            tvyz3 = itemView.findViewById(R.id.tv_yz3)
            // itemView is stored last and is not read by bind.
            this.itemView = itemView
        }

    }
}
