package com.alnebex.app.entity

/**
 * One credit package on sale.
 */
class CreditItemBean
