/*
 * Turns a main list of UpdateMasterBean entries and an optional list of other masters into Epoxy
 * models, built asynchronously by AsyncEpoxyController. setData stores the inputs and requests a
 * rebuild. buildModels then emits one item per main entry. If that list is null or empty and the
 * user is not an admin, it emits a single return-balance entry instead. A titled section for the
 * other list follows when that list has entries. Item taps go to the callback given to setBlock,
 * and the return entry goes to setReturnBalanceBlock.
 */
package com.alnebex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.alnebex.app.entity.UpdateMasterBean
import com.alnebex.app.epoxy.view.message.RecommendMasterTitle_
import com.alnebex.app.epoxy.view.message.ReturnBalanceItemView_
import com.alnebex.app.epoxy.view.message.UpdateMasterItemView_

/*
* 更新大师列表
* */
class UpdateMasterListController :AsyncEpoxyController(){
    var isAdmin:Boolean=false
    private var list: ArrayList<UpdateMasterBean>? =null
    private var otherList: ArrayList<UpdateMasterBean>? =null
    /**
     * Tap callback shared by items in both sections; while it is null, taps do nothing.
     */
    private var block:((UpdateMasterBean)->Unit)?=null
    private var returnBlock:(()->Unit)?=null

    override fun buildModels() {
        val list = this.list
        // A null list counts as size 0, so it takes the else branch just like an empty one.
        if ((list?.size ?: 0) > 0){
            list?.forEachIndexed { index, updateMasterBean ->
                updateMasterBean?.let {
                    (UpdateMasterItemView_())
                        .id("${it.UID}${System.currentTimeMillis()}$index")
                        .updateMasterBean(it)
                        .myBlock { u -> block?.invoke(u) }
                        .addTo(this@UpdateMasterListController)
                }
            }
        }else{
            //列表为空且非管理员时显示返回余额入口
            if (!isAdmin) {
                (ReturnBalanceItemView_())
                    .id("returnBalanceItemView")
                    .retrunBalanceClick {
                        returnBlock?.invoke()
                    }
                    .addTo(this@UpdateMasterListController)
            }
        }
        // Runs whatever the outcome above, so the other-masters section can follow either the main
        // items or the return entry.
        otherList?.run{
            if (size>0){
                (RecommendMasterTitle_())
                    .id(System.currentTimeMillis())
                    .msgText("更多大师")
                    .chatListSize(1)
                    .addTo(this@UpdateMasterListController)
                // showLine(index != 0) gives false only to the first item under the title, e.g.
                // indexes 0, 1, 2 get false, true, true.
                forEachIndexed { index, updateMasterBean ->
                    (UpdateMasterItemView_())
                        .id("${updateMasterBean?.UID}${System.currentTimeMillis()}$index")
                        .showLine(index!=0)
                        .updateMasterBean(updateMasterBean)
                        .myBlock { u -> block?.invoke(u) }
                        .addTo(this@UpdateMasterListController)
                }
            }
        }
    }
    fun setData(isAdmin:Boolean,list:ArrayList<UpdateMasterBean>?,otherList:ArrayList<UpdateMasterBean>?){
        this.isAdmin=isAdmin
        this.list=list
        // For admins otherList is left as it was, so a list stored by an earlier non-admin call is
        // still rendered.
        if (!isAdmin) {
            this.otherList=otherList
        }
        // Fields are assigned before the rebuild is requested so buildModels reads the new values.
        requestModelBuild()
    }
    fun setBlock(
        block:((UpdateMasterBean)->Unit)?=null
    ){
        this.block=block
    }
    fun setReturnBalanceBlock(
        block:(()->Unit)?=null
    ){
        returnBlock=block
    }
}
