/*
 * Wrapper whose data field holds the saved ID and order ID, or null.
 */
package com.alnebex.app.entity

class SaveOtherPlateBean {
    var data: SaveOtherPlateDataBean? = null
}
