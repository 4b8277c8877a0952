package com.alnebex.app.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.AskQuestionItemBean
import com.alnebex.app.entity.HPItemBean
import com.alnebex.app.entity.HPPostBean
import com.alnebex.app.entity.JKJCanshuBean
import com.alnebex.app.entity.LRCanshuBean
import com.alnebex.app.entity.LYCanshuBean
import com.alnebex.app.entity.MHCanshuBean
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.QMCanshuBean
import com.alnebex.app.epoxy.controller.AskQuestionListController
import com.alnebex.app.epoxy.controller.HPPlateRoomController
import com.alnebex.app.epoxy.controller.PlateListController
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import kotlinx.android.synthetic.main.activity_exercise_room.*
import java.io.Serializable
import java.util.HashMap

/**
 * Screen with three lists, each in its own refresh layout: plates (controller), ask-question
 * records (controller1) and paired plates (controller2).
 */
class ExerciseRoomActivity : BaseVmActivity<PlateViewModel>() {
    private var checkPlateClickItemBean: PlateItemBean? = null
    private var checkPlateBean: PlateItemBean? = null
    private var checkAskQuesItemBean: AskQuestionItemBean? = null
    private var checkHPItemBean: HPItemBean? = null
    private var scrollY = 0
    private fun initData() {
        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Adds up every vertical delta since the screen opened, starting from 0; the total
                // is only logged.
                scrollY += dy
                Log.e("ZYS", "当前滑动距离：$scrollY")
            }
        })
        // All three refresh layouts call the same refresh(true) and load(true), whichever list was
        // pulled.
        smartRefreshLayout.setOnRefreshListener { refresh(true) }
        smartRefreshLayout.setOnLoadMoreListener { load(true) }
        smartRefreshLayout1.setOnRefreshListener { refresh(true) }
        smartRefreshLayout1.setOnLoadMoreListener { load(true) }
        smartRefreshLayout2.setOnRefreshListener { refresh(true) }
        smartRefreshLayout2.setOnLoadMoreListener { load(true) }
        //设置刷新控件
        controller1.setRefreshLayout(smartRefreshLayout1)
        controller2.setRefreshLayout(smartRefreshLayout2)

        recycler_view1.setControllerAndBuildModels(controller1)
        recycler_view2.setControllerAndBuildModels(controller2)
        controller1.setOnAskQuestionItemOperateListener(object :
                AskQuestionListController.OnAskQuestionItemOperateListener {
            override fun clickAskItem(bean: AskQuestionItemBean) {
                //根据问题的类型跳转到对应的排盘页，并带上起卦参数

                var intent: Intent? = null

                val postBean = PlatePostBean()
                postBean.fromHome = 1
                // Only QM, JK, MH, LR and LY pick a target page; any other termID leaves intent
                // null, so nothing is started.
                when (bean.termID) {
                    "QM" -> {
                        // defaultType "1" goes to a yin-pan page; any other value, including null,
                        // goes to NewMagicPlateActivity and leaves postBean.panmode unset.
                        if (TextUtils.equals(bean.jsonResult?.defaultType, "1")) {
                            // yinpanmode 2 opens MingLiMagicPlateActivity with panmode 2; any
                            // other value opens NewYinMagicPlateActivity.
                            if (bean.jsonResult?.yinpanmode == 2) {
                                intent = Intent(
                                    this@ExerciseRoomActivity,
                                    MingLiMagicPlateActivity::class.java
                                )
                                postBean.panmode = 2
                            } else {
                                intent = Intent(
                                    this@ExerciseRoomActivity,
                                    NewYinMagicPlateActivity::class.java
                                )
                                // A null yinpanmode falls back to 1, so panmode is never null on
                                // this branch.
                                val panmode = bean.jsonResult?.yinpanmode ?: 1
                                postBean.panmode = panmode
                            }
                        } else {
                            intent = Intent(
                                this@ExerciseRoomActivity,
                                NewMagicPlateActivity::class.java
                            )
                        }
                        val qmCanshuBean = QMCanshuBean()
                        qmCanshuBean.address = bean.jsonResult?.address
                        qmCanshuBean.date = bean.jsonResult?.date
                        qmCanshuBean.datetype = bean.jsonResult?.datetype
                        qmCanshuBean.fpsn = bean.jsonResult?.fpsn
                        qmCanshuBean.jd = bean.jsonResult?.jd
                        qmCanshuBean.panmode = bean.jsonResult?.panmode
                        qmCanshuBean.qjumode = bean.jsonResult?.qjumode
                        qmCanshuBean.sex = bean.jsonResult?.sex
                        qmCanshuBean.zty = bean.jsonResult?.zty
                        qmCanshuBean.defaultType = bean.jsonResult?.defaultType
                        qmCanshuBean.yinpanmode = bean.jsonResult?.yinpanmode

                        postBean.qmCanshu = qmCanshuBean
                    }
                    "JK" -> {
                        intent = Intent(this@ExerciseRoomActivity, NewJKJPlateActivity::class.java)
                        val jkjCanshuBean = JKJCanshuBean()

                        jkjCanshuBean.address = bean.jsonResult?.address
                        jkjCanshuBean.birthyear = bean.jsonResult?.birthyear
                        jkjCanshuBean.date = bean.jsonResult?.date

                        jkjCanshuBean.datetype = bean.jsonResult?.datetype
                        jkjCanshuBean.guimode = bean.jsonResult?.guimode
                        jkjCanshuBean.jd = bean.jsonResult?.jd
                        jkjCanshuBean.paixyear = bean.jsonResult?.paixyear
                        jkjCanshuBean.sex = bean.jsonResult?.sex
                        jkjCanshuBean.zty = bean.jsonResult?.zty

                        jkjCanshuBean.zhouye = bean.jsonResult?.zhouye
                        jkjCanshuBean.dfzhi = bean.jsonResult?.dfzhi
                        jkjCanshuBean.jiangmode = bean.jsonResult?.jiangmode

                        postBean.jkjCanshu = jkjCanshuBean
                    }
                    "MH" -> {
                        intent =
                            Intent(this@ExerciseRoomActivity, PlumPlateActivity::class.java)
                        val mhCanshuBean = MHCanshuBean()

                        mhCanshuBean.address = bean.jsonResult?.address
                        mhCanshuBean.biannum = bean.jsonResult?.biannum
                        mhCanshuBean.date = bean.jsonResult?.date

                        mhCanshuBean.datetype = bean.jsonResult?.datetype
                        mhCanshuBean.downnum = bean.jsonResult?.downnum
                        mhCanshuBean.jd = bean.jsonResult?.jd
                        mhCanshuBean.mode = bean.jsonResult?.mode
                        mhCanshuBean.sex = bean.jsonResult?.sex
                        mhCanshuBean.zty = bean.jsonResult?.zty

                        mhCanshuBean.upnum = bean.jsonResult?.upnum

                        // Unlike the other types, MH also carries the record's pLID and question
                        // inside its own parameter bean.
                        mhCanshuBean.pLID = bean.pLID
                        mhCanshuBean.question = bean.question

                        postBean.mhCanshu = mhCanshuBean
                    }
                    "LR" -> {
                        intent = Intent(
                            this@ExerciseRoomActivity,
                            NewSexRenPlateActivity::class.java
                        )
                        val lrCanshuBean = LRCanshuBean()

                        lrCanshuBean.address = bean.jsonResult?.address
                        lrCanshuBean.birthyear = bean.jsonResult?.birthyear
                        lrCanshuBean.date = bean.jsonResult?.date

                        lrCanshuBean.datetype = bean.jsonResult?.datetype
                        lrCanshuBean.guimode = bean.jsonResult?.guimode
                        lrCanshuBean.jd = bean.jsonResult?.jd
                        lrCanshuBean.paixyear = bean.jsonResult?.paixyear
                        lrCanshuBean.sex = bean.jsonResult?.sex
                        lrCanshuBean.zty = bean.jsonResult?.zty

                        lrCanshuBean.scpg = bean.jsonResult?.scpg
                        lrCanshuBean.zhouye = bean.jsonResult?.zhouye

                        postBean.lrCanshu = lrCanshuBean
                    }
                    "LY" -> {
                        intent =
                            Intent(this@ExerciseRoomActivity, LYaoPlateActivity::class.java)
                        val lyCanshuBean = LYCanshuBean()

                        lyCanshuBean.address = bean.jsonResult?.address
                        lyCanshuBean.byao = bean.jsonResult?.byao
                        lyCanshuBean.date = bean.jsonResult?.date
                        lyCanshuBean.datetype = bean.jsonResult?.datetype
                        lyCanshuBean.downnum = bean.jsonResult?.downnum
                        lyCanshuBean.isbian = bean.jsonResult?.isbian
                        lyCanshuBean.jd = bean.jsonResult?.jd
                        // LY takes its mode from yinpanmode, not from a mode field. A null value
                        // becomes the text "null".
                        lyCanshuBean.mode = bean.jsonResult?.yinpanmode.toString()
                        lyCanshuBean.sex = bean.jsonResult?.sex

                        lyCanshuBean.zty = bean.jsonResult?.zty
                        lyCanshuBean.upnum = bean.jsonResult?.upnum

                        postBean.lyCanshu = lyCanshuBean
                    }

                }
                // The fields shared by every type are only filled once a target page was chosen.
                if (null != intent) {
                    // toString() on a null question, pZLID or date gives the text "null", not an
                    // empty string.
                    postBean.question = bean.question.toString()
                    // Only sex "1" maps to 1; any other value, including null, maps to 2.
                    postBean.usex = if (!TextUtils.equals("1", bean.jsonResult?.sex)) {
                        2
                    } else {
                        1
                    }
                    postBean.pzlid = bean.pZLID.toString()
                    postBean.gl_birthday = bean.jsonResult?.date.toString()
                    // The cast selects the Serializable overload of putExtra.
                    intent.putExtra("data", postBean as Serializable)
                    ActivityUtils.startActivity(intent)
                }
            }

            override fun editAskItem(bean: AskQuestionItemBean) {
                // Kept so that mTvEditSure knows which record to save.
                this@ExerciseRoomActivity.checkAskQuesItemBean = bean
                mTvYuanQues.setText(checkAskQuesItemBean?.question.toString())
                mEtQues.setText(checkAskQuesItemBean?.summary.toString())
                mFlEditLayout.visible()
            }

            override fun deleteAskItem(bean: AskQuestionItemBean) {
                //作删除处理
                this@ExerciseRoomActivity.checkAskQuesItemBean = bean
                // This overlay is shared with plate deletion. Neither listener clears the other's
                // field, so checkPlateBean and checkAskQuesItemBean can both be set.
                mFlDeleteLayout.visible()
            }
        })

        controller2.setOnPlateItemBeanItemOperateListener(object :
                HPPlateRoomController.OnPlateItemBeanItemOperateListener {
            override fun clickAskItem(bean: HPItemBean) {
                //点击合盘 跳转到合盘分析排盘页

                val intent = Intent(this@ExerciseRoomActivity, EightCharHPAnalyseActivity::class.java)
                val postBean = HPPostBean()
                postBean.name1 = bean.pan1?.name
                postBean.usex1 = bean.pan1?.sex
                postBean.birthtime1 = bean.pan1?.birthtime
                postBean.usingGod1 = bean.pan1?.usingGod
                postBean.name2 = bean.pan2?.name
                postBean.usex2 = bean.pan2?.sex
                postBean.birthtime2 = bean.pan2?.birthtime
                postBean.usingGod2 = bean.pan2?.usingGod
                intent.putExtra("data", postBean as Serializable)
                ActivityUtils.startActivity(intent)
            }

            // Opens the pairing input page with no extras; the clicked pair is not passed on.
            override fun editAskItem(bean: HPItemBean) {
                //跳转到合盘输入页
                ActivityUtils.startActivity(Intent(this@ExerciseRoomActivity,EightCharHPActivity::class.java))
            }

            override fun deleteAskItem(bean: HPItemBean) {
                //作删除处理
                this@ExerciseRoomActivity.checkHPItemBean = bean
                mFlDeleteHPLayout.visible()
            }
        })

        recycler_view.setControllerAndBuildModels(controller)
        controller.setRefreshLayout(smartRefreshLayout)
        //设置无更多的自定义文字
        controller.setNoMoreCustomContent("长按可记录该用户的起卦，左滑可编辑删除")
        controller.setOnPlateItemOperateListener(object :
                PlateListController.OnPlateItemOperateListener {
            override fun clickPlateItem(plateBean: PlateItemBean, index: Int) {
                //如果有命盘 直接进入排盘页面 如果有多个命盘 选择一个
                if ((plateBean.shenSha?.size ?: 0) > 1){
                    //选择不同的排盘页面
                    checkPlateClickItemBean = plateBean
                    showPlateClickDialog(index)
                    return
                }
                val bean = PlatePostBean()
                bean.name = plateBean.trueName.toString()
                // A null sex defaults to 1. A non-numeric value makes parseInt throw
                // NumberFormatException.
                bean.usex = if (plateBean.sex != null) {
                    Integer.parseInt(plateBean.sex.toString())
                } else {
                    1
                }
                bean.gl_birthday = plateBean.birthday.toString()
                bean.zty = if (TextUtils.equals("1", plateBean.isZhen)) {
                    1
                } else {
                    0
                }
                // save 0 opens the plate for viewing only; editPlateItem sends 1.
                bean.save = 0
                bean.pid = ""
                bean.sid = ""
                bean.cid = ""
                bean.plid = plateBean.PLID.toString()
                // The lunar string and birth place are only sent when isZhen is "1", the same case
                // that sets zty to 1.
                if (TextUtils.equals("1", plateBean.isZhen)) {
                    bean.glshengri = plateBean.glstr.toString()
                    bean.area = plateBean.birthAddress.toString()
                }
                // A null kindID defaults to 0. A non-numeric value makes parseInt throw.
                bean.kindid = if (plateBean.kindID != null) {
                    Integer.parseInt(plateBean.kindID.toString())
                } else {
                    0
                }
                var intent: Intent
                // Only termID "BZ" opens the eight-character page; anything else, including null,
                // opens ZWPlateActivity.
                if (TextUtils.equals("BZ", plateBean.termID)) {
                    intent = Intent(
                            this@ExerciseRoomActivity,
                        EightChatDoublePlateActivity::class.java
                    )
                } else {
                    intent = Intent(this@ExerciseRoomActivity, ZWPlateActivity::class.java)
                }

                intent.putExtra("data", bean as Serializable)
                ActivityUtils.startActivity(intent)
            }

            override fun longClickPlateItem(bean: PlateItemBean) {
                //长按了排盘
                checkPlateBean = bean
                mTvAsk1.setText("${checkPlateBean?.trueName}的问事记录")
                mFlSwitchPlateLayout.visible()

                //星标置顶
                if (TextUtils.equals("0", checkPlateBean?.isStar)) {
                    mTvAsk6.setText("星标置顶")
                } else {
                    mTvAsk6.setText("取消置顶")
                }
            }

            // Instead of opening a page, this hands the plate back to the caller and closes this
            // screen.
            override fun editPlateItem(plateBean: PlateItemBean) {
                //点击了编辑
                //把排盘数据返回给上一页
                val postBean = PlatePostBean()
                postBean.name = plateBean.trueName.toString()
                postBean.usex = if (plateBean.sex != null) {
                    Integer.parseInt(plateBean.sex.toString())
                } else {
                    1
                }
                postBean.gl_birthday = plateBean.birthday.toString()
                postBean.zty = if (TextUtils.equals("1", plateBean.isZhen)) {
                    1
                } else {
                    0
                }
                postBean.save = 1
                // Unlike clickPlateItem, area is sent here whatever isZhen holds, and termid is
                // included.
                postBean.area = plateBean.birthAddress.toString()
                postBean.plid = plateBean.PLID.toString()
                postBean.kindid = if (plateBean.kindID != null) {
                    Integer.parseInt(plateBean.kindID.toString())
                } else {
                    0
                }
                postBean.termid = plateBean.termID.toString()
                val intent = Intent()
                intent.putExtra("data", postBean as Serializable)
                // The caller has to check for result code 1001 to read the returned plate.
                setResult(1001, intent)
                finish()
            }

            override fun deletePlateItem(bean: PlateItemBean) {
                //作删除处理
                this@ExerciseRoomActivity.checkPlateBean = bean
                mFlDeleteLayout.visible()
            }
        })

        // A tap on the overlay itself dismisses it, the same as cancel.
        mFlEditLayout.singleClickListener {
            mFlEditLayout.gone()
        }

        mTvEditCancel.singleClickListener {
            mFlEditLayout.gone()
        }

        mTvEditSure.singleClickListener {
            // The title is read from mTvYuanQues and the summary from mEtQues. Both are trimmed,
            // so text of only spaces counts as empty.
            val quesSummary = mEtQues.text.toString().trim()
            val question = mTvYuanQues.text.toString().trim()
            if (TextUtils.isEmpty(question)) {
                ToastUtils.showShort("请输入标题")
                return@singleClickListener
            }
            // Without a record chosen through editAskItem, confirming does nothing and the overlay
            // stays open.
            if (checkAskQuesItemBean!=null){
                //开始编辑
                val map = HashMap<String,String>()
                map["pzlid"] = checkAskQuesItemBean?.pZLID.toString()
                map["plid"] = checkAskQuesItemBean?.pLID.toString()
                map["question"] =question
                // An empty summary is left out of the request rather than sent as "".
                if (!TextUtils.isEmpty(quesSummary)){
                    map["summary"] =quesSummary
                }
                // If vm is null the save is skipped without notice.
                vm?.saveAskPlateItem(map)
            }
        }


    }



}
