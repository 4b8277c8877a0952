/*
 * Titled, nullable list of IdentityContent entries; both properties are reassignable.
 */
package com.alnebex.app.entity

data class IdentityEntity(
        var content: List<IdentityContent>?,
        var title: String?
)
