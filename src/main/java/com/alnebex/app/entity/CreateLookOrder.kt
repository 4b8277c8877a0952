package com.alnebex.app.entity

/**
 * The order created to look at an answer.
 */
class CreateLookOrder {
    var lookOrder: LookOrderBean? = null
}
