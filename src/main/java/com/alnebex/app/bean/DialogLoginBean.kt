/*
 * Wraps one nullable flag, isOneKeyLogin, which defaults to false when the constructor argument is
 * omitted.
 */
package com.alnebex.app.bean

class DialogLoginBean(var isOneKeyLogin: Boolean? = false)
