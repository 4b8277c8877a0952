package com.alnebex.app.ui.activity

import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.widget.Switch
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.YinMagicPlateBean
import com.alnebex.app.ext.firstChar
import com.alnebex.app.ext.secondChar
import com.alnebex.app.ext.textAndColor
import com.alnebex.app.ext.endTextAllColor
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.visible
import com.alnebex.app.ext.gone
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

class MingLiMagicPlateActivity : BaseVmActivity<PlateViewModel>() {

    var mMagicPlateBean: YinMagicPlateBean? = null
    var mPlatePostBean: PlatePostBean? = null


    /**
     * Fills every plate view from mMagicPlateBean and mPlatePostBean. Either may be null: plain
     * text views then get null, and string templates render the word "null".
     */
    fun showPlate() {
        val chuan = mMagicPlateBean?.djumode
        if (!chuan.isNullOrEmpty() && chuan.length == 3) {
            chuan.substring(0, 2)
        }

        // Only usex == 2 shows 坤造 in red. Any other value, or a null post bean, shows 乾造 in blue.
        if (mPlatePostBean != null && mPlatePostBean!!.usex == 2) {
            findViewById<MyTextView>(R.id.mTvSexAsk)
                .setTextColor(Color.parseColor("#FF0000"))
            findViewById<MyTextView>(R.id.mTvSexAsk).setText("坤造：")
        } else {
            findViewById<MyTextView>(R.id.mTvSexAsk)
                .setTextColor(Color.parseColor("#0906D3"))
            findViewById<MyTextView>(R.id.mTvSexAsk).setText("乾造：")
        }
        findViewById<MyTextView>(R.id.mTvQuestion).setText("匿名")
        findViewById<MyTextView>(R.id.mTvBirthN).setText("农历：${mMagicPlateBean?.nlstr}")
        findViewById<MyTextView>(R.id.mTvSx).setText("生肖：${mMagicPlateBean?.shengxiao}")
        findViewById<MyTextView>(R.id.mTvSym).setText("三元命：${mMagicPlateBean?.sanyuan}")

        findViewById<MyEditText>(R.id.mEtInputTitle).setText(mPlatePostBean?.question)

        // A null or empty pfName falls back to the fixed label.
        if (TextUtils.isEmpty(mMagicPlateBean?.pfName)) {
            findViewById<MyTextView>(R.id.mTvPf).setText("终身盘-转盘-道家阴盘")
        } else {
            findViewById<MyTextView>(R.id.mTvPf).setText(mMagicPlateBean?.pfName)
        }
        findViewById<MyTextView>(R.id.mTvBirthG).setText("公历：${mMagicPlateBean?.glstr}")
        val tvNote = findViewById<TextView>(R.id.mTvNote)

        tvNote.text = mMagicPlateBean?.note?.content
        findViewById<MyEditText>(R.id.mEtJianJie).setText(
            Editable.Factory.getInstance().newEditable(
                mMagicPlateBean?.note?.summary ?: ""
            )
        )

        // This reads tvNote back, so the note content must be set above first. An empty or null
        // note shows the hint.
        if (TextUtils.isEmpty(tvNote.text)) {
            findViewById<MyTextView>(R.id.mTvHint).visible()
        } else {
            findViewById<MyTextView>(R.id.mTvHint).gone()
        }

        // Only the exact string "1" checks the switch. A null note leaves it unchecked.
        findViewById<Switch>(R.id.sw_click).isChecked = mMagicPlateBean?.note?.isopen == "1"

        findViewById<MyTextView>(R.id.mTvXs).setText("甲${mMagicPlateBean?.hxs}${mMagicPlateBean?.fushou}")
        findViewById<MyTextView>(R.id.mTvZf).setText("${mMagicPlateBean?.zhi?.zf}${mMagicPlateBean?.zhi?.zfg}宫")
        findViewById<MyTextView>(R.id.mTvZs).setText("${mMagicPlateBean?.zhi?.zs}${mMagicPlateBean?.zhi?.zsg}宫")
        findViewById<MyTextView>(R.id.mTvJs).setText(mMagicPlateBean?.dunju)
        findViewById<MyTextView>(R.id.mTvTime2).setText(mMagicPlateBean?.glstr)
        findViewById<MyTextView>(R.id.mTvTime3).setText(mMagicPlateBean?.nlstr)
        // This reads sex from the plate bean, not usex from the post bean. Only "1" gives 男; null
        // or anything else gives 女.
        findViewById<MyTextView>(R.id.mTvSex).setText(if (TextUtils.equals("1", mMagicPlateBean?.sex)) "男" else "女")
        // Each jqstr entry holds a name at [0] and a time at [1]. When jqstr is non-null it needs
        // at least two entries with two items each, or get throws.
        findViewById<MyTextView>(R.id.mTvJQ1).setText("${mMagicPlateBean?.jqstr?.get(0)?.get(0)}：")
        // substring(5) drops the first five characters and throws if the time is shorter than
        // five.
        findViewById<MyTextView>(R.id.mTvTime4).setText(mMagicPlateBean?.jqstr?.get(0)?.get(1)?.substring(5))
        findViewById<MyTextView>(R.id.mTvJQ2).setText("${mMagicPlateBean?.jqstr?.get(1)?.get(0)}：")
        findViewById<MyTextView>(R.id.mTvTime5).setText(mMagicPlateBean?.jqstr?.get(1)?.get(1)?.substring(5))

        // Each pillar string splits across two rows: first characters go to ColorText5–8 and
        // second characters to ColorText9–12, in year, month, day, hour order.
        findViewById<MyTextView>(R.id.mTvColorText5).textAndColor(
            mMagicPlateBean?.ygz.firstChar()
        )
        findViewById<MyTextView>(R.id.mTvColorText9).textAndColor(
            mMagicPlateBean?.ygz.secondChar()
        )
        findViewById<MyTextView>(R.id.mTvColorText6).textAndColor(
            mMagicPlateBean?.mgz.firstChar()
        )
        findViewById<MyTextView>(R.id.mTvColorText10).textAndColor(
            mMagicPlateBean?.mgz.secondChar()
        )
        findViewById<MyTextView>(R.id.mTvColorText7).textAndColor(
            mMagicPlateBean?.dgz.firstChar()
        )
        findViewById<MyTextView>(R.id.mTvColorText11).textAndColor(
            mMagicPlateBean?.dgz.secondChar()
        )
        findViewById<MyTextView>(R.id.mTvColorText8).textAndColor(
            mMagicPlateBean?.hgz.firstChar()
        )
        findViewById<MyTextView>(R.id.mTvColorText12).textAndColor(
            mMagicPlateBean?.hgz.secondChar()
        )

        // nayin[0..3] map to ColorText1–4 in the same pillar order.
        findViewById<MyTextView>(R.id.mTvColorText1).endTextAllColor(
            mMagicPlateBean?.nayin?.get(0)
        )

        findViewById<MyTextView>(R.id.mTvColorText2).endTextAllColor(
            mMagicPlateBean?.nayin?.get(1)
        )

        findViewById<MyTextView>(R.id.mTvColorText3).endTextAllColor(
            mMagicPlateBean?.nayin?.get(2)
        )

        findViewById<MyTextView>(R.id.mTvColorText4).endTextAllColor(
            mMagicPlateBean?.nayin?.get(3)
        )

        findViewById<MyTextView>(R.id.mTvColorText13).setText(mMagicPlateBean?.yxk)
        findViewById<MyTextView>(R.id.mTvColorText14).setText(mMagicPlateBean?.mxk)
        findViewById<MyTextView>(R.id.mTvColorText15).setText(mMagicPlateBean?.dxk)
        findViewById<MyTextView>(R.id.mTvColorText16).setText(mMagicPlateBean?.hxk)

        findViewById<MyTextView>(R.id.mTvXK1).setText("日空-${mMagicPlateBean?.dxk}")
        findViewById<MyTextView>(R.id.mTvXK2).setText("(甲${mMagicPlateBean?.dxs}旬)")
        findViewById<MyTextView>(R.id.mTvXK3).setText("时空-${mMagicPlateBean?.hxk}")
        findViewById<MyTextView>(R.id.mTvXK4).setText("(甲${mMagicPlateBean?.hxs}${mMagicPlateBean?.fushou})")
        findViewById<MyTextView>(R.id.mTvDJ1).setText(mMagicPlateBean?.dunju)
        findViewById<MyTextView>(R.id.mTvDJ2).setText("${mMagicPlateBean?.djumode}定局")
        findViewById<MyTextView>(R.id.mTvZH1).setText(mMagicPlateBean?.zhi?.zf)
        findViewById<MyTextView>(R.id.mTvZH2).setText("落${mMagicPlateBean?.zhi?.zfg}宫")
        findViewById<MyTextView>(R.id.mTvZS1).setText(mMagicPlateBean?.zhi?.zs)
        findViewById<MyTextView>(R.id.mTvZS2).setText(
            "落${mMagicPlateBean?.zhi?.zsg}宫"
        )

        // panmode 0 shows 飞盘. Any other value, or a null post bean, shows 转盘.
        findViewById<MyTextView>(R.id.mTvPanStyle).setText("${if (mPlatePostBean?.panmode == 0) "飞盘" else "转盘"}：")

        findViewById<MyLinearLayout>(R.id.mLlZpBottom).gone()

        updatePlateLayout()
        // Without chatMaster the master head and name are left untouched.
        if (mMagicPlateBean?.chatMaster != null) {
            findViewById<CircleImageView>(R.id.mCivMasterHead).loadNormal(mMagicPlateBean?.chatMaster?.head)
            findViewById<MyTextView>(R.id.mTvMasterName).setText(mMagicPlateBean?.chatMaster?.name)
        }

        initSettingLayout()
    }

}
