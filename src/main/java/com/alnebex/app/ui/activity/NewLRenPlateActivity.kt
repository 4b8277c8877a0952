/*
 * Shows a generated plate for the PlatePostBean passed in the intent extra "data", and lets the
 * user save it against a person. fetchData picks one of two PlateViewModel requests, and the
 * results arrive through vm.liveData into NewLRenPlateUiObserver. showPlate then reads
 * mLRPlateBean to fill the header texts, size a twelve-cell board, build the lesson rows and the
 * menu. A save panel collects a question, an existing or new person, a sex and a birth time in the
 * shared fields checkUser, checkSex and nsBean. It then sends them with savePlateResult. showPlate
 * expects mLRPlateBean to be filled first, since every view it sets comes from that bean.
 */
package com.alnebex.app.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.entity.LRPlateBean
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.PlateSettingBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.activity_new_lr_plate.*

/**
 * @description : 新六壬排盘
 */

class NewLRenPlateActivity : BaseVmActivity<PlateViewModel>() {

    // Set from the intent in fetchData; showPlate reads its zty, usex, paixyear and question to
    // choose which header rows to show.
    private var mPlatePostBean: PlatePostBean? = null
    // Holds the plate result that showPlate, the QR code click and the save handler read; none of
    // the methods here assign it.
    var mLRPlateBean: LRPlateBean? = null
    // Birth time picked for a new person; the save handler refuses to send until it is set and
    // submits its submitCalendarString as gl_birthday.
    var nsBean: MyTimeUtils.NSStringBean? = null

    // Starts the loading state on mainLayout before any request, then reads the bean and chooses
    // the request; e.g. fromHome 0 with an empty plid shows an enabled save button and calls
    // createLRPlate, while any other fromHome hides saving and calls createLRPlatePost.
    override fun fetchData() {
        super.fetchData()
        val mLayout = findViewById<SmartRefreshLayout>(R.id.mainLayout)
        showViewLoadSir(mLayout)
        mPlatePostBean = intent.getSerializableExtra("data") as PlatePostBean
        if(mPlatePostBean == null){
            ToastUtils.showShort("数据异常")
            finish()
        }
        if(mPlatePostBean?.fromHome == 0){
            if(TextUtils.isEmpty(mPlatePostBean?.plid)){
                mTvSavePlate.visible()
                mTvSavePlate.isEnabled = true
            }else{
                mTvSavePlate.gone()
            }
            createLRPlate()
        }else{
            mTvSavePlate.gone()
            createLRPlatePost()
        }
    }

    // Rebuilds a plate from its stored parameters using only canshu and pzlid; null values stay in
    // the map despite the cast to Map<String, Any>.
    private fun createLRPlatePost(){
        val map = HashMap<String,Any?>()
        map["canshu"] = mPlatePostBean?.canshu
        map["pzlid"] = mPlatePostBean?.pzlid
        vm?.startLRPlatePost(map as Map<String, Any>)
    }

    // Sends every input field as text; Kotlin's toString on a null turns a missing bean or field
    // into the string "null" rather than dropping the key.
    private fun createLRPlate(){
        val map = HashMap<String,String?>()
        map["usex"] = mPlatePostBean?.usex.toString()
        map["gl_birthday"] = mPlatePostBean?.gl_birthday.toString()
        map["datetype"] = mPlatePostBean?.datetype.toString()
        map["zty"] = mPlatePostBean?.zty.toString()
        map["pid"] = mPlatePostBean?.pid.toString()
        map["sid"] = mPlatePostBean?.sid.toString()
        map["cid"] = mPlatePostBean?.cid.toString()
        map["birthyear"] = mPlatePostBean?.birthyear.toString()
        map["guimode"] = mPlatePostBean?.guimode.toString()
        map["zhouye"] = mPlatePostBean?.zhouye.toString()
        map["scpg"] = mPlatePostBean?.scpg.toString()
        map["paixyear"] = mPlatePostBean?.paixyear.toString()
        map["question"] = mPlatePostBean?.question.toString()
        map["plid"] = mPlatePostBean?.plid.toString()
        vm?.startLRPlate(map as Map<String, String>)
    }

