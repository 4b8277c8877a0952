package com.alnebex.app.ui.chatroom

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SPUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.entity.LYItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.endTextAllColor
import com.alnebex.app.ext.end3TextAllColor
import com.alnebex.app.ext.firstChar
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.colorConfig
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.secondChar
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.textAndColor
import com.alnebex.app.ext.transResImg
import com.alnebex.app.ext.transToImgRes
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

class ChatEightCharItemFragment : BaseVmFragment<PlateViewModel>() {

    /**
     * Holds the whole plate result, including dayunTwo for the current 岁运, 流年 and 流月 values read
     * throughout showTopPlateLayout.
     */
    private var mEightPlateBean: EightCharPlateBean? = null //八字排盘返回的全部参数集合
    var mPlatePostBean: PlatePostBean? = null   //八字排盘传递的参数

    /**
     * -1 means no month is selected. The 星运, 自坐, 空亡 and 纳音 rows use it to decide whether the first
     * natal column sits at index 3 or 4.
     */
    var monthId = -1 //默认没有选择的流年

    private var showTab1 = true            //添加-是否显示
    /**
     * Toggled by the collapse title and saved under the key cangGanScroll.
     */
    private var cangGanScroll = true            //添加-是否显示隐藏

    private var mQYMerry = ""
    private var mQYMoney = ""

    /**
     * Gates the hidden-stem popups and the colour markers under cells. Listeners check it at tap
     * time, while markers use its value at build time.
     */
    private var canClick = false
    /**
     * These four flags each enable one optional section: 亦主, 原局 (gongwei), 岁运表 and 运限. If none is
     * set, the divider lines are hidden.
     */
    private var yizhuSet = false
    private var gongweiSet = false
    private var suiyunblSet = false
    private var yxageSet = false
    /**
     * Passed to every popup and dialog opened from the plate.
     */
    var sizhuStr = ""

    /**
     * True selects the layout with transit columns; false selects the Mode2 layout with the four
     * natal pillars only.
     */
    private var mPlateModeIsThree = true

    /**
     * 创建排盘布局*/
    private fun showTopPlateLayout() {
        /*判断设置名字链接和文字*/
        if (mEightPlateBean?.nameURL != null && !mEightPlateBean?.nameURL?.title.isNullOrEmpty()) {
            requireView().findViewById<MyTextView>(R.id.mNameUrl).visible()
            requireView().findViewById<MyTextView>(R.id.mNameUrl).text = "${mEightPlateBean?.nameURL?.title}"
            requireView().findViewById<MyTextView>(R.id.mNameUrl).setTextColor(Color.parseColor("${mEightPlateBean?.nameURL?.color}"))
            // The chip background is built in code, so its border takes the server colour: white
            // fill, 0.5 dp border, 4 dp corners.
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.setColor(Color.WHITE) // 设置背景颜色
            drawable.setStroke(getDp(0.5), Color.parseColor("${mEightPlateBean?.nameURL?.color}")) // 设置边框颜色和宽度
            drawable.cornerRadius = getDp(4).toFloat() // 设置圆角半径
            requireView().findViewById<MyTextView>(R.id.mNameUrl).background = drawable
            //跳转网页
            requireView().findViewById<MyTextView>(R.id.mNameUrl).singleClickListener {
                // The url is read when tapped, not when the listener is set, so it reflects
                // mEightPlateBean at tap time.
                jump2NextPage(mActivity as Activity, "${mEightPlateBean?.nameURL?.url}")
            }
        } else {
            requireView().findViewById<MyTextView>(R.id.mNameUrl).gone()
        }
        // showName from data takes precedence; name is the fallback when data or showName is
        // missing or empty.
        if (mEightPlateBean?.data != null && !mEightPlateBean?.data?.showName.isNullOrEmpty()) {
            requireView().findViewById<MyTextView>(R.id.mTvName)?.text = mEightPlateBean?.data?.showName              //名字
        } else {
            requireView().findViewById<MyTextView>(R.id.mTvName)?.text = mEightPlateBean?.name              //名字
        }
        //判断男女道亮颜色
        val nameColor = if (TextUtils.equals(
                "1", mEightPlateBean?.sex
            )
        ) "#0000FF" else "#FF0000"
        val sexName = if (TextUtils.equals(
                "1", mEightPlateBean?.sex
            )
        ) "乾造：" else "坤造："

        requireView().findViewById<MyTextView>(R.id.mTvKz)?.setTextColor(Color.parseColor(nameColor))
        requireView().findViewById<MyTextView>(R.id.mTvKz)?.text = sexName               //乾造：

        // Each namewx entry becomes one 15 dp square icon with a 5 dp right margin. An empty or
        // null list hides the row and clears old icons.
        if (mEightPlateBean?.namewx?.isNotEmpty() == true) {
            requireView().findViewById<MyLinearLayout>(R.id.mNameLlWx).visible()
            if (requireView().findViewById<MyLinearLayout>(R.id.mNameLlWx).childCount > 0) {
                requireView().findViewById<MyLinearLayout>(R.id.mNameLlWx).removeAllViews()
            }
            mEightPlateBean?.namewx?.forEach {
                val imageView = MyImageView(mActivity as Context)
                imageView.setImageResource(it.transResImg())
                requireView().findViewById<MyLinearLayout>(R.id.mNameLlWx).addView(imageView)
                // The cast relies on the parent creating LinearLayout.LayoutParams in addView, so
                // the icon must be added before its params are read.
                val itemLayoutParams = imageView.layoutParams as LinearLayout.LayoutParams
                itemLayoutParams.width = getDp(15)
                itemLayoutParams.height = getDp(15)
                itemLayoutParams.setMargins(0, 0, getDp(5), 0)
                imageView.layoutParams = itemLayoutParams
            }
        } else {
            requireView().findViewById<MyLinearLayout>(R.id.mNameLlWx).gone()
            requireView().findViewById<MyLinearLayout>(R.id.mNameLlWx).removeAllViews()
        }
        requireView().findViewById<MyTextView>(R.id.mTvXingZuo)?.text = "(${mEightPlateBean?.xzname})"              //星座
        requireView().findViewById<MyTextView>(R.id.mTvBirthN)?.text = "农历：${mEightPlateBean?.nlstr}"              //农历
        requireView().findViewById<MyTextView>(R.id.mTvSx)?.text = "生肖：${mEightPlateBean?.shuxiang}"              //生肖

        // Only the first 16 characters of glstr are shown. A shorter string throws, the exception
        // is swallowed, and mTvBirthG keeps whatever text it had before.
        try {
            requireView().findViewById<MyTextView>(R.id.mTvBirthG)?.text = "公历：${mEightPlateBean?.glstr?.subSequence(0, 16)}"              //公历
        } catch (e: Exception) {

        }

        requireView().findViewById<MyTextView>(R.id.mTvSym)?.text = "三元命：${mEightPlateBean?.sanyuan}"              //三元命
        // The #EBEBEB background moves between the two frames. With no true solar time it sits on
        // mLlLayoutTemp51; otherwise on mLlLayoutTemp2, and the other frame becomes transparent.
        if (TextUtils.isEmpty(mEightPlateBean?.truedatestr)) {
            requireView().findViewById<MyTextView>(R.id.mTvSunTime)?.gone()
            requireView().findViewById<MyFrameLayout>(R.id.mLlLayoutTemp51)?.setBackgroundColor(Color.parseColor("#EBEBEB"))
            requireView().findViewById<MyFrameLayout>(R.id.mLlLayoutTemp2)?.setBackgroundColor(Color.parseColor("#00000000"))
        } else {
            requireView().findViewById<MyTextView>(R.id.mTvSunTime)?.visible()
            requireView().findViewById<MyTextView>(R.id.mTvSunTime).text = "真太阳时：${mEightPlateBean?.truedatestr}（${mEightPlateBean?.address}）"              //真太阳时
            requireView().findViewById<MyFrameLayout>(R.id.mLlLayoutTemp51)?.setBackgroundColor(Color.parseColor("#00000000"))
            requireView().findViewById<MyFrameLayout>(R.id.mLlLayoutTemp2)?.setBackgroundColor(Color.parseColor("#EBEBEB"))
        }
        requireView().findViewById<MyTextView>(R.id.mTvJq51)?.text = mEightPlateBean?.prejqname?.trim()       //节气名称
        requireView().findViewById<MyTextView>(R.id.mTvJq52)?.text = mEightPlateBean?.curjqname?.trim()       //节气名称
        requireView().findViewById<MyTextView>(R.id.mTvTy)?.end3TextAllColor("胎元：${mEightPlateBean?.taiyuan}")        //胎元
        requireView().findViewById<MyTextView>(R.id.mTvMg)?.end3TextAllColor("命宫：${mEightPlateBean?.minggong}")        //命宫
        requireView().findViewById<MyTextView>(R.id.mTvSg)?.end3TextAllColor("身宫：${mEightPlateBean?.shengong}")       //身宫

        // The three rows are shown only when all three lists are non-empty. Each is then read at
        // indexes 0 and 1, so each needs two entries.
        if (mEightPlateBean?.shenshaTY?.isNotEmpty() == true && mEightPlateBean?.shenshaSG?.isNotEmpty() == true && mEightPlateBean?.shenshaMG?.isNotEmpty() == true) {
            requireView().findViewById<MyTextView>(R.id.mTvBzItem1).text =
                "胎:${mEightPlateBean?.shenshaTY?.get(0)} — ${mEightPlateBean?.shenshaTY?.get(1)}"
            requireView().findViewById<MyTextView>(R.id.mTvBzItem2).text =
                "身:${mEightPlateBean?.shenshaSG?.get(0)} — ${mEightPlateBean?.shenshaSG?.get(1)}"
            requireView().findViewById<MyTextView>(R.id.mTvBzItem3).text =
                "命:${mEightPlateBean?.shenshaMG?.get(0)} — ${mEightPlateBean?.shenshaMG?.get(1)}"
            requireView().findViewById<MyFrameLayout>(R.id.mLlLayoutTemp8).visible()
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mLlLayoutTemp8).gone()
        }

