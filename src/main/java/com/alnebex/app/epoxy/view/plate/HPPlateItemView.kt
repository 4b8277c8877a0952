/*
 * Renders one EightCharPlateBean as a card in an Epoxy list. The card has a title line, four
 * columns of paired text cells with arrow images between them, up to three canggansh entries under
 * each column, and a horizontal strip of cells built from dayunTwo. Epoxy creates the Holder and
 * calls bindView once to cache every child view. It then calls bind each time this model is shown,
 * so all data flows from bean into those cached views there. The only path back out is block,
 * which the close button calls with 0 or 1. Holders are recycled between records, so bind empties
 * the strip container before refilling it, and it sets visibility on both branches of the arrow
 * and canggansh checks.
 */
package com.alnebex.app.epoxy.view.plate

import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.DaYanItemBeans
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.ext.colorConfig
import com.alnebex.app.ext.firstChar
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.secondChar
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.textAndColor
import com.alnebex.app.ext.transToImgRes
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

/**
 * The class is abstract because Epoxy's annotation processor generates the concrete model, which
 * supplies the layout and setters for the annotated fields. Epoxy compares those attribute values
 * to decide whether a model changed and needs a rebind.
 */
@EpoxyModelClass(layout = R.layout.epoxy_hp_plate_item_view)
abstract class HPPlateItemView : EpoxyModelWithHolder<HPPlateItemView.Holder>() {
    /**
     * This is the source of every value shown. bind checks isInitialized, so a model built without
     * a bean binds nothing and leaves the recycled views as they were.
     */
    @EpoxyAttribute
    lateinit var bean: EightCharPlateBean

    /**
     * The close button calls this with 1 when bean.mmindex is 2, and with 0 otherwise. It is
     * optional: if it is never set, a tap does nothing.
     */
    @EpoxyAttribute
    lateinit var block: (Int) -> Unit

