package com.alnebex.app.entity

/**
 * Has no members, so instances carry no data.
 */
class BindWXBean
