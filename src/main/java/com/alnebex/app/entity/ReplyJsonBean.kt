/*
 * Holds a reply message's type, text and image URL, each as a nullable String.
 */
package com.alnebex.app.entity

class ReplyJsonBean {
    /**
     * msg_type : 1
     * Content : 被问龙猫在今晚的千人龙人之战中惨败五阳下风，床上的龙猫不仅伤心过度，而且伤口感染引起发热。护士为了解决这个问题不得不剪掉几根龙毛
     * ImagesURL :
     */

    var msg_type: String? = null
    var Content: String? = null
    var ImagesURL: String? = null
}
