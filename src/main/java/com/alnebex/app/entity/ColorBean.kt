package com.alnebex.app.entity

/**
 * The colour of one element of a fortune report.
 */
class ColorBean
