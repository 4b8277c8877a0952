package com.alnebex.app.entity

/**
 * A page of after-sale orders.
 */
class OrderListBean
