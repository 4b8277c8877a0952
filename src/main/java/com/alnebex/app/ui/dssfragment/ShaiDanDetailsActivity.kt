/*
 * Shows the details of one shared order. On create and on pull-to-refresh it asks the view model
 * for content keyed by the "DOID" intent extra, and the LiveData observer fills the poster header,
 * the thumbnail grid and the teacher card. The latest result is kept in detailsEntity so later
 * taps on the teacher card and thumbnails can read it. The thumbnail grid is filled from shareImg,
 * while a tap opens the viewer with the entry at the same index in bigImg, so the two lists are
 * matched by position.
 */
package com.alnebex.app.ui.dssfragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.ShaiDanDetailsEntity
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadAvatar
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startMasterActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.BookViewModel
import com.alnebex.app.ui.activity.LookImageActivity
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import kotlinx.android.synthetic.main.activity_shai_dan_details.*

class ShaiDanDetailsActivity : BaseVmActivity<BookViewModel>() {
    private val imageAdapter by lazy { ImageAdapter() }
    private var detailsEntity: ShaiDanDetailsEntity? = null
    override fun getLayoutId() = R.layout.activity_shai_dan_details
    override fun createVm(): BookViewModel {
        return BookViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("晒单详情")
        // A three-column grid with 10dp gaps; ImageAdapter sets each cell's height from the screen
        // width.
        rvImgContent.layoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        rvImgContent.addItemDecoration(GridSpacingItemDecoration(3, 10.dp, false))
        rvImgContent.adapter = imageAdapter
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            refresh()
        }
        // This is the first load. Later reloads come only from the pull-to-refresh listener.
        refresh()
        itemMaster.singleClickListener {
            detailsEntity?.teacherInfo?.uid?.let { uid ->
                startMasterActivity(this, uid)
            }
        }
        ivBigPic.singleClickListener {
            ivBigPic.gone()
        }
        imageAdapter.setOnItemClickListener { _, _, position ->
            val size = detailsEntity?.shareInfo?.bigImg?.size ?: 0
            // The position indexes shareImg, but bigImg may be shorter or null, and null counts as
            // 0. With 3 thumbnails and 2 big images, tapping position 2 opens nothing.
            if (size > position) {
                val intent = Intent(this, LookImageActivity::class.java)
                val bean = TransBean()
                // aValue carries the tapped big image and qValue the whole list, so the viewer can
                // start at that image.
                bean.aValue = detailsEntity?.shareInfo?.bigImg?.get(position)
                bean.qValue = detailsEntity?.shareInfo?.bigImg
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This is set on every resume, so the tag is restored when the user returns to this screen
        // from another one.
        MyConstants.PAY_CHANNEL = "app-ordershare-details"
    }

    fun refresh() {
        val map = HashMap<String, String>()
        // A missing extra still sends the doid key, with an empty value.
        map["doid"] = intent.getStringExtra("DOID") ?: ""
        vm?.getCommentContent(map)
    }

    //监听数据返回对象
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            // The refresh indicator is finished only inside this block, so only when the response
            // carries commentContentEntity.
            it?.commentContentEntity?.let { data ->
                refreshLayout.finishRefresh()
                detailsEntity = data
                iv_avatar.loadAvatar(data.userInfo?.photoURL ?: "")
                tv_name.text = data.userInfo?.nickName
                tv_time.text = data.shareInfo?.createTime
                tv_content.text = data.shareInfo?.shareContent
                imageAdapter.setNewInstance(data.shareInfo?.shareImg?.toMutableList())
                mIvHead.loadRound(data.teacherInfo?.photoURL ?: "")
                mTvName.text = data.teacherInfo?.byName
                setTeacherLabel(data)
                rating.rating = data.teacherInfo?.mScore?.toFloat() ?: 0f
                score.text = "${data.teacherInfo?.mScore}分"
                mTvDetails.text = data.teacherInfo?.resume
                mTvAns.text = "${data.teacherInfo?.torder}解答"
                mTvFans.text = "${data.teacherInfo?.fansNum}粉丝"
                mTvTimes.text = "${data.teacherInfo?.featured}分钟"

                // The busy badge is hidden only when isBusy is exactly "0". A null or any other
                // value shows it.
                mTvStateHot.visibility =
                    if (TextUtils.equals("0", data.teacherInfo?.isBusy)) View.GONE else View.VISIBLE
                mTvTip.text = data.teacherInfo?.rank
            }
        }
    }

    // Fills up to four label chips in order and hides the unused ones; labels after the fourth are
    // not shown. With two labels, chips 1 and 2 are shown and 3 and 4 are gone. The first chip is
    // never hidden on its own; an empty or null list hides the whole mTemp10 container instead.
    private fun setTeacherLabel(data: ShaiDanDetailsEntity) {
        val labels = data.teacherInfo?.label
        if (labels.isNullOrEmpty()) {
            mTemp10.gone()
        } else {
            mTemp10.visible()
            mTvTipPan1.text = labels[0]
            if (labels.size > 1) {
                mTvTipPan2.visible()
                mTvTipPan2.text = labels[1]
                if (labels.size > 2) {
                    mTvTipPan3.visible()
                    mTvTipPan3.text = labels[2]
                    if (labels.size > 3) {
                        mTvTipPan4.visible()
                        mTvTipPan4.text = labels[3]
                    } else {
                        mTvTipPan4.gone()
                    }
                } else {
                    mTvTipPan3.gone()
                    mTvTipPan4.gone()
                }
            } else {
                mTvTipPan2.gone()
                mTvTipPan3.gone()
                mTvTipPan4.gone()
            }
        }
    }


    inner class ImageAdapter() :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_shai_dan_img) {
        override fun convert(holder: BaseViewHolder, item: String) {
            val imageView = holder.getView<ImageView>(R.id.iv_shai_dan)
            // Only the height is set here. For example, on a 1080px-wide screen where 50dp is
            // 150px, each cell is (1080 − 150) / 3 = 310px tall.
            imageView.layoutParams.height =
                (ScreenUtils.getScreenWidth() - 50.dp) / 3
            imageView.loadNormal(item)
        }
    }

}
