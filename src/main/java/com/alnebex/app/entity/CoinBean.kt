package com.alnebex.app.entity

/**
 * The reply of a top-up detail request.
 */
class CoinBean
