package com.alnebex.app.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SPUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.entity.LYItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.*
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import kotlinx.android.synthetic.main.fragment_eight_char_item.*

@Suppress("NAME_SHADOWING")
class EightCharItemFragment : BaseVmFragment<PlateViewModel>() {
    // When true, taps on the cells navigate or open the second tip style, and the translucent
    // overlays and coloured bars are shown. When false, taps show the plain tip.
    private var canClick = false
    private var gongweiSet = false
    var mEightPlateBean: EightCharPlateBean? = null
    var mPlatePostBean: PlatePostBean? = null
    private var suiyunblSet = false
    private var yizhuSet = false
    private var yxageSet = false
    // -1 moves the thick divider in the star, self-seat, void and sound rows to index 3; any other
    // value moves it to index 4.
    var monthId = -1

    // true uses the three-column layout with running columns and headers. false uses the views
    // suffixed Mode2, which hold natal columns only.
    var mPlateModeIsThree = true
    // When false, the self-seat row, the divider lines and the four optional sections are hidden
    // after being filled.
    private var showTab1 = true
    private var cangGanScroll = true

    // Kept across calls; filled once from the bean the first time the plate is shown.
    private var mQYMerry: String = ""
    private var mQYMoney: String = ""

    // Passed unchanged to every tip dialog opened from this plate.
    var sizhuStr = ""

