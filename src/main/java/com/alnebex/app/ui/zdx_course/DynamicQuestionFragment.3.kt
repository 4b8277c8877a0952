package com.alnebex.app.ui.zdx_course

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadTLRound
import com.alnebex.app.ext.singleClickVibrateListener
import com.alnebex.app.ui.zdx_course.entity.KnowledgeEntity
import com.alnebex.app.ui.zdx_course.entity.Option
import com.alnebex.app.ui.zdx_course.entity.SaveQuestionAnswerEntity
import com.alnebex.app.ui.zdx_course.model.NewSplashModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

class DynamicQuestionFragment  : BaseVmFragment<NewSplashModel>() {
    private lateinit var splashBean: KnowledgeEntity
    private var answers: List<Int>? = null
    // true 时点击按钮检查答案，false 时点击按钮进入下一页
    private var shiErGongIsCheck = false
    private var useZTYTime = false
    private var isSplash = true
    private var isSave = false
    /**
     * true 单选  false 多选
     */
    private var shiErisSingleSelect = false
    private var optionList: List<Option>? = null
    /**
     * Grid position to its cell view; in single select it holds at most one entry.
     */
    private var mapSelectedView: MutableMap<Int, View> = mutableMapOf()
    private var selectPosition = 0
    private var sex:String?= null
    private var onPageChangeListener:OnPageChangeListener ?= null
    internal var tvBtn: TextView? = null


    interface OnPageChangeListener{
        fun nextPage(position: Int,status:Int ?= 0)
        fun saveAnswerCallBack(saveEntity:SaveQuestionAnswerEntity)
        fun submitBirthday(map: MutableMap<String, String>)
        fun pauseTime()
    }

    /**
     * 12宫
     */
    private fun addShiErGongView() {
        initOptionList()
        answers?.let {
            // More than one answer forces multi-select; a single answer leaves the flag as it is.
            if (it.size > 1) {
                shiErisSingleSelect = false
            }
        }
        val layoutChild = LayoutInflater.from(mActivity)
            .inflate(R.layout.includ_12gong_layout, requireView().findViewById<LinearLayout>(R.id.LLRoot))

        optionList?.let {
            // Thirteen cells, indexes 0 to 12. Options past the thirteenth are never shown, and
            // cells without an option stay unfilled.
            val smallGridIds = listOf(
                R.id.small_grid_0,
                R.id.small_grid_1, R.id.small_grid_2,
                R.id.small_grid_3, R.id.small_grid_4, R.id.small_grid_5, R.id.small_grid_6, R.id.small_grid_7,
                R.id.small_grid_8, R.id.small_grid_9, R.id.small_grid_10,
                R.id.small_grid_11,R.id.small_grid_12
            )
            // 遍历每个小宫格容器
            for ((index, smallGridId) in smallGridIds.withIndex()) {
                // 检查是否还有选项可填充
                if (index < it.size) {
                    fillSmallGrid(layoutChild, smallGridId, it[index], index)
                }
            }
        }

        val button = createTvBtn(splashBean.button)
       requireView().findViewById<ConstraintLayout>(R.id.clContent).addView(button)
        tvBtn?.isEnabled = true
        //点击后可以查看正误 或者点击正确按钮进入下一题视频播放
        if (splashBean.enabled != 0 || !isSplash) {
            tvBtn?.isEnabled = false
            shiErGongIsCheck = true
        }
        tvBtn?.singleClickVibrateListener {
            if (shiErGongIsCheck) {
                getAnswers()?.run {
                    if (isNotEmpty()) {
                        if (shiErisSingleSelect) {
                            // 单选  判断  与选中的是否一样
                            if (this.isEmpty() || this[0] != selectPosition) {
                                // A wrong pick keeps check mode on only when correctContinue is
                                // non-zero, allowing another try; otherwise the next click moves
                                // on.
                                shiErGongIsCheck = splashBean.correctContinue != 0
                                val res = selectPosition
                                updateUI(false, true, res)
                            } else {
                                // A right pick ends check mode, so the next click calls
                                // nextPage().
                                shiErGongIsCheck = false
                                val res = selectPosition
                                updateUI(true, true, res)
                            }
                        } else {
                            // 多选判断  选中的与答案是否完全一致
                            val set = mapSelectedView.keys.toSet()
                            // Compared as sets of grid positions, so order and duplicates in the
                            // answers are ignored and every right cell must be selected, with no
                            // extra.
                            val hasMatch = getAnswers()?.toSet() == set
                            // Unlike single select, a match does not end check mode here; only
                            // correctContinue decides it.
                            shiErGongIsCheck = splashBean.correctContinue != 0
                            updateUI(hasMatch,false,null)
                        }
                    }
                }
            } else {
                nextPage()
            }
        }

    }

