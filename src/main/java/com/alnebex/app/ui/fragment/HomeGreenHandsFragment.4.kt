package com.alnebex.app.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.widget.ImageView
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.singleNormalClickListener
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.ui.activity.EightCharHPActivity
import com.alnebex.app.ui.activity.PlateSettingActivity
import com.alnebex.app.ui.searchall.SearchInAppActivity
import com.alnebex.app.util.MyTimeUtils
import java.util.Date

class HomeGreenHandsFragment : BaseVmFragment<HomeViewModel>() {

  //---------------------------------------------------新手首页方法控制--------------------------------------------//
  private var rollBol = false
  /**
   * Stays 0 until the first roll, is set back to 1 on every reset, and stops rising at 7.
   */
  private var clickNum = 0
  private var checkUse = false
  private var checkSave = false
  private var checkTrueSun = false
  private var checkDB = false
  private var checkMHDouble = false
  private var checkMHSingle = false
  private var checkRankYear = false
  private var checkGRStyle = false
  private var checkHJStyle = false
  private var checkTHStyle = false
  private var checkSCStyle = false
  private var mPanIndex = 0
  private lateinit var mPanName:String
  private var mhBoSettingIndex = 0
  lateinit var nsBean: MyTimeUtils.NSStringBean
  //六爻每一次摇出的结果
  private var lyClick1 = 0
  private var lyClick2 = 0
  private var lyClick3 = 0
  private var lyClick4 = 0
  private var lyClick5 = 0
  private var lyClick6 = 0


