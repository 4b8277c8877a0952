package com.alnebex.app.entity

/**
 * EventBus message with the state of a one-to-one voice call (negative values: ended, failed ...).
 */
data class One2oneStatusManagerBean(var status: Int = 0)
