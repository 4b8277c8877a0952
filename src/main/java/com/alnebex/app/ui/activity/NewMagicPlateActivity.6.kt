package com.alnebex.app.ui.activity

import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.MagicPlateBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.endTextAllColor
import com.alnebex.app.ext.firstChar
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.secondChar
import com.alnebex.app.ext.textAndColor
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import kotlinx.android.synthetic.main.activity_new_magic_plate.*

class NewMagicPlateActivity : BaseVmActivity<PlateViewModel>() {

    internal var mMagicPlateBean: MagicPlateBean? = null
    internal var mPlatePostBean: PlatePostBean? = null

    /**
     * 显示具体起盘数据
     */
    internal fun showPlate() {
        // Only a djumode of exactly three characters is cut to its first two, and only for the
        // header in mTvPf; mTvDJ2 below still shows the full value.
        var djumode = mMagicPlateBean?.djumode
        if (!TextUtils.isEmpty(djumode) && djumode!!.length == 3)
            djumode = djumode!!.substring(0, 2)

        // Only usex == 2 selects the female label; any other value, or no post bean, falls through
        // to male.
        if (mPlatePostBean != null && mPlatePostBean!!.usex == 2) {
            mTvSexAsk.text = "女问："
            mTvSexAsk.setTextColor(Color.parseColor("#FF0000"))
        } else {    //	男问：#0906D3
            mTvSexAsk.text = "男问："
            mTvSexAsk.setTextColor(Color.parseColor("#0906D3"))
        }
        // A missing note or a null summary both give an empty editor.
        mEtJianJie.setText(Editable.Factory.getInstance().newEditable(if (mMagicPlateBean?.note == null) {
            ""
        } else {
            mMagicPlateBean?.note?.summary ?: ""
        }
        ))

        mTvNote.text = mMagicPlateBean?.note?.content
        // The hint shows when the note content is null or empty.
        if (TextUtils.isEmpty(mTvNote.text)) {
            visible(mTvHint)
        } else {
            gone(mTvHint)
        }

        mTvQuestion.text = mPlatePostBean?.question
        mEtInputTitle.setText(mPlatePostBean?.question)
        // panmode 0 means 飞盘; every other value, including a missing post bean, gives 转盘.
        mTvPf.text = "时家-${if (mPlatePostBean?.panmode == 0) "飞盘" else "转盘"}-${djumode}-坤宫"
        mTvQmTime.text = mMagicPlateBean?.glstr
        mTvQmQlTime.text = mMagicPlateBean?.nlstr
        mTvXs.text = "甲${mMagicPlateBean?.hxs}${mMagicPlateBean?.fushou}"
        mTvZf.text = "${mMagicPlateBean?.zhi?.zf}${mMagicPlateBean?.zhi?.zfg}宫"
        mTvZs.text = "${mMagicPlateBean?.zhi?.zs}${mMagicPlateBean?.zhi?.zsg}宫"
        mTvJs.text = mMagicPlateBean?.dunju

        if (TextUtils.isEmpty(mMagicPlateBean?.truedatestr)) {
            gone(mZtyLayout)
        } else {
            visible(mZtyLayout)
            mTvTime1.text = "${mMagicPlateBean?.truedatestr}（${mMagicPlateBean?.address}）"
        }
        mTvTime2.text = mMagicPlateBean?.glstr
        mTvTime3.text = mMagicPlateBean?.nlstr
        // Here the female label is the fallback: any sex other than "1", including null, shows 女.
        mTvSex.text = if (TextUtils.equals("1", mMagicPlateBean?.sex)) "男" else "女"
        // jqstr needs at least two entries, each with at least two strings, or get() throws.
        // substring(5) drops the first five characters and throws if the string is shorter than
        // five.
        mTvJQ1.text = "${mMagicPlateBean?.jqstr?.get(0)?.get(0)}："
        mTvTime4.text = mMagicPlateBean?.jqstr?.get(0)?.get(1)?.substring(5)

        mTvJQ2.text = "${mMagicPlateBean?.jqstr?.get(1)?.get(0)}："
        mTvTime5.text = mMagicPlateBean?.jqstr?.get(1)?.get(1)?.substring(5)

        mTvColorText5.textAndColor(mMagicPlateBean?.ygz.firstChar())
        mTvColorText9.textAndColor(mMagicPlateBean?.ygz.secondChar())

        mTvColorText6.textAndColor(mMagicPlateBean?.mgz.firstChar())
        mTvColorText10.textAndColor(mMagicPlateBean?.mgz.secondChar())

        mTvColorText7.textAndColor(mMagicPlateBean?.dgz.firstChar())
        mTvColorText11.textAndColor(mMagicPlateBean?.dgz.secondChar())

        mTvColorText8.textAndColor(mMagicPlateBean?.hgz.firstChar())
        mTvColorText12.textAndColor(mMagicPlateBean?.hgz.secondChar())

        // nayin must hold at least four entries, one per label.
        mTvColorText1.endTextAllColor(mMagicPlateBean?.nayin?.get(0))
        mTvColorText2.endTextAllColor(mMagicPlateBean?.nayin?.get(1))
        mTvColorText3.endTextAllColor(mMagicPlateBean?.nayin?.get(2))
        mTvColorText4.endTextAllColor(mMagicPlateBean?.nayin?.get(3))

        mTvColorText13.text = mMagicPlateBean?.yxk
        mTvColorText14.text = mMagicPlateBean?.mxk
        mTvColorText15.text = mMagicPlateBean?.dxk
        mTvColorText16.text = mMagicPlateBean?.hxk

        mTvXK1.text = "日空-${mMagicPlateBean?.dxk}"
        mTvXK2.text = "(甲${mMagicPlateBean?.dxs}旬)"
        mTvXK3.text = "时空-${mMagicPlateBean?.hxk}"
        mTvXK4.text = "(甲${mMagicPlateBean?.hxs}${mMagicPlateBean?.fushou})"

        mTvDJ1.text = mMagicPlateBean?.dunju
        mTvDJ2.text = "${mMagicPlateBean?.djumode}定局"
        mTvZH1.text = mMagicPlateBean?.zhi?.zf
        mTvZH2.text = "落${mMagicPlateBean?.zhi?.zfg}宫"
        mTvZS1.text = mMagicPlateBean?.zhi?.zs
        mTvZS2.text = "落${mMagicPlateBean?.zhi?.zsg}宫"

        mTvPanStyle.text = "${if (mPlatePostBean?.panmode == 0) "飞盘" else "转盘"}："
        gone(mLlZpBottom)
        //绘制起课盘
        updatePlateLayout()

        // Without a chatMaster the master head and name are left untouched.
        if (mMagicPlateBean?.chatMaster != null) {
            mCivMasterHead.loadNormal(mMagicPlateBean?.chatMaster?.head)
            mTvMasterName.text = mMagicPlateBean?.chatMaster?.name
        }

        initSettingLayout()
    }

}