    /**
     * Fills the cached views from bean in a fixed order: title, the four columns, arrows,
     * canggansh cells, strip height, strip cells, and finally the close listener.
     */
    override fun bind(holder: Holder) {
        if (::bean.isInitialized) {
            // TextUtils.equals accepts null, so any sex other than "1", including null, picks the
            // second label. The title joins name, that label and glstr.
            holder.mTvTitle.text =
                "${bean.name}（${if (TextUtils.equals("1", bean.sex)) "男" else "女"}）公历：${bean.glstr}"
            // Each of ygz, mgz, dgz and hgz is split by firstChar and secondChar. The first part
            // goes to the Gg view and the second part to the Dz view of the same column, and
            // textAndColor handles both text and color.
            holder.mTvGg1.textAndColor(bean.ygz.firstChar())
            holder.mTvDz1.textAndColor(bean.ygz.secondChar())
            holder.mTvGg2.textAndColor(bean.mgz.firstChar())
            holder.mTvDz2.textAndColor(bean.mgz.secondChar())
            holder.mTvGg3.textAndColor(bean.dgz.firstChar())
            holder.mTvDz3.textAndColor(bean.dgz.secondChar())
            holder.mTvGg4.textAndColor(bean.hgz.firstChar())
            holder.mTvDz4.textAndColor(bean.hgz.secondChar())
            // shishen entries 0, 1 and 2 fill the first, second and fourth left labels, so a
            // non-null shishen needs at least three entries. A null shishen sets null text on all
            // three.
            holder.mTvTgLeft1.text = bean.shishen?.get(0)
            holder.mTvTgLeft2.text = bean.shishen?.get(1)
            // The third left label ignores shishen and is built from sex, using the same "1" test
            // as the title.
            holder.mTvTgLeft3.text = "元" + (if (TextUtils.equals("1", bean.sex)) "男" else "女")
            // The color is blue (#0000FF) when sex is "1" and red (#FF0000) otherwise.
            holder.mTvTgLeft3.setTextColor(Color.parseColor(if (TextUtils.equals("1", bean.sex)) "#0000FF" else "#FF0000"))
            holder.mTvTgLeft4.text = bean.shishen?.get(2)
            // wxliutong holds three lists: the top row of three arrows, the center row of four,
            // and the bottom row of three. For each entry, an empty string makes its arrow
            // invisible while keeping its space, and any other string is turned into a drawable by
            // transToImgRes. Example: a center list of ["a", "", "b", "c"] shows arrows 1, 3 and 4
            // and hides arrow 2.
            if (!bean.wxliutong.isNullOrEmpty()) {
                // takeIf skips an empty inner list completely, so that row's arrows are not
                // touched in this bind.
                bean.wxliutong?.get(0)?.takeIf { it.isNotEmpty() }?.let {
                    if (TextUtils.isEmpty(it.get(0))) {
                        holder.mIvTopArrow1.inVisible()
                    } else {
                        holder.mIvTopArrow1.visible()
                        holder.mIvTopArrow1.setImageResource(transToImgRes(it.get(0))!!)
                    }
                    if (TextUtils.isEmpty(it.get(1))) {
                        holder.mIvTopArrow2.inVisible()
                    } else {
                        holder.mIvTopArrow2.visible()
                        holder.mIvTopArrow2.setImageResource(transToImgRes(it.get(1))!!)
                    }
                    if (TextUtils.isEmpty(it.get(2))) {
                        holder.mIvTopArrow3.inVisible()
                    } else {
                        holder.mIvTopArrow3.visible()
                        holder.mIvTopArrow3.setImageResource(transToImgRes(it.get(2))!!)
                    }
                }
                // The center row reads four entries, so a non-empty center list needs at least
                // four. The top and bottom rows need three.
                bean.wxliutong?.get(1)?.takeIf { it.isNotEmpty() }?.let {
                    if (TextUtils.isEmpty(it.get(0))) {
                        holder.mIvCenterArrow1.inVisible()
                    } else {
                        holder.mIvCenterArrow1.visible()
                        holder.mIvCenterArrow1.setImageResource(transToImgRes(it.get(0))!!)
                    }
                    if (TextUtils.isEmpty(it.get(1))) {
                        holder.mIvCenterArrow2.inVisible()
                    } else {
                        holder.mIvCenterArrow2.visible()
                        holder.mIvCenterArrow2.setImageResource(transToImgRes(it.get(1))!!)
                    }
                    if (TextUtils.isEmpty(it.get(2))) {
                        holder.mIvCenterArrow3.inVisible()
                    } else {
                        holder.mIvCenterArrow3.visible()
                        holder.mIvCenterArrow3.setImageResource(transToImgRes(it.get(2))!!)
                    }
                    if (TextUtils.isEmpty(it.get(3))) {
                        holder.mIvCenterArrow4.inVisible()
                    } else {
                        holder.mIvCenterArrow4.visible()
                        holder.mIvCenterArrow4.setImageResource(transToImgRes(it.get(3))!!)
                    }
                }
                bean.wxliutong?.get(2)?.takeIf { it.isNotEmpty() }?.let {
                    if (TextUtils.isEmpty(it.get(0))) {
                        holder.mIvBottomArrow1.inVisible()
                    } else {
                        holder.mIvBottomArrow1.visible()
                        holder.mIvBottomArrow1.setImageResource(transToImgRes(it.get(0))!!)
                    }
                    if (TextUtils.isEmpty(it.get(1))) {
                        holder.mIvBottomArrow2.inVisible()
                    } else {
                        holder.mIvBottomArrow2.visible()
                        holder.mIvBottomArrow2.setImageResource(transToImgRes(it.get(1))!!)
                    }
                    if (TextUtils.isEmpty(it.get(2))) {
                        holder.mIvBottomArrow3.inVisible()
                    } else {
                        holder.mIvBottomArrow3.visible()
                        holder.mIvBottomArrow3.setImageResource(transToImgRes(it.get(2))!!)
                    }
                }
            }
            // canggansh has four columns of up to three entries each. The view name is mTvIndex
            // followed by the entry position and then the column, so column 0 uses 11, 21 and 31.
            // Example: if column 0 has size 2, views 11 and 21 are filled and shown and 31 becomes
            // invisible. If it is null or empty, all three become invisible. Entries past the
            // third are ignored.
            if (!bean.canggansh?.get(0)
                    .isNullOrEmpty()
            ) {
                bean.canggansh?.get(0)?.get(0).let {
                    // Each entry is rendered from HTML: gan in the color returned by
                    // colorConfig(gan), followed by shen in black.
                    holder.mTvIndex11.text = Html.fromHtml(
                        "<font color='" + it!!.gan?.let { gan -> colorConfig(gan) } + "'>" + it.gan + "</font>"
                                + "<font color='#000000'>" + it.shen + "</font>"
                    )
                    holder.mTvIndex11.visible()
                }
                // size ?: 0 treats a null column as size 0, so the nested checks fall through to
                // their invisible branches.
                if (bean.canggansh?.get(0)?.size?:0 > 1) {
                    bean.canggansh?.get(0)?.get(1).let {
                        holder.mTvIndex21.text = Html.fromHtml(
                            "<font color='" + it!!.gan?.let { gan -> colorConfig(gan) } + "'>" + it.gan + "</font>"
                                    + "<font color='#000000'>" + it.shen + "</font>"
                        )
                        holder.mTvIndex21.visible()
                    }
                    if (bean.canggansh?.get(0)?.size?:0 > 2) {
                        bean.canggansh?.get(0)?.get(2).let {
                            holder.mTvIndex31.text = Html.fromHtml(
                                "<font color='" + it!!.gan?.let { gan -> colorConfig(gan) } + "'>" + it.gan + "</font>"
                                        + "<font color='#000000'>" + it.shen + "</font>"
                            )
                            holder.mTvIndex31.visible()
                        }
                    } else {
                        holder.mTvIndex31.inVisible()
                    }
                } else {
                    holder.mTvIndex21.inVisible()
                    holder.mTvIndex31.inVisible()
                }
            } else {
                holder.mTvIndex11.inVisible()
                holder.mTvIndex21.inVisible()
                holder.mTvIndex31.inVisible()
            }
            // Same pattern for column 1, which uses views 12, 22 and 32.
            if (!bean.canggansh?.get(1).isNullOrEmpty()) {
                bean.canggansh?.get(1)?.get(0).let {
                    holder.mTvIndex12.text = Html.fromHtml(
                        "<font color='" + it!!.gan?.let { gan -> colorConfig(gan) } + "'>" + it.gan + "</font>"
                                + "<font color='#000000'>" + it.shen + "</font>"
                    )
                    holder.mTvIndex12.visible()
                }
                if (bean.canggansh?.get(1)?.size?:0 > 1) {
                    bean.canggansh?.get(1)?.get(1).let {
                        holder.mTvIndex22.text = Html.fromHtml(
                            "<font color='" + it!!.gan?.let { gan -> colorConfig(gan) } + "'>" + it.gan + "</font>"
                                    + "<font color='#000000'>" + it.shen + "</font>"
                        )
                        holder.mTvIndex22.visible()
                    }
                    if (bean.canggansh?.get(1)?.size?:0 > 2) {
                        bean.canggansh?.get(1)?.get(2).let {
                            holder.mTvIndex32.text = Html.fromHtml(
                                "<font color='" + it!!.gan?.let { gan -> colorConfig(gan) } + "'>" + it.gan + "</font>"
                                        + "<font color='#000000'>" + it.shen + "</font>"
                            )
                            holder.mTvIndex32.visible()
                        }
                    } else {
                        holder.mTvIndex32.inVisible()
                    }
                } else {
                    holder.mTvIndex22.inVisible()
                    holder.mTvIndex32.inVisible()
                }
            } else {
                holder.mTvIndex12.inVisible()
                holder.mTvIndex22.inVisible()
                holder.mTvIndex32.inVisible()
            }
            // Same pattern for column 2, which uses views 13, 23 and 33.
            if (!bean.canggansh?.get(2).isNullOrEmpty()) {
                bean.canggansh?.get(2)?.get(0).let {
                    holder.mTvIndex13.text = Html.fromHtml(
                        "<font color='" + it!!.gan?.let { gan -> colorConfig(gan) } + "'>" + it.gan + "</font>"
                                + "<font color='#000000'>" + it.shen + "</font>"
                    )
                    holder.mTvIndex13.visible()
                }
                if (bean.canggansh?.get(2)?.size?:0  > 1) {
                    bean.canggansh?.get(2)?.get(1).let {
                        holder.mTvIndex23.text = Html.fromHtml(
                            "<font color='" + it!!.gan?.let { gan -> colorConfig(gan) } + "'>" + it.gan + "</font>"
                                    + "<font color='#000000'>" + it.shen + "</font>"
                        )
                        holder.mTvIndex23.visible()
                    }
                    if (bean.canggansh?.get(2)?.size?:0  > 2) {
                        bean.canggansh?.get(2)?.get(2).let {
                            holder.mTvIndex33.text = Html.fromHtml(
                                "<font color='" + it!!.gan?.let { gan -> colorConfig(gan) } + "'>" + it.gan + "</font>"
                                        + "<font color='#000000'>" + it.shen + "</font>"
                            )
                            holder.mTvIndex33.visible()
                        }
                    } else {
                        holder.mTvIndex33.inVisible()
                    }
                } else {
                    holder.mTvIndex23.inVisible()
                    holder.mTvIndex33.inVisible()
                }
            } else {
                holder.mTvIndex13.inVisible()
                holder.mTvIndex23.inVisible()
                holder.mTvIndex33.inVisible()
            }
            // Same pattern for column 3, which uses views 14, 24 and 34.
            if (!bean.canggansh?.get(3).isNullOrEmpty()) {
                bean.canggansh?.get(3)?.get(0).let {
                    holder.mTvIndex14.text = Html.fromHtml(
                        "<font color='" + it!!.gan?.let { gan -> colorConfig(gan) } + "'>" + it.gan + "</font>"
                                + "<font color='#000000'>" + it.shen + "</font>"
                    )
                    holder.mTvIndex14.visible()
                }
                if (bean.canggansh?.get(3)?.size?:0  > 1) {
                    bean.canggansh?.get(3)?.get(1).let {
                        holder.mTvIndex24.text = Html.fromHtml(
                            "<font color='" + it!!.gan?.let { gan -> colorConfig(gan) } + "'>" + it.gan + "</font>"
                                    + "<font color='#000000'>" + it.shen + "</font>"
                        )
                        holder.mTvIndex24.visible()
                    }
                    if (bean.canggansh?.get(3)?.size?:0  > 2) {
                        bean.canggansh?.get(3)?.get(2).let {
                            holder.mTvIndex34.text = Html.fromHtml(
                                "<font color='" + it!!.gan?.let { gan -> colorConfig(gan) } + "'>" + it.gan + "</font>"
                                        + "<font color='#000000'>" + it.shen + "</font>"
                            )
                            holder.mTvIndex34.visible()
                        }
                    } else {
                        holder.mTvIndex34.inVisible()
                    }
                } else {
                    holder.mTvIndex24.inVisible()
                    holder.mTvIndex34.inVisible()
                }
            } else {
                holder.mTvIndex14.inVisible()
                holder.mTvIndex24.inVisible()
                holder.mTvIndex34.inVisible()
            }

            // The holder may already hold cells from an earlier bind, so the strip is emptied
            // first. Otherwise the new cells would be added after the old ones.
            if (holder.mLlDy.childCount > 0) {
                holder.mLlDy.removeAllViews()
            }
            // The height of mTvTitle111 follows dy_gzgx_show: 79, 92 or 105 in getDp units. Each
            // step of 13 matches one more tag row shown in every strip cell below: none for "0",
            // one for "1", two for "2". A null or unknown value falls back to 79, matching the
            // branch that hides both tags.
            val layoutParams: ViewGroup.LayoutParams = holder.mTvTitle111.layoutParams
            layoutParams.height = when (bean.dayunTwo?.dy_gzgx_show) {
                "0" -> getDp(79)
                "1" -> getDp(92)
                "2" -> getDp(105)
                else -> getDp(79)
            }
            holder.mTvTitle111.layoutParams = layoutParams
            // Builds one DaYanItemBeans per qy entry, numbered from index + 1. sc, dy, ss, cs and
            // dygzgx are read at the same index, so each must be at least as long as qy. sc gets a
            // fixed suffix, and dy, ss and cs are turned into text by string templates.
            val list: MutableList<DaYanItemBeans> = ArrayList()
            bean.dayunTwo?.qy?.forEachIndexed { index, s ->
                list.add(
                    DaYanItemBeans(
                        index + 1,
                        s,
                        "${bean.dayunTwo?.sc?.get(index)}岁",
                        "${bean.dayunTwo?.dy?.get(index)}",
                        "${bean.dayunTwo?.ss?.get(index)}",
                        "${bean.dayunTwo?.cs?.get(index)}",
                        bean.dayunTwo?.dygzgx?.get(index),
                    )
                )
            }
            // Each item inflates its own cell with no parent, so the cell has no layout params
            // until it is added to mLlDy.
            list.forEachIndexed { index, daYanItemBeans ->
                val dyView = View.inflate(holder.mLlDy.context, R.layout.layout_hp_dy_item, null)
                val mTvTop1 = dyView.findViewById<MyTextView>(R.id.mTvDyContent)
                val mTvTop2 = dyView.findViewById<MyTextView>(R.id.mTvDyContent2)
                val mTvDyYear = dyView.findViewById<MyTextView>(R.id.mTvDyYear)
                val mTvDyAge = dyView.findViewById<MyTextView>(R.id.mTvDyAge)
                val mTvXy1 = dyView.findViewById<MyTextView>(R.id.mTvLeftText)
                val mTvXy2 = dyView.findViewById<MyTextView>(R.id.mTvRightText)
                val mTvDyType = dyView.findViewById<MyTextView>(R.id.mTvBottomText)
                // addView comes before reading layoutParams because the container assigns default
                // params when it adds the child. The cast on the next line relies on those
                // defaults being LinearLayout params.
                holder.mLlDy.addView(dyView)
                val params = dyView.layoutParams as LinearLayout.LayoutParams
                // The strip width is shared by nine cells. Example: if getScreenWidth gives 1080
                // and getDp(60) gives 180, each cell is (1080 - 180) / 9 = 100 wide. toInt drops
                // any fraction.
                params.width = ((getScreenWidth(holder) - getDp(60)) / 9.0f).toInt()
                // MATCH_PARENT makes each cell as tall as the strip, which keeps the cells in one
                // aligned row.
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                dyView.layoutParams = params
                daYanItemBeans.run {
                    // When dy_gzgx_show is "2", up to two tags are shown. In each tag list,
                    // element 0 picks the background (red #FF0000 for "C", green #008000
                    // otherwise) and element 1 is the text. Example: [["C", "x"]] shows a red
                    // first tag reading x and makes the second tag invisible. Invisible keeps its
                    // space, so every cell keeps the same height.
                    if (TextUtils.equals("2", bean.dayunTwo?.dy_gzgx_show)) {
                        if (dygzgx.isNullOrEmpty()) {
                            mTvTop1.inVisible()
                            mTvTop2.inVisible()
                        } else {
                            mTvTop1.visible()
                            val list1 = dygzgx?.get(0)
                            mTvTop1.text = list1?.get(1)
                            if (TextUtils.equals("C", list1?.get(0))) {
                                mTvTop1.setBackgroundColor(Color.parseColor("#FF0000"))
                            } else {
                                mTvTop1.setBackgroundColor(Color.parseColor("#008000"))
                            }
                            if (dygzgx?.size?:0 > 1) {
                                mTvTop2.visible()
                                val list2 = dygzgx?.get(1)
                                mTvTop2.text = list2?.get(1)
                                if (TextUtils.equals("C", list2?.get(0))) {
                                    mTvTop2.setBackgroundColor(Color.parseColor("#FF0000"))
                                } else {
                                    mTvTop2.setBackgroundColor(Color.parseColor("#008000"))
                                }
                            } else {
                                mTvTop2.inVisible()
                            }
                        }
                    } else if (TextUtils.equals("1", bean.dayunTwo?.dy_gzgx_show)) {
                        mTvTop2.gone()
                        if (dygzgx.isNullOrEmpty()) {
                            mTvTop1.inVisible()
                        } else {
                            mTvTop1.visible()
                            val list1 = dygzgx?.get(0)
                            mTvTop1.text = list1?.get(1)
                            if (TextUtils.equals("C", list1?.get(0))) {
                                mTvTop1.setBackgroundColor(Color.parseColor("#FF0000"))
                            } else {
                                mTvTop1.setBackgroundColor(Color.parseColor("#008000"))
                            }
                        }
                    } else {
                        // For any other value both tags are gone, which matches the fallback
                        // height.
                        mTvTop1.gone()
                        mTvTop2.gone()
                    }
                    // The other five texts come from the item's year, age, leftStr, rightStr and
                    // botStr. Which constructor argument fills each of these is decided in
                    // DaYanItemBeans.
                    mTvDyYear?.text = year
                    mTvDyAge?.text = age
                    mTvXy1.text = leftStr
                    mTvXy2.text = rightStr
                    mTvDyType.text = botStr
                }
            }
            // The listener is reattached on every bind, so a recycled close button reports the
            // model bound now. It reads block at tap time, so a lambda set later is still picked
            // up.
            holder.mIvClose.singleClickListener {
                if (::block.isInitialized) {
                    block.invoke(if (bean.mmindex == 2) 1 else 0)
                }
            }
        }
    }

