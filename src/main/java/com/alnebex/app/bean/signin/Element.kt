/*
 * Groups ad and general variants of button URL, icon URL and text pair, plus one background URL.
 */
package com.alnebex.app.bean.signin

data class Element(
    val adButtonUrl: String,
    val adIconUrl: String,
    val adTextArr: AdTextArr,
    val bgUrl: String,
    val generalButtonUrl: String,
    val generalIconUrl: String,
    val generalTextArr: GeneralTextArr
)