        // mPlateModeIsThree chooses between two parallel layouts. True shows the columns with 流年
        // and 岁运 before the four pillars. False shows only the four natal pillars in the Mode2
        // views. Each section below toggles both sets so only one is visible.
        if (mPlateModeIsThree) {
            requireView().findViewById<MyLinearLayout>(R.id.mLlTimeAndZx).visible()
            requireView().findViewById<MyLinearLayout>(R.id.mLlTianGanDzLayout).visible()
            requireView().findViewById<MyLinearLayout>(R.id.mLlTimeAndZxMode2).gone()
            requireView().findViewById<MyLinearLayout>(R.id.mLlTianGanDzLayoutMode2).gone()
            requireView().findViewById<MyLinearLayout>(R.id.mFlSixTopLayoutMode2).gone()     //六行（右为太岁）
            requireView().findViewById<MyLinearLayout>(R.id.mFlFiveBottomLayoutMode2).gone() //五行（右底部）
        } else {
            requireView().findViewById<MyLinearLayout>(R.id.mLlTimeAndZx).gone()
            requireView().findViewById<MyLinearLayout>(R.id.mLlTianGanDzLayout).gone()
            // mLlShow3 is hidden only in this branch; the true branch never makes it visible again
            // here.
            requireView().findViewById<MyLinearLayout>(R.id.mLlShow3).gone()
            requireView().findViewById<MyLinearLayout>(R.id.mLlTimeAndZxMode2).visible()
            requireView().findViewById<MyLinearLayout>(R.id.mLlTianGanDzLayoutMode2).visible()
        }
        // Runs after the mode layouts are switched, so it sees the final visibility of the plate
        // rows.
        setShowTab2()
        /*设置神煞*/
        if (mPlateModeIsThree) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlShLayout1Mode2).gone()
            requireView().findViewById<MyFrameLayout>(R.id.mFlShLayout2Mode2).gone()
            // Visibility is decided by emptiness alone, but the cell fills below index into the
            // lists without bounds checks.
            requireView().findViewById<MyFrameLayout>(R.id.mFlShLayout1).visibility =
                if (mEightPlateBean?.shenshaTG.isNullOrEmpty()) View.GONE else View.VISIBLE
            requireView().findViewById<MyFrameLayout>(R.id.mFlShLayout2).visibility =
                if (mEightPlateBean?.shenshaDZ.isNullOrEmpty()) View.GONE else View.VISIBLE
            requireView().findViewById<MyTextView>(R.id.mTvTGSG1).visibility =
                if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE                        //太岁
            requireView().findViewById<MyTextView>(R.id.mTvDZSG1).visibility =
                if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE                        //太岁
            // With ylm set, shenshaTG and shenshaDZ are read at indexes 0 to 6, so each needs
            // seven entries. Without ylm the first cell stays untouched and indexes 0 to 5 fill
            // cells 2 to 7, so six entries are needed.
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                requireView().findViewById<MyTextView>(R.id.mTvTGSG1).text =
                    mEightPlateBean?.shenshaTG?.get(0)                     //太岁
                requireView().findViewById<MyTextView>(R.id.mTvTGSG2).text =
                    mEightPlateBean?.shenshaTG?.get(1)
                requireView().findViewById<MyTextView>(R.id.mTvTGSG3).text =
                    mEightPlateBean?.shenshaTG?.get(2)
                requireView().findViewById<MyTextView>(R.id.mTvTGSG4).text =
                    mEightPlateBean?.shenshaTG?.get(3)
                requireView().findViewById<MyTextView>(R.id.mTvTGSG5).text =
                    mEightPlateBean?.shenshaTG?.get(4)
                requireView().findViewById<MyTextView>(R.id.mTvTGSG6).text =
                    mEightPlateBean?.shenshaTG?.get(5)
                requireView().findViewById<MyTextView>(R.id.mTvTGSG7).text =
                    mEightPlateBean?.shenshaTG?.get(6)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG1).text =
                    mEightPlateBean?.shenshaDZ?.get(0)                     //太岁
                requireView().findViewById<MyTextView>(R.id.mTvDZSG2).text =
                    mEightPlateBean?.shenshaDZ?.get(1)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG3).text =
                    mEightPlateBean?.shenshaDZ?.get(2)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG4).text =
                    mEightPlateBean?.shenshaDZ?.get(3)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG5).text =
                    mEightPlateBean?.shenshaDZ?.get(4)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG6).text =
                    mEightPlateBean?.shenshaDZ?.get(5)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG7).text =
                    mEightPlateBean?.shenshaDZ?.get(6)
            } else {
                requireView().findViewById<MyTextView>(R.id.mTvTGSG2).text =
                    mEightPlateBean?.shenshaTG?.get(0)
                requireView().findViewById<MyTextView>(R.id.mTvTGSG3).text =
                    mEightPlateBean?.shenshaTG?.get(1)
                requireView().findViewById<MyTextView>(R.id.mTvTGSG4).text =
                    mEightPlateBean?.shenshaTG?.get(2)
                requireView().findViewById<MyTextView>(R.id.mTvTGSG5).text =
                    mEightPlateBean?.shenshaTG?.get(3)
                requireView().findViewById<MyTextView>(R.id.mTvTGSG6).text =
                    mEightPlateBean?.shenshaTG?.get(4)
                requireView().findViewById<MyTextView>(R.id.mTvTGSG7).text =
                    mEightPlateBean?.shenshaTG?.get(5)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG2).text =
                    mEightPlateBean?.shenshaDZ?.get(0)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG3).text =
                    mEightPlateBean?.shenshaDZ?.get(1)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG4).text =
                    mEightPlateBean?.shenshaDZ?.get(2)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG5).text =
                    mEightPlateBean?.shenshaDZ?.get(3)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG6).text =
                    mEightPlateBean?.shenshaDZ?.get(4)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG7).text =
                    mEightPlateBean?.shenshaDZ?.get(5)
            }
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlShLayout1).gone()
            requireView().findViewById<MyFrameLayout>(R.id.mFlShLayout2).gone()
            requireView().findViewById<MyFrameLayout>(R.id.mFlShLayout1Mode2).visibility =
                if (mEightPlateBean?.shenshaTG.isNullOrEmpty()) View.GONE else View.VISIBLE
            requireView().findViewById<MyFrameLayout>(R.id.mFlShLayout2Mode2).visibility =
                if (mEightPlateBean?.shenshaDZ.isNullOrEmpty()) View.GONE else View.VISIBLE
            // In Mode2 both branches fill the same four cells from indexes 0 to 3. Each list needs
            // at least four entries whatever ylm holds.
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                requireView().findViewById<MyTextView>(R.id.mTvTGSG4Mode2).text =
                    mEightPlateBean?.shenshaTG?.get(0)
                requireView().findViewById<MyTextView>(R.id.mTvTGSG5Mode2).text =
                    mEightPlateBean?.shenshaTG?.get(1)
                requireView().findViewById<MyTextView>(R.id.mTvTGSG6Mode2).text =
                    mEightPlateBean?.shenshaTG?.get(2)
                requireView().findViewById<MyTextView>(R.id.mTvTGSG7Mode2).text =
                    mEightPlateBean?.shenshaTG?.get(3)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG4Mode2).text =
                    mEightPlateBean?.shenshaDZ?.get(0)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG5Mode2).text =
                    mEightPlateBean?.shenshaDZ?.get(1)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG6Mode2).text =
                    mEightPlateBean?.shenshaDZ?.get(2)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG7Mode2).text =
                    mEightPlateBean?.shenshaDZ?.get(3)
            } else {
                requireView().findViewById<MyTextView>(R.id.mTvTGSG4Mode2).text =
                    mEightPlateBean?.shenshaTG?.get(0)
                requireView().findViewById<MyTextView>(R.id.mTvTGSG5Mode2).text =
                    mEightPlateBean?.shenshaTG?.get(1)
                requireView().findViewById<MyTextView>(R.id.mTvTGSG6Mode2).text =
                    mEightPlateBean?.shenshaTG?.get(2)
                requireView().findViewById<MyTextView>(R.id.mTvTGSG7Mode2).text =
                    mEightPlateBean?.shenshaTG?.get(3)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG4Mode2).text =
                    mEightPlateBean?.shenshaDZ?.get(0)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG5Mode2).text =
                    mEightPlateBean?.shenshaDZ?.get(1)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG6Mode2).text =
                    mEightPlateBean?.shenshaDZ?.get(2)
                requireView().findViewById<MyTextView>(R.id.mTvDZSG7Mode2).text =
                    mEightPlateBean?.shenshaDZ?.get(3)
            }
        }

        /*设置太岁等内容（岁运流年）*/
        if (mPlateModeIsThree) {
            // The 流月 column appears only when a month string ylm is present. Its text is bound
            // only then, while 流年 and 岁运 are always bound in Mode3.
            requireView().findViewById<MyFrameLayout>(R.id.mTemp50).visibility =
                if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                requireView().findViewById<MyTextView>(R.id.mTvLy1)
                    ?.text = mEightPlateBean?.dayunTwo?.nownlmss                   //流月
            }
            requireView().findViewById<MyTextView>(R.id.mTvLn1)
                ?.text = mEightPlateBean?.dayunTwo?.nownlyss                   //流年
            requireView().findViewById<MyTextView>(R.id.mTvNz1)
                ?.text = mEightPlateBean?.dayunTwo?.nowdyss                    //岁运
        }

        // shishen is read at indexes 0 to 2 without a size check, so it must hold at least three
        // entries.
        requireView().findViewById<MyTextView>(R.id.mTvNz4)
            ?.text = mEightPlateBean?.shishen?.get(0)                          //时干
        requireView().findViewById<MyTextView>(R.id.mTvNz4Mode2)
            ?.text = mEightPlateBean?.shishen?.get(0)                          //时干
        requireView().findViewById<MyTextView>(R.id.mTvYz1)
            ?.text = mEightPlateBean?.shishen?.get(1)                          //岁运干
        requireView().findViewById<MyTextView>(R.id.mTvYz1Mode2)
            ?.text = mEightPlateBean?.shishen?.get(1)                          //岁运干

        // A sex of "1" gives 元男 in blue; any other value, including null, gives 元女 in red. The
        // same test drives the text colour and the marker view below.
        requireView().findViewById<MyTextView>(R.id.mTvDz1)
            ?.text = if (TextUtils.equals("1", mEightPlateBean?.sex)) "元男" else "元女"     //岁运元 元男/元女
        requireView().findViewById<MyTextView>(R.id.mTvDz1Mode2)
            ?.text = if (TextUtils.equals("1", mEightPlateBean?.sex)) "元男" else "元女"     //岁运元 元男/元女
        requireView().findViewById<MyTextView>(R.id.mTvDz1)
            .setTextColor(if (TextUtils.equals("1", mEightPlateBean?.sex)) Color.parseColor("#0000FF") else Color.parseColor("#FF0000"))
        //岁运元 元男/元女

        requireView().findViewById<MyTextView>(R.id.mTvDz1Mode2)
            .setTextColor(if (TextUtils.equals("1", mEightPlateBean?.sex)) Color.parseColor("#0000FF") else Color.parseColor("#FF0000"))
        //岁运元 元男/元女

        requireView().findViewById<View>(R.id.mViewDz1)
            .setBackgroundColor(if (TextUtils.equals("1", mEightPlateBean?.sex)) Color.parseColor("#0000FF") else Color.parseColor("#FF0000"))
        //岁运元 元男/元女
        requireView().findViewById<View>(R.id.mViewDz1Mode2)
            .setBackgroundColor(if (TextUtils.equals("1", mEightPlateBean?.sex)) Color.parseColor("#0000FF") else Color.parseColor("#FF0000"))
        //岁运元 元男/元女

        requireView().findViewById<MyTextView>(R.id.mTvSz1)
            ?.text = mEightPlateBean?.shishen?.get(2)                          //岁运支
        requireView().findViewById<MyTextView>(R.id.mTvSz1Mode2)
            ?.text = mEightPlateBean?.shishen?.get(2)                          //岁运支

        //天盘地盘
        val tgDataList = mEightPlateBean?.dayunTwo?.ganzhiGX?.tggx
        val dzDataList = mEightPlateBean?.dayunTwo?.ganzhiGX?.dzgx

        // With ylm set the six-cell rows replace the five-cell rows, matching the extra 流月 column.
        // Only the pair in use is rebuilt.
        if (mPlateModeIsThree) {
            if (TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                requireView().findViewById<MyLinearLayout>(R.id.mFlFiveTopLayout)?.visible()
                requireView().findViewById<MyLinearLayout>(R.id.mFlSixTopLayout)?.gone()
                requireView().findViewById<MyLinearLayout>(R.id.mFlFiveBottomLayout)?.visible()
                requireView().findViewById<MyLinearLayout>(R.id.mFlSixBottomLayout)?.gone()
                // Old children are removed first so repeated calls replace the row instead of
                // appending to it.
                if (requireView().findViewById<MyLinearLayout>(R.id.mFlFiveTop).childCount > 0) {
                    requireView().findViewById<MyLinearLayout>(R.id.mFlFiveTop).removeAllViews()
                }
                // The boolean is true only for the six-cell rows. The last argument is 0 for the
                // tggx row and 1 for the dzgx row.
                tgDataList?.forEachIndexed { index, bean ->
                    createWuXingLayout(
                        index,
                        requireView().findViewById<MyLinearLayout>(R.id.mFlFiveTop),
                        bean,
                        false,
                        0
                    )
                }
                if (requireView().findViewById<MyLinearLayout>(R.id.mFlFiveBottom).childCount > 0) {
                    requireView().findViewById<MyLinearLayout>(R.id.mFlFiveBottom).removeAllViews()
                }
                dzDataList?.forEachIndexed { index, bean ->
                    createWuXingLayout(
                        index,
                        requireView().findViewById<MyLinearLayout>(R.id.mFlFiveBottom),
                        bean,
                        false,
                        1
                    )
                }
            } else {
                requireView().findViewById<MyLinearLayout>(R.id.mFlFiveTopLayout)?.gone()
                requireView().findViewById<MyLinearLayout>(R.id.mFlSixTopLayout)?.visible()
                requireView().findViewById<MyLinearLayout>(R.id.mFlFiveBottomLayout)?.gone()
                requireView().findViewById<MyLinearLayout>(R.id.mFlSixBottomLayout)?.visible()
                if (requireView().findViewById<MyLinearLayout>(R.id.mFlSixTop).childCount > 0) {
                    requireView().findViewById<MyLinearLayout>(R.id.mFlSixTop).removeAllViews()
                }
                tgDataList?.forEachIndexed { index, bean ->
                    createWuXingLayout(
                        index,
                        requireView().findViewById<MyLinearLayout>(R.id.mFlSixTop),
                        bean,
                        true,
                        0
                    )
                }
                if (requireView().findViewById<MyLinearLayout>(R.id.mFlSixBottom).childCount > 0) {
                    requireView().findViewById<MyLinearLayout>(R.id.mFlSixBottom).removeAllViews()
                }
                dzDataList?.forEachIndexed { index, bean ->
                    createWuXingLayout(
                        index,
                        requireView().findViewById<MyLinearLayout>(R.id.mFlSixBottom),
                        bean,
                        true,
                        1
                    )
                }
            }
        } else {
            if (requireView().findViewById<MyLinearLayout>(R.id.mFlSixTopMode2).childCount > 0) {
                requireView().findViewById<MyLinearLayout>(R.id.mFlSixTopMode2).removeAllViews()
            }
            // Mode2 always builds through createWuXingLayout2 with false, and uses 0 and 1 the
            // same way for the tggx and dzgx rows.
            tgDataList?.forEachIndexed { index, bean ->
                createWuXingLayout2(
                    index,
                    requireView().findViewById<MyLinearLayout>(R.id.mFlSixTopMode2),
                    bean,
                    false,
                    0
                )
            }
            if (requireView().findViewById<MyLinearLayout>(R.id.mFlFiveBottomMode2).childCount > 0) {
                requireView().findViewById<MyLinearLayout>(R.id.mFlFiveBottomMode2).removeAllViews()
            }
            dzDataList?.forEachIndexed { index, bean ->
                createWuXingLayout2(
                    index,
                    requireView().findViewById<MyLinearLayout>(R.id.mFlFiveBottomMode2),
                    bean,
                    false,
                    1
                )
            }

            //右边箭头
            if (!mEightPlateBean?.wxliutong.isNullOrEmpty()) {
                val listTop = mEightPlateBean?.wxliutong?.get(0)
                // Each non-empty row is read by fixed index. The top and bottom rows need at least
                // three entries and the centre row four, and wxliutong itself needs three rows
                // when non-empty.
                if (!listTop.isNullOrEmpty()) {
                    // An empty string hides this arrow. A value that transToImgRes maps to null
                    // becomes resource 0, which leaves the image view with no drawable.
                    if (TextUtils.isEmpty(listTop[0])) {
                        requireView().findViewById<ImageView>(R.id.mIvJtTop1).inVisible()
                    } else {
                        requireView().findViewById<ImageView>(R.id.mIvJtTop1).visible()
                        requireView().findViewById<ImageView>(R.id.mIvJtTop1)
                            .setImageResource(listTop[0].transToImgRes() ?: 0)
                    }
                    if (TextUtils.isEmpty(listTop[1])) {
                        requireView().findViewById<ImageView>(R.id.mIvJtTop2).inVisible()
                    } else {
                        requireView().findViewById<ImageView>(R.id.mIvJtTop2).visible()
                        requireView().findViewById<ImageView>(R.id.mIvJtTop2)
                            .setImageResource(listTop[1].transToImgRes() ?: 0)
                    }
                    if (TextUtils.isEmpty(listTop[2])) {
                        requireView().findViewById<ImageView>(R.id.mIvJtTop3).inVisible()
                    } else {
                        requireView().findViewById<ImageView>(R.id.mIvJtTop3).visible()
                        requireView().findViewById<ImageView>(R.id.mIvJtTop3)
                            .setImageResource(listTop[2].transToImgRes() ?: 0)
                    }
                }
                val listCenter = mEightPlateBean?.wxliutong?.get(1)
                if (!listCenter.isNullOrEmpty()) {
                    if (TextUtils.isEmpty(listCenter[0])) {
                        requireView().findViewById<ImageView>(R.id.mIvJtCenter1).inVisible()
                    } else {
                        requireView().findViewById<ImageView>(R.id.mIvJtCenter1).visible()
                        requireView().findViewById<ImageView>(R.id.mIvJtCenter1)
                            .setImageResource(listCenter[0].transToImgRes() ?: 0)
                    }
                    if (TextUtils.isEmpty(listCenter[1])) {
                        requireView().findViewById<ImageView>(R.id.mIvJtCenter2).inVisible()
                    } else {
                        requireView().findViewById<ImageView>(R.id.mIvJtCenter2).visible()
                        requireView().findViewById<ImageView>(R.id.mIvJtCenter2)
                            .setImageResource(listCenter[1].transToImgRes() ?: 0)
                    }
                    if (TextUtils.isEmpty(listCenter[2])) {
                        requireView().findViewById<ImageView>(R.id.mIvJtCenter3).inVisible()
                    } else {
                        requireView().findViewById<ImageView>(R.id.mIvJtCenter3).visible()
                        requireView().findViewById<ImageView>(R.id.mIvJtCenter3)
                            .setImageResource(listCenter[2].transToImgRes() ?: 0)
                    }
                    if (TextUtils.isEmpty(listCenter[3])) {
                        requireView().findViewById<ImageView>(R.id.mIvJtCenter4).inVisible()
                    } else {
                        requireView().findViewById<ImageView>(R.id.mIvJtCenter4).visible()
                        requireView().findViewById<ImageView>(R.id.mIvJtCenter4)
                            .setImageResource(listCenter[3].transToImgRes() ?: 0)
                    }
                }
                val listBottom = mEightPlateBean?.wxliutong?.get(2)
                if (!listBottom.isNullOrEmpty()) {
                    if (TextUtils.isEmpty(listBottom[0])) {
                        requireView().findViewById<ImageView>(R.id.mIvJtBottom1).inVisible()
                    } else {
                        requireView().findViewById<ImageView>(R.id.mIvJtBottom1).visible()
                        requireView().findViewById<ImageView>(R.id.mIvJtBottom1)
                            .setImageResource(listBottom[0].transToImgRes() ?: 0)
                    }
                    if (TextUtils.isEmpty(listBottom[1])) {
                        requireView().findViewById<ImageView>(R.id.mIvJtBottom2).inVisible()
                    } else {
                        requireView().findViewById<ImageView>(R.id.mIvJtBottom2).visible()
                        requireView().findViewById<ImageView>(R.id.mIvJtBottom2)
                            .setImageResource(listBottom[1].transToImgRes() ?: 0)
                    }
                    if (TextUtils.isEmpty(listBottom[2])) {
                        requireView().findViewById<ImageView>(R.id.mIvJtBottom3).inVisible()
                    } else {
                        requireView().findViewById<ImageView>(R.id.mIvJtBottom3).visible()
                        requireView().findViewById<ImageView>(R.id.mIvJtBottom3)
                            .setImageResource(listBottom[2].transToImgRes() ?: 0)
                    }
                }
            } else {
                // With no wxliutong data every arrow is hidden, so arrows from an earlier call do
                // not remain.
                requireView().findViewById<ImageView>(R.id.mIvJtTop1).inVisible()
                requireView().findViewById<ImageView>(R.id.mIvJtTop2).inVisible()
                requireView().findViewById<ImageView>(R.id.mIvJtTop3).inVisible()
                requireView().findViewById<ImageView>(R.id.mIvJtCenter1).inVisible()
                requireView().findViewById<ImageView>(R.id.mIvJtCenter2).inVisible()
                requireView().findViewById<ImageView>(R.id.mIvJtCenter3).inVisible()
                requireView().findViewById<ImageView>(R.id.mIvJtCenter4).inVisible()
                requireView().findViewById<ImageView>(R.id.mIvJtBottom1).inVisible()
                requireView().findViewById<ImageView>(R.id.mIvJtBottom2).inVisible()
                requireView().findViewById<ImageView>(R.id.mIvJtBottom3).inVisible()
            }
        }

        // The two timestamps log how long the stem and branch binding takes, under the keys shown.
        Log.e("循环开始时间==", System.currentTimeMillis().toString())
        /*设置天干地支*/
        if (mPlateModeIsThree) {
            requireView().findViewById<MyLinearLayout>(R.id.mLlTemp60).visibility =
                if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE      //只显示一个流年
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                requireView().findViewById<MyTextView>(R.id.mTvTianGan1)
                    ?.textAndColor(mEightPlateBean?.dayunTwo?.nownlmgz.firstChar())        //流月天干
                requireView().findViewById<MyTextView>(R.id.mTvDiZhi1)
                    ?.textAndColor(mEightPlateBean?.dayunTwo?.nownlmgz.secondChar())       //流月地支
            }
            requireView().findViewById<MyTextView>(R.id.mTvTianGan2)
                ?.textAndColor(mEightPlateBean?.dayunTwo?.nownlygz.firstChar())            //流年天干
            requireView().findViewById<MyTextView>(R.id.mTvDiZhi2)
                ?.textAndColor(mEightPlateBean?.dayunTwo?.nownlygz.secondChar())           //流年地支
            requireView().findViewById<MyTextView>(R.id.mTvTianGan31)
                ?.textAndColor(mEightPlateBean?.dayunTwo?.nowdygz.firstChar())            //岁运天干
            requireView().findViewById<MyTextView>(R.id.mTvDiZhi31)
                ?.textAndColor(mEightPlateBean?.dayunTwo?.nowdygz.secondChar())           //岁运地支
        }

        // Both the Mode3 and Mode2 views are filled for every natal pillar, so switching mode does
        // not require rebinding these cells.
        requireView().findViewById<MyTextView>(R.id.mTvTianGan3)
            ?.textAndColor(mEightPlateBean?.ygz.firstChar())                 //年柱天干
        requireView().findViewById<MyTextView>(R.id.mTvTianGan3Mode2)
            ?.textAndColor(mEightPlateBean?.ygz.firstChar())                 //年柱天干
        requireView().findViewById<MyTextView>(R.id.mTvDiZhi3)
            ?.textAndColor(mEightPlateBean?.ygz.secondChar())                //年柱地支
        requireView().findViewById<MyTextView>(R.id.mTvDiZhi3Mode2)
            ?.textAndColor(mEightPlateBean?.ygz.secondChar())                //年柱地支
        requireView().findViewById<MyTextView>(R.id.mTvTianGan4)
            ?.textAndColor(mEightPlateBean?.mgz.firstChar())               //月柱天干
        requireView().findViewById<MyTextView>(R.id.mTvTianGan4Mode2)
            ?.textAndColor(mEightPlateBean?.mgz.firstChar())               //月柱天干
        requireView().findViewById<MyTextView>(R.id.mTvDiZhi4)
            ?.textAndColor(mEightPlateBean?.mgz.secondChar())              //月柱地支
        requireView().findViewById<MyTextView>(R.id.mTvDiZhi4Mode2)
            ?.textAndColor(mEightPlateBean?.mgz.secondChar())              //月柱地支
        requireView().findViewById<MyTextView>(R.id.mTvTianGan5)
            ?.textAndColor(mEightPlateBean?.dgz.firstChar())               //日柱天干
        requireView().findViewById<MyTextView>(R.id.mTvTianGan5Mode2)
            ?.textAndColor(mEightPlateBean?.dgz.firstChar())               //日柱天干
        requireView().findViewById<MyTextView>(R.id.mTvDiZhi5)
            ?.textAndColor(mEightPlateBean?.dgz.secondChar())              //日柱地支
        requireView().findViewById<MyTextView>(R.id.mTvDiZhi5Mode2)
            ?.textAndColor(mEightPlateBean?.dgz.secondChar())              //日柱地支
        requireView().findViewById<MyTextView>(R.id.mTvTianGan7)
            ?.textAndColor(mEightPlateBean?.hgz.firstChar())               //时柱天干
        requireView().findViewById<MyTextView>(R.id.mTvTianGan7Mode2)
            ?.textAndColor(mEightPlateBean?.hgz.firstChar())               //时柱天干
        requireView().findViewById<MyTextView>(R.id.mTvDiZhi7)
            ?.textAndColor(mEightPlateBean?.hgz.secondChar())              //时柱地支
        requireView().findViewById<MyTextView>(R.id.mTvDiZhi7Mode2)
            ?.textAndColor(mEightPlateBean?.hgz.secondChar())              //时柱地支
        Log.e("循环结束时间==", System.currentTimeMillis().toString())

        /*藏干*/
        val pilLabelTop: MutableList<Any?> = mutableListOf()
        if (mPlateModeIsThree) {
            requireView().findViewById<MyLinearLayout>(R.id.mLlCanGanLayout).visible()
            requireView().findViewById<MyLinearLayout>(R.id.mLlCanGanLayoutMode2).gone()
            // Index 0 is an empty placeholder for the header column. It shows only ll_title and
            // never reaches the itemList!! branch below.
            pilLabelTop.add(mutableListOf<LYItemBean>())   //首个默认无label
            // The 流月 column is added only with a month string, which decides between the 8- and
            // 7-entry layouts below.
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                pilLabelTop.add(mEightPlateBean?.dayunTwo?.nownlmcang)         //流月
            }

            pilLabelTop.add(mEightPlateBean?.dayunTwo?.nownlycang)         //流年
            pilLabelTop.add(mEightPlateBean?.dayunTwo?.nowdycang)          //岁运

            mEightPlateBean?.canggansh?.forEach { item ->
                pilLabelTop.add(item)
            }
            if (requireView().findViewById<MyLinearLayout>(R.id.mLlCanGanLayout).childCount > 0) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlCanGanLayout).removeAllViews()
            }

            // Each entry is cast unchecked to List<LYItemBean>. Entries after index 0 are
            // dereferenced with !!, so nownlmcang, nownlycang, nowdycang and every canggansh item
            // must be non-null.
            pilLabelTop.forEachIndexed { index, any ->
                val itemList = any as List<LYItemBean>?
                val inflate =
                    View.inflate(mActivity, R.layout.item_eight_char_cg_layout, null)
                val tv11 = inflate.findViewById<MyTextView>(R.id.mTvText11)
                val tv22 = inflate.findViewById<MyTextView>(R.id.mTvText22)
                val tv33 = inflate.findViewById<MyTextView>(R.id.mTvText33)
                val tvShen1 = inflate.findViewById<MyTextView>(R.id.mtv1)
                val tvShen2 = inflate.findViewById<MyTextView>(R.id.mtv2)
                val tvShen3 = inflate.findViewById<MyTextView>(R.id.mtv3)
                val conText1 = inflate.findViewById<ConstraintLayout>(R.id.mConText1)
                val conText2 = inflate.findViewById<ConstraintLayout>(R.id.mConText2)
                val conText3 = inflate.findViewById<ConstraintLayout>(R.id.mConText3)
                val view1 = inflate.findViewById<View>(R.id.mView1)
                val view2 = inflate.findViewById<View>(R.id.mView2)
                val view3 = inflate.findViewById<View>(R.id.mView3)
                val iv = inflate.findViewById<ImageView>(R.id.ivCangGan)
                val llTitle = inflate.findViewById<MyLinearLayout>(R.id.ll_title)

                // Every column is inflated from the same item layout. Only index 0 shows the title
                // with its collapse toggle, and only later columns show the three stem cells.
                llTitle.visibility = if (index == 0) View.VISIBLE else View.GONE
                conText1.visibility = if (index > 0) View.VISIBLE else View.GONE
                conText2.visibility = if (index > 0) View.VISIBLE else View.GONE
                conText3.visibility = if (index > 0) View.VISIBLE else View.GONE
                // Each column gets the toggle listener, but only the first column's title is
                // visible, so that is the only one reachable.
                titleClickListener(llTitle, iv)

                // The label tells CangGanPopView which column was tapped. It is chosen by list
                // size. With ylm set and four canggansh entries the list is header, 流月, 流年, 岁运 and
                // four pillars, 8 in all, so index 1 is lmz. Without ylm the size is 7 and index 1
                // is lnz. Any other size leaves the label empty.
                if (index > 0) {
                    if (itemList!!.size > 0) {
                        var label = ""
                        // Size 8 and 7 assume canggansh holds exactly four pillars. A different
                        // count changes pilLabelTop.size, and no label is assigned for any column.
                        if (pilLabelTop.size == 8) {
                            if (index == 1) {
                                label = "lmz"
                            } else if (index == 2) {
                                label = "lnz"
                            } else if (index == 3) {
                                label = "dyz"
                            } else if (index == 4) {
                                label = "yz"
                            } else if (index == 5) {
                                label = "mz"
                            } else if (index == 6) {
                                label = "dz"
                            } else if (index == 7) {
                                label = "hz"
                            }
                        } else if (pilLabelTop.size == 7) {
                            if (index == 1) {
                                label = "lnz"
                            } else if (index == 2) {
                                label = "dyz"
                            } else if (index == 3) {
                                label = "yz"
                            } else if (index == 4) {
                                label = "mz"
                            } else if (index == 5) {
                                label = "dz"
                            } else if (index == 6) {
                                label = "hz"
                            }
                        }

                        //第一个存值
                        tv11.text = itemList[0]?.gan
                        tv11.setTextColor(Color.parseColor(itemList[0]?.gan?.let { colorConfig(it) })) //设置五行颜色
                        tvShen1.text = itemList[0]?.shen
                        // The marker under each hidden-stem cell shows only when canClick is true
                        // at build time.
                        view1.visibility = if (this.canClick) View.VISIBLE else View.GONE
                        conText1?.singleClickListener {
                            // canClick is read again at tap time, so a popup opens only if
                            // clicking is enabled when tapped. The marker visibility above
                            // reflects the value when the row was built.
                            if (this.canClick) {
                                val conString =
                                    colorConfig("${itemList[0]?.gan}", true)
                                // In Mode3 the popup is centred on the whole fragment view. The
                                // Mode2 branch centres it on the tapped cell instead.
                                CangGanPopView(
                                    requireContext(),
                                    itemList[0],
                                    conString,
                                    label,
                                    sizhuStr
                                ).showAtCenter(requireView())
                            }
                        }

                        //1存在，存第二个
                        if (itemList.size > 1) {
                            tv22.text = itemList[1]?.gan
                            tv22.setTextColor(Color.parseColor(itemList[1]?.gan?.let { colorConfig(it) })) //设置五行颜色
                            tvShen2.text = itemList[1]?.shen
                            view2.visibility = if (this.canClick) View.VISIBLE else View.GONE
                            conText2?.singleClickListener {
                                if (this.canClick) {
                                    val conString =
                                        colorConfig(itemList[1]?.gan, true)
                                    CangGanPopView(
                                        requireContext(),
                                        itemList[1],
                                        conString!!,
                                        label,
                                        sizhuStr
                                    ).showAtCenter(requireView())
                                }
                            }

                            //2存在，存第三个
                            if (itemList.size > 2) {
                                tv33.text = itemList[2]?.gan
                                tv33.setTextColor(Color.parseColor(itemList[2]?.gan?.let { colorConfig(it) }))
                                tvShen3.text = itemList[2]?.shen
                                view3.visibility = if (this.canClick) View.VISIBLE else View.GONE
                                conText3?.singleClickListener {
                                    if (this.canClick) {
                                        val conString =
                                            colorConfig(itemList[2]?.gan, true)
                                        CangGanPopView(
                                            requireContext(),
                                            itemList[2],
                                            conString!!,
                                            label,
                                            sizhuStr
                                        ).showAtCenter(requireView())
                                    }
                                }
                            }
                        }
                    }
                }

                //动态添加视图
                requireView().findViewById<MyLinearLayout>(R.id.mLlCanGanLayout).addView(inflate)
                // This must run after addView. View.inflate with a null root gives a view with no
                // layout params until the parent assigns them, and copying null here would fail.
                val itemLayoutParams = LinearLayout.LayoutParams(inflate.layoutParams)
                // The columns share the screen width equally. For example, 1080 px over 8 columns
                // gives 135 px each; integer division drops any remainder.
                itemLayoutParams.width = (getScreenWidth() / pilLabelTop.size)
                itemLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                inflate.layoutParams = itemLayoutParams
            }
        } else {
            requireView().findViewById<MyLinearLayout>(R.id.mLlCanGanLayout).gone()
            requireView().findViewById<MyLinearLayout>(R.id.mLlCanGanLayoutMode2).visible()
            mEightPlateBean?.canggansh?.forEach { item ->
                pilLabelTop.add(item)
            }
            if (requireView().findViewById<MyLinearLayout>(R.id.mLlCanGanLayoutAddMode2).childCount > 0) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlCanGanLayoutAddMode2)
                    .removeAllViews()
            }

            pilLabelTop.forEachIndexed { index, any ->
                val itemList = any as List<LYItemBean>?
                val inflate =
                    View.inflate(mActivity, R.layout.item_eight_char_cg_layout, null)
                val tv11 = inflate.findViewById<MyTextView>(R.id.mTvText11)
                val tv22 = inflate.findViewById<MyTextView>(R.id.mTvText22)
                val tv33 = inflate.findViewById<MyTextView>(R.id.mTvText33)
                val tvShen1 = inflate.findViewById<MyTextView>(R.id.mtv1)
                val tvShen2 = inflate.findViewById<MyTextView>(R.id.mtv2)
                val tvShen3 = inflate.findViewById<MyTextView>(R.id.mtv3)
                val conText1 = inflate.findViewById<ConstraintLayout>(R.id.mConText1)
                val conText2 = inflate.findViewById<ConstraintLayout>(R.id.mConText2)
                val conText3 = inflate.findViewById<ConstraintLayout>(R.id.mConText3)
                val view1 = inflate.findViewById<View>(R.id.mView1)
                val view2 = inflate.findViewById<View>(R.id.mView2)
                val view3 = inflate.findViewById<View>(R.id.mView3)
                val llTitle = inflate.findViewById<MyLinearLayout>(R.id.ll_title)

                // Mode2 has no header column, so the title is hidden on every cell and all three
                // stem cells are shown.
                llTitle.gone()
                conText1.visible()
                conText2.visible()
                conText3.visible()


                // In Mode2 there is no header column, so index 0 is the first pillar. Labels are
                // yz, mz, dz, hz for indexes 0 to 3, and any further index gets an empty label.
                if (itemList!!.isNotEmpty()) {

                    var label = ""
                    when (index) {
                        0 -> {
                            label = "yz"
                        }

                        1 -> {
                            label = "mz"
                        }

                        2 -> {
                            label = "dz"
                        }

                        3 -> {
                            label = "hz"
                        }
                    }

                    //第一个存值
                    tv11.text = itemList[0]?.gan
                    tv11.setTextColor(Color.parseColor(itemList[0]?.gan?.let { colorConfig(it) })) //设置五行颜色
                    tvShen1.text = itemList[0]?.shen
                    view1.visibility = if (this.canClick) View.VISIBLE else View.GONE
                    conText1.singleClickListener {
                        if (this.canClick) {
                            val conString =
                                colorConfig("${itemList[0]?.gan}", true)
                            // This is anchored at the tapped cell rather than the fragment root,
                            // unlike the Mode3 rows.
                            CangGanPopView(
                                requireContext(),
                                itemList[0],
                                conString,
                                label,
                                sizhuStr
                            ).showAtCenter(conText1)
                        }
                    }

                    //1存在，存第二个
                    if (itemList.size > 1) {
                        tv22.text = itemList[1]?.gan
                        tv22.setTextColor(Color.parseColor(itemList[1]?.gan?.let { colorConfig(it) })) //设置五行颜色
                        tvShen2.text = itemList[1]?.shen
                        view2.visibility = if (this.canClick) View.VISIBLE else View.GONE
                        conText2.singleClickListener {
                            if (this.canClick) {
                                val conString =
                                    colorConfig(itemList[1]?.gan, true)
                                CangGanPopView(
                                    requireContext(),
                                    itemList[1],
                                    conString!!,
                                    label,
                                    sizhuStr
                                ).showAtCenter(conText2)
                            }
                        }

                        if (itemList.size > 2) {
                            tv33.text = itemList[2]?.gan
                            tv33.setTextColor(Color.parseColor(itemList[2]?.gan?.let { colorConfig(it) }))
                            tvShen3.text = itemList[2]?.shen
                            view3.visibility = if (this.canClick) View.VISIBLE else View.GONE
                            conText3.singleClickListener {
                                if (this.canClick) {
                                    val conString =
                                        colorConfig(itemList[2]?.gan, true)
                                    CangGanPopView(
                                        requireContext(),
                                        itemList[2],
                                        conString!!,
                                        label,
                                        sizhuStr
                                    ).showAtCenter(conText3)
                                }
                            }
                        }
                    }
                }

                //动态添加视图
                requireView().findViewById<MyLinearLayout>(R.id.mLlCanGanLayoutAddMode2)
                    .addView(inflate)
                val itemLayoutParams = LinearLayout.LayoutParams(inflate.layoutParams)
                // In Mode2 each column is fixed at 3/14 of the screen width. At 1080 px that is
                // 1080 * 3 / 14 = 231.4, truncated to 231, so four natal columns fill 12/14 of the
                // width.
                itemLayoutParams.width = (getScreenWidth() * 3f / 14).toInt()
                itemLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                inflate.layoutParams = itemLayoutParams
            }
        }
        /*星运*/
        val starOperation: MutableList<String?> = mutableListOf()

        if (mPlateModeIsThree) {
            requireView().findViewById<MyLinearLayout>(R.id.mLlLuckLayout).visible()
            requireView().findViewById<MyLinearLayout>(R.id.mLlLuckLayoutMode2).gone()
            // The row starts with its title as a plain string, so index 0 is the header and is
            // drawn in grey without a divider.
            starOperation.add("星运")
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                starOperation.add(mEightPlateBean?.dayunTwo?.nownlmcs)           //流月星运
            }
            starOperation.add(mEightPlateBean?.dayunTwo?.nownlycs)           //流年星运
            starOperation.add(mEightPlateBean?.dayunTwo?.nowdycs)            //岁运星运
            mEightPlateBean?.cs?.forEach {
                starOperation.add(it)
            }

            if (requireView().findViewById<MyLinearLayout>(R.id.mLlLuckLayout).childCount > 0) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlLuckLayout).removeAllViews()
            }

            starOperation.forEachIndexed { index, s ->
                val inflate = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val tv = inflate.findViewById<MyTextView>(R.id.mTvText)
                val mDivider = inflate.findViewById<View>(R.id.mDivider)
                if (index == 0) {
                    mDivider.gone()
                    tv.setTextColor(Color.parseColor("#969696"))
                } else {
                    mDivider.visible()
                    // Only the divider at the first natal column uses eightLine. Without a month
                    // the row is header, 流年, 岁运, so that column is index 3; with a month it shifts
                    // to index 4.
                    if (monthId == -1 && index == 3) {
                        mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    } else if (monthId != -1 && index == 4) {
                        mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    } else {
                        mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                    }
                    tv.setTextColor(Color.parseColor("#333333"))
                }
                tv.text = s
                //添加view
                requireView().findViewById<MyLinearLayout>(R.id.mLlLuckLayout).addView(inflate)
                val itemLayoutParams = LinearLayout.LayoutParams(inflate.layoutParams)
                // Width is split evenly across header and data columns. For example, header, 流月,
                // 流年, 岁运 and four pillars give 1080 / 8 = 135 px each.
                itemLayoutParams.width = (getScreenWidth() / starOperation.size)
                itemLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                inflate.layoutParams = itemLayoutParams
            }

        } else {
            requireView().findViewById<MyLinearLayout>(R.id.mLlLuckLayout).gone()
            requireView().findViewById<MyLinearLayout>(R.id.mLlLuckLayoutMode2).visible()

            mEightPlateBean?.cs?.forEach {
                starOperation.add(it)
            }

            if (requireView().findViewById<MyLinearLayout>(R.id.mLlLuckLayoutAddMode2).childCount > 0) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlLuckLayoutAddMode2)
                    .removeAllViews()
            }

            // Mode2 cells all look the same: divider visible, bgd4 colour, dark text, and no
            // header cell.
            starOperation.forEachIndexed { index, s ->
                val inflate = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val tv = inflate.findViewById<MyTextView>(R.id.mTvText)
                val mDivider = inflate.findViewById<View>(R.id.mDivider)
                mDivider.visible()
                mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                tv.setTextColor(Color.parseColor("#333333"))
                tv.text = s
                //添加view
                requireView().findViewById<MyLinearLayout>(R.id.mLlLuckLayoutAddMode2)
                    .addView(inflate)
                val itemLayoutParams = LinearLayout.LayoutParams(inflate.layoutParams)
                itemLayoutParams.width = (getScreenWidth() * 3f / 14).toInt()
                itemLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                inflate.layoutParams = itemLayoutParams
            }
        }


        /*自坐*/
        val selfSit: MutableList<String?> = mutableListOf()
        if (mPlateModeIsThree) {
            requireView().findViewById<MyLinearLayout>(R.id.mLlZzLayout).visible()
            requireView().findViewById<MyLinearLayout>(R.id.mLlZzLayoutMode2).gone()
            selfSit.add("自坐")
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                selfSit.add(mEightPlateBean?.dayunTwo?.nownlmcszz)           //流月自坐
            }
            selfSit.add(mEightPlateBean?.dayunTwo?.nownlycszz)           //流年自坐
            selfSit.add(mEightPlateBean?.dayunTwo?.nowdycszz)            //岁运自坐
            mEightPlateBean?.cszz?.forEach {
                selfSit.add(it)
            }


            if (requireView().findViewById<MyLinearLayout>(R.id.mLlZzLayout).childCount > 0) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlZzLayout).removeAllViews()
            }

            selfSit.forEachIndexed { index, s ->
                val inflate = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val tv = inflate.findViewById<MyTextView>(R.id.mTvText)
                val mDivider = inflate.findViewById<View>(R.id.mDivider)
                if (index == 0) {
                    mDivider.gone()
                    tv.setTextColor(Color.parseColor("#969696"))
                } else {
                    mDivider.visible()
                    if (monthId == -1 && index == 3) {
                        mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    } else if (monthId != -1 && index == 4) {
                        mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    } else {
                        mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                    }
                    tv.setTextColor(Color.parseColor("#333333"))
                }
                tv.text = s
                //添加view
                requireView().findViewById<MyLinearLayout>(R.id.mLlZzLayout).addView(inflate)
                val itemLayoutParams = LinearLayout.LayoutParams(inflate.layoutParams)
                itemLayoutParams.width = (getScreenWidth() / selfSit.size)
                itemLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                inflate.layoutParams = itemLayoutParams
            }
            // Only the 自坐 row follows showTab1 here. The 星运, 空亡 and 纳音 rows stay visible whatever
            // its value.
            if (showTab1) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlZzLayout).visible()
            } else {
                requireView().findViewById<MyLinearLayout>(R.id.mLlZzLayout).gone()
            }
        } else {
            requireView().findViewById<MyLinearLayout>(R.id.mLlZzLayout).gone()
            requireView().findViewById<MyLinearLayout>(R.id.mLlZzLayoutMode2).visible()

            mEightPlateBean?.cszz?.forEach {
                selfSit.add(it)
            }

            if (requireView().findViewById<MyLinearLayout>(R.id.mLlZzLayoutAddMode2).childCount > 0) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlZzLayoutAddMode2)
                    .removeAllViews()
            }

            selfSit.forEachIndexed { index, s ->
                val inflate = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val tv = inflate.findViewById<MyTextView>(R.id.mTvText)
                val mDivider = inflate.findViewById<View>(R.id.mDivider)
                mDivider.visible()
                mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                tv.setTextColor(Color.parseColor("#333333"))
                tv.text = s
                //添加view
                requireView().findViewById<MyLinearLayout>(R.id.mLlZzLayoutAddMode2)
                    .addView(inflate)
                val itemLayoutParams = LinearLayout.LayoutParams(inflate.layoutParams)
                itemLayoutParams.width = (getScreenWidth() * 3f / 14).toInt()
                itemLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                inflate.layoutParams = itemLayoutParams
            }

            // The Mode2 自坐 row likewise depends on showTab1, after its cells have been rebuilt.
            if (showTab1) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlZzLayoutMode2).visible()
            } else {
                requireView().findViewById<MyLinearLayout>(R.id.mLlZzLayoutMode2).gone()
            }
        }

        /*空亡*/
        val EmptyPaperList: MutableList<String?> = mutableListOf()
        if (mPlateModeIsThree) {
            requireView().findViewById<MyLinearLayout>(R.id.mLlKwLayout).visible()
            requireView().findViewById<MyLinearLayout>(R.id.mLlKwLayoutMode2).gone()
            // The row has the same column layout as 星运 and 自坐, so the same divider index rule
            // applies.
            EmptyPaperList.add("空亡")
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                EmptyPaperList.add(mEightPlateBean?.dayunTwo?.nownlmxkong)          //流月空亡
            }

            EmptyPaperList.add(mEightPlateBean?.dayunTwo?.nownlyxkong)           //流年空亡
            EmptyPaperList.add(mEightPlateBean?.dayunTwo?.nowdyxkong)            //岁运空亡
            mEightPlateBean?.xkongARR?.forEach {
                EmptyPaperList.add(it)
            }

            if (requireView().findViewById<MyLinearLayout>(R.id.mLlKwLayout).childCount > 0) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlKwLayout).removeAllViews()
            }

            EmptyPaperList.forEachIndexed { index, s ->
                val inflate = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val tv = inflate.findViewById<MyTextView>(R.id.mTvText)
                val mDivider = inflate.findViewById<View>(R.id.mDivider)
                if (index == 0) {
                    mDivider.gone()
                    tv.setTextColor(Color.parseColor("#969696"))
                } else {
                    mDivider.visible()
                    if (monthId == -1 && index == 3) {
                        mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    } else if (monthId != -1 && index == 4) {
                        mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    } else {
                        mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                    }
                    tv.setTextColor(Color.parseColor("#333333"))
                }
                tv.text = s
                //添加view
                requireView().findViewById<MyLinearLayout>(R.id.mLlKwLayout).addView(inflate)
                val itemLayoutParams = LinearLayout.LayoutParams(inflate.layoutParams)
                itemLayoutParams.width = (getScreenWidth() / EmptyPaperList.size)
                itemLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                inflate.layoutParams = itemLayoutParams
            }
        } else {
            requireView().findViewById<MyLinearLayout>(R.id.mLlKwLayout).gone()
            requireView().findViewById<MyLinearLayout>(R.id.mLlKwLayoutMode2).visible()

            mEightPlateBean?.xkongARR?.forEach {
                EmptyPaperList.add(it)
            }

            if (requireView().findViewById<MyLinearLayout>(R.id.mLlKwLayoutAddMode2).childCount > 0) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlKwLayoutAddMode2)
                    .removeAllViews()
            }

            EmptyPaperList.forEachIndexed { index, s ->
                val inflate = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val tv = inflate.findViewById<MyTextView>(R.id.mTvText)
                val mDivider = inflate.findViewById<View>(R.id.mDivider)
                mDivider.visible()
                mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                tv.setTextColor(Color.parseColor("#333333"))
                tv.text = s
                //添加view
                requireView().findViewById<MyLinearLayout>(R.id.mLlKwLayoutAddMode2)
                    .addView(inflate)
                val itemLayoutParams = LinearLayout.LayoutParams(inflate.layoutParams)
                itemLayoutParams.width = (getScreenWidth() * 3f / 14).toInt()
                itemLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                inflate.layoutParams = itemLayoutParams
            }
        }


        /*纳音*/
        val nayinList: MutableList<String?> = mutableListOf()
        if (mPlateModeIsThree) {
            requireView().findViewById<MyLinearLayout>(R.id.mLlNyLayout).visible()
            requireView().findViewById<MyLinearLayout>(R.id.mLlNyLayoutMode2).gone()
            // The header column shows the label text in grey. Data columns use endTextAllColor,
            // whose colour string also feeds the marker.
            nayinList.add("纳音")       //显示
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                nayinList.add(mEightPlateBean?.dayunTwo?.nownlmnayin)          //流月纳音
            }
            nayinList.add(mEightPlateBean?.dayunTwo?.nownlynayin)           //流年纳音
            nayinList.add(mEightPlateBean?.dayunTwo?.nowdynayin)            //岁运纳音
            mEightPlateBean?.nayin?.forEach {
                nayinList.add(it)
            }
            if (requireView().findViewById<MyLinearLayout>(R.id.mLlNyLayout).childCount > 0) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlNyLayout).removeAllViews()
            }

            nayinList.forEachIndexed { index, s ->
                val inflate = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val tv = inflate.findViewById<MyTextView>(R.id.mTvText)
                val mDivider = inflate.findViewById<View>(R.id.mDivider)
                val ivCangGan = inflate.findViewById<View>(R.id.ivCangGan)
                if (index == 0) {
                    mDivider.gone()
                    ivCangGan.gone()
                    tv.text = s
                    tv.setTextColor(Color.parseColor("#969696"))
                } else {
                    mDivider.visible()
                    if (monthId == -1 && index == 3) {
                        mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    } else if (monthId != -1 && index == 4) {
                        mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    } else {
                        mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                    }
                    tv.endTextAllColor(s)
                    //可点击时显示五行颜色标记
                    if (this.canClick) {
                        ivCangGan.visible()
                        // The marker colour comes from endTextAllColor(s) and must parse as a
                        // colour string. It is drawn only while canClick is true at build time.
                        ivCangGan.setBackgroundColor(Color.parseColor(endTextAllColor(s)))
                    } else {
                        ivCangGan.gone()
                    }
                }
                // Every column gets a click listener. Index 0 is the header text, so taps on it
                // are ignored.
                inflate.singleClickListener {
                    if (index != 0) {
                        // showNow needs the host activity attached; the !! on
                        // supportFragmentManager throws if mActivity is null.
                        YongShenShowDialog.newInstance(s, sizhuStr)
                            .showNow(mActivity?.supportFragmentManager!!, "")
                    }
                }
                //添加view
                requireView().findViewById<MyLinearLayout>(R.id.mLlNyLayout).addView(inflate)
                val itemLayoutParams = LinearLayout.LayoutParams(inflate.layoutParams)
                itemLayoutParams.width = (getScreenWidth() / nayinList.size)
                itemLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                inflate.layoutParams = itemLayoutParams
            }
        } else {
            requireView().findViewById<MyLinearLayout>(R.id.mLlNyLayout).gone()
            requireView().findViewById<MyLinearLayout>(R.id.mLlNyLayoutMode2).visible()

            mEightPlateBean?.nayin?.forEach {
                nayinList.add(it)
            }

            if (requireView().findViewById<MyLinearLayout>(R.id.mLlNyLayoutAddMode2).childCount > 0) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlNyLayoutAddMode2).removeAllViews()
            }

            nayinList.forEachIndexed { index, s ->
                val inflate = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val tv = inflate.findViewById<MyTextView>(R.id.mTvText)
                val mDivider = inflate.findViewById<View>(R.id.mDivider)
                val ivCangGan = inflate.findViewById<View>(R.id.ivCangGan)
                mDivider.visible()
                mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                tv.endTextAllColor(s)
                //可点击时显示五行颜色标记
                if (this.canClick) {
                    ivCangGan.visible()
                    ivCangGan.setBackgroundColor(Color.parseColor(endTextAllColor(s)))
                } else {
                    ivCangGan.gone()
                }
                // Mode2 has no header column, so every cell opens the dialog.
                inflate.singleClickListener {
                    YongShenShowDialog.newInstance(s, sizhuStr)
                        .showNow(mActivity?.supportFragmentManager!!, "")
                }
                //添加view
                requireView().findViewById<MyLinearLayout>(R.id.mLlNyLayoutAddMode2)
                    .addView(inflate)
                val itemLayoutParams = LinearLayout.LayoutParams(inflate.layoutParams)
                itemLayoutParams.width = (getScreenWidth() * 3f / 14).toInt()
                itemLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                inflate.layoutParams = itemLayoutParams
            }
        }


        /*设置分割线*/
        if (!yizhuSet && !gongweiSet && !yxageSet && !suiyunblSet) {
            requireView().findViewById<View>(R.id.mViewDividerLine).gone()
            requireView().findViewById<View>(R.id.mViewDividerLine1).gone()
            requireView().findViewById<View>(R.id.mViewDividerLine2).gone()
        } else {
            if (showTab1) {
                requireView().findViewById<View>(R.id.mViewDividerLine).visible()
                requireView().findViewById<View>(R.id.mViewDividerLine1).visible()
                requireView().findViewById<View>(R.id.mViewDividerLine2).visible()
            } else {
                requireView().findViewById<View>(R.id.mViewDividerLine).gone()
                requireView().findViewById<View>(R.id.mViewDividerLine1).gone()
                requireView().findViewById<View>(R.id.mViewDividerLine2).gone()
            }
        }


        /*亦主*/
        if (yizhuSet) {
            // Each 亦主 cell shows a full two-character pillar string taken from ygz, mgz, dgz or
            // hgz.
            requireView().findViewById<MyLinearLayout>(R.id.mLlYiZhuLayout).visible()
            requireView().findViewById<MyTextView>(R.id.mTvYzText1).text =
                "${mEightPlateBean?.ygz}"
            // The marker under each pillar shows only when canClick is true.
            requireView().findViewById<View>(R.id.mViewYzText1).visibility = if (!this.canClick) {
                View.GONE
            } else {
                View.VISIBLE
            }

            // The tap opens showTipLayout with the pillar text, a one-letter code (Y, M, D, H) for
            // year, month, day and hour, and sizhuStr. Unlike the hidden-stem cells, this runs
            // whatever canClick is.
            requireView().findViewById<ConstraintLayout>(R.id.mConYz1Layout).singleClickListener {
                showTipLayout("${mEightPlateBean?.ygz}", "Y", sizhuStr)
            }

            requireView().findViewById<MyTextView>(R.id.mTvYzText2).text =
                "${mEightPlateBean?.mgz}"
            requireView().findViewById<View>(R.id.mViewYzText2).visibility = if (!this.canClick) {
                View.GONE
            } else {
                View.VISIBLE
            }
            requireView().findViewById<ConstraintLayout>(R.id.mConYz2Layout).singleClickListener {
                showTipLayout("${mEightPlateBean?.mgz}", "M", sizhuStr)
            }
            requireView().findViewById<MyTextView>(R.id.mTvYzText3).text =
                "${mEightPlateBean?.dgz}"
            requireView().findViewById<View>(R.id.mViewYzText3).visibility = if (!this.canClick) {
                View.GONE
            } else {
                View.VISIBLE
            }
            requireView().findViewById<ConstraintLayout>(R.id.mConYz3Layout).singleClickListener {
                showTipLayout("${mEightPlateBean?.dgz}", "D", sizhuStr)
            }
            requireView().findViewById<MyTextView>(R.id.mTvYzText4).text =
                "${mEightPlateBean?.hgz}"
            requireView().findViewById<View>(R.id.mViewYzText4).visibility = if (!this.canClick) {
                View.GONE
            } else {
                View.VISIBLE
            }
            requireView().findViewById<ConstraintLayout>(R.id.mConYz4Layout).singleClickListener {
                showTipLayout("${mEightPlateBean?.hgz}", "H", sizhuStr)
            }

            // The section is made visible above and then hidden here when showTab1 is false. Its
            // text and click handlers are still set, so it is ready when the tab is shown.
            if (!showTab1) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlYiZhuLayout).gone()
            }
        } else {
            requireView().findViewById<MyLinearLayout>(R.id.mLlYiZhuLayout).gone()
        }

        /*设置原局*/
        if (gongweiSet) {
            requireView().findViewById<MyLinearLayout>(R.id.mLlYuanJuLayout).visible()
            // An empty gongwei leaves all eight text views unchanged; only the section itself is
            // shown.
            if (mEightPlateBean?.gongwei.isNullOrEmpty()) {
                //null
            } else {
                val ss = mEightPlateBean?.gongwei?.get(0)
                // A gongwei entry of the form "a|b" fills both lines, e.g. "a|b" gives mTvYj11 =
                // "a" and mTvYj12 = "b". Without "|" the whole entry goes on the first line and
                // the second is hidden.
                if (ss != null && ss.contains("|")) {
                    val split = ss.split("|")
                    requireView().findViewById<MyTextView>(R.id.mTvYj11).text = split[0]
                    requireView().findViewById<MyTextView>(R.id.mTvYj12).text = split[1]
                    requireView().findViewById<MyTextView>(R.id.mTvYj12).visible()
                } else {
                    requireView().findViewById<MyTextView>(R.id.mTvYj11).text = ss
                    requireView().findViewById<MyTextView>(R.id.mTvYj12).gone()
                }
                // Slots 2 to 4 are filled only if gongwei is long enough. Shorter lists leave
                // those text views as they were.
                if (mEightPlateBean?.gongwei?.size!! > 1) {
                    val ss = mEightPlateBean?.gongwei?.get(1)
                    if (ss != null && ss.contains("|")) {
                        val split = ss.split("|")
                        requireView().findViewById<MyTextView>(R.id.mTvYj21).text = split[0]
                        requireView().findViewById<MyTextView>(R.id.mTvYj22).text = split[1]
                        requireView().findViewById<MyTextView>(R.id.mTvYj22).visible()
                    } else {
                        requireView().findViewById<MyTextView>(R.id.mTvYj21).text = ss
                        requireView().findViewById<MyTextView>(R.id.mTvYj22).gone()
                    }
                }
                if (mEightPlateBean?.gongwei?.size!! > 2) {
                    val ss = mEightPlateBean?.gongwei?.get(2)
                    if (ss != null && ss.contains("|")) {
                        val split = ss.split("|")
                        requireView().findViewById<MyTextView>(R.id.mTvYj31).text = split[0]
                        requireView().findViewById<MyTextView>(R.id.mTvYj32).text = split[1]
                        requireView().findViewById<MyTextView>(R.id.mTvYj32).visible()
                    } else {
                        requireView().findViewById<MyTextView>(R.id.mTvYj31).text = ss
                        requireView().findViewById<MyTextView>(R.id.mTvYj32).gone()
                    }
                }
                if (mEightPlateBean?.gongwei?.size!! > 3) {
                    val ss = mEightPlateBean?.gongwei?.get(3)
                    if (ss != null && ss.contains("|")) {
                        val split = ss.split("|")
                        requireView().findViewById<MyTextView>(R.id.mTvYj41).text = split[0]
                        requireView().findViewById<MyTextView>(R.id.mTvYj42).text = split[1]
                        requireView().findViewById<MyTextView>(R.id.mTvYj42).visible()
                    } else {
                        requireView().findViewById<MyTextView>(R.id.mTvYj41).text = ss
                        requireView().findViewById<MyTextView>(R.id.mTvYj42).gone()
                    }
                }
            }
            // As with 亦主, content is bound first and the section is hidden afterwards if showTab1
            // is false.
            if (!showTab1) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlYuanJuLayout).gone()
            }
        } else {
            requireView().findViewById<MyLinearLayout>(R.id.mLlYuanJuLayout).gone()
        }

        /*设置运限*/
        if (yxageSet) {
            requireView().findViewById<MyLinearLayout>(R.id.mLlYunXianLayout).visible()
            // A non-empty yxage is read at indexes 0 to 3, so it must hold at least four entries.
            if (!mEightPlateBean?.yxage.isNullOrEmpty()) {
                val yxage = mEightPlateBean?.yxage
                requireView().findViewById<MyTextView>(R.id.mTvYxAge1).text = yxage?.get(0)
                requireView().findViewById<MyTextView>(R.id.mTvYxAge2).text = yxage?.get(1)
                requireView().findViewById<MyTextView>(R.id.mTvYxAge3).text = yxage?.get(2)
                requireView().findViewById<MyTextView>(R.id.mTvYxAge4).text = yxage?.get(3)
            }
            // The section is hidden after binding when showTab1 is false.
            if (!showTab1) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlYunXianLayout).gone()
            }
        } else {
            requireView().findViewById<MyLinearLayout>(R.id.mLlYunXianLayout).gone()
        }

        /*设置岁运表*/
        if (suiyunblSet) {
            requireView().findViewById<MyLinearLayout>(R.id.mLlSuiYunLayout).visible()
            // Slots are revealed in order. For example, two entries show 2 with "年" appended and
            // hide slots 3 and 4, so no gap appears between filled slots.
            if (mEightPlateBean?.dayunTwo?.suiyunbl.isNullOrEmpty()) {
                //空隐藏
                requireView().findViewById<MyLinearLayout>(R.id.mLlSyblText1).inVisible()
                requireView().findViewById<MyLinearLayout>(R.id.mLlSyblText2).inVisible()
                requireView().findViewById<MyLinearLayout>(R.id.mLlSyblText3).inVisible()
                requireView().findViewById<MyLinearLayout>(R.id.mLlSyblText4).inVisible()
            } else {
                mEightPlateBean?.dayunTwo?.suiyunbl?.let { suiyunbl ->
                    requireView().findViewById<MyLinearLayout>(R.id.mLlSyblText1).visible()
                    requireView().findViewById<MyTextView>(R.id.mTvSyblText1).text =
                        suiyunbl[0] + "年"
                    if (suiyunbl.size > 1) {
                        requireView().findViewById<MyLinearLayout>(R.id.mLlSyblText2).visible()
                        requireView().findViewById<MyTextView>(R.id.mTvSyblText2).text =
                            suiyunbl[1] + "年"
                        if (suiyunbl.size > 2) {
                            requireView().findViewById<MyLinearLayout>(R.id.mLlSyblText3).visible()
                            requireView().findViewById<MyTextView>(R.id.mTvSyblText3).text =
                                suiyunbl[2] + "年"

                            if (suiyunbl.size > 3) {
                                requireView().findViewById<MyLinearLayout>(R.id.mLlSyblText4).visible()
                                requireView().findViewById<MyTextView>(R.id.mTvSyblText4).text =
                                    suiyunbl[3] + "年"
                            } else {
                                requireView().findViewById<MyLinearLayout>(R.id.mLlSyblText4).inVisible()
                            }

                        } else {
                            requireView().findViewById<MyLinearLayout>(R.id.mLlSyblText3).inVisible()
                            requireView().findViewById<MyLinearLayout>(R.id.mLlSyblText4).inVisible()
                        }
                    } else {
                        requireView().findViewById<MyLinearLayout>(R.id.mLlSyblText2).inVisible()
                        requireView().findViewById<MyLinearLayout>(R.id.mLlSyblText3).inVisible()
                        requireView().findViewById<MyLinearLayout>(R.id.mLlSyblText4).inVisible()
                    }
                }
            }
            // The section is hidden after binding when showTab1 is false.
            if (!showTab1) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlSuiYunLayout).gone()
            }
        } else {
            requireView().findViewById<MyLinearLayout>(R.id.mLlSuiYunLayout).gone()
        }


        // These are filled only while empty. After the first call they keep their text, even if
        // mEightPlateBean later carries other marryCode or moneyCode values.
        if (TextUtils.isEmpty(mQYMerry)) mQYMerry =
            "婚姻：${mEightPlateBean?.marryCode}"              //婚姻
        if (TextUtils.isEmpty(mQYMoney)) mQYMoney =
            "财富：${mEightPlateBean?.moneyCode}"                      //财富类型
        requireView().findViewById<MyTextView>(R.id.mTvQYHy)?.text = mQYMerry              //婚姻
        requireView().findViewById<MyTextView>(R.id.mTvQYCf)?.text =
            mQYMoney                             //财富类型
        requireView().findViewById<MyTextView>(R.id.mTvQYTime)?.text =
            "起运：${mEightPlateBean?.qysj}"                               //起运时间
        requireView().findViewById<MyTextView>(R.id.mTvJYTime)?.text =
            "交运：${mEightPlateBean?.zysj} 交大运"
        requireView().findViewById<MyTextView>(R.id.mTvQYAge)?.text =
            "${mEightPlateBean?.dayunTwo?.nianling}虚岁"                            //年龄
        requireView().findViewById<MyTextView>(R.id.mTvQY2)?.textAndColor(mEightPlateBean?.dayunTwo?.siling)

    }

    /*收缩和展开*/
    private fun titleClickListener(titleView: MyLinearLayout, ivCangGan: ImageView) {
        // The new state is stored before setCangGanScroll runs, so the saved value and the shown
        // state change together.
        titleView.setOnClickListener {
            cangGanScroll = !cangGanScroll
            // The arrow's selected state mirrors cangGanScroll after the toggle.
            ivCangGan.isSelected = cangGanScroll
            SPUtils.getInstance().put("cangGanScroll", cangGanScroll)
            setCangGanScroll()
        }
    }

}
