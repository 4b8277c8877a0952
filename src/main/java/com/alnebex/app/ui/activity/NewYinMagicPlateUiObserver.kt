/*
 * Applies each PlateUiModel emission to NewYinMagicPlateActivity by reading whichever fields are
 * non-null and updating activity state and views for each one. The fields are handled in a fixed
 * order: 用神 titles, the plate itself, the matched user list, the note-save result, the palace item
 * list, and then the plate-save result. Several fields can arrive in one call, and some blocks
 * read state that another block writes, such as mMagicPlateBean and checkUser. The activity holds
 * every list, adapter and controller touched here; this observer only fills and resets them.
 */
package com.alnebex.app.ui.activity

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.MagicTitleItemAdapter
import com.alnebex.app.bean.YongShenBean
import com.alnebex.app.entity.MagicGongItemBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.showAlertMsg
import com.alnebex.app.ext.showQMAlert
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyScrollView
import com.alnebex.app.view.MyTextView

class NewYinMagicPlateUiObserver<T>(private val activity: NewYinMagicPlateActivity) : Observer<PlateViewModel.PlateUiModel> {
    override fun onChanged(model: PlateViewModel.PlateUiModel?) {
        model?.qmYongshen?.let { qmyongshenList ->
            activity. mJKJYongshen = qmyongshenList.toMutableList()
            // 用神 entry built from the plate, selected and put first; one-character titles get a ':'.
            val yongShenBean = YongShenBean()
            // mMagicPlateBean is assigned only in the yinMagicPlateBean block further down, so
            // when both fields arrive together this reads the plate from the previous emission, or
            // null on the first one.
            yongShenBean.list = activity.mMagicPlateBean?.qmNyongshen
            yongShenBean.isSelected = true
            yongShenBean.content = "用神："
            if (!activity.mJKJYongshen.isNullOrEmpty()) {
                activity.mJKJYongshen?.forEach {
                    if (!TextUtils.isEmpty(it.title)) {
                        it.content = if (it.title.length == 1) {
                            it.title + ":"
                        } else it.title
                    }
                }
                // The selected 用神 entry is inserted only when the server list is non-empty; an
                // empty list leaves the title row with no entries.
                activity.mJKJYongshen?.add(0, yongShenBean)
            }
            activity.findViewById<MyEpoxyRecyclerView>(R.id.mRcv_title).layoutManager=LinearLayoutManager(activity,RecyclerView.HORIZONTAL,false)
            activity.findViewById<MyEpoxyRecyclerView>(R.id.mRcv_title).setControllerAndBuildModels(activity.yongShenController)
            activity.yongShenController.setData(activity.mJKJYongshen)
            // 获取第一个的内容
            var info = ""
            // The bottom text uses the server's first entry, not the inserted 用神 entry. It is that
            // entry's content followed by every spell in its list, joined with no separator: a
            // title 财 with spells a and b gives 财:ab. An empty server list gives an empty text.
            val firstBean = if (qmyongshenList.isNotEmpty()) qmyongshenList[0] else null
            val firstList = firstBean?.list
            if (qmyongshenList.isNotEmpty() && firstBean != null && firstList != null) {
                for (fen in firstList) {
                    info += fen.spell
                }
            }
            activity.findViewById<MyTextView>(R.id.mTvBottomContent).text = "${firstBean?.content ?: ""}${info}"
        }

        model?.yinMagicPlateBean?.let {
            activity.hideViewLoadSir()
            activity.mMagicPlateBean = it
            // The loading view is hidden before this block. Any exception from drawing the plate
            // or showing the alert is logged and shown as a toast.
            try {
                activity.showPlate()
                activity.mMagicPlateBean?.alertWords.showQMAlert {
                    activity.showAlertMsg(activity.mMagicPlateBean?.alertWords)
                }
            } catch (e:Exception){
                Log.e("NewYinMagicPlateUiObserver", "showPlate failed", e)
                ToastUtils.showShort("数据异常")
            }
        }

        model?.plateListBean?.let {
            activity.hideLoading2()
            activity.userList.clear()
            activity.checkUserList.clear()
            if (it.list!=null && !it.list.isNullOrEmpty()) {
                activity.userList.addAll(it.list)
            }
            // Matching is a plain substring test on trueName. An empty input therefore matches
            // every user whose trueName is non-null, because any string contains the empty string.
            val name = activity.findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
            name?.let { nameStr ->

                for (i in activity.userList) {
                    i?.let {checkuser->
                        if (checkuser.trueName?.contains(nameStr) == true) {
                            activity.checkUserList.add(checkuser)
                        }
                    }

                }
            }

            // The first match becomes the linked user automatically. OnLymhOptionsClick lets the
            // user pick a different one when there are several matches.
            if (activity.checkUserList.size > 0){
                activity.checkUser = activity.checkUserList[0]
                activity.findViewById<MyTextView>(R.id.mTvGlName).text = "${activity.checkUser?.trueName}（${activity.checkUser?.xingBie}）———${activity.checkUser?.shengXiao}"
            }  else {
                ToastUtils.showShort("暂无关联用户")
                activity.findViewById<MyTextView>(R.id.mTvGlName).text = ""
            }
            // Switches the form to linked-user mode: the link and add rows are shown, and the
            // birthday and sex inputs are hidden. The savePlateBean block below restores this same
            // layout.
            activity.findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
            activity.findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
            activity.findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
            activity.findViewById<MyLinearLayout>(R.id.mLlSex).gone()
        }

        // operateNoteBean is nullable, so only an explicit true closes the note input and shows
        // the confirmation.
        if (model?.operateNoteBean == true){

            activity.findViewById<MyFrameLayout>(R.id.mFlInputPlateNoteLayout).gone()
            KeyboardUtils.hideSoftInput(activity)
            activity.clearNoteDialog()

            activity.showShortMsg("保存成功")
        }

        model?.magicPlateItemBean?.let {magicPlateItemBean->
            if (magicPlateItemBean.isNotEmpty()) {
                activity.findViewById<MyLinearLayout>(R.id.mLlZpBottom).visible()
                activity.showCanKao = false
                // showCanKao is cleared before setCanKao runs, so the call sees the new value.
                activity.setCanKao()
                // Index 0 is shown and marked selected even if its title is empty and it is
                // therefore filtered out of the title adapter.
                magicPlateItemBean[0].select = true
                activity.findViewById<MyTextView>(R.id.mTvTitleContent).text = magicPlateItemBean[0].content
                activity.showListData(magicPlateItemBean[0])
                // filter builds a new list but keeps the same item objects, so select flags set on
                // magicPlateItemBean also show up in the adapter.
                activity.titleAdapter.setList(magicPlateItemBean.filter {
                    !TextUtils.isEmpty(it.title)}
                )
                activity.titleAdapter.setItemListener(object :MagicTitleItemAdapter.OnClickMagicItemListener{
                    override fun setOnClickMagicItemListener(item:MagicGongItemBean) {

                        // Selection is matched by title across the full list, so every item
                        // sharing the clicked title is selected and all others are cleared.
                        // notifyDataSetChanged below redraws the row, because no adapter item was
                        // replaced.
                        magicPlateItemBean.forEachIndexed { index, it ->

                            it.select = TextUtils.equals(it.title,item.title)
                        }
                        activity.findViewById<MyTextView>(R.id.mTvTitleContent).text = item.content
                        activity.showListData(item)
                        activity.titleAdapter.notifyDataSetChanged()
                    }
                })
                // Scrolls by the height of the top message block, so the content below it moves to
                // the top of the scroll view.
                activity.findViewById<MyScrollView>(R.id.mScrollView).smoothScrollTo(0,activity.findViewById<MyLinearLayout>(R.id.mLLTopMsg).height)

            }else{
                activity.findViewById<MyLinearLayout>(R.id.mLlZpBottom).gone()
            }

        }

        // Copies the returned PZLID and the display name into mPlatePostBean, then resets the save
        // form. The name has to be read before checkUser and the name field are cleared further
        // down.
        model?.savePlateBean?.let { savePlateBean ->
            activity.mPlatePostBean?.let {
                // A null data or PZLID becomes the text "null", because the value passes through a
                // string template.
                it.pzlid = "${savePlateBean.data?.PZLID}"
            }
            if (activity.checkUser != null) {
                activity.mPlatePostBean?.let {
                    it.name = "${activity.checkUser?.trueName}"
                }

            } else {
                activity.mPlatePostBean?.let {
                    val name = activity.findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
                    it.name = "${name}"
                }
            }
            ToastUtils.showShort("保存成功")
            // The save button is disabled after a successful save and is not re-enabled anywhere
            // in this observer.
            activity.findViewById<MyTextView>(R.id.mTvSavePlate).isEnabled = false
            activity.showPlateNote()
            activity.checkUser = null
            activity.findViewById<MyEditText>(R.id.mEtInputTitle).setText("")
            activity.findViewById<MyEditText>(R.id.mEtInputName).setText("")
            activity.findViewById<MyTextView>(R.id.mTvGlName).text = ""
            activity.findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
            activity.findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
            activity.findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
            activity.findViewById<MyLinearLayout>(R.id.mLlSex).gone()
            activity.findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).gone()
        }


    }
}
