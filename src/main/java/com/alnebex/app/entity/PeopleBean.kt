/*
 * A nullable holder for a list of header images, some content text and a number kept as a string.
 */
package com.alnebex.app.entity

class PeopleBean {
    var  header_img:List<String>?=null
    var  Content :String?=null
    var Number:String?=null
}
