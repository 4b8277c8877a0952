/*
 * Holds one entry's content text, its reply and a reply button label.
 */
package com.alnebex.app.entity

class ReviewItem {


    var Content: String? = null
    var Reply: String? = null
    var ReplyBtnText: String? = null
}
