/*
 * Declares a class with no members, so instances carry no data.
 */
package com.alnebex.app.entity

class EmptyBean {

}
