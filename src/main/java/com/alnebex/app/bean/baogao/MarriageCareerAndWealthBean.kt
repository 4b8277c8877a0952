/*
 * Bundles a BaseBriefAnalysis list with ConsultData; only banner and is_sample may be null.
 */
package com.alnebex.app.bean.baogao

import com.alnebex.app.bean.user.BaseBriefAnalysis

data class MarriageCareerAndWealthBean(
    val data: List<BaseBriefAnalysis>,
    val consultData: ConsultData,
    val banner: String?,
    val is_sample: String?
)
