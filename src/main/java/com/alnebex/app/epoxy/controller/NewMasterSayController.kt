/*
 * Builds a paged topic screen: an optional header from the talk bean, a menu and search block, one
 * row per topic, then an empty view or a no-more footer. setMenuData, setTalkBean, setData and
 * addData store state and request a rebuild. Menu, search and row events go out through the
 * listener. showNoMore also drives the attached refresh layout, so setRefreshLayout should come
 * first.
 */
package com.alnebex.app.epoxy.controller

import android.text.TextUtils

import com.airbnb.epoxy.AsyncEpoxyController
import com.alnebex.app.entity.MasterSayMenuBean
import com.alnebex.app.entity.TalkNow
import com.alnebex.app.entity.TitleMenuBean
import com.alnebex.app.entity.TopicItemBean
import com.alnebex.app.epoxy.view.emptyDataView
import com.alnebex.app.epoxy.view.noMoreView
import com.alnebex.app.epoxy.view.qa.newMasterSayCenterView
import com.alnebex.app.epoxy.view.qa.newMasterSayTopView
import com.alnebex.app.epoxy.view.qa.qAItemView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class NewMasterSayController : AsyncEpoxyController() {

	internal var listener: OnNewMasterSayClickListener? = null
	private var titleList: ArrayList<TitleMenuBean> = ArrayList()
	private var bean: MasterSayMenuBean? = null
	private var talkBean: TalkNow? = null
	private var showTipView: Boolean = true
	private var clearSearch: Boolean = true
	@Volatile
	private var topicList: ArrayList<TopicItemBean> = ArrayList()
	private var smartRefreshLayout: SmartRefreshLayout? = null
	private var currentPage = 1
	private var showNoMore = false
	var emptyData = false
	var selectIndex = 0

	/**
	 * Makes a fresh menu bean with the first tab selected. The center view receives this bean's
	 * flags, not this class's fields of the same names.
	 */
	fun setMenuData(list: List<TitleMenuBean>, bol: Boolean) {
		bean = MasterSayMenuBean().apply {
			this.list = list
			this.showTipView = bol
			this.selectIndex = 0
			this.clearSearch = true
		}
		requestModelBuild()
	}

	fun setTalkBean(bean: TalkNow) {
		talkBean = bean
		requestModelBuild()
	}

	fun setRefreshLayout(smartRefreshLayout: SmartRefreshLayout) {
		this.smartRefreshLayout = smartRefreshLayout
	}

	/**
	 * For example, page 3 of 3 marks the layout as having no more data, while page 2 of 3 just
	 * ends the load-more. Any running pull-to-refresh is finished in both cases. No rebuild is
	 * requested, so the footer changes on the next build.
	 */
	fun showNoMore(currentPage: Int, totalPage: Int) {
		this.currentPage = currentPage
		showNoMore = currentPage >= totalPage

		if (showNoMore) {
			//没有更多数据
			smartRefreshLayout?.setNoMoreData(true)
			smartRefreshLayout?.finishLoadMoreWithNoMoreData()
		} else {
			smartRefreshLayout?.setNoMoreData(false)
			smartRefreshLayout?.finishLoadMore()
		}
		if (smartRefreshLayout?.isRefreshing == true) {
			smartRefreshLayout?.finishRefresh()
		}
	}

	/**
	 * Null or empty input is ignored without a rebuild.
	 */
	fun addData(list: List<TopicItemBean>? = null) {
		if (!list.isNullOrEmpty()) {
			// A new list is swapped in rather than appended in place, so a build still iterating
			// the previous list is left undisturbed.
			topicList = ArrayList(topicList).apply { addAll(list) }
			emptyData = false
			requestModelBuild()
		}
	}

	/**
	 * Replaces all topics; null or empty input sets emptyData, which shows the empty view instead
	 * of the footer.
	 */
	fun setData(list: List<TopicItemBean>? = null) {
		topicList = ArrayList()
		if (list.isNullOrEmpty()) {
			emptyData = true
			requestModelBuild()
		} else {
			emptyData = false
			topicList = ArrayList(list)
			requestModelBuild()
		}
	}

	override fun buildModels() {
		talkBean?.run {
			if (!TextUtils.isEmpty(title)) {
				newMasterSayTopView {
					// The time-based id changes on nearly every build, so Epoxy binds this view as
					// a new model rather than an update.
					id("newMasterSayTopView${System.currentTimeMillis()}")
					bean(talkBean)
				}
			}
		}

		newMasterSayCenterView {
			id("newMasterSayCenterView${System.currentTimeMillis()}")
			bean(bean)
			block {
				// A tab click stores the choice on the menu bean, asks the listener to load that
				// tab's topics, then rebuilds to show the selection.
				this@NewMasterSayController.bean?.selectIndex = it
				this@NewMasterSayController.bean?.clearSearch = true

				listener?.updateTopicList(this@NewMasterSayController.bean?.list?.get(it))

				requestModelBuild()
			}
			mblock {
				listener?.startCheckTerm()
			}
			sBlock {
				listener?.startSearch(it)
			}
		}

		topicList.forEachIndexed { index, topicItemBean ->
			qAItemView {
				id("qAItemView$index")
				bean(topicItemBean)
				block {
					listener?.jumpTopicDetails(it)
				}
			}
		}

		// The empty view takes precedence; the no-more footer appears only when data exists and
		// the last page has been reached.
		if (emptyData) {
			emptyDataView {
				id("emptyDataView${System.currentTimeMillis()}")
			}
		} else {
			if (showNoMore) {
				noMoreView {
					id("noMoreView${System.currentTimeMillis()}")
				}
			}
		}
	}

	fun setOnNewMasterSayClickListener(listener: OnNewMasterSayClickListener) {
		this.listener = listener
	}


	interface OnNewMasterSayClickListener {
		fun startSearch(content: String)
		fun startCheckTerm()
		fun jumpTopicDetails(bean: TopicItemBean)
		fun updateTopicList(bean: TitleMenuBean?)
	}

}