    private fun updateUI(isCorrect: Boolean,isSingleSelect:Boolean,selectPosition: Int?){
        splashBean.correct = isCorrect
        // The text is "继续" once the answer is right or check mode has ended, otherwise "检查" for
        // another try.
        tvBtn?.text = if (isCorrect || !shiErGongIsCheck) "继续" else "检查" // 更新按钮文案
        playSound(isCorrect)
        if(isSingleSelect){
            mapSelectedView[selectPosition]?.run {
            setBackgroundResource(if(!isCorrect)R.drawable.shadow_red_fb7b7b_round10 else R.drawable.shadow_a3f0_round10)
        } }else{
            //多选
            answers?.let { rightAnswers ->
                mapSelectedView.forEach { (key, item) ->
                    item.run {
                        setBackgroundResource(
                            if(key in rightAnswers)R.drawable.shadow_a3f0_round10  else R.drawable.shadow_red_fb7b7b_round10 )
                    }
                }
            }
        }
        showHintDialog(isCorrect)
        saveAnswer(if(isCorrect)"1" else "0")
    }

    /**
     * 填充小宫格
     * @param rootView 根视图
     * @param smallGridId 小宫格容器ID（如R.id.small_grid_1）
     * @param item 选项数据
     */
    private fun fillSmallGrid(rootView: View, smallGridId: Int,item: Option,position: Int) {
        // 获取小宫格实例
        val smallGrid = rootView.findViewById<View>(smallGridId)

        // 绑定小宫格内的视图
        val textView = smallGrid.findViewById<TextView>(R.id.small_title)
        val imageView = smallGrid.findViewById<ImageView>(R.id.imageView)


        // 判断是显示文字还是图片
        when{
            // mainTitle 为 "0" 时显示文字，否则作为图片加载
            TextUtils.equals(item.mainTitle,"0") -> {
                textView.text = item.mainTitle
                imageView.gone()
            }
            else -> {
                imageView.loadTLRound(item.mainTitle)
                textView.gone()
            }
        }

        // 设置点击监听
        if (splashBean.enabled != 0 || !isSplash){
            smallGrid.singleClickVibrateListener {  onGridItemClick(smallGrid, item, position)}
        }
    }
    /**
     * 宫格点击事件处理（单选时只保留一个选中）
     * @param view 被点击的宫格视图
     * @param item 关联的选项数据（非空）
     * @param position 点击的位置（从0开始）
     */
    private fun onGridItemClick(view: View, item: Option, position: Int) {
        // 1. 点击后可以查看正误
        tvBtn?.isEnabled = true

        // 2. 更新选中状态（先取消之前的选中，再设置当前选中）
        if(shiErisSingleSelect){
            // selectPosition is the last tapped cell, so this clears the previous single choice
            // before the new one is set below.
            val remove = mapSelectedView.remove(selectPosition)
            //清空
            remove?.setBackgroundResource(R.drawable.shadow_background)
        }else{
            //多选 点击自己
            val view1 = mapSelectedView[position]
            view1?.run {
                setBackgroundResource(R.drawable.shadow_background)
                mapSelectedView.remove(position)
            }
        }
        //设置选中
        view.setBackgroundResource(R.drawable.shadow_blue_background)
        mapSelectedView[position] = view
        // Kept in both modes because the single-select check compares it with the first answer.
        selectPosition = position
    }

    internal var addressStr: String = ""

