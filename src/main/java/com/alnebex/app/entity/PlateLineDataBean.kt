/*
 * Declares a class with no properties, so its instances carry no data.
 */
package com.alnebex.app.entity

class PlateLineDataBean {
}
