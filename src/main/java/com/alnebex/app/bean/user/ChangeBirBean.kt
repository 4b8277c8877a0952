package com.alnebex.app.bean.user

/**
 * Capitalised property names stay as written; Address equality compares list elements.
 */
data class ChangeBirBean(
		val Address: List<String>,
		val Birthday: String,
		val IsZhen: Int,
		val Picture: String,
		val Sex: Int,
		val Tips: String,
		val TrueName: String,
		val VipDate: String,
		val Tips2: String,
		val Disabled: Int,
		val alert_str: String,
		val keyword_str: String
)
