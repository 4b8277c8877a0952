/*
 * Holds a card's display fields, all nullable and mutable, with equality, hashing and copy
 * generated from these constructor parameters.
 */
package com.alnebex.app.entity

data class SystemCardEntity(
        var create_time: String?,
        var id: Int?,
        var page_url: String?,
        var picture: String?,
        var sort_value: Int?,
        var title: String?,
        var content: String?,
        var buttonName: String?,
        var buttonColor: String?
)
