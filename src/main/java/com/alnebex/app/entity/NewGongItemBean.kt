/*
 * Holds a nullable Name and Spell string, both starting null.
 */
package com.alnebex.app.entity

class NewGongItemBean {
    var Name: String? = null
    var Spell: String? = null
}
