/*
 * Mutable author record with a nullable picture list; every field starts as null.
 */
package com.alnebex.app.entity

class JsonAuthorBean {

    var author: String? = null
    var dynasty: String? = null
    var pictures: List<PictureItemBean>? = null
}
