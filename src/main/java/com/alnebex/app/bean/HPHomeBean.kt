/*
 * Holds two titles, a button name, a bottom description and two separate nullable lists, one of
 * UsersInside and one of UsersOutside.
 */
package com.alnebex.app.bean

data class HPHomeBean(var bottom_desc: String?,
                      var btnName: String?,
                      var title1: String?,
                      var title2: String?,
                      var usersInside: MutableList<UsersInside>?,
                      var usersOutside: MutableList<UsersOutside>?)
