package com.alnebex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.YongShenBean
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.entity.LRPlateBean
import com.alnebex.app.entity.PlateSettingBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getG_JP_IS_EXPAND
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.isTablet
import com.alnebex.app.ext.setCustomTextSize
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.HandScrollLinearLayout
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.google.android.flexbox.FlexboxLayout

/**
 * Shows a plate built from mLRPlateBean. Holds a day offset used to step to the previous or next
 * lesson, and builds the bottom settings menu.
 */
class NewSexRenPlateActivity : BaseVmActivity<PlateViewModel>() {
    private var changeDay = 0

    private var isShowTongDao = false

    private var mIsLastGong = false

    private var mIsNextGong = false

    var mLRPlateBean: LRPlateBean? = null

    private lateinit var mSwitchGongWindow: PopupWindow

    private var mTvLastGong: MyTextView? = null

    private var mTvNextGong: MyTextView? = null

    var nsBirthDialog: EightCharBirthdayDialog? = null

    private var showSingleLine = true

  /**
   * Bottom text is the bean content followed by every list item's spell.
   */
  private fun switchBottomLayout(bean: YongShenBean) {
    var addStr = ""
    // Spells are joined with no separator. A null or empty list leaves only the content text.
    if (!bean.list.isNullOrEmpty()) {
      bean.list!!.forEach {
        addStr += it.spell
      }
    }
    findViewById<MyTextView>(R.id.mTvBottomContent).text = "${bean.content}${addStr}"
  }

  private fun switchSingleLine() {
    // The down arrow shows while the single-line row is active and the full flex layout is hidden.
    findViewById<MyImageView>(R.id.mIvArrow).setImageResource(if (showSingleLine) R.mipmap.ic_nlr_arrow_down else R.mipmap.ic_nlr_arrow_up)
    if (showSingleLine) {
      gone(findViewById<FlexboxLayout>(R.id.mTagLayout))
      visible(findViewById<MyLinearLayout>(R.id.mTagLayout2))
    } else {
      visible(findViewById<FlexboxLayout>(R.id.mTagLayout))
      gone(findViewById<MyLinearLayout>(R.id.mTagLayout2))
    }
  }
  /**
   * Rebuilds the settings menu rows. Each row's click is dispatched on its param value.
   */
  private fun initSettingLayout(){
    val setList = mutableListOf<PlateSettingBean>()
    setList.add(PlateSettingBean().also {
      it.name="问事记录"
      it.param="1"
    })
    setList.add(PlateSettingBean().also {
      it.name="设置"
      it.param="setting"
    })
    // Menu entries from mLRPlateBean sit between "设置" and the two fixed trailing items. List order
    // is display order, and only the final item ("分享") loses its divider.
    if (!mLRPlateBean?.menu.isNullOrEmpty()) {
      setList.addAll(mLRPlateBean?.menu!!)
    }
    setList.add(PlateSettingBean().also {
      it.name="解盘笔记"
      it.param="10"
    })
    setList.add(PlateSettingBean().also {
      it.name="分享"
      it.param="11"
    })
    // Rows are rebuilt from scratch, so calling this again replaces the menu instead of appending
    // a second copy.
    if (findViewById<MyLinearLayout>(R.id.mLlRwList).childCount > 0) {
      findViewById<MyLinearLayout>(R.id.mLlRwList).removeAllViews()
    }
    setList.forEachIndexed { index, plateSettingBean ->
      val view = View.inflate(this, R.layout.layout_plate_setting_item, null)
      val mTvItem = view.findViewById<MyTextView>(R.id.mTvItem)
      val mViewItem = view.findViewById<View>(R.id.mViewItem)
      // the last item has no divider
      if (index == setList.size -1) {
        gone(mViewItem)
      }else{
        visible(mViewItem)
      }
      mTvItem.text = plateSettingBean.name
      view.singleClickListener {
        // Param "1" needs a login token. With an empty token the user is sent to login and the
        // record screen is not opened.
        if (plateSettingBean.param =="1") {
          if (TextUtils.isEmpty(getJP_TOKEN(this))) {
            JFGoLoginUtil.goLogin(this)
            return@singleClickListener
          }
          startActivity(Intent(this, PlateShitStActivity::class.java).apply {
            putExtra(EXTRA_BACK_URL, "1")
          })
        }else  if (plateSettingBean.param ==PlateSettingType.ZWPLATE_YUNCHENG) {
          val intent = Intent(this@NewSexRenPlateActivity, NewJjb::class.java)
          intent.putExtra(ApiKt.ZW_INT_KEY, Person.STYLE_YC)
          intent.putExtra(ApiKt.mLRPlateBeanInfo, mLrResultInfo)
          startActivity(intent)
        }  else if (plateSettingBean.param ==PlateSettingType.ZWPLATE_SCREEN_CAPTRUE) {
          val fileUri = SavePdfTool.startDrawBitmap(
            mLlBottomOpera.width,this)
          PlateUtil.recordScreenPlate(this, hashMapOf(Pair("二维码",EnumLRText.getDesByType(method_type.toInt()))),fileUri.first)
          if(SPUtils.getInstance().getBoolean("IsShowPopImg",false)){
            ImageCaptrueShowDialog(this, fileUri.second).show()

          }
          if(!SPUtils.getInstance().getBoolean("XcxNoVip",false)){
            XcxTipDialog(this).show()
          }

        } else if (plateSettingBean.param ==PlateSettingType.ZWPLATE_JIEPAN_NOTE) {
          JpUtil.goJpNote(this,"","","","NewSexRenPlateActivity")

      } else if (plateSettingBean.param ==PlateSettingType.ZWPLATE_FX) {
          GoShareView().setDataLR(this,mLrResultInfo,xcxPageUrl(this,mLrResultInfo,ZW_CHECK_TYPE_LR, ZW_PAI_TYPE),"六壬排盘","0",true)
      } else if(plateSettingBean.param ==PlateSettingType.RENPLATE_COMMON_SETTING) {
          //通用设置
          setUpModelAndMaruiSetting(SettingBean("排盘设置", mutableListOf<SettingBean.BeanListBean>().apply {
            add(SettingBean.BeanListBean(SYS_SETTING_BASE)
              .also { it.title="常规设置" }
            )
            add(SettingBean.BeanListBean(SYS_SETTING_BRIGHTGAN)
              .also { it.title="宫干身符" })
            add(SettingBean.BeanListBean(SYS_SETTING_RENPLATE_WX)
              .also { it.title="神煞列表" })
          }, method_type), mutableMapOf())

      } else if (plateSettingBean.param =="share") {
        try {
          // A plate time later than now cannot be shared. If the string does not parse, toLong
          // throws, and the catch below restores mIvMore.
          if (mCurRunTimeM.toLong() > now) {
            toastUtil("未来时空无法分享！", true)
            return@singleClickListener
          }
          // mIvMore stays hidden while the share dialog is up. It comes back through the dismiss
          // callback or the catch block.
          gone(mIvMore)
          val mSDialog = FirstPanShareDialog(
            this@NewSexRenPlateActivity,"",mRmBirthdayBean,"$method_type",
            xcxPageUrl(this@NewSexRenPlateActivity, mLrResultInfo, ZW_CHECK_TYPE_LR, ZW_PAI_TYPE),
            "六壬排盘"
          )

          DialogManager.bottomAlertShowWx(
            this@NewSexRenPlateActivity, mSDialog
          ) {
            visible(mIvMore)
          }
        } catch (e: Exception) {
          visible(mIvMore)
        }
      }else {
          PlatePopApp.clickListener(
            plateSettingBean, this,mtabsClickBean,
          8,mLrResultInfo)

        }
      }
      findViewById<MyLinearLayout>(R.id.mLlRwList).addView(view)
    }
  }