  private fun initListener() {
    //刷新
    initHomeData()
    srlHome.setOnRefreshListener {
      initHomeData()

    }
    //搜索
    ll_search.singleClickListener {
      val intent = Intent(mActivity, SearchInAppActivity::class.java)
      // The current hint text becomes the starting query.
      intent.putExtra("search_word", tvSearchHint.text)
      ActivityUtils.startActivity(intent)
    }
    //签到
    iv_qian_dao.singleClickListener {
      if (!MyApplication.instance.isLogin()) {
        ActivityUtils.startActivity(LoginActivity::class.java)
      } else {
        // Whether today's sign-in is done chooses the page code, "24" or "20".
        if (MyApplication.todaySign) {
          ActivityUtils.getTopActivity().jump2NextPage("24")
        } else {
          ActivityUtils.getTopActivity().jump2NextPage("20")
        }
      }
    }
    //id绑定
    iv_home_add.singleClickListener {
      if (!MyApplication.instance.isLogin()) {
        showShortMsg(getString(R.string.you_need_login_first))
        ActivityUtils.startActivity(LoginActivity::class.java)
      } else {
        if (MyApplication.instance.isBindInviteCode()) {
          // Agents and non-agents go through different checks, 99 and 7, before the same identity
          // window opens.
          if (MyApplication.instance.getIsAgent()) {
            MyApplication.CommonCheckAndDoNext(mActivity!!, 99) {
              mIdentityWindow.showAsDropDown(requireView().findViewById<ImageView>(R.id.iv_home_add), 0, 0)
            }
          } else {
            MyApplication.CommonCheckAndDoNext(mActivity!!, 7) {
              mIdentityWindow.showAsDropDown(requireView().findViewById<ImageView>(R.id.iv_home_add), 0, 0)
            }
          }
        } else {
          // Without a bound invite code the window is never shown.
          ActivityUtils.startActivity(BindingInviteCodeActivity::class.java)
        }
      }
    }


/*******************************************************************六爻部分***************************************************************************/
    //六爻mTvLYCheckYao1变文
    mTvLYCheckYao1.setOnClickListener {switchLYYao(1)}
    mTvLYCheckYao2.setOnClickListener {switchLYYao(2)}
    mTvLYCheckYao3.setOnClickListener {switchLYYao(3)}
    mTvLYCheckYao4.setOnClickListener {switchLYYao(4)}
    //梅花变文
    mTvMHCheckYao1.setOnClickListener {switchMHYao(1)}
    mTvMHCheckYao2.setOnClickListener {switchMHYao(2)}
    //点击区域外关闭变爻获取图片框
    mFlLYCheckYao.setOnClickListener {mFlLYCheckYao.gone()}
    mFlMHCheckYao.setOnClickListener {mFlMHCheckYao.gone()}
    //盘方信息、信息窗口监听
    mLlPan1.singleNormalClickListener(onPanClickListener)
    mLlPan2.singleNormalClickListener(onPanClickListener)
    mLlPan3.singleNormalClickListener(onPanClickListener)
    mLlPan4.singleNormalClickListener(onPanClickListener)
    mLlPan5.singleNormalClickListener(onPanClickListener)
    mLlPan6.singleNormalClickListener(onPanClickListener)
    mLlPan7.singleNormalClickListener(onPanClickListener)
    mLlStartSure?.singleClickListener {
      // true marks a start from the confirm button; the 开盘 entries below pass false, true instead.
      startPaiPan(true)
    }
    //置身窗口监听
    mTvQPType1.singleNormalClickListener(onQPSettingClickListener)
    mTvQPType2.singleNormalClickListener(onQPSettingClickListener)
    mTvQPType3.singleNormalClickListener(onQPSettingClickListener)
    mTvLBSetting1.singleNormalClickListener(onLBSettingClickListener)
    mTvLBSetting2.singleNormalClickListener(onLBSettingClickListener)
    mTvLBSetting3.singleNormalClickListener(onLBSettingClickListener)
    mTvLBSetting4.singleNormalClickListener(onLBSettingClickListener)
    mTvLBSetting5.singleNormalClickListener(onLBSettingClickListener)
    //梅花置身方式监听
    mTvMHSetting1.singleNormalClickListener(onMHSettingClickListener)
    mTvMHSetting2.singleNormalClickListener(onMHSettingClickListener)
    mTvMHSetting3.singleNormalClickListener(onMHSettingClickListener)
    mTvMHSetting4.singleNormalClickListener(onMHSettingClickListener)
    mTvMHSetting5.singleNormalClickListener(onMHSettingClickListener)
    mTvMHSetting6.singleNormalClickListener(onMHSettingClickListener)
    //清空六爻
    mLyPlateClear.setOnClickListener {
      // This also drops rollBol, so a roll in progress is abandoned and the next tap starts
      // instead of writing a line.
      clickNum = 1
      rollBol = false
      mTvClickNum.text = "点击开始摇卦"
      lyClick1 = 0
      lyClick2 = 0
      lyClick3 = 0
      lyClick4 = 0
      lyClick5 = 0
      lyClick6 = 0
      mTvBo1.text = "未选择"
      mTvBo1.setTextColor(Color.parseColor(colorList[0]))
      mTvBo2.text = "未选择"
      mTvBo2.setTextColor(Color.parseColor(colorList[0]))
      mTvBo3.text = "未选择"
      mTvBo3.setTextColor(Color.parseColor(colorList[0]))
      mTvBo4.text = "未选择"
      mTvBo4.setTextColor(Color.parseColor(colorList[0]))
      mTvBo5.text = "未选择"
      mTvBo5.setTextColor(Color.parseColor(colorList[0]))
      mTvBo6.text = "未选择"
      mTvBo6.setTextColor(Color.parseColor(colorList[0]))
    }
    // While rollBol is false a tap starts a roll and increments clickNum, and the next tap stops
    // it. The value is drawn at the stop, so the stop after the nth start (clickNum n+1) fills
    // line n. For example, after a reset to 1, start makes it 2 and stop fills lyClick1; at 7 all
    // six lines are set.
    mTvClickNum.setOnClickListener {
      if (rollBol){
        if (clickNum >= 7) {
          mTvClickNum.text = "再摇一次"
          showShortMsg("已完成")
        } else {
          mTvClickNum.text = "点击第" + clickNum.toString() + "次"
        }
        rollBol = false
        // The range 1..4 indexes lyList and colorList directly, and index 0 is the "未选择" entry, so
        // both lists need at least five entries.
        val nextInt = (1..4).random()
        // clickNum values outside 2..7 match no branch, so a stop with any other value records
        // nothing.
        when(clickNum){
          2 -> {
            lyClick1 = nextInt
            mTvBo1.text = lyList[nextInt]
            mTvBo1.setTextColor(Color.parseColor(colorList[nextInt]))
            setImageLiuYaoBg(lyClick1)
          }
          3 -> {
            lyClick2 = nextInt
            mTvBo2.text = lyList[nextInt]
            mTvBo2.setTextColor(Color.parseColor(colorList[nextInt]))
            setImageLiuYaoBg(lyClick2)
          }
          4 -> {
            lyClick3 = nextInt
            mTvBo3.text = lyList[nextInt]
            mTvBo3.setTextColor(Color.parseColor(colorList[nextInt]))
            setImageLiuYaoBg(lyClick3)
          }
          5 -> {
            lyClick4 = nextInt
            mTvBo4.text = lyList[nextInt]
            mTvBo4.setTextColor(Color.parseColor(colorList[nextInt]))
            setImageLiuYaoBg(lyClick4)
          }
          6 -> {
            lyClick5 = nextInt
            mTvBo5.text = lyList[nextInt]
            mTvBo5.setTextColor(Color.parseColor(colorList[nextInt]))
            setImageLiuYaoBg(lyClick5)
          }
          7 -> {
            lyClick6 = nextInt
            mTvBo6.text = lyList[nextInt]
            mTvBo6.setTextColor(Color.parseColor(colorList[nextInt]))
            setImageLiuYaoBg(lyClick6)
          }
        }
      }else{
        // A tap with clickNum already at 7 starts no roll. It resets to 1 and clears all six
        // lines, so the next start rolls line 1 again.
        if (clickNum < 7) {
          clickNum++
          mTvClickNum.text = "停止"
          rollBol = true
          startRotation()
        } else {
            clickNum = 1
            mTvClickNum.text = "点击第" + clickNum.toString() + "次"
            lyClick1 = 0
            lyClick2 = 0
            lyClick3 = 0
            lyClick4 = 0
            lyClick5 = 0
            lyClick6 = 0
            mTvBo1.text = "未选择"
            mTvBo1.setTextColor(Color.parseColor(colorList[0]))
            mTvBo2.text = "未选择"
            mTvBo2.setTextColor(Color.parseColor(colorList[0]))
            mTvBo3.text = "未选择"
            mTvBo3.setTextColor(Color.parseColor(colorList[0]))
            mTvBo4.text = "未选择"
            mTvBo4.setTextColor(Color.parseColor(colorList[0]))
            mTvBo5.text = "未选择"
            mTvBo5.setTextColor(Color.parseColor(colorList[0]))
            mTvBo6.text = "未选择"
            mTvBo6.setTextColor(Color.parseColor(colorList[0]))
        }
      }
    }
/*******************************************************************六爻部分***************************************************************************/


/*******************************************************************梅花部分***************************************************************************/
    //历日方式
    mTvLRType1.setOnClickListener {switchLRType(2)}
    // The argument order does not follow the view order: the first view passes 2 and the last
    // passes 0. 数字起局 and 盘法 below are mapped out of order in the same way.
    mTvLRType2.setOnClickListener {switchLRType(1)}
    mTvLRType3.setOnClickListener {switchLRType(0)}
    //数字起局方式
    mTvJKJType1.setOnClickListener {switchJKJType(2)}
    mTvJKJType2.setOnClickListener {switchJKJType(1)}
    mTvJKJType3.setOnClickListener {switchJKJType(0)}
    //二者的点击
    mLlBoyCheck.setOnClickListener { switchSex(1) }
    mLlGirlCheck.setOnClickListener { switchSex(2) }
    //盘法 上 、 下、 该日
    mLlPanFa1.setOnClickListener { switchPanFa(1) }
    mLlPanFa2.setOnClickListener { switchPanFa(0) }
    mLlPanFa3.setOnClickListener { switchPanFa(2) }
    //排盘法
    mLlFPSetting1.setOnClickListener { switchFPSetting(1) }
    mLlFPSetting2.setOnClickListener { switchFPSetting(2) }
    //保存记录
    mLlSaveList.setOnClickListener { switchSaveList(!checkSave) }
    //启用默认格式
    mLlUse.setOnClickListener { switchUse(!checkUse) }
    //启用真太阳时
    mLlCheckTrueSun.setOnClickListener { switchTrueSun(!checkTrueSun) }
    //夏令时
    mLlCheckDB.setOnClickListener {switchDB(!checkDB)}
    //数字起局 两宫
    mLlCheckMHDouble.setOnClickListener {switchMHDouble(!checkMHDouble)}
    //数字起局 单宫
    mLlCheckMHSingle.setOnClickListener {switchMHSingle(!checkMHSingle)}
    //大运排列
    mLlCheckRankYear.setOnClickListener { switchRankYear(!checkRankYear) }
    //干支推移
    mLlGRStyle1.setOnClickListener {if (checkGRStyle) return@setOnClickListener else switchGRStyle(true) }
    mLlGRStyle2.setOnClickListener {if (!checkGRStyle) return@setOnClickListener else switchGRStyle(false)}
    //生肖推移
    mLlSCStyle1.setOnClickListener {if (checkSCStyle) return@setOnClickListener else switchSCStyle(true) }
    mLlSCStyle2.setOnClickListener {if (!checkSCStyle) return@setOnClickListener else switchSCStyle(false) }
    //混交推移
    mLlHJStyle1.setOnClickListener {if (checkHJStyle) return@setOnClickListener else switchHJStyle(true) }
    mLlHJStyle2.setOnClickListener {if (!checkHJStyle) return@setOnClickListener else switchHJStyle(false) }
    //太极推移
    mLlTHStyle1.setOnClickListener {if (checkTHStyle) return@setOnClickListener else switchTHStyle(true) }
    mLlTHStyle2.setOnClickListener {if (!checkTHStyle) return@setOnClickListener else switchTHStyle(false) }
    //动峰者  一击打  一击横
    mLlDFZStyle.singleClickListener {
      MyApplication.CommonCheckAndDoNext(mActivity!!, 57) {
        // The when takes the first match, so the wrap to 1 wins over the 4 branch if dfzStyleMax
        // is 4. The index then cycles within 1..dfzStyleMax, e.g. with a max of 6: 5, 6, 1, and
        // dfzStyleList needs dfzStyleMax + 1 entries.
        when (dfzStyleIndex) {
          dfzStyleMax -> {
            dfzStyleIndex = 1
          }
          4 -> {
            dfzStyleIndex = 5
          }
          else -> {
            dfzStyleIndex++
          }
        }
        mTvDFZStyle.text = dfzStyleList[dfzStyleIndex]
      }
    }
    //太岁姓名
    mLlDFStyle.singleClickListener {
      MyApplication.CommonCheckAndDoNext(mActivity!!, 57) {
        mTvDFStyle?.text = dfStyleList[0]
      }
    }

    //流年时间
    mLlNLYear.singleClickListener {
      if (mActivity?.checkPermission() == true) {
        val currentYear = MyTimeUtils.getCurrentYear()
        // Both checks must pass, 98 first and then 95, before the picker is shown.
        MyApplication.CommonCheckAndDoNext(mActivity!!, 98) {
          MyApplication.CommonCheckAndDoNext(mActivity !!, 95) {
            // The picker spans sixty years either side of the current year, 121 years in all, and
            // opens on the current year.
            MyTimeUtils.showYearPickerView(
              mActivity,
              (currentYear - 60),
              (currentYear + 60),
              currentYear,
              object : OpSelectYearCallBack {
                override fun yearCallBack(year: String) {
                  // The callback can fire after the screen has changed, so it re-checks permission
                  // before writing the text. The same applies to the address and 掐算 callbacks.
                  if (checkPermission()) {
                    mTvNLYear?.text = year
                  }
                }
              },false,0,false
            )
          }
        }
      }
    }
     /******************************************************************* 四柱部分 *********************************************************************/
    //    地址点击 附近的地理位置
    mLlChoseAddress.singleClickListener {
      MyApplication.CommonCheckAndDoNext(mActivity!!, 3) {
        if (mActivity?.permissionCheckLocation() == true) {
          val intent = Intent(mActivity, ChoseAddressByMapActivity::class.java)
          intent.putExtra("chose_address", mTvCheckAddress.text)
          // The request starts from the activity, so the result arrives in the activity's
          // onActivityResult under REQUEST_CODE_ADD, not in this fragment.
          mActivity?.startActivityForResult(intent, REQUEST_CODE_ADD)
        }
      }
    }
    //选择地址监听 控制检查
    mTvCheckAddress.singleClickListener {
      MyApplication.CommonCheckAndDoNext(mActivity!!, 3){
        MyTimeUtils.showChoseAddressPopupWindow(mActivity, false, dateBean?.wait, object : chooseAddressListener {
          override fun chooseCallBack(typeCode: String, typeTitle: String) {
            if (checkPermission()){
              dateBean?.wait = typeCode
              mTvCheckAddress?.setText(typeTitle)
            }
          }
        })
      }
    }
    //阳历时间 进行时间选择
    mLlBirthLayout.singleClickListener {
      MyTimeUtils.showBirthTimer(mActivity, false, 0, object : OpDateTimeBackListener {
        override fun timeCallBack(
          type: Int,
          date: String,
          year: String,
          month: String,
          day: String,
          week: String,
          hour: String,
          minute: String,
        ) {
          MyApplication.CommonCheckAndDoNext(mActivity!!, 3){
            MyApplication.CommonCheckAndDoNext(mActivity!!, 95){
              // Type 0 and 1 set gongLiType, and any other type changes nothing. An empty date
              // keeps the current text but still sets the type.
              if (type == 0) {
                if (date.isNotEmpty()) mTvBirthTime.text = date
                gongLiType = 0
              } else if (type == 1) {
                // Only a type 1 pick clears farm_lin_tyname.
                farm_lin_tyname = ""
                if (date.isNotEmpty()) mTvBirthTime.text = date
                gongLiType = 1
              }
            }
          }
        }
      })
    }
    //掐算时间
    mLlQPTime.singleClickListener {
      MyApplication.CommonCheckAndDoNext(mActivity!!, 4){
        MyTimeUtils.showQPTimer(mActivity, object : OpDateTimeCallBackListener {
          override fun timeCallBack(date: String, textDate: String) {
            if (checkPermission()){
              mTvQPTime?.text = textDate
            }
          }
        })
      }

    }
      //八卦六爻的图片点击
    mFlBo11.singleNormalClickListener(onLYItemClickListener)
    mFlBo21.singleNormalClickListener(onLYItemClickListener)
    mFlBo31.singleNormalClickListener(onLYItemClickListener)
    mFlBo41.singleNormalClickListener(onLYItemClickListener)
    mFlBo51.singleNormalClickListener(onLYItemClickListener)
    mFlBo61.singleNormalClickListener(onLYItemClickListener)
    mLlMHBo1.singleNormalClickListener(onLYItemClickListener)
    mLlMHBo2.singleNormalClickListener(onLYItemClickListener)
    mLlMHBo3.singleNormalClickListener(onLYItemClickListener)
    mLlMHBo4.singleNormalClickListener(onLYItemClickListener)
    mLlMHBo5.singleNormalClickListener(onLYItemClickListener)
    mLlMHBo6.singleNormalClickListener(onLYItemClickListener)
    //显示分组弹窗
    mLlNameFZ?.singleClickListener{
      // The group window opens 2dp below mLlNameFZ.
      mTeamWindow.showAsDropDown(mLlNameFZ,0,getDp(2))
    }
    //合盘
    mLlHePlate?.singleClickListener {
      ActivityUtils.startActivity(Intent(mActivity, EightCharHPActivity::class.java))
    }
    //开盘
    mLlNowSZ?.singleClickListener {
      // nsBean is lateinit and takes the current time here before startPaiPan reads it. Both 开盘
      // entries do the same.
      nsBean = MyTimeUtils.getTimeByDate(Date(),false)
      startPaiPan(false,true)
    }
    mLlNowZW?.singleClickListener {
      nsBean = MyTimeUtils.getTimeByDate(Date(),false)
      startPaiPan(false,true)
        }
    //置身设定
    mLlPlateSet?.singleClickListener {
      val intent = Intent(mActivity, PlateSettingActivity::class.java)
      val bean = TransBean()
      bean.setAValue(mPanIndex.toString())
      // mPanName is lateinit, so tapping before it is assigned throws
      // UninitializedPropertyAccessException.
      bean.setBValue(mPanName.toString())
      intent.putExtra("data", bean)
      ActivityUtils.startActivity(intent)
    }
    //记录
    mLlJilu.singleClickListener {
      mActivity.jump2NextPage("30")
    }

    //梅花方式设定
    mLlMHBoSetting1.setOnClickListener { if (mhBoSettingIndex == 1) return@setOnClickListener else  switchMHBoSettingIndex(1) }
    mLlMHBoSetting2.setOnClickListener { if (mhBoSettingIndex == 2) return@setOnClickListener else  switchMHBoSettingIndex(2) }
    mLlMHBoSetting3.setOnClickListener { if (mhBoSettingIndex == 3) return@setOnClickListener else  switchMHBoSettingIndex(3) }
    mLlMHBoSetting4.setOnClickListener { if (mhBoSettingIndex == 4) return@setOnClickListener else  switchMHBoSettingIndex(4) }
    mLlMHBoSetting5.setOnClickListener { if (mhBoSettingIndex == 5) return@setOnClickListener else  switchMHBoSettingIndex(5) }
    mLlMHBoSetting6.setOnClickListener { if (mhBoSettingIndex == 6) return@setOnClickListener else  switchMHBoSettingIndex(6) }
  }



}
