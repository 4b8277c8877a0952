package com.alnebex.app.bean

/**
 * The order info behind a notice.
 */
class OrderInfoEntity