    // Bound to the activity lifecycle, so plate responses are delivered only while the activity is
    // active and stop after it is destroyed.
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, NewLRenPlateUiObserver<Any>(this))
    }

    // Fills the whole screen from mLRPlateBean and is safe to call again, because each dynamic
    // container is emptied before its rows are added.
    @SuppressLint("SetTextI18n")
    internal fun showPlate(){
        // True-time row appears only when zty is 1, shown as truedatestr followed by the address
        // in full-width brackets.
        if(mPlatePostBean?.zty == 1){
            mLlZtysLayout.visible()
            val addreess = StringBuilder().append(mLRPlateBean?.truedatestr)
                .append("（").append(mLRPlateBean?.address).append("）")
            mTvZtys.text = addreess.toString()
        }else{
            mLlZtysLayout.gone()
        }
        // usex 2 gives a red female label; any other value, including null, gives the blue male
        // label.
        if(mPlatePostBean?.usex == 2){
            mTvSexAsk.text = "女问："
            mTvSexAsk.setTextColor(Color.parseColor("#FF0000"))
        }else{
            mTvSexAsk.text = "男问："
            mTvSexAsk.setTextColor(Color.parseColor("#0906D3"))
        }
        mTvQuestion.text = mPlatePostBean?.question
        mEtInputTitle.setText(mPlatePostBean?.question)

        mTvTime2?.text = mLRPlateBean?.glstr
        // Sex here comes from the result's canshu.sex rather than the request: only "1" shows 男,
        // anything else, null included, shows 女.
        mTvSex?.text = if(TextUtils.equals("1",mLRPlateBean?.canshu?.sex)) "男" else "女"
        mTvTime3?.text = mLRPlateBean?.nlstr

        // Splits qstr into a trailing two-character label and the time before it; e.g. a
        // six-character string puts its last two characters plus "：" in mTvjq1 and the first four
        // in mTvTime4. Strings of two characters or fewer leave both views unchanged.
        mLRPlateBean?.qstr?.let {
        if(it.length > 2){
            mTvjq1?.text = it.substring(it.length - 2) + "："
            mTvTime4?.text = it.substring(0,it.length - 2)
        }
        }

        mTvFourZhu1?.text = mLRPlateBean?.ygz
        mTvFourZhu2?.text = mLRPlateBean?.mgz
        mTvFourZhu3?.text = mLRPlateBean?.dgz
        mTvFourZhu4?.text = mLRPlateBean?.hgz

        mTvxk1?.text = mLRPlateBean?.yxk
        mTvxk2?.text = mLRPlateBean?.mxk
        mTvxk3?.text = mLRPlateBean?.dxk
        mTvxk4?.text = mLRPlateBean?.hxk

        mTvyj?.text = mLRPlateBean?.yuej + "将"

        // With paixyear 1 the birth-year and hangn rows each show only when their value is
        // non-empty; any other paixyear hides all four views.
        if(mPlatePostBean?.paixyear == 1){
            if(TextUtils.isEmpty(mLRPlateBean?.birygz)){
                mTvnm.gone()
                mTvnm1.gone()
            }else{
                mTvnm.visible()
                mTvnm1.visible()
                mTvnm.text = mLRPlateBean?.birygz
            }
            if(TextUtils.isEmpty(mLRPlateBean?.hangn)){
                mTvxm1.gone()
                mTvxm.gone()
            }else{
                mTvxm1.visible()
                mTvxm.visible()
                mTvxm.text = mLRPlateBean?.hangn
            }

        }else{
            mTvnm.gone()
            mTvnm1.gone()
            mTvxm.gone()
            mTvxm1.gone()
        }


        // Keeps the board square at screen width minus 40dp, and each cell a quarter of that; e.g.
        // 1080px wide at density 3 gives 960px and 240px cells, using integer division.
        run {
            val params = mConAllLayout.layoutParams
            params.height = getScreenWidth(this) - getDp(40)
            mConAllLayout.layoutParams = params
        }
        val h = (getScreenWidth(this) - getDp(40)) / 4

        run {
            val params = mGongLayout0.layoutParams
            params.height = h
            mGongLayout0.layoutParams = params
        }
        run {
            val params = mGongLayout1.layoutParams
            params.height = h
            mGongLayout1.layoutParams = params
        }
        run {
            val params = mGongLayout2.layoutParams
            params.height = h
            mGongLayout2.layoutParams = params
        }
        run {
            val params = mGongLayout3.layoutParams
            params.height = h
            mGongLayout3.layoutParams = params
        }
        run {
            val params = mGongLayout4.layoutParams
            params.height = h
            mGongLayout4.layoutParams = params
        }
        run {
            val params = mGongLayout5.layoutParams
            params.height = h
            mGongLayout5.layoutParams = params
        }
        run {
            val params = mGongLayout6.layoutParams
            params.height = h
            mGongLayout6.layoutParams = params
        }
        run {
            val params = mGongLayout7.layoutParams
            params.height = h
            mGongLayout7.layoutParams = params
        }
        run {
            val params = mGongLayout8.layoutParams
            params.height = h
            mGongLayout8.layoutParams = params
        }
        run {
            val params = mGongLayout9.layoutParams
            params.height = h
            mGongLayout9.layoutParams = params
        }
        run {
            val params = mGongLayout10.layoutParams
            params.height = h
            mGongLayout10.layoutParams = params
        }
        run {
            val params = mGongLayout11.layoutParams
            params.height = h
            mGongLayout11.layoutParams = params
        }

        // Cell n shows list entry n+1 and cell 11 wraps to entry 0, so guishens and tianpan need
        // at least twelve entries or get throws.
        nTvGongOther0?.text = mLRPlateBean?.guishens?.get(1)
        nTvGongCenter0?.text = mLRPlateBean?.tianpan?.get(1)

        nTvGongOther1?.text = mLRPlateBean?.guishens?.get(2)
        nTvGongCenter1?.text = mLRPlateBean?.tianpan?.get(2)

        nTvGongOther2?.text = mLRPlateBean?.guishens?.get(3)
        nTvGongCenter2?.text = mLRPlateBean?.tianpan?.get(3)

        nTvGongOther3?.text = mLRPlateBean?.guishens?.get(4)
        nTvGongCenter3?.text = mLRPlateBean?.tianpan?.get(4)

        nTvGongOther4?.text = mLRPlateBean?.guishens?.get(5)
        nTvGongCenter4?.text = mLRPlateBean?.tianpan?.get(5)

        nTvGongOther5?.text = mLRPlateBean?.guishens?.get(6)
        nTvGongCenter5?.text = mLRPlateBean?.tianpan?.get(6)

        nTvGongOther6?.text = mLRPlateBean?.guishens?.get(7)
        nTvGongCenter6?.text = mLRPlateBean?.tianpan?.get(7)

        nTvGongOther7?.text = mLRPlateBean?.guishens?.get(8)
        nTvGongCenter7?.text = mLRPlateBean?.tianpan?.get(8)

        nTvGongOther8?.text = mLRPlateBean?.guishens?.get(9)
        nTvGongCenter8?.text = mLRPlateBean?.tianpan?.get(9)

        nTvGongOther9?.text = mLRPlateBean?.guishens?.get(10)
        nTvGongCenter9?.text = mLRPlateBean?.tianpan?.get(10)

        nTvGongOther10?.text = mLRPlateBean?.guishens?.get(11)
        nTvGongCenter10?.text = mLRPlateBean?.tianpan?.get(11)

        nTvGongOther11?.text = mLRPlateBean?.guishens?.get(0)
        nTvGongCenter11?.text = mLRPlateBean?.tianpan?.get(0)

        // Each lesson row is drawn in reverse: with [a, b, c, d] the views read d, c, b, a. Every
        // cell gets width (screen width − 200dp) / size and height 30dp. A null or empty list
        // hides the row.
        var gs = mLRPlateBean?.sik?.gs
        if(gs.isNullOrEmpty()){
            mSkLayout1.gone()
        }else{
            mSkLayout1.visible()
            if(mSkLayout1.childCount > 0){
                mSkLayout1.removeAllViews()
            }
            for((index,item) in gs.withIndex()){
                val view = View.inflate(this,R.layout.layout_sk_item,null)
                val mText = view.findViewById<MyTextView>(R.id.mText)
                mText.text = gs[gs.size - 1 - index]
                mSkLayout1.addView(view)
                val params = LinearLayout.LayoutParams(view.layoutParams)
                params.width = (getScreenWidth(this) - getDp(200))  / gs.size
                params.height = getDp(30)
                view.layoutParams = params
            }
        }

        // Same reversed layout and width rule as the first row, using sk.
        var sk = mLRPlateBean?.sik?.sk
        if(sk.isNullOrEmpty()){
            mSkLayout2.gone()
        }else{
            mSkLayout2.visible()
            if(mSkLayout2.childCount > 0){
                mSkLayout2.removeAllViews()
            }
            for((index,item) in sk.withIndex()){
                val view = View.inflate(this,R.layout.layout_sk_item,null)
                val mText = view.findViewById<MyTextView>(R.id.mText)
                mText.text = sk[sk.size - 1 - index]
                mSkLayout2.addView(view)
                val params = LinearLayout.LayoutParams(view.layoutParams)
                params.width = (getScreenWidth(this) - getDp(200))  / sk.size
                params.height = getDp(30)
                view.layoutParams = params
            }
        }

        // Same reversed layout and width rule as the first row, using xk.
        var xk = mLRPlateBean?.sik?.xk
        if(xk.isNullOrEmpty()){
            mSkLayout3.gone()
        }else{
            mSkLayout3.visible()
            if(mSkLayout3.childCount > 0){
                mSkLayout3.removeAllViews()
            }
            for((index,item) in xk.withIndex()){
                val view = View.inflate(this,R.layout.layout_sk_item,null)
                val mText = view.findViewById<MyTextView>(R.id.mText)
                mText.text = xk[xk.size - 1 - index]
                mSkLayout3.addView(view)
                val params = LinearLayout.LayoutParams(view.layoutParams)
                params.width = (getScreenWidth(this) - getDp(200)) / xk.size
                params.height = getDp(30)
                view.layoutParams = params
            }
        }

        // Builds one full-width 30dp row per scname entry; lq, sctg, chuan and scgs are read at
        // the same index, so each must be at least as long as scname. An empty value hides only
        // its own column through inVisible.
        if(mLlScLayout.childCount > 0){
            mLlScLayout.removeAllViews()
        }
        mLRPlateBean?.scname?.let {
        for((index,item) in it.withIndex()){
            val view = View.inflate(this,R.layout.layout_item_sc,null)
            val mText1 = view.findViewById<MyTextView>(R.id.mTVThreeText1)
            val mText2 = view.findViewById<MyTextView>(R.id.mTVThreeText2)
            val mText3 = view.findViewById<MyTextView>(R.id.mTVThreeText3)
            val mText4 = view.findViewById<MyTextView>(R.id.mTVThreeText4)
            val mText6 = view.findViewById<MyTextView>(R.id.mTVThreeText6)
            mText1.text = "$item："
            // Unlike the other columns, lq is set without an emptiness check.
            mText2.text = mLRPlateBean?.lq?.get(index)
            val sctg = mLRPlateBean?.sctg?.get(index)
            if(TextUtils.isEmpty(sctg)){
                mText3.inVisible()
            }else{
                mText3.visible()
                mText3.text = mLRPlateBean?.sctg?.get(index)
            }
            val chuan = mLRPlateBean?.chuan?.get(index)
            if(TextUtils.isEmpty(chuan)){
                mText4.inVisible()
            }else{
                mText4.visible()
                mText4.text = mLRPlateBean?.chuan?.get(index)
            }
            val scgs = mLRPlateBean?.scgs?.get(index)
            if(TextUtils.isEmpty(scgs)){
                mText6.inVisible()
            }else{
                mText6.visible()
                mText6.text = mLRPlateBean?.scgs?.get(index)
            }

            mLlScLayout.addView(view)
            val params = LinearLayout.LayoutParams(view.layoutParams)
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = getDp(30)
            view.layoutParams = params
        }
        }

        // The menu is rebuilt last so it reflects the menu of the plate just shown.
        initSettingLayout()

    }

    var pvTime: TimePickerView? = null
    // Receives candidate birth times from mHomeViewModel in onCreateV via showResultList, but only
    // if the dialog has already been created.
    var nsBirthDialog: EightCharBirthdayDialog? = null

    val userList = arrayListOf<PlateItemBean>()
    val checkUserList = arrayListOf<PlateItemBean>()
    // Existing person chosen for saving; when set, the save sends its pLID instead of name, sex
    // and birthday. Searching or choosing to add a new person clears it.
    var checkUser: PlateItemBean? = null
    // Sex for a new person, 1 or 2, changed by the two radio rows and defaulting to 1.
    private var checkSex: Int = 1
    var scIsNong: Int = 0
    var scIsRun: Int = 0

    // Created on first access, which happens in onCreateV when its liveData is observed.
    internal val mHomeViewModel: HomeViewModel by lazy { HomeViewModel() }

    // The menu always starts with a fixed "问事记录" entry (param "1"), followed by any menu items
    // from the plate. The divider is hidden on the last row only; e.g. three server items give
    // four rows with the divider missing on the fourth. Each row's click gets its item, this
    // activity and the whole list.
    private fun initSettingLayout(){
        var list = arrayListOf<PlateSettingBean>()
        val bean1 = PlateSettingBean()
        bean1.name = "问事记录"
        bean1.param = "1"
        list.add(bean1)
        if(!mLRPlateBean?.menu.isNullOrEmpty()){
            list.addAll(mLRPlateBean?.menu!!)
        }
        if(mLlRwList.childCount > 0){
            mLlRwList.removeAllViews()
        }
        for((index,item) in list.withIndex()){
            val view = View.inflate(this,R.layout.layout_plate_setting_item,null)
            val mTvItem = view.findViewById<MyTextView>(R.id.mTvItem)
            val mViewItem = view.findViewById<View>(R.id.mViewItem)
            if(index == list.size - 1){
                mViewItem.gone()
            }else{
                mViewItem.visible()
            }
            mTvItem.text = item.name
            view.singleClickListener(block = NewLRenSettingItemClickListener(item, this, list))
            mLlRwList.addView(view)
        }
    }

    // Sets the title, hides the toolbar divider and shows the more button that toggles the menu.
    // Tapping the QR image opens LookImageActivity with a TransBean carrying the full image URL
    // both as aValue and as a one-item list; an empty qrcodeURL shows a toast instead.
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("六壬排盘（易百查）")
        findViewById<View>(R.id.toolbarLine)?.let { it.gone() }
        mFlTitleMore.visible()
        mIvQrCode.singleClickListener {
            if(!TextUtils.isEmpty(mLRPlateBean?.qrcodeURL)){
                val intent = Intent(this, LookImageActivity::class.java)
                val url = mLRPlateBean?.qrcodeURL?.fullImageUrl()
                val list = arrayListOf<String>()
                list.add(url.toString())
                val bean = TransBean()
                bean.aValue = url.toString()
                bean.qValue = list
                intent.putExtra("data",bean)
                ActivityUtils.startActivity(intent)
            }else{
                ToastUtils.showShort("图片异常")
            }
        }
        initListener()
        // Only updates that carry an eightBirthdayBean are passed on, as its maytime list, to the
        // birthday dialog.
        mHomeViewModel.liveData.observe(this){
            it?.eightBirthdayBean?.let { bean ->
                nsBirthDialog?.showResultList(bean.maytime)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_lr_plate
    }

    override fun needUseSoftInput(): Boolean {
        return true
    }

    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    // Not initialized in the methods here; reading it before assignment throws
    // UninitializedPropertyAccessException.
    internal lateinit var lymhOptions: OptionsPickerView<String>
    var lymhOptionsItems: MutableList<String> = ArrayList()

    // Looks up saved people whose name matches the keyword, with type "1"; the second argument
    // passed is false.
    private fun getPlateList(name: String){
        val map = HashMap<String,String?>()
        map["type"] = "1"
        map["keywords"] = name
        vm?.getPlateList(map as Map<String, String>, false)
    }

    // Wires the save panel, whose visible fields depend on whether the plate is already linked to
    // a record and on whether a person was found or is being added.
    private fun initListener(){
        mFlTitleMore.singleClickListener {
            if(mLlRwList.visibility == View.VISIBLE){
                mLlRwList.gone()
            }else{
                mLlRwList.visible()
            }
        }
        // When the result already has a pZLID the save reuses it, so the name, person, add,
        // birthday and sex fields are hidden and only the question remains.
        mTvSavePlate.singleClickListener {
            mFlSavePlateLayout.visible()
            if(!TextUtils.isEmpty(mLRPlateBean?.data?.pZLID)){
                mLlSaveName.gone()
                mLlGlUser.gone()
                mLlAddUser.gone()
                mLlBirthday.gone()
                mLlSex.gone()
            }
        }
        mIvCloseNewDialog.singleClickListener {
            mFlSavePlateLayout.gone()
        }
        // Every search first drops the chosen person. An empty name shows a toast and returns the
        // panel to its choose-or-add state with the birthday and sex rows hidden; otherwise it
        // requests the matching people.
        mTvSearch.singleClickListener {
            val mName = mEtInputName.text.toString().trim()
            checkUser = null
            if(TextUtils.isEmpty(mName)){
                ToastUtils.showShort("请输入姓名")
                mTvGlName.text = ""
                mLlGlUser.visible()
                mLlAddUser.visible()
                mLlBirthday.gone()
                mLlSex.gone()
            }else{
                getPlateList(mName)
            }
        }

        mLlBoy.setOnClickListener {
            checkSex = 1
            mIvBoy.setImageResource(R.mipmap.icon_save_magic_check)
            mIvGirl.setImageResource(R.mipmap.icon_save_magic_uncheck)
        }
        mLlGirl.setOnClickListener {
            checkSex = 2
            mIvBoy.setImageResource(R.mipmap.icon_save_magic_uncheck)
            mIvGirl.setImageResource(R.mipmap.icon_save_magic_check)
        }
        // Birthday selection is handled by BirthdayClickAction, which receives this activity.
        mTvBirthday.singleClickListener(block = BirthdayClickAction(this))

        // A question is required. The plid is then chosen in order: the result's pZLID, else the
        // chosen person's pLID, else a new person. A new person needs a name and nsBean and is
        // sent with isme "1", the chosen sex and datetype "0"; e.g. no pZLID, no chosen person and
        // name filled but no birth time gives a toast and no request.
        mTvDialogSure.singleClickListener {
            var mTitle = mEtInputTitle.text.toString()
            if(TextUtils.isEmpty(mTitle)){
                ToastUtils.showShort("请输入所问何事")
                return@singleClickListener
            }
            val map = HashMap<String,Any?>()
            map["termid"] = "LR"
            map["question"] = mTitle
            map["canshu"] = mLRPlateBean?.canshu
            if(TextUtils.isEmpty(mLRPlateBean?.data?.pZLID)){
                if(checkUser == null){
                    var mName = mEtInputName.text.toString().trim()
                    if(TextUtils.isEmpty(mName)){
                        ToastUtils.showShort("请输入姓名")
                        return@singleClickListener
                    }
                    map["isme"] = "1"
                    map["name"] = mName
                    map["usex"] = checkSex.toString()
                    if(nsBean == null){
                        ToastUtils.showShort("请选择生辰")
                        return@singleClickListener
                    }
                    map["gl_birthday"] = nsBean?.submitCalendarString.toString()
                    map["datetype"] = "0"
                }else{
                    map["plid"] = checkUser?.pLID.toString()
                }
            }else{
                map["plid"] = mLRPlateBean?.data?.pZLID.toString()
            }
            vm?.savePlateResult(map)
        }

        // Switches to entering a new person: clears the selection and name, hides the person and
        // add rows, and shows birthday and sex.
        mLlAddUser.setOnClickListener {
            checkUser = null
            mTvGlName.text = ""
            mLlGlUser.gone()
            mLlAddUser.gone()
            mLlBirthday.visible()
            mLlSex.visible()
        }

        // Choosing an existing person is handled by LymhClickAction, which receives this activity.
        mLlGlUser.singleClickListener(block = LymhClickAction(this))
    }

}
