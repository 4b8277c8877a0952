package com.alnebex.app.entity

/**
 * One cause offered when an order is cancelled.
 */
class CancelCauseBean
