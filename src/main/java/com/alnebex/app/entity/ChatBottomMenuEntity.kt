/*
 * Mutable holder whose three properties default to null, so it can be built empty.
 */
package com.alnebex.app.entity

class ChatBottomMenuEntity( var type: BottomMenu? = null,
                            var name: String? = null,
                            var systemCardEntity: SystemCardEntity? = null)
