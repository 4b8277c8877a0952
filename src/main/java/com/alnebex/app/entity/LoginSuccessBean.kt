/*
 * Wraps one LoginBean, which may be null and defaults to null.
 */
package com.alnebex.app.entity

class LoginSuccessBean(var loginBean: LoginBean? = null)
