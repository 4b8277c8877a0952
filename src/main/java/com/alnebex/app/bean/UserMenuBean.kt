package com.alnebex.app.bean

/**
 * One entry of the user menu.
 */
class UserMenuBean
