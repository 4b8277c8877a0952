/*
 * Turns the inherited list into one history row per item, with each row's click passed to the
 * callback given through setBlock.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.MasterSayHistoryItemBean
import com.alnebex.app.epoxy.view.master.MasterSayHistoryItemView_

class MasterSayHistoryListController: BaseTListController<MasterSayHistoryItemBean>() {
	lateinit var myBlock: (MasterSayHistoryItemBean, ) -> Unit
		
	fun setBlock(myBlock: (MasterSayHistoryItemBean, ) -> Unit) {
		this.myBlock = myBlock
	}
	

	override fun buildViews() {
		list.forEachIndexed { index, bean ->
			MasterSayHistoryItemView_()
				.id("masterSayHistoryItemView${index}")
				.bean(bean)
				.block {
					// A click before setBlock is ignored instead of throwing on the uninitialized
					// lateinit callback.
					if (this::myBlock.isInitialized) {
						myBlock.invoke(it)
					}
				}
				.addTo(this)
		}
	}
}