    // Fills the whole plate from mEightPlateBean and mPlatePostBean. Both are read through safe
    // calls, and the ylm field of mPlatePostBean decides whether the extra month column appears.
    @SuppressLint("SetTextI18n")
    private fun showTopPlateLayout() {
        if (mEightPlateBean?.nameURL != null && !mEightPlateBean?.nameURL?.title.isNullOrEmpty()) {
            visible(mNameUrl)
            mNameUrl.text = mEightPlateBean?.nameURL?.title.toString()
            mNameUrl.setTextColor(Color.parseColor(mEightPlateBean?.nameURL?.color.toString()))


            val mTypeValue = GradientDrawable()
            mTypeValue.shape = GradientDrawable.RECTANGLE
            mTypeValue.setColor(Color.WHITE)
            mTypeValue.setStroke(
                getDp(0.5),
                Color.parseColor(mEightPlateBean?.nameURL?.color.toString())
            )
            mTypeValue.cornerRadius = getDp(4).toFloat()
            mNameUrl.background = mTypeValue

            // The tag opens the url held in nameURL. A null url becomes the text "null" through
            // toString.
            mNameUrl.singleClickListener {
                mActivity.jump2NextPage(mEightPlateBean?.nameURL?.url.toString())
            }
        } else {
            gone(mNameUrl)
        }
        mTvName?.text = mEightPlateBean?.name
        // Only sex "1" selects 乾造 in blue. Any other value, including null, selects 坤造 in red;
        // TextUtils.equals accepts null.
        val color = if (TextUtils.equals(
                "1", mEightPlateBean?.sex
            )
        )
            "#0000FF" else "#FF0000"
        val kz = if (TextUtils.equals(
                "1", mEightPlateBean?.sex
            )
        )
            "乾造：" else "坤造："

        mTvKz?.setTextColor(Color.parseColor(color))
        mTvKz?.text = kz
        if (!mEightPlateBean?.namewx.isNullOrEmpty()) {
            visible(mNameLlWx)
            // Child views are rebuilt on every call. Clearing first keeps repeated calls from
            // appending a second set of icons. The same applies to each removeAllViews before a
            // rebuild below.
            if (mNameLlWx.childCount > 0) {
                mNameLlWx.removeAllViews()
            }
            mEightPlateBean?.namewx?.forEach {
                val mIvJt = MyImageView(mActivity)
                mIvJt.setImageResource(transResImg(it))
                mNameLlWx.addView(mIvJt)
                // The cast is valid only because addView has already given the child LinearLayout
                // default params; read before addView, layoutParams would be null.
                val mLay = mIvJt.layoutParams as LinearLayout.LayoutParams
                mLay.width = getDp(15)
                mLay.height = getDp(15)
                mLay.setMargins(0, 0, getDp(5), 0)
                mIvJt.layoutParams = mLay
            }
        } else {
            gone(mNameLlWx)
            mNameLlWx.removeAllViews()
        }

        mTvXingZuo?.text = "(${mEightPlateBean?.xzname})"

        mTvBirthN?.text = "农历：${mEightPlateBean?.nlstr}"
        mTvSx?.text = "生肖：${mEightPlateBean?.shuxiang}"
        try {
            mTvBirthG?.let {
                // Keeps the first 16 characters of glstr. A shorter or null-derived string throws
                // inside the try, and the exception is swallowed, so mTvBirthG keeps whatever text
                // it had before.
                val mGlTime = mEightPlateBean?.glstr?.subSequence(0, 16)
                it.text = "公历：${mGlTime}"
            }
        } catch (e: Exception) {
        }


        mTvSym?.text = "三元命：${mEightPlateBean?.sanyuan}"


        // Exactly one of the two rows gets the grey #EBEBEB background; the other is set to fully
        // transparent, depending on whether the true solar time row is shown.
        if (TextUtils.isEmpty(mEightPlateBean?.truedatestr)) {
            mTvSunTime?.let { gone(it) }
            mLlLayoutTemp51?.setBackgroundColor(Color.parseColor("#EBEBEB"))
            mLlLayoutTemp2?.setBackgroundColor(Color.parseColor("#00000000"))
        } else {
            mTvSunTime?.let { visible(it) }
            mTvSunTime.text =
                "真太阳时：${mEightPlateBean?.truedatestr}（${mEightPlateBean?.address}）"
            mLlLayoutTemp51?.setBackgroundColor(Color.parseColor("#00000000"))
            mLlLayoutTemp2?.setBackgroundColor(Color.parseColor("#EBEBEB"))
        }

        mTvJq51?.text = mEightPlateBean?.prejqname?.trim()
        mTvJq52?.text = mEightPlateBean?.curjqname?.trim()

        mTvTy?.let {
            it.end3TextAllColor("胎元：${mEightPlateBean?.taiyuan}")
        }
        mTvMg?.let {
            it.end3TextAllColor("命宫：${mEightPlateBean?.minggong}")
        }
        mTvSg?.let {
            it.end3TextAllColor("身宫：${mEightPlateBean?.shengong}")
        }

        val mTy = mEightPlateBean?.shenshaTY
        val mSg = mEightPlateBean?.shenshaSG
        val mMg = mEightPlateBean?.shenshaMG

        // All three lists must be non-empty before indices 0 and 1 are read. If any one is
        // missing, the whole row is removed rather than partly filled.
        if (!mTy.isNullOrEmpty() && !mSg.isNullOrEmpty() && !mMg.isNullOrEmpty()) {
            mTvBzItem1.text = "胎:${mTy?.get(0).toString()} — ${mTy?.get(1).toString()}"
            mTvBzItem2.text = "身:${mSg?.get(0).toString()} — ${mSg?.get(1).toString()}"
            mTvBzItem3.text = "命:${mMg?.get(0).toString()} — ${mMg?.get(1).toString()}"
            visible(mLlLayoutTemp8)
        } else {
            gone(mLlLayoutTemp8)
        }


        // mPlateModeIsThree picks between two complete view sets. Each branch shows its own set
        // and hides the other, so a later call with the flag changed swaps the layouts cleanly.
        if (mPlateModeIsThree) {
            visible(mLlTimeAndZx)
            visible(mLlTianGanDzLayout)
            gone(mLlTimeAndZxMode2)
            gone(mLlTianGanDzLayoutMode2)
            gone(mFlSixTopLayoutMode2)
            gone(mFlFiveBottomLayoutMode2)
        } else {
            gone(mLlTimeAndZx)
            gone(mLlTianGanDzLayout)
            gone(mLlShow3)
            visible(mLlTimeAndZxMode2)
            visible(mLlTianGanDzLayoutMode2)

        }
        setShowTab2()

        if (mPlateModeIsThree) {
            gone(mFlShLayout1Mode2)
            gone(mFlShLayout2Mode2)

            mFlShLayout1.visibility =
                if (!mEightPlateBean?.shenshaTG.isNullOrEmpty()) View.VISIBLE else View.GONE
            mFlShLayout2.visibility =
                if (!mEightPlateBean?.shenshaDZ.isNullOrEmpty()) View.VISIBLE else View.GONE
            // Slot 1 sits in the ylm column, so it is shown only when ylm is non-empty.
            mTvTGSG1.visibility = if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE
            mTvDZSG1.visibility = if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE
            // With ylm set, shenshaTG and shenshaDZ fill all seven slots from indices 0..6.
            // Without it, slot 1 is hidden and indices 0..5 fill slots 2..7, so the natal values
            // stay in the same columns in both layouts.
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                mTvTGSG1.text = mEightPlateBean?.shenshaTG?.get(0)
                mTvTGSG2.text = mEightPlateBean?.shenshaTG?.get(1)
                mTvTGSG3.text = mEightPlateBean?.shenshaTG?.get(2)
                mTvTGSG4.text = mEightPlateBean?.shenshaTG?.get(3)
                mTvTGSG5.text = mEightPlateBean?.shenshaTG?.get(4)
                mTvTGSG6.text = mEightPlateBean?.shenshaTG?.get(5)
                mTvTGSG7.text = mEightPlateBean?.shenshaTG?.get(6)

                mTvDZSG1.text = mEightPlateBean?.shenshaDZ?.get(0)
                mTvDZSG2.text = mEightPlateBean?.shenshaDZ?.get(1)
                mTvDZSG3.text = mEightPlateBean?.shenshaDZ?.get(2)
                mTvDZSG4.text = mEightPlateBean?.shenshaDZ?.get(3)
                mTvDZSG5.text = mEightPlateBean?.shenshaDZ?.get(4)
                mTvDZSG6.text = mEightPlateBean?.shenshaDZ?.get(5)
                mTvDZSG7.text = mEightPlateBean?.shenshaDZ?.get(6)
            } else {
                mTvTGSG2.text = mEightPlateBean?.shenshaTG?.get(0)
                mTvTGSG3.text = mEightPlateBean?.shenshaTG?.get(1)
                mTvTGSG4.text = mEightPlateBean?.shenshaTG?.get(2)
                mTvTGSG5.text = mEightPlateBean?.shenshaTG?.get(3)
                mTvTGSG6.text = mEightPlateBean?.shenshaTG?.get(4)
                mTvTGSG7.text = mEightPlateBean?.shenshaTG?.get(5)

                mTvDZSG2.text = mEightPlateBean?.shenshaDZ?.get(0)
                mTvDZSG3.text = mEightPlateBean?.shenshaDZ?.get(1)
                mTvDZSG4.text = mEightPlateBean?.shenshaDZ?.get(2)
                mTvDZSG5.text = mEightPlateBean?.shenshaDZ?.get(3)
                mTvDZSG6.text = mEightPlateBean?.shenshaDZ?.get(4)
                mTvDZSG7.text = mEightPlateBean?.shenshaDZ?.get(5)
            }


        } else {
            gone(mFlShLayout1)
            gone(mFlShLayout2)

            mFlShLayout1Mode2.visibility =
                if (!mEightPlateBean?.shenshaTG.isNullOrEmpty()) View.VISIBLE else View.GONE
            mFlShLayout2Mode2.visibility =
                if (!mEightPlateBean?.shenshaDZ.isNullOrEmpty()) View.VISIBLE else View.GONE
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                // The second mode has only slots 4..7, so just indices 0..3 of shenshaTG and
                // shenshaDZ are shown, whether or not ylm is set.
                mTvTGSG4Mode2.text = mEightPlateBean?.shenshaTG?.get(0)
                mTvTGSG5Mode2.text = mEightPlateBean?.shenshaTG?.get(1)
                mTvTGSG6Mode2.text = mEightPlateBean?.shenshaTG?.get(2)
                mTvTGSG7Mode2.text = mEightPlateBean?.shenshaTG?.get(3)

                mTvDZSG4Mode2.text = mEightPlateBean?.shenshaDZ?.get(0)
                mTvDZSG5Mode2.text = mEightPlateBean?.shenshaDZ?.get(1)
                mTvDZSG6Mode2.text = mEightPlateBean?.shenshaDZ?.get(2)
                mTvDZSG7Mode2.text = mEightPlateBean?.shenshaDZ?.get(3)
            } else {
                mTvTGSG4Mode2.text = mEightPlateBean?.shenshaTG?.get(0)
                mTvTGSG5Mode2.text = mEightPlateBean?.shenshaTG?.get(1)
                mTvTGSG6Mode2.text = mEightPlateBean?.shenshaTG?.get(2)
                mTvTGSG7Mode2.text = mEightPlateBean?.shenshaTG?.get(3)

                mTvDZSG4Mode2.text = mEightPlateBean?.shenshaDZ?.get(0)
                mTvDZSG5Mode2.text = mEightPlateBean?.shenshaDZ?.get(1)
                mTvDZSG6Mode2.text = mEightPlateBean?.shenshaDZ?.get(2)
                mTvDZSG7Mode2.text = mEightPlateBean?.shenshaDZ?.get(3)
            }
        }


        if (mPlateModeIsThree) {
            // The ylm column and its month value appear only when ylm is non-empty. The year and
            // decade values below are set in either case.
            mTemp50.visibility = if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                mTvLy1?.text = mEightPlateBean?.dayunTwo?.nownlmss
            }
            mTvLn1?.text = mEightPlateBean?.dayunTwo?.nownlyss
            mTvNz1?.text = mEightPlateBean?.dayunTwo?.nowdyss
        }


        mTvNz4?.text = mEightPlateBean?.shishen?.get(0)
        mTvNz4Mode2?.text = mEightPlateBean?.shishen?.get(0)
        mTvYz1?.text = mEightPlateBean?.shishen?.get(1)
        mTvYz1Mode2?.text = mEightPlateBean?.shishen?.get(1)
        // The gender label, its colour and the divider colour all use the same rule as the header:
        // "1" gives blue and 男, anything else gives red and 女.
        mTvDz1?.text = "元${if (TextUtils.equals("1", mEightPlateBean?.sex)) "男" else "女"}"
        mTvDz1Mode2?.text = "元${if (TextUtils.equals("1", mEightPlateBean?.sex)) "男" else "女"}"
        mTvDz1.setTextColor(Color.parseColor(if (TextUtils.equals("1", mEightPlateBean?.sex)) "#0000FF" else "#FF0000"))
        mTvDz1Mode2.setTextColor(Color.parseColor(if (TextUtils.equals("1", mEightPlateBean?.sex)) "#0000FF" else "#FF0000"))

        mViewDz1.setBackgroundColor(Color.parseColor(if (TextUtils.equals("1", mEightPlateBean?.sex)) "#0000FF" else "#FF0000"))
        mViewDz1Mode2.setBackgroundColor(Color.parseColor(if (TextUtils.equals("1", mEightPlateBean?.sex)) "#0000FF" else "#FF0000"))
        mTvSz1?.text = mEightPlateBean?.shishen?.get(2)
        mTvSz1Mode2?.text = mEightPlateBean?.shishen?.get(2)
        val tggx = mEightPlateBean?.dayunTwo?.ganzhiGX?.tggx
        val dzgx = mEightPlateBean?.dayunTwo?.ganzhiGX?.dzgx

        if (mPlateModeIsThree) {
            if (TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                mFlFiveTopLayout?.let { visible(it) }
                mFlSixTopLayout?.let { gone(it) }
                mFlFiveBottomLayout?.let { visible(it) }
                mFlSixBottomLayout?.let { gone(it) }
                if (mFlFiveTop.childCount > 0) {
                    mFlFiveTop.removeAllViews()
                }
                tggx?.forEachIndexed { index, ganzhiItemBean ->
                    createWuXingLayout(
                        index, mFlFiveTop, ganzhiItemBean, bol = false, dir = 0
                    )
                }

                if (mFlFiveBottom.childCount > 0) {
                    mFlFiveBottom.removeAllViews()
                }
                dzgx?.forEachIndexed { index, ganzhiItemBean ->
                    createWuXingLayout(
                        index, mFlFiveBottom, ganzhiItemBean, bol = false, dir = 1
                    )
                }
            } else {
                mFlFiveTopLayout?.let { gone(it) }
                mFlSixTopLayout?.let { visible(it) }
                mFlFiveBottomLayout?.let { gone(it) }
                mFlSixBottomLayout?.let { visible(it) }
                if (mFlSixTop.childCount > 0) {
                    mFlSixTop.removeAllViews()
                }
                tggx?.forEachIndexed { index, ganzhiItemBean ->
                    createWuXingLayout(
                        index, mFlSixTop, ganzhiItemBean, bol = true, dir = 0
                    )
                }

                if (mFlSixBottom.childCount > 0) {
                    mFlSixBottom.removeAllViews()
                }
                dzgx?.forEachIndexed { index, ganzhiItemBean ->
                    createWuXingLayout(
                        index, mFlSixBottom, ganzhiItemBean, bol = true, dir = 1
                    )
                }
            }
        } else {
            if (mFlSixTopMode2.childCount > 0) {
                mFlSixTopMode2.removeAllViews()
            }
            tggx?.forEachIndexed { index, ganzhiItemBean ->
                createWuXingLayout2(
                    index, mFlSixTopMode2, ganzhiItemBean, bol = false, dir = 0
                )
            }

            if (mFlFiveBottomMode2.childCount > 0) {
                mFlFiveBottomMode2.removeAllViews()
            }
            dzgx?.forEachIndexed { index, ganzhiItemBean ->
                createWuXingLayout2(
                    index, mFlFiveBottomMode2, ganzhiItemBean, bol = false, dir = 1
                )
            }
            //五行流通信息
            val wxliutong = mEightPlateBean?.wxliutong
            // wxliutong is read as three rows: rows 0 and 2 supply three arrows each, and row 1
            // supplies four. An empty string hides its arrow with inVisible. A row that is null or
            // empty leaves its arrows in whatever state an earlier call left them.
            if (!wxliutong.isNullOrEmpty()) {
                wxliutong[0]?.let {
                    if (it.isNotEmpty()) {
                        if(!TextUtils.isEmpty(it[0])){
                            visible(mIvJtTop1)
                            mIvJtTop1.setImageResource(transToImgRes(it[0]))
                        }else{
                            inVisible(mIvJtTop1)
                        }

                        if(!TextUtils.isEmpty(it[1])){
                            visible(mIvJtTop2)
                            mIvJtTop2.setImageResource(transToImgRes(it[1]))
                        }else{
                            inVisible(mIvJtTop2)
                        }

                        if(!TextUtils.isEmpty(it[2])){
                            visible(mIvJtTop3)
                            mIvJtTop3.setImageResource(transToImgRes(it[2]))
                        }else{
                            inVisible(mIvJtTop3)
                        }
                    }
                }

                wxliutong[1]?.let {
                    if (it.isNotEmpty()) {
                        if(!TextUtils.isEmpty(it[0])){
                            visible(mIvJtCenter1)
                            mIvJtCenter1.setImageResource(transToImgRes(it[0]))
                        }else{
                            inVisible(mIvJtCenter1)
                        }

                        if(!TextUtils.isEmpty(it[1])){
                            visible(mIvJtCenter2)
                            mIvJtCenter2.setImageResource(transToImgRes(it[1]))
                        }else{
                            inVisible(mIvJtCenter2)
                        }

                        if(!TextUtils.isEmpty(it[2])){
                            visible(mIvJtCenter3)
                            mIvJtCenter3.setImageResource(transToImgRes(it[2]))
                        }else{
                            inVisible(mIvJtCenter3)
                        }

                        if(!TextUtils.isEmpty(it[3])){
                            visible(mIvJtCenter4)
                            mIvJtCenter4.setImageResource(transToImgRes(it[3]))
                        }else{
                            inVisible(mIvJtCenter4)
                        }
                    }
                }

                wxliutong[2]?.let {
                    if (it.isNotEmpty()) {
                        if(!TextUtils.isEmpty(it[0])){
                            visible(mIvJtBottom1)
                            mIvJtBottom1.setImageResource(transToImgRes(it[0]))
                        }else{
                            inVisible(mIvJtBottom1)
                        }

                        if(!TextUtils.isEmpty(it[1])){
                            visible(mIvJtBottom2)
                            mIvJtBottom2.setImageResource(transToImgRes(it[1]))
                        }else{
                            inVisible(mIvJtBottom2)
                        }

                        if(!TextUtils.isEmpty(it[2])){
                            visible(mIvJtBottom3)
                            mIvJtBottom3.setImageResource(transToImgRes(it[2]))
                        }else{
                            inVisible(mIvJtBottom3)
                        }
                    }
                }
            }else{
                inVisible(mIvJtTop1)
                inVisible(mIvJtTop2)
                inVisible(mIvJtTop3)

                inVisible(mIvJtCenter1)
                inVisible(mIvJtCenter2)
                inVisible(mIvJtCenter3)
                inVisible(mIvJtCenter4)

                inVisible(mIvJtBottom1)
                inVisible(mIvJtBottom2)
                inVisible(mIvJtBottom3)
            }
        }
        // The two log lines bracket the stem and branch updates and record their start and end
        // times in milliseconds.
        Log.e("循环开始时间==",System.currentTimeMillis().toString())
        if (mPlateModeIsThree) {
            mLlTemp60.visibility = if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE

            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                // The ylm month pair fills the first column only when that column is shown; the
                // year and decade pairs are filled always in three-column mode.
                mTvTianGan1?.textAndColor(
                    mEightPlateBean?.dayunTwo?.nownlmgz.firstChar()
                )
                mTvDiZhi1?.textAndColor(
                    mEightPlateBean?.dayunTwo?.nownlmgz.secondChar()
                )
            }
            mTvTianGan2?.textAndColor(mEightPlateBean?.dayunTwo?.nownlygz.firstChar())
            mTvDiZhi2?.textAndColor(mEightPlateBean?.dayunTwo?.nownlygz.secondChar())
            mTvTianGan31?.textAndColor(mEightPlateBean?.dayunTwo?.nowdygz.firstChar())
            mTvDiZhi31?.textAndColor(mEightPlateBean?.dayunTwo?.nowdygz.secondChar())
        }
        mTvTianGan3?.textAndColor(mEightPlateBean?.ygz.firstChar())
        mTvTianGan3Mode2?.textAndColor(mEightPlateBean?.ygz.firstChar())
        mTvDiZhi3?.textAndColor(mEightPlateBean?.ygz.secondChar())
        mTvDiZhi3Mode2?.textAndColor(mEightPlateBean?.ygz.secondChar())
        mTvTianGan4?.textAndColor(mEightPlateBean?.mgz.firstChar())
        mTvTianGan4Mode2?.textAndColor(mEightPlateBean?.mgz.firstChar())
        mTvDiZhi4?.textAndColor(mEightPlateBean?.mgz.secondChar())
        mTvDiZhi4Mode2?.textAndColor(mEightPlateBean?.mgz.secondChar())
        mTvTianGan5?.textAndColor(mEightPlateBean?.dgz.firstChar())
        mTvTianGan5Mode2?.textAndColor(mEightPlateBean?.dgz.firstChar())
        mTvDiZhi5?.textAndColor(mEightPlateBean?.dgz.secondChar())
        mTvDiZhi5Mode2?.textAndColor(mEightPlateBean?.dgz.secondChar())
        mTvTianGan7?.textAndColor(mEightPlateBean?.hgz.firstChar())
        mTvTianGan7Mode2?.textAndColor(mEightPlateBean?.hgz.firstChar())
        mTvDiZhi7?.textAndColor(mEightPlateBean?.hgz.secondChar())
        mTvDiZhi7Mode2?.textAndColor(mEightPlateBean?.hgz.secondChar())
        Log.e("循环结束时间==",System.currentTimeMillis().toString())

        // Column order in three-column mode: index 0 is an empty placeholder that only shows the
        // header, then the optional ylm column, then the two running columns, then the entries of
        // canggansh. The ylm column shifts every later index by one, which is why caGanTitle below
        // is chosen by list size.
        val cgArr = ArrayList<List<LYItemBean>?>()
        if (mPlateModeIsThree) {
            //藏干
            visible(mLlCanGanLayout)
            gone(mLlCanGanLayoutMode2)
            val item0 = arrayListOf<LYItemBean>()
            cgArr.add(item0)
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                // Added only with ylm, which makes the list one longer and moves every later
                // column right by one.
                cgArr.add(mEightPlateBean?.dayunTwo?.nownlmcang)
            }
            cgArr.add(mEightPlateBean?.dayunTwo?.nownlycang)
            cgArr.add(mEightPlateBean?.dayunTwo?.nowdycang)
            mEightPlateBean?.canggansh?.forEach {
                cgArr.add(it)
            }



            if (mLlCanGanLayout.childCount > 0) {
                mLlCanGanLayout.removeAllViews()
            }
            cgArr.forEachIndexed { index, data ->
                val dataItem = data
                val cogView = View.inflate(mActivity, R.layout.item_eight_char_cg_layout, null)

                val itemText11 = cogView.findViewById<MyTextView>(R.id.itemText11)
                val itemText22 = cogView.findViewById<MyTextView>(R.id.itemText22)
                val itemText33 = cogView.findViewById<MyTextView>(R.id.itemText33)
                val mTvText11 = cogView.findViewById<MyTextView>(R.id.mTvText11)
                val mTvText22 = cogView.findViewById<MyTextView>(R.id.mTvText22)
                val mTvText33 = cogView.findViewById<MyTextView>(R.id.mTvText33)
                val mConText1 = cogView.findViewById<ConstraintLayout>(R.id.mConText1)
                val mConText2 = cogView.findViewById<ConstraintLayout>(R.id.mConText2)
                val mConText3 = cogView.findViewById<ConstraintLayout>(R.id.mConText3)
                val mViewTranslucence1 = cogView.findViewById<View>(R.id.mViewTranslucence1)
                val mViewTranslucence2 = cogView.findViewById<View>(R.id.mViewTranslucence2)
                val mViewTranslucence3 = cogView.findViewById<View>(R.id.mViewTranslucence3)
                val ivCangGan = cogView.findViewById<ImageView>(R.id.iv_cang_gan)
                val titleView = cogView.findViewById<MyLinearLayout>(R.id.ll_title)
                // Only the placeholder column shows the header; all other columns show the three
                // stem cells instead.
                titleView.visibility = if (index == 0) View.VISIBLE else View.GONE
                mConText1.visibility = if (index > 0) View.VISIBLE else View.GONE
                mConText2.visibility = if (index > 0) View.VISIBLE else View.GONE
                mConText3.visibility = if (index > 0) View.VISIBLE else View.GONE
                // Every column gets the toggle listener, but only the header in column 0 is
                // visible, so only that one can be tapped.
                titleClickListener(titleView, ivCangGan)
                if (index > 0) {
                    // Every entry after the placeholder must be non-null; the `!!` throws for a
                    // null list. An empty list leaves the three cells visible but blank and
                    // without click handlers.
                    if (dataItem?.size!! > 0) {
                        var caGanTitle = ""
                        // A size of 8 means the ylm column is present with four canggansh entries;
                        // 7 means it is absent. Any other size leaves caGanTitle empty, and the
                        // jump path is then built from the url alone.
                        if (cgArr.size == 8) {
                            caGanTitle = when (index) {
                                1 -> {
                                    "lmz"
                                }
                                2 -> {
                                    "lnz"
                                }
                                3 -> {
                                    "dyz"
                                }
                                4 -> {
                                    "yz"
                                }
                                5 -> {
                                    "mz"
                                }
                                6 -> {
                                    "dz"
                                }
                                7 -> {
                                    "hz"
                                }
                                else -> {
                                    ""
                                }
                            }
                        } else if (cgArr.size == 7) {
                            caGanTitle = when (index) {
                                1 -> {
                                    "lnz"
                                }
                                2 -> {
                                    "dyz"
                                }
                                3 -> {
                                    "yz"
                                }
                                4 -> {
                                    "mz"
                                }
                                5 -> {
                                    "dz"
                                }
                                6 -> {
                                    "hz"
                                }

                                else -> {
                                    ""
                                }
                            }
                        }

                        mTvText11.text = dataItem[0].gan
                        mTvText11.setTextColor(Color.parseColor(dataItem[0].gan?.let { colorConfig(it) }))
                        itemText11.text = dataItem[0].shen
                        // The translucent overlay marks a cell as a link; it is shown exactly when
                        // canClick makes taps navigate.
                        mViewTranslucence1.visibility = if (canClick) View.VISIBLE else View.GONE
                        // With canClick the cell opens a page whose path is ePath +
                        // "/cangGanHtml/" + caGanTitle + the item url. Otherwise it shows a tip
                        // for the stem with type "L", and only when the stem text is non-empty.
                        mConText1.singleClickListener {
                            if (canClick) {
                                mActivity.jump2NextPage(
                                    "${ePath}/cangGanHtml/${caGanTitle}${dataItem[0].url}",
                                    "1"
                                )
                            } else if (!dataItem.isNullOrEmpty() && !TextUtils.isEmpty(dataItem[0].gan)) {
                                showTipLayout(dataItem[0].gan.toString(), "L", sizhuStr)
                            }
                        }
                        if (dataItem.size > 1) {
                            mTvText22.text = dataItem[1].gan
                            mTvText22.setTextColor(Color.parseColor(dataItem[1].gan?.let { colorConfig(it) }))
                            itemText22.text = dataItem[1].shen
                            mViewTranslucence2.visibility =
                                if (canClick) View.VISIBLE else View.GONE
                            mConText2.singleClickListener {
                                if (canClick) {
                                    mActivity.jump2NextPage(
                                        "${ePath}/cangGanHtml/${caGanTitle}${dataItem[1].url}",
                                        "1"
                                    )
                                } else if (!dataItem.isNullOrEmpty() && !TextUtils.isEmpty(
                                        dataItem[1].gan
                                    )
                                ) {
                                    showTipLayout(dataItem[1].gan.toString(), "L", sizhuStr)
                                }
                            }
                            if (dataItem.size > 2) {
                                mTvText33.text = dataItem[2].gan
                                mTvText33.setTextColor(Color.parseColor(dataItem[2].gan?.let { colorConfig(it) }))
                                itemText33.text = dataItem[2].shen
                                mViewTranslucence3.visibility =
                                    if (canClick) View.VISIBLE else View.GONE
                                mConText3.singleClickListener {
                                    if (canClick) {
                                        mActivity.jump2NextPage(
                                            "${ePath}/cangGanHtml/${caGanTitle}${dataItem[2].url}",
                                            "1"
                                        )
                                    } else if (!dataItem.isNullOrEmpty() && !TextUtils.isEmpty(
                                            dataItem[2].gan
                                        )
                                    ) {
                                        showTipLayout(dataItem[2].gan.toString(), "L", sizhuStr)
                                    }
                                }
                            }
                        }
                    }
                }
                mLlCanGanLayout.addView(cogView)
                // cogView was inflated without a parent, so it only has layout params after
                // addView has assigned LinearLayout defaults. The copy must come after addView;
                // before it, the params are null.
                val mWxLay = LinearLayout.LayoutParams(cogView.layoutParams)
                // Columns share the screen width evenly, for example 1080 / 8 = 135 px with the
                // ylm column and 1080 / 7 = 154 px without it. Integer division drops the
                // remainder.
                mWxLay.width = (getScreenWidth() / cgArr.size)
                mWxLay.height = (LinearLayout.LayoutParams.MATCH_PARENT)
                cogView.layoutParams = mWxLay
            }

        } else {
            //藏干
            gone(mLlCanGanLayout)
            visible(mLlCanGanLayoutMode2)

            mEightPlateBean?.canggansh?.forEach {
                cgArr.add(it)
            }

            if (mLlCanGanLayoutAddMode2.childCount > 0) {
                mLlCanGanLayoutAddMode2.removeAllViews()
            }
            cgArr.forEachIndexed { index, data ->
                val dataItem = data
                val cogView = View.inflate(mActivity, R.layout.item_eight_char_cg_layout, null)

                val itemText11 = cogView.findViewById<MyTextView>(R.id.itemText11)
                val itemText22 = cogView.findViewById<MyTextView>(R.id.itemText22)
                val itemText33 = cogView.findViewById<MyTextView>(R.id.itemText33)
                val mTvText11 = cogView.findViewById<MyTextView>(R.id.mTvText11)
                val mTvText22 = cogView.findViewById<MyTextView>(R.id.mTvText22)
                val mTvText33 = cogView.findViewById<MyTextView>(R.id.mTvText33)
                val mConText1 = cogView.findViewById<ConstraintLayout>(R.id.mConText1)
                val mConText2 = cogView.findViewById<ConstraintLayout>(R.id.mConText2)
                val mConText3 = cogView.findViewById<ConstraintLayout>(R.id.mConText3)
                val mViewTranslucence1 = cogView.findViewById<View>(R.id.mViewTranslucence1)
                val mViewTranslucence2 = cogView.findViewById<View>(R.id.mViewTranslucence2)
                val mViewTranslucence3 = cogView.findViewById<View>(R.id.mViewTranslucence3)
                val titleView = cogView.findViewById<MyLinearLayout>(R.id.ll_title)
                // The second mode has no header or running columns. Indices 0..3 map to "yz",
                // "mz", "dz" and "hz", and any fifth entry gets an empty title.
                gone(titleView)

                visible(mConText1)
                visible(mConText2)
                visible(mConText3)
                // Entries of canggansh must be non-null here as well; an empty one leaves its
                // three cells visible and blank.
                if (dataItem?.size!! > 0) {
                    var caGanTitle = ""
                    when (index) {
                        0 -> {
                            caGanTitle = "yz"
                        }
                        1 -> {
                            caGanTitle = "mz"
                        }
                        2 -> {
                            caGanTitle = "dz"
                        }
                        3 -> {
                            caGanTitle = "hz"
                        }
                    }

                    mTvText11.text = dataItem[0].gan
                    mTvText11.setTextColor(Color.parseColor(dataItem[0].gan?.let { colorConfig(it) }))
                    itemText11.text = dataItem[0].shen
                    mViewTranslucence1.visibility = if (canClick) View.VISIBLE else View.GONE
                    mConText1.singleClickListener {
                        if (canClick) {
                            mActivity.jump2NextPage(
                                "${ePath}/cangGanHtml/${caGanTitle}${dataItem[0].url}",
                                "1"
                            )
                        } else if (!dataItem.isNullOrEmpty() && !TextUtils.isEmpty(dataItem[0].gan)) {
                            showTipLayout(dataItem[0].gan.toString(), "L", sizhuStr)
                        }
                    }
                    if (dataItem.size > 1) {
                        mTvText22.text = dataItem[1].gan
                        mTvText22.setTextColor(Color.parseColor(dataItem[1].gan?.let { colorConfig(it) }))
                        itemText22.text = dataItem[1].shen
                        mViewTranslucence2.visibility = if (canClick) View.VISIBLE else View.GONE
                        mConText2.singleClickListener {
                            if (canClick) {
                                mActivity.jump2NextPage(
                                    "${ePath}/cangGanHtml/${caGanTitle}${dataItem[1].url}",
                                    "1"
                                )
                            } else if (!dataItem.isNullOrEmpty() && !TextUtils.isEmpty(dataItem[1].gan)) {
                                showTipLayout(dataItem[1].gan.toString(), "L", sizhuStr)
                            }
                        }
                        if (dataItem.size > 2) {
                            mTvText33.text = dataItem[2].gan
                            mTvText33.setTextColor(Color.parseColor(dataItem[2].gan?.let { colorConfig(it) }))
                            itemText33.text = dataItem[2].shen
                            mViewTranslucence3.visibility = if (canClick) View.VISIBLE else View.GONE
                            mConText3.singleClickListener {
                                if (canClick) {
                                    mActivity.jump2NextPage(
                                        "${ePath}/cangGanHtml/${caGanTitle}${dataItem[2].url}",
                                        "1"
                                    )
                                } else if (!dataItem.isNullOrEmpty() && !TextUtils.isEmpty(dataItem[2].gan)) {
                                    showTipLayout(dataItem[2].gan.toString(), "L", sizhuStr)
                                }
                            }
                        }
                    }
                }
                mLlCanGanLayoutAddMode2.addView(cogView)
                val mWxLay = LinearLayout.LayoutParams(cogView.layoutParams)
                // Each second-mode column is a fixed 3/14 of the screen, for example 1080 * 3 / 14
                // = 231.4, truncated to 231 px. Four columns take 12/14 of the width, however many
                // entries there are.
                mWxLay.width = (getScreenWidth() * 3f / 14).toInt()
                mWxLay.height = (LinearLayout.LayoutParams.MATCH_PARENT)
                cogView.layoutParams = mWxLay

            }
        }


        val xgArr = ArrayList<String?>()
        if (mPlateModeIsThree) {
            //星运
            visible(mLlLuckLayout)
            gone(mLlLuckLayoutMode2)
            // The header text takes index 0 and is drawn grey without a divider. The running and
            // natal values follow in the same order as the hidden-stem columns, so the cells line
            // up under them.
            xgArr.add("星运")
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                xgArr.add(mEightPlateBean?.dayunTwo?.nownlmcs)
            }
            xgArr.add(mEightPlateBean?.dayunTwo?.nownlycs)
            xgArr.add(mEightPlateBean?.dayunTwo?.nowdycs)
            mEightPlateBean?.cs?.forEach {
                xgArr.add(it)
            }
            if (mLlLuckLayout.childCount > 0) {
                mLlLuckLayout.removeAllViews()
            }
            xgArr.forEachIndexed { index, string ->
                val mIv = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val mText = mIv.findViewById<MyTextView>(R.id.mTvText)
                val mDivider = mIv.findViewById<View>(R.id.mDivider)
                if (index == 0) {
                    gone(mDivider)
                    mText.setTextColor(Color.parseColor("#969696"))
                } else {
                    visible(mDivider)
                    // Index 0 is the header cell, so the thick divider goes on the first natal
                    // column after the running columns: index 3 when there are two running
                    // columns, index 4 when the ylm column adds a third. The choice is keyed on
                    // monthId, not on ylm, so this lines up only while monthId is -1 exactly when
                    // ylm is empty.
                    if (monthId == -1 && index == 3) {
                        mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    } else if (monthId != -1 && index == 4) {
                        mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    } else {
                        mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                    }
                    mText.setTextColor(Color.parseColor("#333333"))
                }
                mText.text = string
                mLlLuckLayout.addView(mIv)
                val mWxLay = LinearLayout.LayoutParams(mIv.layoutParams)
                mWxLay.width = (getScreenWidth() / xgArr.size)
                mWxLay.height = (LinearLayout.LayoutParams.MATCH_PARENT)
                mIv.layoutParams = mWxLay

            }
        } else {
            //星运
            gone(mLlLuckLayout)
            visible(mLlLuckLayoutMode2)
            mEightPlateBean?.cs?.forEach {
                xgArr.add(it)
            }
            if (mLlLuckLayoutAddMode2.childCount > 0) {
                mLlLuckLayoutAddMode2.removeAllViews()
            }
            xgArr.forEachIndexed { index, string ->
                val mIv = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val mText = mIv.findViewById<MyTextView>(R.id.mTvText)
                val mDivider = mIv.findViewById<View>(R.id.mDivider)
                visible(mDivider)
                mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                mText.setTextColor(Color.parseColor("#333333"))
                mText.text = string
                mLlLuckLayoutAddMode2.addView(mIv)
                val mWxLay = LinearLayout.LayoutParams(mIv.layoutParams)
                mWxLay.width = (getScreenWidth() * 3f / 14).toInt()
                mWxLay.height = (LinearLayout.LayoutParams.MATCH_PARENT)
                mIv.layoutParams = mWxLay

            }
        }

        val zzArr = ArrayList<String?>()
        if (mPlateModeIsThree) {
            //自坐
            visible(mLlZzLayout)
            gone(mLlZzLayoutMode2)
            zzArr.add("自坐")
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                zzArr.add(mEightPlateBean?.dayunTwo?.nownlmcszz)
            }
            zzArr.add(mEightPlateBean?.dayunTwo?.nownlycszz)
            zzArr.add(mEightPlateBean?.dayunTwo?.nowdycszz)
            mEightPlateBean?.cszz?.forEach {
                zzArr.add(it)
            }
            if (mLlZzLayout.childCount > 0) {
                mLlZzLayout.removeAllViews()
            }
            zzArr.forEachIndexed { index, string ->
                val mIv = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val mText = mIv.findViewById<MyTextView>(R.id.mTvText)
                val mDivider = mIv.findViewById<View>(R.id.mDivider)
                if (index == 0) {
                    gone(mDivider)
                    mText.setTextColor(Color.parseColor("#969696"))
                } else {
                    visible(mDivider)
                    if (monthId == -1 && index == 3) {
                        mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    } else if (monthId != -1 && index == 4) {
                        mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    } else {
                        mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                    }
                    mText.setTextColor(Color.parseColor("#333333"))

                }
                mText.text = string
                mLlZzLayout.addView(mIv)
                val mWxLay = LinearLayout.LayoutParams(mIv.layoutParams)
                mWxLay.width = (getScreenWidth() / zzArr.size)
                mWxLay.height = (LinearLayout.LayoutParams.MATCH_PARENT)
                mIv.layoutParams = mWxLay

            }

            // Visibility is settled after the cells are built, so the row is filled even while tab
            // 1 is hidden.
            if (showTab1) {
                visible(mLlZzLayout)
            } else {
                gone(mLlZzLayout)
            }
        } else {
            //自坐
            gone(mLlZzLayout)
            visible(mLlZzLayoutMode2)
            mEightPlateBean?.cszz?.forEach {
                zzArr.add(it)
            }
            if (mLlZzLayoutAddMode2.childCount > 0) {
                mLlZzLayoutAddMode2.removeAllViews()
            }
            zzArr.forEachIndexed { index, string ->
                val mIv = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val mText = mIv.findViewById<MyTextView>(R.id.mTvText)
                val mDivider = mIv.findViewById<View>(R.id.mDivider)
                visible(mDivider)
                mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                mText.setTextColor(Color.parseColor("#333333"))
                mText.text = string
                mLlZzLayoutAddMode2.addView(mIv)
                val mWxLay = LinearLayout.LayoutParams(mIv.layoutParams)
                mWxLay.width = (getScreenWidth() * 3f / 14).toInt()
                mWxLay.height = (LinearLayout.LayoutParams.MATCH_PARENT)
                mIv.layoutParams = mWxLay

            }

            if (showTab1) {
                visible(mLlZzLayoutMode2)
            } else {
                gone(mLlZzLayoutMode2)
            }
        }

        val kwArr = ArrayList<String?>()
        if (mPlateModeIsThree) {
            //空亡
            visible(mLlKwLayout)
            gone(mLlKwLayoutMode2)
            kwArr.add("空亡")
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                kwArr.add(mEightPlateBean?.dayunTwo?.nownlmxkong)
            }
            kwArr.add(mEightPlateBean?.dayunTwo?.nownlyxkong)
            kwArr.add(mEightPlateBean?.dayunTwo?.nowdyxkong)
            mEightPlateBean?.xkongARR?.forEach {
                kwArr.add(it)
            }
            if (mLlKwLayout.childCount > 0) {
                mLlKwLayout.removeAllViews()
            }
            kwArr.forEachIndexed { index, string ->
                val mIv = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val mText = mIv.findViewById<MyTextView>(R.id.mTvText)
                val mDivider = mIv.findViewById<View>(R.id.mDivider)
                if (index == 0) {
                    gone(mDivider)
                    mText.setTextColor(Color.parseColor("#969696"))
                } else {
                    visible(mDivider)
                    if (monthId == -1 && index == 3) {
                        mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    } else if (monthId != -1 && index == 4) {
                        mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    } else {
                        mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                    }
                    mText.setTextColor(Color.parseColor("#333333"))

                }
                mText.text = string
                mLlKwLayout.addView(mIv)
                val mWxLay = LinearLayout.LayoutParams(mIv.layoutParams)
                mWxLay.width = (getScreenWidth() / kwArr.size)
                mWxLay.height = (LinearLayout.LayoutParams.MATCH_PARENT)
                mIv.layoutParams = mWxLay

            }
        } else {
            //空亡
            gone(mLlKwLayout)
            visible(mLlKwLayoutMode2)
            mEightPlateBean?.xkongARR?.forEach {
                kwArr.add(it)
            }
            if (mLlKwLayoutAddMode2.childCount > 0) {
                mLlKwLayoutAddMode2.removeAllViews()
            }
            kwArr.forEachIndexed { index, string ->
                val mIv = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val mText = mIv.findViewById<MyTextView>(R.id.mTvText)
                val mDivider = mIv.findViewById<View>(R.id.mDivider)
                visible(mDivider)
                mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                mText.setTextColor(Color.parseColor("#333333"))
                mText.text = string
                mLlKwLayoutAddMode2.addView(mIv)
                val mWxLay = LinearLayout.LayoutParams(mIv.layoutParams)
                mWxLay.width = (getScreenWidth() * 3f / 14).toInt()
                mWxLay.height = (LinearLayout.LayoutParams.MATCH_PARENT)
                mIv.layoutParams = mWxLay

            }
        }

        val nyArr = ArrayList<String?>()
        if (mPlateModeIsThree) {
            //纳音
            visible(mLlNyLayout)
            gone(mLlNyLayoutMode2)
            nyArr.add("纳音")
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                nyArr.add(mEightPlateBean?.dayunTwo?.nownlmnayin)
            }
            nyArr.add(mEightPlateBean?.dayunTwo?.nownlynayin)
            nyArr.add(mEightPlateBean?.dayunTwo?.nowdynayin)
            mEightPlateBean?.nayin?.forEach {
                nyArr.add(it)
            }
            if (mLlNyLayout.childCount > 0) {
                mLlNyLayout.removeAllViews()
            }
            nyArr.forEachIndexed { index, string ->
                val mIv = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val mText = mIv.findViewById<MyTextView>(R.id.mTvText)
                val mDivider = mIv.findViewById<View>(R.id.mDivider)
                val bottomLay = mIv.findViewById<View>(R.id.mNyBottomLay)
                if (index == 0) {
                    gone(mDivider)
                    gone(bottomLay)
                    mText.text = string
                    mText.setTextColor(Color.parseColor("#969696"))
                } else {
                    visible(mDivider)
                    if (monthId == -1 && index == 3) {
                        mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    } else if (monthId != -1 && index == 4) {
                        mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    } else {
                        mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                    }
                    // The text and, with canClick, the bottom bar colour are both derived from the
                    // value by endTextAllColor.
                    mText.endTextAllColor(string)
                    if (canClick) {
                        visible(bottomLay)
                        // The bar colour string comes from endTextAllColor and goes through
                        // Color.parseColor, so it must be a colour parseColor accepts.
                        bottomLay.setBackgroundColor(Color.parseColor(string.endTextAllColor()))
                    } else {
                        gone(bottomLay)
                    }
                }
                // With canClick the whole string goes to showTipLayoutTwo. Otherwise only its
                // first character is passed, together with the colour string derived from it. The
                // header cell at index 0 gets the same listener.
                mIv.singleClickListener {
                    if (canClick) {
                        showTipLayoutTwo(string.toString(), sizhuStr)
                    } else if (!TextUtils.isEmpty(string)) {
                        showTipLayout(
                            string?.get(0).toString(),
                            string.endTextAllColor(),
                            sizhuStr
                        )
                    }
                }
                mLlNyLayout.addView(mIv)
                val mWxLay = LinearLayout.LayoutParams(mIv.layoutParams)
                mWxLay.width = (getScreenWidth() / nyArr.size)
                mWxLay.height = (LinearLayout.LayoutParams.MATCH_PARENT)
                mIv.layoutParams = mWxLay

            }
        } else {
            //纳音
            gone(mLlNyLayout)
            visible(mLlNyLayoutMode2)
            mEightPlateBean?.nayin?.forEach {
                nyArr.add(it)
            }
            if (mLlNyLayoutAddMode2.childCount > 0) {
                mLlNyLayoutAddMode2.removeAllViews()
            }
            nyArr.forEachIndexed { index, string ->
                val mIv = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val mText = mIv.findViewById<MyTextView>(R.id.mTvText)
                val mDivider = mIv.findViewById<View>(R.id.mDivider)
                val bottomLay = mIv.findViewById<View>(R.id.mNyBottomLay)
                visible(mDivider)
                mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                mText.endTextAllColor(string)
                if (canClick) {
                    visible(bottomLay)
                    bottomLay.setBackgroundColor(Color.parseColor(string.endTextAllColor()))
                } else {
                    gone(bottomLay)
                }
                // In the second mode the tap always opens showTipLayoutTwo, whether or not
                // canClick is set.
                mIv.singleClickListener {
                    showTipLayoutTwo(string.toString(), sizhuStr)
                }
                mLlNyLayoutAddMode2.addView(mIv)
                val mWxLay = LinearLayout.LayoutParams(mIv.layoutParams)
                mWxLay.width = (getScreenWidth() * 3f / 14).toInt()
                mWxLay.height = (LinearLayout.LayoutParams.MATCH_PARENT)
                mIv.layoutParams = mWxLay

            }
        }

        // The divider lines appear only when at least one of the four optional sections is enabled
        // and tab 1 is active.
        if (yizhuSet||gongweiSet||yxageSet||suiyunblSet) {
            if (showTab1) {
                visible(mViewDividerLine)
                visible(mViewDividerLine1)
                visible(mViewDividerLine2)
            } else {

                gone(mViewDividerLine)
                gone(mViewDividerLine1)
                gone(mViewDividerLine2)
            }
        } else {
            gone(mViewDividerLine)
            gone(mViewDividerLine1)
            gone(mViewDividerLine2)
        }
        if (yizhuSet) {
            visible(mLlYiZhuLayout)
            mTvYzText1.text = mEightPlateBean?.ygz.toString()
            mViewYzText1.visibility = if (canClick) View.VISIBLE else View.GONE
            mConYz1Layout.singleClickListener {
                showTipLayout(mEightPlateBean?.ygz.toString(), "Y", sizhuStr)
            }

            mTvYzText2.text = mEightPlateBean?.mgz.toString()
            mViewYzText2.visibility = if (canClick) View.VISIBLE else View.GONE
            mConYz2Layout.singleClickListener {
                showTipLayout(mEightPlateBean?.mgz.toString(), "M", sizhuStr)
            }
            mTvYzText3.text = mEightPlateBean?.dgz.toString()
            mViewYzText3.visibility = if (canClick) View.VISIBLE else View.GONE
            mConYz3Layout.singleClickListener {
                showTipLayout(mEightPlateBean?.dgz.toString(), "D", sizhuStr)
            }
            mTvYzText4.text = mEightPlateBean?.hgz.toString()
            mViewYzText4.visibility = if (canClick) View.VISIBLE else View.GONE
            mConYz4Layout.singleClickListener {
                showTipLayout(mEightPlateBean?.hgz.toString(), "H", sizhuStr)
            }
            // The section is filled even when tab 1 is inactive and only then removed, so its
            // content is already in place when tab 1 is shown.
            if (!showTab1) {
                gone(mLlYiZhuLayout)
            }
        } else {
            gone(mLlYiZhuLayout)
        }
        if (gongweiSet) {
            visible(mLlYuanJuLayout)
            if (!mEightPlateBean?.gongwei.isNullOrEmpty()) {
                // An entry of the form "a|b" puts "a" in the first text and "b" in the second,
                // then shows the second. An entry without "|" goes whole into the first text and
                // the second is removed. Only the first two parts of a split are used.
                mEightPlateBean?.gongwei?.get(0).let {
                    if (it != null && it.contains("|")) {
                        val split = it.split("|")
                        mTvYj11.text = split[0]
                        mTvYj12.text = split[1]
                        visible(mTvYj12)
                    } else {
                        mTvYj11.text = it
                        gone(mTvYj12)
                    }
                }
                // Entries beyond the list size are skipped, and their rows keep their earlier
                // text.
                if (mEightPlateBean?.gongwei?.size!! > 1) {
                    mEightPlateBean?.gongwei?.get(1).let {
                        if (it != null && it.contains("|")) {
                            val split = it.split("|")
                            mTvYj21.text = split[0]
                            mTvYj22.text = split[1]
                            visible(mTvYj22)
                        } else {
                            mTvYj21.text = it
                            gone(mTvYj22)
                        }
                    }
                }
                if (mEightPlateBean?.gongwei?.size!! > 2) {
                    mEightPlateBean?.gongwei?.get(2).let {
                        if (it != null && it.contains("|")) {
                            val split = it.split("|")
                            mTvYj31.text = split[0]
                            mTvYj32.text = split[1]
                            visible(mTvYj32)
                        } else {
                            mTvYj31.text = it
                            gone(mTvYj32)
                        }
                    }
                }
                if (mEightPlateBean?.gongwei?.size!! > 3) {
                    mEightPlateBean?.gongwei?.get(3).let {
                        if (it != null && it.contains("|")) {
                            val split = it.split("|")
                            mTvYj41.text = split[0]
                            mTvYj42.text = split[1]
                            visible(mTvYj42)
                        } else {
                            mTvYj41.text = it
                            gone(mTvYj42)
                        }
                    }
                }
            }
            if (!showTab1) {
                gone(mLlYuanJuLayout)
            }
        } else {
            gone(mLlYuanJuLayout)
        }
        if (yxageSet) {
            visible(mLlYunXianLayout)
            // An empty yxage leaves the four age texts unchanged. A non-empty one must hold at
            // least four entries, since indices 0..3 are read.
            if (!mEightPlateBean?.yxage.isNullOrEmpty()) {
                mTvYxAge1.text = mEightPlateBean?.yxage?.get(0)
                mTvYxAge2.text = mEightPlateBean?.yxage?.get(1)
                mTvYxAge3.text = mEightPlateBean?.yxage?.get(2)
                mTvYxAge4.text = mEightPlateBean?.yxage?.get(3)
            }
            if (!showTab1) {
                gone(mLlYunXianLayout)
            }
        } else {
            gone(mLlYunXianLayout)
        }

        if (suiyunblSet) {
            visible(mLlSuiYunLayout)
            // Shows up to four values, each with the "年" suffix; missing positions are hidden with
            // inVisible. For example a two-entry list shows texts 1 and 2 and hides 3 and 4.
            if (!mEightPlateBean?.dayunTwo?.suiyunbl.isNullOrEmpty()) {
                val suiyunbl = mEightPlateBean?.dayunTwo?.suiyunbl
                visible(mLlSyblText1)
                mTvSyblText1.text = "${suiyunbl?.get(0)}年"
                if (suiyunbl?.size!! > 1) {
                    visible(mLlSyblText2)
                    mTvSyblText2.text = "${suiyunbl?.get(1)}年"
                    if (suiyunbl?.size!! > 2) {
                        visible(mLlSyblText3)
                        mTvSyblText3.text = "${suiyunbl?.get(2)}年"
                        if (suiyunbl?.size!! > 3) {
                            visible(mLlSyblText4)
                            mTvSyblText4.text = "${suiyunbl?.get(3)}年"
                        } else {
                            inVisible(mLlSyblText4)
                        }
                    } else {
                        inVisible(mLlSyblText3)
                        inVisible(mLlSyblText4)
                    }
                } else {
                    inVisible(mLlSyblText2)
                    inVisible(mLlSyblText3)
                    inVisible(mLlSyblText4)
                }
            } else {
                inVisible(mLlSyblText1)
                inVisible(mLlSyblText2)
                inVisible(mLlSyblText3)
                inVisible(mLlSyblText4)
            }
            if (!showTab1) {
                gone(mLlSuiYunLayout)
            }
        } else {
            gone(mLlSuiYunLayout)
        }
        // The two texts are built only once per fragment instance. Later calls keep the first
        // marryCode and moneyCode even if mEightPlateBean is replaced.
        if (TextUtils.isEmpty(mQYMerry)) {
            mQYMerry = "婚姻：${mEightPlateBean?.marryCode}"
        }
        if (TextUtils.isEmpty(mQYMoney)) {
            mQYMoney = "财富：${mEightPlateBean?.moneyCode}"
        }
        mTvQYHy?.let { it.text = mQYMerry }
        mTvQYCf?.let { it.text = mQYMoney }
        mTvQYTime?.let { it.text = "起运：${mEightPlateBean?.qysj}" }
        // The zysj value is shown with a "交运：" prefix and the "交大运" suffix.
        mTvJYTime?.let { it.text = "交运：${mEightPlateBean?.zysj} 交大运" }
        // nianling is shown with the "虚岁" suffix.
        mTvQYAge?.let { it.text = "${mEightPlateBean?.dayunTwo?.nianling}虚岁" }
        mTvQY2?.let {
            it.textAndColor(mEightPlateBean?.dayunTwo?.siling)
        }
    }

    // Toggles cangGanScroll, mirrors the new state on the arrow icon and stores it under
    // "cangGanScroll" so it is kept across launches. It then calls setCangGanScroll to apply the
    // change.
    private fun titleClickListener(titleView: MyLinearLayout, ivCangGan: ImageView) {
        titleView.setOnClickListener {
            cangGanScroll = !cangGanScroll
            ivCangGan.isSelected = cangGanScroll
            // The value is persisted before setCangGanScroll runs, so anything that reads the
            // stored value during that call sees the new state.
            SPUtils.getInstance().put("cangGanScroll", cangGanScroll)
            setCangGanScroll()
        }
    }

}
