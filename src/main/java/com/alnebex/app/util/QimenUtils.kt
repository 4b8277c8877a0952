/*
 * Builds one cell view from a Qmpan bean and uses the caller's flags to choose which text slots
 * show and how they are coloured. createItemView inflates a fixed layout, looks up its text views
 * and fills them in a single pass. The cell at index 8 takes a short path that fills two slots and
 * hides most of the others; every other index gets badges, plate words, door and god text, and
 * status labels. Colours come first from the bean's own colour lists and may then be replaced by
 * the siHai colour set when showShcolor is on. getListStr joins the string lists into the single
 * strings those slots display.
 */
package com.alnebex.app.util

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.alnebex.app.R
import com.alnebex.app.entity.Qmpan
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.setTextAndColor
import com.alnebex.app.ext.setTextAndColorView
import com.alnebex.app.ext.setTextAndViewAndBol
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

object QimenUtils {
    /**
     * Each call returns a new, unattached view. showWs and showCs are passed on as the flag for
     * the status and dayShengWordArr/landShengWordArr slots, and isLiuQin replaces the upper-plate
     * text with liuQinWord.
     */
    fun createItemView(
        context: Context,
        bean: Qmpan,
        showGj: Boolean,
        showCs: Boolean,
        showWs: Boolean,
        index: Int,
        isLiuQin: Boolean = false,
        showShcolor: Boolean = false
    ): View {
        // No parent is given, so the root's layout_ attributes are not applied and the caller must
        // add the view to a container itself.
        val mView: View = LayoutInflater.from(context)
            .inflate(R.layout.layout_new_yin_qm_zp_item, null, false)

        val mTvkWText1: MyTextView = mView.findViewById(R.id.mTvkWText1)
        val mTvkWText2: MyTextView = mView.findViewById(R.id.mTvkWText2)
        val mTvTopCenter1: MyTextView = mView.findViewById(R.id.mTvTopCenter1)
        val mTvBottomCenter: MyTextView = mView.findViewById(R.id.mTvBottomCenter)
        val mTvBottomCenterRight: MyTextView = mView.findViewById(R.id.mTvBottomCenterRight)
        val mTvBottomLeft: MyTextView = mView.findViewById(R.id.mTvBottomLeft)
        val mTvBottomRight: MyTextView = mView.findViewById(R.id.mTvBottomRight)
        val mTvBottomRightTop: MyTextView = mView.findViewById(R.id.mTvBottomRightTop)
        val mTvBottomRightRight: MyTextView = mView.findViewById(R.id.mTvBottomRightRight)
        val mTvCenterCenter: MyTextView = mView.findViewById(R.id.mTvCenterCenter)
        val mTvCenterCenter1: MyTextView = mView.findViewById(R.id.mTvCenterCenter1)
        val mLlCenterCenter: MyLinearLayout = mView.findViewById(R.id.mLlCenterCenter)
        val mTvCenterCenterRight: MyTextView = mView.findViewById(R.id.mTvCenterCenterRight)
        val mTvCenterRightRight: MyTextView = mView.findViewById(R.id.mTvCenterRightRight)
        val mTvCenterRightTop: MyTextView = mView.findViewById(R.id.mTvCenterRightTop)
        val mTvCenterRight: MyTextView = mView.findViewById(R.id.mTvCenterRight)
        val mTvCenterLeft: MyTextView = mView.findViewById(R.id.mTvCenterLeft)
        val mLine1: View = mView.findViewById(R.id.mLine1)
        val mLine2: View = mView.findViewById(R.id.mLine2)

        // This slot is hidden for every index and never filled afterwards.
        gone(mTvCenterCenter1)


        // Index 8 reads wordArr positions 0 and 1, so its bean needs at least two entries there;
        // mTvBottomLeft and the two bottom-right side slots keep whatever the layout gives them.
        if (index == 8) {
            //中五宫
            mTvCenterLeft.text = bean.wordArr[0]
            mTvBottomRight.text = bean.wordArr[1]
            gone(mTvkWText2)
            gone(mTvkWText1)
            gone(mTvCenterCenter)
            gone(mLlCenterCenter)
            gone(mTvCenterCenterRight)
            gone(mTvCenterRight)
            gone(mTvCenterRightRight)
            gone(mTvCenterRightTop)
            gone(mTvTopCenter1)
            gone(mTvBottomCenter)
            gone(mTvBottomCenterRight)
        } else {
            // A null horseArr counts as empty through the safe call and hides the badge. Only the
            // exact word 马 gets its own background; any other non-empty word reuses the kong
            // background.
            if (TextUtils.isEmpty(bean.horseArr?.word)) {
                gone(mTvkWText2)
            } else {
                visible(mTvkWText2)
                mTvkWText2.text = bean.horseArr?.word
                if (TextUtils.equals("马", bean.horseArr?.word)) {
                    mTvkWText2.setBackgroundResource(R.drawable.shape_ma_item_bg)
                } else {
                    mTvkWText2.setBackgroundResource(R.drawable.shape_kong_item_bg)
                }
            }
            //是否是空
            if (bean.kongArr == null) {
                gone(mTvkWText1)
            } else {
                // Visibility here is keyed on kongArr being non-null, and the text comes from
                // kongArr.word. The badge stays shown only when that word is "空".
                visible(mTvkWText1)
                mTvkWText1.text = bean.kongArr.word
                if (TextUtils.equals("空", bean.kongArr.word)) {
                    mTvkWText1.setBackgroundResource(R.drawable.shape_kong_item_bg)
                } else {
                    gone(mTvkWText1)
                }
            }
            //天将
            setTextAndColorView(mTvTopCenter1, bean.dayGod)


            //天盘
            setTextAndColorView(mTvCenterCenter, bean.dayStar)
            //天盘干
            bean.dayDayWord?.let {
                // Only one or two words are rendered; any other size leaves mTvCenterRight with
                // its layout text. Colour entry i pairs with word i, so dayDayWordColour needs as
                // many entries as dayDayWord has words.
                if (it.size == 1) {
                    setTextAndColor(mTvCenterRight, bean.dayDayWord[0], bean.dayDayWordColour[0])
                } else if (it.size == 2) {
                    mTvCenterRight.text =
                        MyTextUtils.addTextColor(
                            bean.dayDayWord[0],
                            bean.dayDayWord[1],
                            bean.dayDayWordColour[0],
                            bean.dayDayWordColour[1]
                        )
                }
            }
            //地盘干
            mTvCenterLeft.text = getListStr(bean.hideDayWord)
            //门
            setTextAndColorView(mTvBottomCenter, bean.showDoor)

            //神
            mTvBottomLeft.text = bean.landGod
            //地盘
            setTextAndColorView(mTvBottomRight, getListStr(bean.landDayWord))

            // This block runs after the normal colouring, so it overrides it. The door colour and
            // the upper and lower word colours are replaced only when the matching siHai data is
            // non-empty; otherwise they stay as set above.
            if (showShcolor) {
                if (bean.siHaiDoorColour != null && bean.siHaiDoorColour.isNotEmpty()) {
                    // Color.parseColor throws IllegalArgumentException on a string it can't parse,
                    // so siHaiDoorColour must be a colour string such as #RRGGBB.
                    mTvBottomCenter.setTextColor(Color.parseColor(bean.siHaiDoorColour))
                }
                if (bean.siHaiDayColourArr != null && bean.siHaiDayColourArr.isNotEmpty()) {

                    // Entry i colours word i, so siHaiDayColourArr needs as many entries as
                    // dayDayWord has words; other word counts keep the earlier text.
                    if (bean.dayDayWord.size == 1) {
                        setTextAndColor(
                            mTvCenterRight,
                            bean.dayDayWord[0],
                            bean.siHaiDayColourArr[0]
                        )
                    } else if (bean.dayDayWord.size == 2) {
                        mTvCenterRight.text =
                            MyTextUtils.addTextColor(
                                bean.dayDayWord[0],
                                bean.dayDayWord[1],
                                bean.siHaiDayColourArr[0],
                                bean.siHaiDayColourArr[1]
                            )
                    }
                }
                if (bean.siHaiLandColouArr != null && bean.siHaiLandColouArr.isNotEmpty()) {
                    // The same pairing rule applies to landDayWord and siHaiLandColouArr.
                    if (bean.landDayWord.size == 1) {
                        setTextAndColor(
                            mTvBottomRight,
                            bean.landDayWord[0],
                            bean.siHaiLandColouArr[0]
                        )
                    } else if (bean.landDayWord.size == 2) {
                        mTvBottomRight.text =
                            MyTextUtils.addTextColor(
                                bean.landDayWord[0],
                                bean.landDayWord[1],
                                bean.siHaiLandColouArr[0],
                                bean.siHaiLandColouArr[1]
                            )
                    }
                }
            }


            // A non-empty starFiveOrderStatus wins over starFiveStatus, and when both are null or
            // empty the slot gets "". For example, an empty order status and a status of "A" give
            // "A".
            val starFiveStatus =
                if (!TextUtils.isEmpty(bean.starFiveStatus)) bean.starFiveStatus else ""
            val finalStarFiveStatus =
                if (!TextUtils.isEmpty(bean.starFiveOrderStatus)) bean.starFiveOrderStatus else starFiveStatus
            setTextAndViewAndBol(mTvCenterCenterRight, finalStarFiveStatus, showWs)

            //门五行
            val doorFiveStatus =
                if (!TextUtils.isEmpty(bean.doorFiveStatus)) bean.doorFiveStatus else ""
            // The door uses the same precedence: doorFiveOrderStatus, then doorFiveStatus, then
            // "".
            val finalDoorFiveStatus =
                if (!TextUtils.isEmpty(bean.doorFiveOrderStatus)) bean.doorFiveOrderStatus else doorFiveStatus
            setTextAndViewAndBol(mTvBottomCenterRight, finalDoorFiveStatus, showWs)

            // The placement of the dayShengWordArr text follows the word count: exactly one
            // upper-plate word puts it in the right-hand slot and hides the top slot, while any
            // other size or a null list uses the top slot. The lower plate follows the same rule.
            if (!isLiuQin) {
                if (bean.dayDayWord?.size == 1) {
                    visible(mTvCenterRightRight)
                    gone(mTvCenterRightTop)
                    setTextAndViewAndBol(
                        mTvCenterRightRight,
                        getListStr(bean.dayShengWordArr),
                        showCs
                    )
                } else {
                    gone(mTvCenterRightRight)
                    visible(mTvCenterRightTop)
                    setTextAndViewAndBol(
                        mTvCenterRightTop,
                        getListStr(bean.dayShengWordArr),
                        showCs
                    )
                }
                //地盘生克规则
                if (bean.landDayWord?.size == 1) {
                    visible(mTvBottomRightRight)
                    gone(mTvBottomRightTop)
                    setTextAndViewAndBol(
                        mTvBottomRightRight,
                        getListStr(bean.landShengWordArr),
                        showCs
                    )
                } else {
                    gone(mTvBottomRightRight)
                    visible(mTvBottomRightTop)
                    setTextAndViewAndBol(mTvBottomRightTop, getListStr(bean.landShengWordArr), showCs)
                }
            } else {
                //天盘生克规则
                if (bean.dayDayWord?.size == 1) {
                    visible(mTvCenterRightRight)
                    gone(mTvCenterRightTop)
                    // In this mode the upper side shows liuQinWord with the flag set to isLiuQin,
                    // which is true on this branch, while the lower side below is always passed
                    // false.
                    setTextAndViewAndBol(mTvCenterRightRight, bean.liuQinWord, isLiuQin)
                } else {
                    gone(mTvCenterRightRight)
                    visible(mTvCenterRightTop)
                    setTextAndViewAndBol(mTvCenterRightTop, bean.liuQinWord, isLiuQin)
                }
                //地盘生克规则
                if (bean.landDayWord?.size == 1) {
                    visible(mTvBottomRightRight)
                    gone(mTvBottomRightTop)
                    setTextAndViewAndBol(
                        mTvBottomRightRight,
                        getListStr(bean.landShengWordArr),
                        false
                    )
                } else {
                    gone(mTvBottomRightRight)
                    visible(mTvBottomRightTop)
                    setTextAndViewAndBol(
                        mTvBottomRightTop,
                        getListStr(bean.landShengWordArr),
                        false
                    )
                }
            }


        }
        return mView
    }

    /**
     * Concatenates the entries with no separator; a null or empty list gives "", and ["A", "B"]
     * gives "AB".
     */
    fun getListStr(list: List<String>?): String {
        var str = ""
        list?.let {
            for (string in it) {
                str += string
            }
        }
        return str
    }


}
