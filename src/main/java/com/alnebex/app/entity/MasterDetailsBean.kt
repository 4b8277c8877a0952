/*
 * Bundles a master's info with the service, list and zdyService item lists, all non-null.
 */
package com.alnebex.app.entity

data class MasterDetailsBean(val service: List<MasterServiceItemBean>, val list: List<MasterServiceItemBean>, val zdyService: List<MasterZdyService>, val info: MasterInfoBean)
