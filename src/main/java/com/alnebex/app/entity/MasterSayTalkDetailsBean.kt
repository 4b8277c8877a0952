package com.alnebex.app.entity

/**
 * The detail of a master talk.
 */
class MasterSayTalkDetailsBean
