/*
 * Bundles a nullable banner list with a non-null list of competition entries.
 */
package com.alnebex.app.bean.ball

import com.alnebex.app.entity.BannerItemBean

data class BallCompetition(val banner:ArrayList<BannerItemBean>?,val dataList:List<BallCompetitionListBean>)
