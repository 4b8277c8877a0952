package com.alnebex.app.entity

/**
 * One term of a master talk.
 */
class MasterSayTermListBean
