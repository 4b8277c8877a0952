/*
 * Restyles and rewires the two home buttons, goOnStudy and reverseStudy, each time the home banner
 * ViewPager2 settles on a page. It reads the banner adapter's data list from the fragment and
 * picks the selected item's type. Type 0 and type 1 use texts from the fragment's mHomeData, and
 * any other type uses fixed texts. Each branch sets the text and background, then attaches new
 * single-click handlers that call back into the fragment or start activities. The fragment's view
 * must exist when a page is selected, because every lookup uses view!!.
 */
package com.alnebex.app.ui.fragment

import android.content.Intent
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.needLoginIISuccessCallback
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ui.activity.LiveRoomActivity
import com.alnebex.app.ui.activity.MasterSayHistoryListActivity
import com.alnebex.app.view.MyTextView

/**
 * 轮播图切换监听
 */
class HomeBannerPageCallback(private val fragment: HomeFragment) :
    ViewPager2.OnPageChangeCallback() {
    /**
     * Runs on every page selection, so the buttons always reflect the page chosen most recently.
     */
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        val toMutableList = fragment.homeBannerAdapter.getDataList()
        // A null or empty list, or a position past the end (size 3, position 3), returns and
        // leaves the buttons as they were.
        if (toMutableList.isNullOrEmpty() || toMutableList.size <= position) return
        // The element itself may be null. Then bean?.type is null and the else branch runs.
        val bean = toMutableList[position]
        //当前坐标的类型
        when (bean?.type) {
            // If mHomeData or courseNow is null, the button text is set to null.
            0 -> {
                fragment.view!!.findViewById<MyTextView>(R.id.goOnStudy).text =
                    fragment.mHomeData?.courseNow?.ButtonText
                fragment.view!!.findViewById<MyTextView>(R.id.goOnStudy)
                    .setBackgroundResource(R.drawable.shape_home_tip_1_bg)
                fragment.view!!.findViewById<MyTextView>(R.id.reverseStudy).text =
                    "复习每日一练"
                fragment.view!!.findViewById<MyTextView>(R.id.reverseStudy)
                    .setBackgroundResource(R.drawable.shape_home_tip_2_bg)
                // The click handlers delegate to fragment methods, so their behaviour depends on
                // the fragment's current state at click time.
                fragment.view!!.findViewById<MyTextView>(R.id.goOnStudy)?.singleClickListener {
                    fragment.goToStudyEnter()
                }
                fragment.view!!.findViewById<MyTextView>(R.id.reverseStudy)
                    ?.singleClickListener {
                        fragment.goReverseEnter()
                    }
            }

            1 -> {
                fragment.view!!.findViewById<MyTextView>(R.id.goOnStudy).text =
                    fragment.mHomeData?.talkNow?.buttonText
                fragment.view!!.findViewById<MyTextView>(R.id.goOnStudy)
                    .setBackgroundResource(R.drawable.shape_home_tip_1_bg_1)
                fragment.view!!.findViewById<MyTextView>(R.id.reverseStudy).text =
                    "历史大师说"
                fragment.view!!.findViewById<MyTextView>(R.id.reverseStudy)
                    .setBackgroundResource(R.drawable.shape_home_tip_2_bg_2)
                fragment.view!!.findViewById<MyTextView>(R.id.goOnStudy)?.singleClickListener {
                    // When the login check returns true, the click stops here and nothing opens.
                    if (this.needLoginIISuccessCallback()) return@singleClickListener
                    // The target is read at click time, not at selection time. A value other than
                    // "LIST" or "CHAT", or null, makes the click do nothing.
                    when (fragment.mHomeData?.talkNow?.buttonTarget) {
                        "LIST" -> {
                            fragment.mActivity.jump2NextPage("87")
                        }

                        "CHAT" -> {//聊天群
                            // The TransBean under the "data" extra carries TID in aValue, TSID in
                            // cValue and groupID in eValue.
                            ActivityUtils.startActivity(Intent(fragment.mActivity, LiveRoomActivity::class.java).apply {
                                putExtra("data", TransBean().apply {
                                    this.aValue = fragment.mHomeData?.talkNow?.TID
                                    this.cValue = fragment.mHomeData?.talkNow?.TSID
                                    this.eValue = fragment.mHomeData?.talkNow?.groupID
                                })
                            })
                        }
                    }
                }
                fragment.view!!.findViewById<MyTextView>(R.id.reverseStudy)
                    ?.singleClickListener {
                        if (this.needLoginIISuccessCallback()) return@singleClickListener
                        // Starts the activity from fragment.context, while the other branch uses
                        // fragment.mActivity.
                        ActivityUtils.startActivity(Intent(fragment.context,
                            MasterSayHistoryListActivity::class.java).apply {
                            putExtra("data", TransBean().apply {
                              // This handler always passes the fixed value "0" in aValue.
                              aValue = "0"
                            })
                        })
                  }
            }

            else -> {
                // Covers every type other than 0 and 1, including a null bean or null type. It
                // uses fixed texts and calls startSmallPaiPan with 1 or 2.
                fragment.view!!.findViewById<MyTextView>(R.id.goOnStudy).text =
                    "四柱即时盘"
                fragment.view!!.findViewById<MyTextView>(R.id.goOnStudy)
                    .setBackgroundResource(R.drawable.shape_home_tip_1_bg)
                fragment.view!!.findViewById<MyTextView>(R.id.reverseStudy).text =
                    "紫微即时盘"
                fragment.view!!.findViewById<MyTextView>(R.id.reverseStudy)
                    .setBackgroundResource(R.drawable.shape_home_tip_2_bg)
                fragment.view!!.findViewById<MyTextView>(R.id.goOnStudy)?.singleClickListener {
                    fragment.startSmallPaiPan(1)
                }
                fragment.view!!.findViewById<MyTextView>(R.id.reverseStudy)
                    ?.singleClickListener {
                        fragment.startSmallPaiPan(2)
                    }

            }
        }
    }
}