    override fun onCreateV(savedInstanceState: Bundle?) {
    sTitle("六壬排盘（示例应用）")
    findViewById<View>(R.id.toolbarLine)?.let { gone(it) }
    visible(findViewById<MyFrameLayout>(R.id.mFlTitleMore))
    // On tablets the expand arrow is hidden and all 27 grid cells use 18F text with a 30 dp center
    // line.
    if (isTablet()) {
       gone(findViewById<MyImageView>(R.id.mIvArrow))
      findViewById<View>(R.id.mLineCenter).layoutParams.height = getDp(30)
      val textViews = arrayOf<MyTextView>(
        findViewById(R.id.mTvLine1Txt1),
        findViewById(R.id.mTvLine1Txt2),
        findViewById(R.id.mTvLine1Txt3),
        findViewById(R.id.mTvLine1Txt4),
        findViewById(R.id.mTvLine1Txt5),
        findViewById(R.id.mTvLine2Txt1),
        findViewById(R.id.mTvLine2Txt2),
        findViewById(R.id.mTvLine2Txt3),
        findViewById(R.id.mTvLine2Txt4),
        findViewById(R.id.mTvLine2Txt5),
        findViewById(R.id.mTvLine3Txt1),
        findViewById(R.id.mTvLine3Txt2),
        findViewById(R.id.mTvLine3Txt3),
        findViewById(R.id.mTvLine3Txt4),
        findViewById(R.id.mTvLine3Txt5),
        findViewById(R.id.mTvLine4Txt1),
        findViewById(R.id.mTvLine4Txt2),
        findViewById(R.id.mTvLine4Txt3),
        findViewById(R.id.mTvLine4Txt4),
        findViewById(R.id.mTvLine5Txt1),
        findViewById(R.id.mTvLine5Txt2),
        findViewById(R.id.mTvLine5Txt3),
        findViewById(R.id.mTvLine5Txt4),
        findViewById(R.id.mTvLine6Txt1),
        findViewById(R.id.mTvLine6Txt2),
        findViewById(R.id.mTvLine6Txt3),
        findViewById(R.id.mTvLine6Txt4)
      )
      for (i in textViews.indices)
        setCustomTextSize(textViews[i], 18F)
    }
    // Any exception here is swallowed. If initView throws, initListener never runs, but the
    // observer below is still registered.
    try {
      initView()
      initListener()
    }catch (e:Exception){}
    // Only eightBirthdayBean is forwarded. Nothing happens while nsBirthDialog is null.
    mHomeViewModel.liveData.observe(this, Observer {
      if (it != null) {
        it.eightBirthdayBean?.let { data->
          nsBirthDialog?.showResultList(data.maytime)
        }
      }
    })
    }

