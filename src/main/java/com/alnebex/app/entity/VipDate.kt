/*
 * Holds one nullable QA string, null until assigned.
 */
package com.alnebex.app.entity

class VipDate {
    var QA: String? = null
}
