/*
 * Builds one coupon item view per entry of the inherited list, giving each the select mode from
 * setIsAll and sending item clicks to myBlock.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.epoxy.view.epoxyNewCouponItem

class NewCouponListController : BaseTListController<CouponItemBean>() {

	/**
	 * setBlock must run before any item is clicked, because an unset lateinit block throws when
	 * invoked.
	 */
	lateinit var myBlock: (CouponItemBean) -> Unit
	private var myIsAll = 0
	private var sbMid = ""
	fun setBlock(myBlock: (CouponItemBean) -> Unit) {
		this.myBlock = myBlock
	}

	fun setSbMid(id: String) {
		sbMid = id
		requestModelBuild()
	}

	fun setIsAll(data: Int){
		// Does not request a rebuild, so the new mode shows on the next build.
		myIsAll = data
	}

	override fun buildViews() {
		list.forEachIndexed { index, bean ->
			epoxyNewCouponItem {
				id("epoxyNewCouponItem$index")
				selectIndex(myIsAll)
				bean(bean)
				block {
					myBlock.invoke(it)
				}
			}
		}
	}
}