    /**
     * 生日
     */
    //添加生日控件
    private fun addBirthdayView() {
        val layoutChild = LayoutInflater.from(mActivity)
            .inflate(R.layout.layout_input_birthday, requireView().findViewById<LinearLayout>(R.id.LLRoot))
        val tvBirthday = layoutChild.findViewById<MyTextView>(R.id.mTvBirthdayValue)
        val cbSelectBoy = layoutChild.findViewById<CheckBox>(R.id.cb_select_boy)
        val cbSelectGirls = layoutChild.findViewById<CheckBox>(R.id.cb_select_girls)
        val mTvSelectAddress = layoutChild.findViewById<MyTextView>(R.id.mTvSelectAddress)
        val mLlTYCheck = layoutChild.findViewById<MyLinearLayout>(R.id.mLlTYCheck)
        val mIvTYTime = layoutChild.findViewById<MyImageView>(R.id.mIvTYTime)
        val mEtNickName = layoutChild.findViewById<MyEditText>(R.id.mEtNickName)
        val mLlSaveCheck = layoutChild.findViewById<MyLinearLayout>(R.id.mLlSaveCheck)
        val mIvSaveRecord = layoutChild.findViewById<MyImageView>(R.id.mIvSaveRecord)
        mLlTYCheck.singleClickVibrateListener {
            useZTYTime = !useZTYTime
            mIvTYTime.setImageResource(if (useZTYTime) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        }
        mLlSaveCheck.singleClickVibrateListener {
            isSave = !isSave
            mIvSaveRecord.setImageResource(if (isSave) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        }
        tvBirthday.singleClickVibrateListener {
            showBirthdayPickerDialog(this) { cal ->
                //选中后改变生日
                val formattedDate =
                    String.format(
                        "%04d-%02d-%02d | %02d:%02d",
                        cal.get(java.util.Calendar.YEAR),
                        cal.get(java.util.Calendar.MONTH) + 1,
                        cal.get(java.util.Calendar.DAY_OF_MONTH),
                        cal.get(java.util.Calendar.HOUR_OF_DAY),
                        cal.get(java.util.Calendar.MINUTE)
                    )
                tvBirthday.text = formattedDate
            }
        }
        // 设置单选逻辑
        cbSelectBoy.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                sex = "1"
            }
            // Setting the other box fires its listener too; this stops because CompoundButton only
            // notifies on a real state change, so checking one box always unchecks the other. sex
            // is never cleared once set.
            cbSelectGirls.isChecked = !isChecked
        }

        cbSelectGirls.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                sex = "2"
            }
            cbSelectBoy.isChecked = !isChecked
        }
        // 设置地址选择
        mTvSelectAddress.singleClickVibrateListener {
            showAddressPickerDialog(this) { provinceEntity, cityEntity, districtEntity ->
                //选择后改变地址
                addressStr = "${provinceEntity.ID},${cityEntity.ID},${districtEntity.ID}"
                mTvSelectAddress.text =
                    "${provinceEntity.areaName}-${cityEntity.areaName}-${districtEntity.areaName}"
            }
        }
        //提交
        val button = createTvBtn(splashBean.button)
        requireView().findViewById<ConstraintLayout>(R.id.clContent).addView(button)
        button.singleClickVibrateListener {
            if (TextUtils.isEmpty(sex)) {
                ToastUtils.showShort("请选择性别")
                return@singleClickVibrateListener
            }
            if(TextUtils.isEmpty(tvBirthday.text.toString())){
                ToastUtils.showShort("请选择生日")
                return@singleClickVibrateListener
            }
            if(TextUtils.isEmpty(mEtNickName.text)){
                ToastUtils.showShort("请输入姓名")
                return@singleClickVibrateListener
            }
            // An address is required only when true solar time is on.
            if(useZTYTime && TextUtils.isEmpty(addressStr)){
                ToastUtils.showShort("请选择地址")
                return@singleClickVibrateListener
            }
            val listIds = addressStr.split(",")
            val map: MutableMap<String,String> = HashMap()
            map["usex"] = sex.toString()
            map["gl_birthday"] = tvBirthday.text.toString()
            // With no address picked the split does not give three parts, so pid, sid and cid are
            // left out of the map.
            if (listIds.size == 3) {
                map["pid"] = listIds[0]
                map["sid"] = listIds[1]
                map["cid"] = listIds[2]
            }
            map["is_truesun"] = if(useZTYTime)"1" else "0"
            map["save"] = if(!isSave)"0" else "1"
            map["name"] = mEtNickName.text.toString()
            // With no listener set, a valid form is submitted nowhere.
            onPageChangeListener?.submitBirthday(map)
        }
    }

}
