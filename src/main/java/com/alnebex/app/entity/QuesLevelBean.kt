package com.alnebex.app.entity

/**
 * One level of the question sea.
 */
class QuesLevelBean