    private fun initView(){


    isShowTongDao = SPUtils.getInstance().getBoolean("LiuRenTongDaoXian",false)
    // the plate keeps a 3:4 width-to-height ratio
    val params = findViewById<ConstraintLayout>(R.id.mPlateLayout).layoutParams as LinearLayout.LayoutParams
    // Example: a 1080 px wide screen at density 3 gives width 1080 - 24 = 1056 px and height 1056
    // * 4 / 3 = 1408 px; the float math truncates toward zero.
    params.height = ((getScreenWidth(this) - getDp(8)) * 4.0F / 3).toInt()
    params.width = getScreenWidth(this) - getDp(8)
    findViewById<ConstraintLayout>(R.id.mPlateLayout).layoutParams = params



      val contentView: View = View.inflate(this, R.layout.layout_switch_gong_pop, null)
    mSwitchGongWindow = PopupWindow(contentView, getDp(60),getDp(65), true)
       mTvNextGong = contentView.findViewById<MyTextView>(R.id.mTvNextGong)
       mTvLastGong = contentView.findViewById<MyTextView>(R.id.mTvLastGong)
      mTvNextGong?.text = "下一课"
      mTvLastGong?.text = "上一课"
      mTvNextGong?.setTextColor(Color.parseColor("#6C6C6B"))
      mTvLastGong?.setTextColor(Color.parseColor("#6C6C6B"))
      mTvNextGong?.setBackgroundResource(R.drawable.shape_zw_plate_bottom_set_2_bg)
      mTvLastGong?.setBackgroundResource(R.drawable.shape_zw_plate_bottom_set_21_bg)
         // The selected style applies when either mIsNextGong or mIsLastGong is set. The same
         // check runs again after every toggle.
         findViewById<MyTextView>(R.id.mTvChangeGong).setBackgroundResource(if(mIsNextGong || mIsLastGong) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
    findViewById<MyTextView>(R.id.mTvChangeGong).setTextColor(Color.parseColor(if(mIsNextGong || mIsLastGong) "#ffffff"else"#2F2F2F"))
    mTvNextGong?.singleClickListener {
      // changeDay is an offset counted in steps from the base plate, with no bound in either
      // direction. Every tap triggers a new request.
      changeDay += 1
      updateLRPost()
    }
    mTvLastGong?.singleClickListener {
      changeDay -=1
      updateLRPost()
    }
    findViewById<MyTextView>(R.id.mTvChangeGong).setOnClickListener {
      // One button both opens and closes the popup. The popup is created in initView, so this
      // listener must not fire before that.
      if (mSwitchGongWindow.isShowing) {
        mSwitchGongWindow.dismiss()
      }else{
        mSwitchGongWindow.showAsDropDown(findViewById<MyTextView>(R.id.mTvChangeGong),0,0)
      }
      findViewById<MyTextView>(R.id.mTvChangeGong).setBackgroundResource(if(mIsNextGong || mIsLastGong) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
      findViewById<MyTextView>(R.id.mTvChangeGong).setTextColor(Color.parseColor(if(mIsNextGong || mIsLastGong) "#ffffff"else"#2F2F2F"))
    }
    findViewById<MyEpoxyRecyclerView>(R.id.mRvTitleList).layoutManager = LinearLayoutManager(this,RecyclerView.HORIZONTAL,false)
    findViewById<MyEpoxyRecyclerView>(R.id.mRvTitleList).adapter = titleAdapter

    // Only the exact value "1" shows the two online icons. Any other value, including empty, shows
    // hs_lr_close instead.
    if (TextUtils.equals("1", getG_JP_IS_EXPAND(this))) {
      visible(findViewById<MyImageView>(R.id.mIvOnlineJp3))
      visible(findViewById<MyImageView>(R.id.mIvOnlineJp2))
      gone(findViewById<HandScrollLinearLayout>(R.id.hs_lr_close))
    } else {
      gone(findViewById<MyImageView>(R.id.mIvOnlineJp3))
      gone(findViewById<MyImageView>(R.id.mIvOnlineJp2))
      visible(findViewById<HandScrollLinearLayout>(R.id.hs_lr_close))
    }
    }
}
