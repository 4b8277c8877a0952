/*
 * Shows one course in a landscape, fullscreen screen with a chapter tree, a fragment area and an
 * order-and-pay flow. The course id from the intent drives requests on CourseViewModel, whose
 * single live data delivers chapter lists, course info and created orders; initObserver sends each
 * one to the tree, the header views or the pay dialog. Payment goes either through MineViewModel's
 * balance call or through MasterViewModel's payment message, which is handed to the pay dialog.
 * Both paths end in paySuccess, which reloads course info and chapters. index and oldIndex record
 * which of the three fragments is visible between refreshFragment calls.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.CenterCouponItemDialog
import com.alnebex.app.dialog.CenterCoursePayDialog
import com.alnebex.app.entity.Chapter
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CourseChartNewItemBean
import com.alnebex.app.entity.CourseDetailsBean
import com.alnebex.app.entity.CourseOrder
import com.alnebex.app.entity.CreateCourseOrderNewBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.loginEMCRealtime
import com.alnebex.app.ext.getG_UID
import com.alnebex.app.ext.setG_BALANCE_FLOAT
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.CourseViewModel
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.ui.kechengactivity.PlayKechengActivity
import com.alnebex.app.ui.kechengfragment.KCDetialFragment
import com.alnebex.app.ui.kechengfragment.KCPingjiaFragment
import com.alnebex.app.ui.kechengfragment.KCShuyuFragment
import com.alnebex.app.util.ClipboardUtils
import com.alnebex.app.util.FloatUtlis
import com.alnebex.app.view.treeyangshi.FirstYangshi
import com.alnebex.app.view.treeyangshi.SecondYangshi
import com.unnamed.b.atv.model.TreeNode
import com.unnamed.b.atv.view.AndroidTreeView

import java.math.BigDecimal
import java.util.Random

import kotlinx.android.synthetic.main.activity_new_course.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewCourseActivity : BaseVmActivity<CourseViewModel>() {
  var mTransBean: TransBean? = null

  private val mCourseDetails: CourseDetailsBean? = null
  /**
   * Both dialogs are created on first use from getInstance with this activity, so the callbacks
   * set in initView act on the same instances that are shown later.
   */
  private val couponDialog: CenterCouponItemDialog? by lazy {
    CenterCouponItemDialog.getInstance(this)
  }
  private val payDialog: CenterCoursePayDialog? by lazy {
    CenterCoursePayDialog.getInstance(this)
  }
  private val masterViewModel: MasterViewModel by lazy { MasterViewModel() }
  private val mineViewModel: MineViewModel by lazy { MineViewModel() }
  override fun createVm(): CourseViewModel {
    return CourseViewModel()
  }

  var CID: String? = null
  override fun fetchData() {
    // The extra is read through toString, so any serializable value works as the id. Later
    // requests use CID!! and rely on this value being set.
    CID = intent.getSerializableExtra("CID")?.toString()
    if (CID == null) {
      ToastUtils.showShort("数据异常")
      finish()
    }
    // The base fetchData still runs after finish() is requested for a missing id.
    super.fetchData()
  }

  override fun onDestroy() {
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this)
    }
    super.onDestroy()
  }

  override fun onCreateV(savedInstanceState: Bundle?) {
    // The guard keeps a second registration from throwing if this runs again for the same
    // instance.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this)
    }
    // Errors from fragment setup or view wiring are swallowed, so a failure here leaves the screen
    // partly initialised instead of crashing it.
    try {
      addFragment(savedInstanceState)
      refreshFragment()
      initView()
    } catch (_: Exception) {

    }

    window.setFlags(
      WindowManager.LayoutParams.FLAG_FULLSCREEN,
      WindowManager.LayoutParams.FLAG_FULLSCREEN,
    )
  }

  private fun getCourseChapter() {
    val map: MutableMap<String, String> = HashMap()
    map["cid"] = CID!!
    map["status"] = "1"
    vm?.getNewCourseChapter(map)
  }
  private val arrayFragment = ArrayList<Fragment>()
  /**
   * The list position must match the tag that refreshFragment uses, with 0 for detail, 1 for
   * KCPingjiaFragment and 2 for KCShuyuFragment. On recreation the fragments restored by the
   * FragmentManager under those tags are reused, so refreshFragment shows them instead of adding
   * duplicates.
   */
  private fun addFragment(savedInstanceState: Bundle?) {
    if (savedInstanceState != null) {
      var fragment = supportFragmentManager.findFragmentByTag("0")
      if (fragment != null && fragment is KCDetialFragment) {
        arrayFragment.add(fragment)
      } else {
        arrayFragment.add(KCDetialFragment())
      }
      fragment = supportFragmentManager.findFragmentByTag("1")
      if (fragment != null && fragment is KCPingjiaFragment) {
        arrayFragment.add(fragment)
      } else {
        arrayFragment.add(KCPingjiaFragment())
      }
      fragment = supportFragmentManager.findFragmentByTag("2")
      if (fragment != null && fragment is KCShuyuFragment) {
        arrayFragment.add(fragment)
      } else {
        arrayFragment.add(KCShuyuFragment())
      }
    } else {
      arrayFragment.add(KCDetialFragment())
      arrayFragment.add(KCPingjiaFragment())
      arrayFragment.add(KCShuyuFragment())
    }
  }

  override fun setActivityCommonConfig() {
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    // requestWindowFeature only takes effect if it is called before the content view is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE)
  }

  private fun initView() {
    // This is a no-op after the call in onCreateV, because index already equals oldIndex.
    refreshFragment()
    ll_pingjia.singleClickListener {
      index = 1
      iv_close.visibility = View.VISIBLE
      refreshFragment()
    }
    ll_fudaoyuan.singleClickListener {
      if (ll_zdy.visibility == View.GONE) {
        ll_zdy.visibility = View.VISIBLE
      } else {
        ll_zdy.visibility = View.GONE
      }
    }

    ll_zdy_copy.singleClickListener {
      val text = tv_zdy_name.text.toString()
      ClipboardUtils.copyTextToClipboard(this, text)
    }
    ll_shuyu.singleClickListener {
      index = 2
      iv_close.visibility = View.VISIBLE
      refreshFragment()
    }
    iv_finish.singleClickListener {
      finish()
    }
    // On panel 2 the close is cancelled when KCShuyuFragment.closePage() returns false, and that
    // panel stays visible.
    iv_close?.singleClickListener {
      if (index == 2) {
        val f = arrayFragment[2] as KCShuyuFragment
        if (!f.closePage()) {
          return@singleClickListener
        }
      }
      index = 0
      iv_close.visibility = View.GONE
      refreshFragment()
    }
    ll_create_order.singleClickListener {
      createCourseOrder()
    }
    // A coupon picked in the coupon dialog is kept in checkCoupon. Both pay requests then send it
    // as "sbmid", and the shown price is reset to the order amount.
    payDialog?.setCheckCouponCallback { _, coupon ->
      couponDialog?.setCallback {
        couponDialog?.dismiss()
        checkCoupon = it
        payDialog?.setCouponShow(it!!)
        val payPrice = mCourseOrderBean?.course_order?.amount.toString()
        payDialog?.setPrice(payPrice)
      }
      couponDialog?.setData(coupon)
      couponDialog?.show()
    }
    // The branch depends on the dialog's payByBalance() state. A balance payment sends the order
    // id as "doid", and any other channel builds a payment message from the current order.
    payDialog?.setCallback { payByBalance ->
      if (payDialog?.payByBalance() == true) {
        val map: MutableMap<String, String> = HashMap()
        map["doid"] = mCourseOrderBean?.course_order?.orderID.toString()
        if (checkCoupon != null) {
          map["sbmid"] = checkCoupon?.sbmid.toString()
        }
        mineViewModel.payBalance(map)
      } else {
        if (mCourseOrderBean != null && mCourseOrderBean?.course_order != null) {
          getPayMsg(mCourseOrderBean?.course_order!!)
        }
      }
    }
    //支付结果监听
    mineViewModel.liveData.observe(this) { value ->
      value?.paySuccessBean?.let {
        hideLoading2()
        if (it) {
          val paySuccess = PaySuccess()
          paySuccess.platform = "YE"
          paySuccess(paySuccess)
        }
      }
    }

    masterViewModel.liveData.observe(this) {
      it?.payResultDataVo?.apply {
        hideLoading2()
        try {
          // The payment payload is handed to the dialog, and any exception from it shows a failure
          // toast.
          payDialog?.pay(this)
        } catch (e: Exception) {
          showShortMsg("支付失败")
        }
      }
    }
  }

   var checkCoupon: CouponItemBean? = null
  private var temCoupon: CouponItemBean? = null


  @Subscribe(threadMode = ThreadMode.MAIN)
  fun paySuccess(event: PaySuccess) {
    try {
      loginEMCRealtime(getG_UID(), "支付成功登录")
    } catch (_: Exception) {

    }
    if (!ActivityUtils.isActivityAlive(this)) {
      return
    }
    showShortMsg("支付成功", this) {
      payDialog?.dismiss()
    }
    getKCInfo()
    getCourseChapter()
  }

  private fun getPayMsg(bean: CourseOrder) {
    try {
      var map: MutableMap<String, String> = HashMap()
      map["order_no"] = bean.orderID ?: ""
      // The amount is sent in hundredths of the price. For example, "12.5" becomes BigDecimal 12.5
      // times 100, which is sent as "1250.0".
      val payPrice = payDialog?.getFormerPayPrice()?.toString() ?: "0"
      val b = BigDecimal(payPrice.toString())
      // 乘以100
      val result = b.multiply(BigDecimal.valueOf(100))
      map["amount"] = result.toString()
      map["channel"] = payDialog?.getChannel() ?: ""
      if (checkCoupon != null) {
        map["sbmid"] = checkCoupon?.sbmid.toString()
      }
      masterViewModel.getPayMsg(map)
    } catch (_: Exception) {
      showShortMsg("支付失败")
    }
  }

  var index = 0
  private var oldIndex = -1

  /**
   * The method hides the old fragment and then shows the new one if it is already added, or adds
   * it with its index as the tag. For example, the first call with index 0 and oldIndex -1 adds
   * fragment 0 under tag "0" and hides nothing. A later switch to 1 hides fragment 0 and adds
   * fragment 1, and closing back to 0 hides 1 and shows 0.
   */
  private fun refreshFragment() {
    if (index != oldIndex) {
      val fragment = arrayFragment[index]
      if (fragment.isAdded || supportFragmentManager.findFragmentByTag(index.toString()) != null) {
        if (oldIndex != -1) {
          FragmentUtils.hide(arrayFragment[oldIndex])
        }
        FragmentUtils.show(arrayFragment[index])
      } else {
        if (oldIndex != -1) {
          FragmentUtils.hide(arrayFragment[oldIndex])
        }
        FragmentUtils.add(
          supportFragmentManager,
          arrayFragment[index],
          R.id.fragment_container,
          index.toString(),
        )
      }
    }
    oldIndex = index
  }

  override fun initObserver() {
    super.initObserver()
    // One emission can carry any of three payloads, and each payload is handled on its own.
    vm?.liveData?.observe(this) {
      it?.courseChartNewBean?.let { courseChart ->
        try {
          mCourseCharList.clear()
          mCourseCharList.addAll(courseChart.list)
          // The tree is built only for a non-empty list, because setTree reads element 0.
          if (mCourseCharList.isNotEmpty()) {
            setTree(mCourseCharList)
          }
        } catch (e: Exception) {

        }
      }

      it?.kcInfor?.let { kc ->
        try {
          tv_name_course.text = kc.title
          tv_tuijian.text = kc.price
          tv_zdy_name.text = kc.weiXin
          // The order button is hidden when the course is already bought or when its price parses
          // to a value not above zero.
          if (kc.isBuy == 1) {
            ll_create_order.visibility = View.GONE
          }
          try {
            if (kc.price != null && !(FloatUtlis().parseStringToFloat(kc.price) > 0)) {
              ll_create_order.visibility = View.GONE
            }
            if (kc.buyNum != null && kc.buyNum!!.isNotEmpty()) {
              tv_xxz.text = "${kc.buyNum}人学习中"
            } else {
              // 生成2到6之间的随机浮点数
              val randomFloat = Random().nextDouble() * 4 + 2
              // 格式化随机数为一位小数
              val formattedFloat = String.format("%.1f", randomFloat)
              tv_xxz.text = "${formattedFloat}w人学习中"
            }
          } catch (e: Exception) {
          }
        } catch (e: Exception) {

        }

      }
      it?.createCourseJieOrderBean?.let { createOrderBean ->
        mCourseOrderBean = createOrderBean
        try {
          // A missing balance throws on !! and is ignored, so the global balance is left
          // unchanged.
          setG_BALANCE_FLOAT(mCourseOrderBean?.course_order?.balance?.toFloat()!!)
        } catch (_: Exception) {

        }
        val payPrice = mCourseOrderBean?.course_order?.amount.toString()
        payDialog?.show()
        // The coupon section is shown only when the order has a non-empty coupon list.
        if (createOrderBean.course_order?.couponList != null && createOrderBean.course_order?.couponList!!.isNotEmpty()) {
          val list = createOrderBean.course_order?.couponList ?: ArrayList()
          payDialog?.showCouponLayout(list)
        }
        payDialog?.setPrice(payPrice)
      }
    }
  }

  private var mCourseCharList = ArrayList<CourseChartNewItemBean>()
  /**
   * Builds a two-level tree. Level 1 holds CourseChartNewItemBean items with FirstYangshi holders,
   * and level 2 holds Chapter children with SecondYangshi holders.
   */
  private fun setTree(mCourseCharList: ArrayList<CourseChartNewItemBean>) {
    val root = TreeNode.root()
    if ((root.children).isNotEmpty()) {
      clearAll(root)
    }
    for (node in mCourseCharList) {
      val node1 = TreeNode(node).setViewHolder(FirstYangshi(this))
      for (childNode in node.chapter ?: ArrayList()) {
        node1.addChildren(
          TreeNode(childNode).setViewHolder(SecondYangshi(this)),
        )
      }
      root.addChildren(node1)
    }

    val tView = AndroidTreeView(this).apply {
      this.setRoot(root)
      this.setDefaultNodeClickListener { node, value ->
        Log.e("点击的是第几层目录", node.level.toString())
        Log.e("点击", value.toString())
        // A chapter click moves the highlight to that chapter. A chapter that is neither free nor
        // bought is passed to the detail fragment's createOrder; any other chapter opens
        // PlayKechengActivity with the chapter as "data".
        if (node.level == 2) {
          clearAllSelections(root)
          (node.viewHolder as SecondYangshi).setTextColor()
          value as Chapter
          if (value.isFree != 1 && value.isBuy != 1) {
            val f = arrayFragment[0] as KCDetialFragment
            f.createOrder(value)
          } else {
            val intent = Intent(this@NewCourseActivity, PlayKechengActivity::class.java)
            intent.putExtra("data", value)
            ActivityUtils.startActivity(intent)
          }
        }
        if (node.level == 1) {
          try {
            setData(value!!)
          } catch (e: Exception) {
          }
        }
      }
    }
    // Views left from an earlier build are removed so that a reload shows only one tree.
    while (ll_tree!!.childCount > 0) {
      if (ll_tree != null) {
        ll_tree.removeViewAt(0)
      }
    }
    // The first section is expanded and sent to the detail fragment, so the screen opens with it
    // selected.
    tView.expandNode(root.children[0])
    ll_tree?.addView(tView.view)
    setData(mCourseCharList[0])
  }

  /**
   * The detail fragment is always at position 0, and value must be a CourseChartNewItemBean or the
   * cast throws.
   */
  private fun setData(value: Any) {
    val f = arrayFragment[0] as KCDetialFragment
    value as CourseChartNewItemBean
    f.updata(value)

  }

  /**
   * Walks the whole subtree and resets the colour of every level-2 node.
   */
  private fun clearAllSelections(node: TreeNode) {
    if (node.level == 2) {
      (node.viewHolder as SecondYangshi).clearColor()
    }
    for (i in node.children.indices) {
      clearAllSelections(node.children[i])
    }
  }

  private fun clearAll(node: TreeNode) {
    for (i in node.children.indices) {
      clearAllSelections(node.children[i])
    }
  }

  private fun getKCInfo() {
    val map: MutableMap<String, String> = HashMap()
    map["cid"] = CID!!
    vm?.getKCInfor(map)
  }

  private fun createCourseOrder() {
    val map: MutableMap<String, String> = HashMap()
    map["cid"] = CID!!
    vm?.createCourseJieOrder(map)
  }

  internal var mCourseOrderBean: CreateCourseOrderNewBean? = null

  override fun getLayoutId(): Int {
    return R.layout.activity_new_course
  }


  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
  }

  override fun onResume() {
    // Chapters and course info are fetched again each time the screen returns to the foreground,
    // for example after playback.
    getCourseChapter()

    getKCInfo()
    super.onResume()
  }

  /**
   * Returns the course id read in fetchData, which stays null until then.
   */
  fun getKCData(): String? {
    return CID
  }
}
