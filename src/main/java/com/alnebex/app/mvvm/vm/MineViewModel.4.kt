package com.alnebex.app.mvvm.vm

import com.alnebex.app.base.BaseAppViewModel
import com.alnebex.app.entity.BaseListBean
import com.alnebex.app.entity.BookItemsBean
import com.alnebex.app.entity.CourseItemBean
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.MasterItemBean
import com.alnebex.app.entity.OrderItemBean
import com.alnebex.app.entity.ShareUserResBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.entity.TopicItemBean
import com.alnebex.app.entity.UserShareBean
import com.alnebex.app.ext.convertBean
import com.alnebex.app.ext.launch

/**
 * Each request publishes its own new MineUiModel with just one result field assigned, so an
 * observer has to tell responses apart by which field was set.
 */
class MineViewModel : BaseAppViewModel() {

    /**
     * A call without a map gets its own empty HashMap, so no parameters carry over between calls.
     */
    fun getUserShareData(map: MutableMap<String, String> = HashMap()) {
        // The argument to launch differs between methods (1 here, 2 in others); keep each method's
        // value as it stands when adding a request.
        launch(1) {
            // Conversion happens before the model is built, so if it throws, nothing is published
            // for this call.
            val bean = mineRepository.getUserShareData(map).convertBean<List<UserShareBean>>()
            val model = MineUiModel()
            model.userShareBean = bean
            liveData.value = model
        }
    }

    fun getResellerTeamUser(map: MutableMap<String, String> = HashMap()) {
        launch(2) {
            val bean = mineRepository.getResellerTeamUser(map).convertBean<ShareUserResBean>()
            val model = MineUiModel()
            model.teamUserResBean = bean
            liveData.value = model
        }
    }

    fun getUserCoupon(map: MutableMap<String, String> = HashMap()) {
        launch(1) {
            val bean = mineRepository.getUserCoupon(map).convertBean<BaseListBean<CouponItemBean>>()
            val model = MineUiModel()
            model.couponListBean = bean
            liveData.value = model
        }
    }

    fun getUserCollectTerm(map: MutableMap<String, String> = HashMap()) {
        launch(2) {
            // Term collections come from getUserCollect, not from a term-specific repository
            // method.
            val bean = mineRepository.getUserCollect(map).convertBean<BaseListBean<TermItemBean>>()
            val model = MineUiModel()
            model.collectListBean = bean
            liveData.value = model
        }
    }

    fun getUserCollectTopic(map: MutableMap<String, String> = HashMap()) {
        launch(2) {
            val bean = mineRepository.getUserCollectTopic(map).convertBean<BaseListBean<TopicItemBean>>()
            val model = MineUiModel()
            model.collectTopicListBean = bean
            liveData.value = model
        }
    }

    fun getUserCollectCourse(map: MutableMap<String, String> = HashMap()) {
        launch(2) {
            val bean = mineRepository.getUserCollectCourse(map).convertBean<BaseListBean<CourseItemBean>>()
            val model = MineUiModel()
            model.collectCourseListBean = bean
            liveData.value = model
        }
    }

    fun getUserCollectMaster(map: MutableMap<String, String> = HashMap()) {
        launch(2) {
            val bean = mineRepository.getUserCollectMaster(map).convertBean<BaseListBean<MasterItemBean>>()
            val model = MineUiModel()
            model.collectMasterListBean = bean
            liveData.value = model
        }
    }

    fun getUserCollectBook(map: MutableMap<String, String> = HashMap()) {
        launch(2) {
            val bean = mineRepository.getUserCollectBook(map).convertBean<BaseListBean<BookItemsBean>>()
            val model = MineUiModel()
            model.collectBookListBean = bean
            liveData.value = model
        }
    }

    fun getOrderList(map: MutableMap<String, String> = HashMap()) {
        launch(1) {
            val bean = mineRepository.getOrderList(map).convertBean<BaseListBean<OrderItemBean>>()
            val model = MineUiModel()
            model.orderListBean = bean
            liveData.value = model
        }
    }
}
