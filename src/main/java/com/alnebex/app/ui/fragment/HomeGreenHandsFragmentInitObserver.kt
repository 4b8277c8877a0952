/*
 * Applies each HomeUiModel emission from HomeViewModel to the views of the HomeGreenHandsFragment
 * it holds. The model is checked section by section, so one emission may carry only birthday
 * results, only a course chapter, or the full home payload. Birthday results go to one of the
 * fragment's two birthday dialogs. A playable chapter opens the player screen. The home payload
 * rebuilds the hint popup, top bar, four yunshi cards and banner, then scrolls back to the top.
 * Click handling goes to separate callback objects that are given this observer, so they can reach
 * the fragment through it.
 */
package com.alnebex.app.ui.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer

import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.HomeImgBannerAdapter
import com.alnebex.app.entity.HomeBannerBean
import com.alnebex.app.ext.G_SHOW_PPJL_ZY
import com.alnebex.app.ext.G_UID
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.loadRoundLi
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.ui.kechengactivity.PlayKechengActivity
import com.alnebex.app.util.FloatUtlis
import com.alnebex.app.util.UiUtils
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.banner.Banner
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import java.io.Serializable

/**
 * The fragment is internal, so callbacks in this module that are given this observer can read and
 * change the fragment's state.
 */
class HomeGreenHandsFragmentInitObserver(internal val fragment: HomeGreenHandsFragment) : Observer<HomeViewModel.HomeUiModel> {

