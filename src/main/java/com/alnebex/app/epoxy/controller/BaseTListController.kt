/*
 * Holds the item list behind a list controller and keeps emptyData in step with it, requesting a
 * model rebuild after each change so buildViews re-reads list.
 */
package com.alnebex.app.epoxy.controller

abstract class BaseTListController<T> : BaseListEpoxyController() {

    var list: MutableList<T> = mutableListOf()

    /**
     * Null or empty input changes nothing and triggers no rebuild.
     */
    fun addData(list: List<T>? = null) {
        if (!list.isNullOrEmpty()) {
            this.list.addAll(list)
            emptyData = false
            requestModelBuild()
        }
    }

    fun addOneData(data: T?) {
        if (data == null) return
        this.list.add(data)
        emptyData = false
        requestModelBuild()
    }

    /**
     * Removing leaves emptyData unchanged even when the list becomes empty.
     */
    fun deleteLastData() {
        if (this.list.isNotEmpty()) {
            this.list.removeAt(this.list.lastIndex)
        }
        requestModelBuild()
    }

    /**
     * The caller's list is stored as it is, so later changes to it show on the next build.
     */
    fun setData(list: MutableList<T>? = null) {
        if (list.isNullOrEmpty()) {
            this.list = mutableListOf()
            emptyData = true
            requestModelBuild()
            return
        }
        emptyData = false
        this.list = list
        requestModelBuild()
    }

    fun addDataToTop(list: List<T>? = null) {
        if (!list.isNullOrEmpty()) {
            this.list.addAll(0, list)
            emptyData = false
            requestModelBuild()
        }
    }

}
