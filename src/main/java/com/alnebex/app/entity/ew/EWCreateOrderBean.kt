/*
 * Pairs one order's info with a nullable list of MasterItemBean entries.
 */
package com.alnebex.app.entity.ew

import com.alnebex.app.entity.MasterItemBean

class EWCreateOrderBean {


    var info: EWCreateOrderInfoBean? = null
    var list: List<MasterItemBean>? = null

}