    /**
     * Caches references to the card's child views. Epoxy calls bindView once when the view is
     * created, and bind then reuses these references on every rebind.
     */
    inner class Holder : EpoxyHolder() {

        /**
         * This is the root of the inflated card. Every lookup in bindView goes through it.
         */
        lateinit var itemViews: View
        lateinit var mTvTitle: MyTextView
        lateinit var mIvClose: MyImageView
        lateinit var mTvGg1: MyTextView
        lateinit var mTvTgLeft1: MyTextView
        lateinit var mIvTopArrow1: MyImageView
        lateinit var mTvGg2: MyTextView
        lateinit var mTvTgLeft2: MyTextView
        lateinit var mIvTopArrow2: MyImageView
        lateinit var mTvGg3: MyTextView
        lateinit var mTvTgLeft3: MyTextView
        lateinit var mIvTopArrow3: MyImageView
        lateinit var mTvGg4: MyTextView
        lateinit var mTvTgLeft4: MyTextView
        lateinit var mIvCenterArrow1: MyImageView
        lateinit var mIvCenterArrow2: MyImageView
        lateinit var mTvDz1: MyTextView
        lateinit var mTvDzLeft1: MyTextView
        lateinit var mTvDz2: MyTextView
        lateinit var mTvDzLeft2: MyTextView
        lateinit var mIvCenterArrow3: MyImageView
        lateinit var mTvDz3: MyTextView
        lateinit var mTvDzLeft3: MyTextView
        lateinit var mIvCenterArrow4: MyImageView
        lateinit var mTvDz4: MyTextView
        lateinit var mTvDzLeft4: MyTextView
        lateinit var mIvBottomArrow1: MyImageView
        lateinit var mIvBottomArrow2: MyImageView
        lateinit var mIvBottomArrow3: MyImageView
        /**
         * The first digit in these names is the entry position within a canggansh column and the
         * second digit is the column, so 11 to 14 are the first entries of columns 0 to 3.
         */
        lateinit var mTvIndex11: MyTextView
        lateinit var mTvIndex12: MyTextView
        lateinit var mTvIndex13: MyTextView
        lateinit var mTvIndex14: MyTextView
        lateinit var mTvIndex21: MyTextView
        lateinit var mTvIndex22: MyTextView
        lateinit var mTvIndex23: MyTextView
        lateinit var mTvIndex24: MyTextView
        lateinit var mTvIndex31: MyTextView
        lateinit var mTvIndex32: MyTextView
        lateinit var mTvIndex33: MyTextView
        lateinit var mTvIndex34: MyTextView
        /**
         * Holds the strip cells. bind empties it and adds one inflated cell per qy entry.
         */
        lateinit var mLlDy: MyLinearLayout
        /**
         * bind changes only this view's height, to fit the number of tag rows the strip shows.
         */
        lateinit var mTvTitle111: MyTextView


        /**
         * Every lookup uses !! and a hard cast, so the layout must contain each id with a matching
         * view type. A missing or mistyped view throws here, when the card is created, not later
         * in bind.
         */
        override fun bindView(itemView: View) {
            itemViews = itemView
            mTvTitle = itemViews.findViewById<View>(R.id.mTvTitle)!! as MyTextView
            mIvClose =  itemViews.findViewById<View>(R.id.mIvClose)!! as MyImageView
            mTvGg1 = itemViews.findViewById<View>(R.id.mTvGg1)!! as MyTextView
            mTvTgLeft1 = itemViews.findViewById<View>(R.id.mTvTgLeft1)!! as MyTextView
            mIvTopArrow1 = itemViews.findViewById<View>(R.id.mIvTopArrow1)!! as MyImageView
            mTvGg2 = itemViews.findViewById<View>(R.id.mTvGg2)!! as MyTextView
            mTvTgLeft2 = itemViews.findViewById<View>(R.id.mTvTgLeft2)!! as MyTextView
            mIvTopArrow2 = itemViews.findViewById<View>(R.id.mIvTopArrow2)!! as MyImageView
            mTvGg3 = itemViews.findViewById<View>(R.id.mTvGg3)!! as MyTextView
            mTvTgLeft3 = itemViews.findViewById<View>(R.id.mTvTgLeft3)!! as MyTextView
            mIvTopArrow3 = itemViews.findViewById<View>(R.id.mIvTopArrow3)!! as MyImageView
            mTvGg4 = itemViews.findViewById<View>(R.id.mTvGg4)!! as MyTextView
            mTvTgLeft4 = itemViews.findViewById<View>(R.id.mTvTgLeft4)!! as MyTextView
            mIvCenterArrow1 = itemViews.findViewById<View>(R.id.mIvCenterArrow1)!! as MyImageView
            mIvCenterArrow2 = itemViews.findViewById<View>(R.id.mIvCenterArrow2)!! as MyImageView
            mTvDz1 = itemViews.findViewById<View>(R.id.mTvDz1)!! as MyTextView
            mTvDzLeft1 = itemViews.findViewById<View>(R.id.mTvDzLeft1)!! as MyTextView
            mTvDz2 = itemViews.findViewById<View>(R.id.mTvDz2)!! as MyTextView
            mTvDzLeft2 = itemViews.findViewById<View>(R.id.mTvDzLeft2)!! as MyTextView
            mIvCenterArrow3 = itemViews.findViewById<View>(R.id.mIvCenterArrow3)!! as MyImageView
            mTvDz3 = itemViews.findViewById<View>(R.id.mTvDz3)!! as MyTextView
            mTvDzLeft3 = itemViews.findViewById<View>(R.id.mTvDzLeft3)!! as MyTextView
            mIvCenterArrow4 = itemViews.findViewById<View>(R.id.mIvCenterArrow4)!! as MyImageView
            mTvDz4 = itemViews.findViewById<View>(R.id.mTvDz4)!! as MyTextView
            mTvDzLeft4 = itemViews.findViewById<View>(R.id.mTvDzLeft4)!! as MyTextView
            mIvBottomArrow1 = itemViews.findViewById<View>(R.id.mIvBottomArrow1)!! as MyImageView
            mIvBottomArrow2 = itemViews.findViewById<View>(R.id.mIvBottomArrow2)!! as MyImageView
            mIvBottomArrow3 = itemViews.findViewById<View>(R.id.mIvBottomArrow3)!! as MyImageView
            mTvIndex11 = itemViews.findViewById<View>(R.id.mTvIndex11)!! as MyTextView
            mTvIndex12 = itemViews.findViewById<View>(R.id.mTvIndex12)!! as MyTextView
            mTvIndex13 = itemViews.findViewById<View>(R.id.mTvIndex13)!! as MyTextView
            mTvIndex14 = itemViews.findViewById<View>(R.id.mTvIndex14)!! as MyTextView
            mTvIndex21 = itemViews.findViewById<View>(R.id.mTvIndex21)!! as MyTextView
            mTvIndex22 = itemViews.findViewById<View>(R.id.mTvIndex22)!! as MyTextView
            mTvIndex23 = itemViews.findViewById<View>(R.id.mTvIndex23)!! as MyTextView
            mTvIndex24 = itemViews.findViewById<View>(R.id.mTvIndex24)!! as MyTextView
            mTvIndex31 = itemViews.findViewById<View>(R.id.mTvIndex31)!! as MyTextView
            mTvIndex32 = itemViews.findViewById<View>(R.id.mTvIndex32)!! as MyTextView
            mTvIndex33 = itemViews.findViewById<View>(R.id.mTvIndex33)!! as MyTextView
            mTvIndex34 = itemViews.findViewById<View>(R.id.mTvIndex34)!! as MyTextView
            mLlDy = itemViews.findViewById<View>(R.id.mLlDy)!! as MyLinearLayout
            mTvTitle111 = itemViews.findViewById<View>(R.id.mTvTitle111)!! as MyTextView

        }
    }

}