    /**
     * Every view lookup goes through requireView, so an emission that arrives after the fragment's
     * view is destroyed throws. Only the two try blocks below swallow such exceptions.
     */
    override fun onChanged(model: HomeViewModel.HomeUiModel?) {

        if (model?.eightBirthdayBean != null) {

            // isBirthdayCheck picks the dialog. The call is skipped when that dialog is null, and
            // a null maytime list is passed on as null.
            if(fragment.isBirthdayCheck) {
                fragment.nsBirthDialog?.showResultList( model.eightBirthdayBean!!.maytime?.toMutableList() )
            }else{
                fragment.qpBirthDialog?.showResultList( model.eightBirthdayBean!!.maytime?.toMutableList() )
            }
        }


        // Only chapters with isBuy or isFree equal to 1 open the player; any other value,
        // including null, does nothing here.
        if(model?.courserChapter!=null &&(model.courserChapter!!.isBuy == 1 || model.courserChapter!!.isFree == 1) ){
            val intent = Intent(fragment.mActivity, PlayKechengActivity::class.java)
            // The chapter must implement Serializable, or this cast throws ClassCastException
            // before the activity starts.
            intent.putExtra("data", model.courserChapter as Serializable)
            ActivityUtils.startActivity(intent)
        }


        if (model?.ordinaryBean != null) {


            // Stored first, so the fragment holds the newest home data even if a later step
            // throws.
            fragment.mHomeData = model.ordinaryBean

            try{
                // The hint needs the show flag set, a non-empty user id and a fragment that is not
                // hidden. While these hold, it is built again on every home update. Any exception,
                // such as a failed anchor lookup, is caught, so the rest of the update still runs.
                if(fragment.G_SHOW_PPJL_ZY && fragment.G_UID?.isNotEmpty() == true && !fragment.isHidden){
                    val inflate = View.inflate(
                        fragment.context,
                        R.layout.layout_ppjl_ts,
                        null
                    )
                    // The popup is 213 by 39 dp and focusable, so it can take focus while it is
                    // open.
                    val floatBall = PopupWindow(
                        inflate,
                        getDp(213),
                        getDp(39),
                        true
                    )
                    val iv = inflate.findViewById<ImageView>(R.id.iv)
                    iv.singleClickListener(block = ObserverDismissPopupClick(floatBall, this@HomeGreenHandsFragmentInitObserver))
                    // Both the close image and a touch outside dismiss the popup; the image also
                    // clears the show flag, so the hint is not shown again.
                    floatBall.isOutsideTouchable = true
                    // The popup is anchored under mLlJilu, 180 dp right of the anchor's left edge
                    // and 2 dp below it.
                    floatBall.showAsDropDown(fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlJilu), getDp(180),
                        getDp(2))

                }
            }catch (e:Exception){}

            // Ends the pull-to-refresh indicator. This call sits outside both try blocks, so a
            // missing srlHome view throws and stops the rest of this update.
            fragment.requireView().findViewById<SmartRefreshLayout>(R.id.srlHome).finishRefresh()


            try {
                // A non-empty rightTop list is stored on the fragment and shows the add icon. An
                // empty or null list hides the icon but leaves the fragment's previous rightTop
                // value in place.
                if(model.ordinaryBean!!.rightTop != null &&  model.ordinaryBean!!.rightTop!!.isNotEmpty()){
                    fragment.rightTop = model.ordinaryBean!!.rightTop
                    fragment.requireView().findViewById<ImageView>(R.id.iv_home_add).visible()
                }else{
                    fragment.requireView().findViewById<ImageView>(R.id.iv_home_add).gone()
                }
                // An empty or null searchTips keeps whatever hint the view already shows.
                if(!TextUtils.isEmpty(model.ordinaryBean!!.searchTips)){
                    fragment.requireView().findViewById<TextView>(R.id.tvSearchHint).text = model.ordinaryBean!!.searchTips
                }
            } catch (e: Exception) {
            }


            // Each entry fills one fixed card slot by its type string, "1" to "4", and any other
            // type is skipped. A repeated type rewrites the same slot, so the last entry wins.
            // Titles are coloured from bgColor and content from smColor, both through
            // parseSafeColor.
            model.ordinaryBean!!.yunshi?.forEach { yunshi ->
                when (yunshi.type) {
                    "1" -> {
                        fragment.requireView().findViewById<ImageView>(R.id.iv1)
                            .loadRoundLi(yunshi.img)
                        // The handler captures this update's entry, so a tap acts on the entry
                        // shown in this slot.
                        fragment.requireView().findViewById<ImageView>(R.id.iv1).singleClickListener {
                            GreenHandsYunshiJumpOne(yunshi, this@HomeGreenHandsFragmentInitObserver).invoke(it)
                        }
                        fragment.requireView().findViewById<TextView>(R.id.tvTitle1).text = yunshi.title
                        fragment.requireView().findViewById<TextView>(R.id.tvCount1).text =
                            yunshi.content
                        fragment.requireView().findViewById<TextView>(R.id.tvTitle1)
                            .setTextColor(UiUtils().parseSafeColor(yunshi.bgColor))
                        fragment.requireView().findViewById<TextView>(R.id.tvCount1)
                            .setTextColor(UiUtils().parseSafeColor(yunshi.smColor))

                        // Only slot 1 also shows answerNum, in the same smColor as its content
                        // text.
                        fragment.requireView().findViewById<MyTextView>(R.id.mtv_people).text = yunshi.answerNum
                        fragment.requireView().findViewById<MyTextView>(R.id.mtv_people)
                            .setTextColor(UiUtils().parseSafeColor(yunshi.smColor))

                    }
                    "2" -> {
                        fragment.requireView().findViewById<ImageView>(R.id.iv2)
                            .loadRoundLi(yunshi.img)
                        fragment.requireView().findViewById<ImageView>(R.id.iv2).singleClickListener {
                            GreenHandsYunshiJumpTwo(yunshi, this@HomeGreenHandsFragmentInitObserver).invoke(it)
                        }
                        fragment.requireView().findViewById<TextView>(R.id.tvTitle2).text = yunshi.title
                        fragment.requireView().findViewById<TextView>(R.id.tvCount2).text =
                            yunshi.content
                        fragment.requireView().findViewById<TextView>(R.id.tvTitle2)
                            .setTextColor(UiUtils().parseSafeColor(yunshi.bgColor))
                        fragment.requireView().findViewById<TextView>(R.id.tvCount2)
                            .setTextColor(UiUtils().parseSafeColor(yunshi.smColor))
                    }
                    "3" -> {
                        fragment.requireView().findViewById<ImageView>(R.id.iv3)
                            .loadRoundLi(yunshi.img)
                        fragment.requireView().findViewById<ImageView>(R.id.iv3).singleClickListener {
                            GreenHandsYunshiJumpThree(yunshi, this@HomeGreenHandsFragmentInitObserver).invoke(it)
                        }
                        fragment.requireView().findViewById<TextView>(R.id.tvTitle3).text = yunshi.title
                        fragment.requireView().findViewById<TextView>(R.id.tvCount3).text =
                            yunshi.content
                        fragment.requireView().findViewById<TextView>(R.id.tvTitle3)
                            .setTextColor(UiUtils().parseSafeColor(yunshi.bgColor))
                        fragment.requireView().findViewById<TextView>(R.id.tvCount3)
                            .setTextColor(UiUtils().parseSafeColor(yunshi.smColor))
                    }
                    "4" -> {
                        fragment.requireView().findViewById<ImageView>(R.id.iv4)
                            .loadRoundLi(yunshi.img)
                        fragment.requireView().findViewById<ImageView>(R.id.iv4).singleClickListener {
                            GreenHandsYunshiJumpFour(yunshi, this@HomeGreenHandsFragmentInitObserver).invoke(it)
                        }
                        fragment.requireView().findViewById<TextView>(R.id.tvTitle4).text = yunshi.title
                        fragment.requireView().findViewById<TextView>(R.id.tvCount4).text =
                            yunshi.content
                        fragment.requireView().findViewById<TextView>(R.id.tvTitle4)
                            .setTextColor(UiUtils().parseSafeColor(yunshi.bgColor))
                        fragment.requireView().findViewById<TextView>(R.id.tvCount4)
                            .setTextColor(UiUtils().parseSafeColor(yunshi.smColor))
                    }
                }
            }


            // data is a copy of the model's banner list, so the course item below is appended to
            // the copy at its end and does not pile up in the model's list.
            if (model.ordinaryBean!!.banner != null && model.ordinaryBean!!.banner!!.isNotEmpty()) {
                // Server banners come first. A course card is added after them only when courseNow
                // has a cid that parses above zero: cid "12" gives 12.0 and adds the card, while
                // cid "0" does not.
                fragment.requireView().findViewById<Banner>(R.id.mBanner).visible()

                val adpter = HomeImgBannerAdapter(fragment.mActivity)
                val data = model.ordinaryBean!!.banner?.toMutableList()
                if (model.ordinaryBean!!.courseNow != null && !TextUtils.isEmpty(
                        model.ordinaryBean!!.courseNow!!.cid
                    )
                    && FloatUtlis().parseStringToFloat(model.ordinaryBean!!.courseNow!!.cid!!) > 0
                ) {
                    // The course card is type 2, maps taged to minNum and tags to maxNum, and
                    // builds its right label from chapterLeave.
                    val testBanner = HomeBannerBean()
                    testBanner.type = 2
                    testBanner.title = model.ordinaryBean!!.courseNow!!.title
                    testBanner.subject = model.ordinaryBean!!.courseNow!!.subject
                    testBanner.scale = model.ordinaryBean!!.courseNow!!.scale
                    testBanner.minNum = model.ordinaryBean!!.courseNow!!.taged
                    testBanner.maxNum = model.ordinaryBean!!.courseNow!!.tags
                    testBanner.rightContent =
                        "还剩${model.ordinaryBean!!.courseNow!!.chapterLeave}节"
                    (data as MutableList<HomeBannerBean>).add(testBanner)
                }

                // The let only satisfies the nullable type, because banner was checked non-null
                // for this branch.
                data?.let { it1 -> adpter.setData(it1) }
                adpter.setOnButtonClickListener(GreenHandsBannerListButtonListener(model.ordinaryBean, this))
                // A new adapter is built and attached on every update rather than reused, and it
                // is notified after it is attached.
                fragment.requireView().findViewById<Banner>(R.id.mBanner).setAdapter(adpter)
                adpter.notifyDataSetChanged()
                // A tapped banner opens its url as a route.
                adpter.setOnBannerItemClickListener(BannerItemClick(this))
            } else if (model.ordinaryBean!!.courseNow != null) {
                // With no banners but a courseNow, the banner stays visible. If cid is blank or
                // not above zero, the list given to the adapter is empty.
                fragment.requireView().findViewById<Banner>(R.id.mBanner).visible()

                val adpter = HomeImgBannerAdapter(fragment.mActivity)

                val data = ArrayList<HomeBannerBean>()

                if (!TextUtils.isEmpty(model.ordinaryBean!!.courseNow!!.cid) && FloatUtlis().parseStringToFloat(model.ordinaryBean!!.courseNow!!.cid!!) > 0
                ) {
                    val testBanner = HomeBannerBean()
                    testBanner.type = 2
                    testBanner.title = model.ordinaryBean!!.courseNow!!.title
                    testBanner.subject = model.ordinaryBean!!.courseNow!!.subject
                    testBanner.scale = model.ordinaryBean!!.courseNow!!.scale
                    testBanner.minNum = model.ordinaryBean!!.courseNow!!.taged
                    testBanner.maxNum = model.ordinaryBean!!.courseNow!!.tags
                    testBanner.rightContent =
                        "还剩${model.ordinaryBean!!.courseNow!!.chapterLeave}节"
                    data.add(testBanner)
                }


                adpter.setData(data.toMutableList() as MutableList<HomeBannerBean?>)

                // This branch uses a different button listener class from the banner branch and
                // sets no item click listener.
                adpter.setOnButtonClickListener(GreenHandsCourseOnlyBannerButtonListener(model.ordinaryBean, this))
                fragment.requireView().findViewById<Banner>(R.id.mBanner).setAdapter(adpter)
                adpter.notifyDataSetChanged()
            } else {
                // Hidden only when there are neither banners nor a current course.
                fragment.requireView().findViewById<Banner>(R.id.mBanner).gone()

            }

            // Every home update returns the scroll view to the top once all sections above are
            // filled.
            fragment.requireView().findViewById<NestedScrollView>(R.id.nsv).scrollTo(0, 0)
        }


    }
}
