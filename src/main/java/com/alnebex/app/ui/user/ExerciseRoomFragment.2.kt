package com.alnebex.app.ui.user

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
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
import com.alnebex.app.ui.activity.EightCharHPActivity
import com.alnebex.app.ui.activity.EightCharHPAnalyseActivity
import com.alnebex.app.ui.activity.EightChatDoublePlateActivity
import com.alnebex.app.ui.activity.LYaoPlateActivity
import com.alnebex.app.ui.activity.MainActivity
import com.alnebex.app.ui.activity.MingLiMagicPlateActivity
import com.alnebex.app.ui.activity.NewJKJPlateActivity
import com.alnebex.app.ui.activity.NewMagicPlateActivity
import com.alnebex.app.ui.activity.NewSexRenPlateActivity
import com.alnebex.app.ui.activity.NewYinMagicPlateActivity
import com.alnebex.app.ui.activity.PlumPlateActivity
import com.alnebex.app.ui.activity.ZWPlateActivity
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import java.io.Serializable

/**
 * Hosts three lists, each inside its own SmartRefreshLayout: plates in recycler_view, ask-question
 * items in recycler_view1 and HP items in recycler_view2. Every one of them sends pull-to-refresh
 * to refresh(true) and load-more to load(true).
 */
class ExerciseRoomFragment() : BaseVmFragment<PlateViewModel>() {
    private var checkPlateBean: PlateItemBean? = null
    private var checkPlateClickItemBean: PlateItemBean? = null
    private var checkAskQuesItemBean: AskQuestionItemBean? = null
    var checkHPItemBean: HPItemBean? = null
    /**
     * Running total of vertical scroll on recycler_view, positive downward. Scrolling down 120 and
     * then up 40 leaves 80. Only the listener below changes it in this file.
     */
    private var scrollY = 0
    private fun initData() {
        requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    scrollY += dy
                    Log.e("ZYS", "当前滑动距离：" + scrollY)
                }
            },
        )
        // All three refresh layouts call the same refresh(true) and load(true), so a pull on any
        // list runs the same code.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener(
            object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    refresh(true)
                }
            },
        )
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnLoadMoreListener(
                object : OnLoadMoreListener {
                    override fun onLoadMore(it: RefreshLayout) {
                        load(true)
                    }
                },
            )

        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout1)
            .setOnRefreshListener(
                object : OnRefreshListener {
                    override fun onRefresh(it: RefreshLayout) {
                        refresh(true)
                    }
                },
            )
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout1)
            .setOnLoadMoreListener(
                object : OnLoadMoreListener {
                    override fun onLoadMore(it: RefreshLayout) {
                        load(true)
                    }
                },
            )

        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout2)
            .setOnRefreshListener(
                object : OnRefreshListener {
                    override fun onRefresh(it: RefreshLayout) {
                        refresh(true)
                    }
                },
            )
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout2)
            .setOnLoadMoreListener(
                object : OnLoadMoreListener {
                    override fun onLoadMore(it: RefreshLayout) {
                        load(true)
                    }
                },
            )
        // Each controller is paired with the layout that wraps its own list. Swapping the ids
        // would tie a controller to another list's layout.
        getController1().setRefreshLayout(requireView().findViewById(R.id.smartRefreshLayout1))
        getController2().setRefreshLayout(requireView().findViewById(R.id.smartRefreshLayout2))
        requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view1)
            .setControllerAndBuildModels(getController1())

        requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view2)
            .setControllerAndBuildModels(getController2())
        getController1().setOnAskQuestionItemOperateListener(
            object :
                AskQuestionListController.OnAskQuestionItemOperateListener {
                override fun clickAskItem(bean: AskQuestionItemBean) {
                    var intent: Intent? = null
                    var plateItemBean: PlatePostBean = PlatePostBean()
                    // Every post bean built from the ask-question list carries fromHome = 1.
                    plateItemBean.fromHome = 1
                    // The question's term decides which plate screen opens and which parameters it gets
                    when (bean.termID) {
                        "LY" -> {
                            intent = Intent(getMActivity(), LYaoPlateActivity::class.java)
                            var canshu = LYCanshuBean()
                            canshu.address = bean.jsonResult?.address
                            canshu.byao = bean.jsonResult?.byao
                            canshu.date = bean.jsonResult?.date
                            canshu.datetype = bean.jsonResult?.datetype
                            canshu.downnum = bean.jsonResult?.downnum
                            canshu.isbian = bean.jsonResult?.isbian
                            canshu.jd = bean.jsonResult?.jd
                            // LY takes its mode from yinpanmode, not from mode, and turns it into
                            // text. A missing jsonResult or yinpanmode gives the text "null".
                            canshu.mode = bean.jsonResult?.yinpanmode.toString()
                            canshu.sex = bean.jsonResult?.sex
                            canshu.zty = bean.jsonResult?.zty
                            canshu.upnum = bean.jsonResult?.upnum
                            plateItemBean.lyCanshu = canshu

                        }

                        "JK" -> {
                            intent = Intent(getMActivity(), NewJKJPlateActivity::class.java)
                            var canshu = JKJCanshuBean()
                            canshu.address = bean.jsonResult?.address
                            canshu.birthyear = bean.jsonResult?.birthyear
                            canshu.date = bean.jsonResult?.date
                            canshu.datetype = bean.jsonResult?.datetype
                            canshu.guimode = bean.jsonResult?.guimode
                            canshu.jd = bean.jsonResult?.jd
                            canshu.paixyear = bean.jsonResult?.paixyear
                            canshu.sex = bean.jsonResult?.sex
                            canshu.zty = bean.jsonResult?.zty
                            canshu.zhouye = bean.jsonResult?.zhouye
                            canshu.dfzhi = bean.jsonResult?.dfzhi
                            canshu.jiangmode = bean.jsonResult?.jiangmode
                            plateItemBean.jkjCanshu = canshu

                        }

                        "MH" -> {
                            intent = Intent(getMActivity(), PlumPlateActivity::class.java)
                            var canshu = MHCanshuBean()
                            canshu.address = bean.jsonResult?.address
                            canshu.biannum = bean.jsonResult?.biannum
                            canshu.date = bean.jsonResult?.date
                            canshu.datetype = bean.jsonResult?.datetype
                            canshu.downnum = bean.jsonResult?.downnum
                            canshu.jd = bean.jsonResult?.jd
                            canshu.mode = bean.jsonResult?.mode
                            canshu.sex = bean.jsonResult?.sex
                            canshu.zty = bean.jsonResult?.zty
                            canshu.upnum = bean.jsonResult?.upnum
                            // MH is the only branch that also copies PLID and the question into
                            // its parameter bean.
                            canshu.PLID = bean.PLID
                            canshu.question = bean.question
                            plateItemBean.mhCanshu = canshu
                        }


                        "QM" -> {
                            // QM with defaultType "1" opens MingLiMagicPlateActivity with panmode
                            // 2 when yinpanmode is 2. Otherwise it opens NewYinMagicPlateActivity
                            // with panmode = yinpanmode, or 1 when that is null; for example,
                            // yinpanmode 3 gives panmode 3. Any other defaultType, null included,
                            // opens NewMagicPlateActivity and leaves panmode at its default.
                            if (TextUtils.equals("1", bean.jsonResult?.defaultType)) {
                                if (bean.jsonResult?.yinpanmode == 2) {
                                    intent =
                                        Intent(getMActivity(), MingLiMagicPlateActivity::class.java)
                                    plateItemBean.panmode = 2
                                } else {
                                    intent =
                                        Intent(getMActivity(), NewYinMagicPlateActivity::class.java)
                                    plateItemBean.panmode = bean.jsonResult?.yinpanmode ?: 1
                                }
                            } else {
                                intent = Intent(getMActivity(), NewMagicPlateActivity::class.java)
                            }
                            var canshu = QMCanshuBean()
                            canshu.address = bean.jsonResult?.address
                            canshu.date = bean.jsonResult?.date
                            canshu.datetype = bean.jsonResult?.datetype
                            canshu.fpsn = bean.jsonResult?.fpsn
                            canshu.jd = bean.jsonResult?.jd
                            canshu.panmode = bean.jsonResult?.panmode
                            canshu.qjumode = bean.jsonResult?.qjumode
                            canshu.sex = bean.jsonResult?.sex
                            canshu.zty = bean.jsonResult?.zty
                            canshu.defaultType = bean.jsonResult?.defaultType
                            canshu.yinpanmode = bean.jsonResult?.yinpanmode
                            plateItemBean.qmCanshu = canshu


                        }

                        "LR" -> {
                            intent = Intent(getMActivity(), NewSexRenPlateActivity::class.java)
                            var canshu = LRCanshuBean()
                            canshu.address = bean.jsonResult?.address
                            canshu.birthyear = bean.jsonResult?.birthyear
                            canshu.date = bean.jsonResult?.date
                            canshu.datetype = bean.jsonResult?.datetype
                            canshu.guimode = bean.jsonResult?.guimode
                            canshu.jd = bean.jsonResult?.jd
                            canshu.paixyear = bean.jsonResult?.paixyear
                            canshu.sex = bean.jsonResult?.sex
                            canshu.zty = bean.jsonResult?.zty
                            canshu.scpg = bean.jsonResult?.scpg
                            canshu.zhouye = bean.jsonResult?.zhouye
                            plateItemBean.lrCanshu = canshu

                        }

                    }
                    // A termID outside LY, JK, MH, QM and LR leaves intent null, so nothing opens
                    // and the shared fields below are never filled.
                    if (intent != null) {
                        plateItemBean.question = bean.question.toString()
                        plateItemBean.usex =
                            if (TextUtils.equals("1", bean.jsonResult?.sex)) (1) else (2)
                        // A missing date becomes the text "null", because null.toString() returns
                        // "null".
                        plateItemBean.gl_birthday = bean.jsonResult?.date ?: null.toString()
                        plateItemBean.pzlid = bean.PZLID.toString()
                        // The cast picks the putExtra(String, Serializable) overload. It throws
                        // ClassCastException at runtime if the bean does not implement
                        // Serializable.
                        intent.putExtra("data", plateItemBean as Serializable)
                        ActivityUtils.startActivity(intent)
                    }

                }

                // Remembers the item for the save handler on mTvEditSure. The question goes into
                // mTvYuanQues as the title, and the summary goes into mEtQues.
                override fun editAskItem(bean: AskQuestionItemBean) {
                    checkAskQuesItemBean = bean
                    requireView().findViewById<MyEditText>(R.id.mTvYuanQues)
                        .setText((checkAskQuesItemBean?.question.toString()))
                    requireView().findViewById<MyEditText>(R.id.mEtQues).setText((checkAskQuesItemBean?.summary.toString()))
                    visible(requireView().findViewById(R.id.mFlEditLayout))
                }

                // The same overlay is shown by deletePlateItem, which records checkPlateBean
                // instead of checkAskQuesItemBean.
                override fun deleteAskItem(bean: AskQuestionItemBean) {
                    checkAskQuesItemBean = bean
                    visible(requireView().findViewById(R.id.mFlDeleteLayout))
                }
            },
        )

        getController2().setOnPlateItemBeanItemOperateListener(
            object :
                HPPlateRoomController.OnPlateItemBeanItemOperateListener {
                // Copies both people's fields into one bean. A null pan1 or pan2 leaves that
                // person's four fields null.
                override fun clickAskItem(bean: HPItemBean) {
                    var intent =
                        Intent(getMActivity(), EightCharHPAnalyseActivity::class.java)
                    var plateItemBean: HPPostBean = HPPostBean()
                    plateItemBean.name1 = bean.pan1?.name
                    plateItemBean.usex1 = bean.pan1?.sex
                    plateItemBean.birthtime1 = bean.pan1?.birthtime
                    plateItemBean.usingGod1 = bean.pan1?.usingGod
                    plateItemBean.name2 = bean.pan2?.name
                    plateItemBean.usex2 = bean.pan2?.sex
                    plateItemBean.birthtime2 = bean.pan2?.birthtime
                    plateItemBean.usingGod2 = bean.pan2?.usingGod


                    intent.putExtra("data", plateItemBean as Serializable)
                    ActivityUtils.startActivity(intent)

                }

                // The item is not passed, so EightCharHPActivity opens with no extras.
                override fun editAskItem(bean: HPItemBean) {
                    var intent =
                        Intent(getMActivity(), EightCharHPActivity::class.java)


                    ActivityUtils.startActivity(intent)
                }

                override fun deleteAskItem(bean: HPItemBean) {
                    // Kept so the HP delete overlay knows which item it refers to.
                    checkHPItemBean = bean
                    visible(requireView().findViewById(R.id.mFlDeleteHPLayout))
                }
            },
        )

        requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)
            .setControllerAndBuildModels(getController())
        getController().setRefreshLayout(requireView().findViewById(R.id.smartRefreshLayout))
        // Text for the footer shown when there is nothing more to load.
        getController().setNoMoreCustomContent("长按可记录该用户的起卦，左滑可编辑删除")
        getController().setOnPlateItemOperateListener(
            object : PlateListController.OnPlateItemOperateListener {
                override fun clickPlateItem(plateBean: PlateItemBean, index: Int) {

                    // More than one shenSha entry opens the choice dialog with the item's index. A
                    // null list, or one with zero or one entry, opens the plate directly.
                    if (plateBean.shenSha != null && plateBean.shenSha?.size!! > 1) {
                        checkPlateClickItemBean = plateBean
                        showPlateClickDialog(index)
                    } else {
                        var plateItemBean = PlatePostBean()
                        plateItemBean.name = plateBean.trueName.toString()
                        // toInt() throws NumberFormatException on non-numeric text; a null sex
                        // falls back to 1.
                        plateItemBean.usex = plateBean.sex?.toInt() ?: 1
                        plateItemBean.gl_birthday = plateBean.birthday.toString()
                        plateItemBean.zty = if (TextUtils.equals("1", plateBean.isZhen)) {
                            1
                        } else {
                            0
                        }
                        // save = 0 marks this as viewing a plate, while editPlateItem sends 1. The
                        // sid, pid and cid fields are sent as empty strings.
                        plateItemBean.save = 0
                        plateItemBean.pid = ""
                        plateItemBean.sid = ""
                        plateItemBean.cid = ""
                        plateItemBean.plid = plateBean.PLID.toString()
                        // The text birthday and the address are sent only when isZhen is "1", the
                        // same case that sets zty to 1.
                        if (TextUtils.equals("1", plateBean.isZhen)) {
                            plateItemBean.glshengri = plateBean.glstr.toString()
                            plateItemBean.area = plateBean.birthAddress.toString()
                        }
                        plateItemBean.kindid = plateBean.kindID?.toInt() ?: 0
                        // Only a termID of exactly "BZ" opens EightChatDoublePlateActivity;
                        // anything else, null included, opens ZWPlateActivity.
                        var intent =
                            if (TextUtils.equals("BZ", plateBean.termID)) {
                                Intent(
                                    getMActivity(),
                                    EightChatDoublePlateActivity::class.java,
                                )
                            } else {
                                Intent(getMActivity(), ZWPlateActivity::class.java)
                            }
                        intent.putExtra("data", plateItemBean as Serializable)
                        ActivityUtils.startActivity(intent)
                    }
                }

                // Stores the item for the actions in mFlSwitchPlateLayout. mTvAsk6 shows "星标置顶"
                // only when isStar is exactly "0"; any other value, null included, shows "取消置顶".
                override fun longClickPlateItem(bean: PlateItemBean) {
                    checkPlateBean = bean
                    requireView().findViewById<MyTextView>(R.id.mTvAsk1).setText("${checkPlateBean?.trueName}的问事记录")
                    visible(requireView().findViewById(R.id.mFlSwitchPlateLayout))
                    if (TextUtils.equals("0", checkPlateBean?.isStar)) {
                        requireView().findViewById<MyTextView>(R.id.mTvAsk6).setText("星标置顶")
                    } else {
                        requireView().findViewById<MyTextView>(R.id.mTvAsk6).setText("取消置顶")
                    }
                }

                // Unlike the open path, save is 1, and area and termid are always filled whatever
                // isZhen holds. The host activity must be MainActivity, or the cast throws
                // ClassCastException.
                override fun editPlateItem(plateBean: PlateItemBean) {
                    var plateItemBean = PlatePostBean()
                    plateItemBean.name = plateBean.trueName.toString()
                    plateItemBean.usex = plateBean.sex?.toInt() ?: 1
                    plateItemBean.gl_birthday = plateBean.birthday.toString()
                    plateItemBean.zty = if (TextUtils.equals("1", plateBean.isZhen)) {
                        1
                    } else {
                        0
                    }
                    plateItemBean.save = 1
                    plateItemBean.area = plateBean.birthAddress.toString()
                    plateItemBean.plid = plateBean.PLID.toString()
                    plateItemBean.kindid = plateBean.kindID?.toInt() ?: 0
                    plateItemBean.termid = plateBean.termID.toString()
                    Intent().putExtra("data", plateItemBean as Serializable)
                    (getMActivity() as MainActivity).editPlant(plateItemBean)
                }

                override fun deletePlateItem(bean: PlateItemBean) {
                    checkPlateBean = bean
                    visible(requireView().findViewById(R.id.mFlDeleteLayout))
                }
            },
        )

        // Tapping the overlay background closes it just as Cancel does.
        requireView().findViewById<MyFrameLayout>(R.id.mFlEditLayout).singleClickListener {
            gone(requireView().findViewById(R.id.mFlEditLayout))
        }
        requireView().findViewById<MyTextView>(R.id.mTvEditCancel).singleClickListener {
            gone(requireView().findViewById(R.id.mFlEditLayout))
        }
        // The title is trimmed first, so one made only of spaces is rejected with a toast. The
        // summary is optional.
        requireView().findViewById<MyTextView>(R.id.mTvEditSure).singleClickListener {
            var question = requireView().findViewById<MyEditText>(R.id.mEtQues).text.toString().trim()
            var mTvYuanQues = requireView().findViewById<MyEditText>(R.id.mTvYuanQues).text.toString().trim()
            if (TextUtils.isEmpty(mTvYuanQues)) {
                ToastUtils.showShort("请输入标题")
                return@singleClickListener
            }
            // Nothing is sent unless an item was picked through editAskItem. This handler never
            // hides the overlay.
            if (checkAskQuesItemBean != null) {
                var map: MutableMap<String, String> = mutableMapOf()
                // A null PZLID or PLID is sent as the text "null".
                map.put("pzlid", checkAskQuesItemBean?.PZLID.toString())
                map.put("plid", checkAskQuesItemBean?.PLID.toString())
                map.put("question", mTvYuanQues)
                // An empty summary leaves out the "summary" key instead of sending an empty value.
                if (!TextUtils.isEmpty(question)) {
                    map.put("summary", question)
                }

                getVm()?.saveAskPlateItem(map)
            }
        }

    }


}
