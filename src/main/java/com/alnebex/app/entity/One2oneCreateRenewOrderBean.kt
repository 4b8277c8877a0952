package com.alnebex.app.entity

/**
 * The order created to extend a voice call.
 */
class One2oneCreateRenewOrderBean
