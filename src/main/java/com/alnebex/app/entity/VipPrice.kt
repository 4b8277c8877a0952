/*
 * Holds one nullable QA string, left null until assigned.
 */
package com.alnebex.app.entity

class VipPrice {
    var QA: String? = null
}
