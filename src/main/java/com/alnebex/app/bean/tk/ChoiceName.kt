/*
 * Carries four plain strings: a name, title, button label and icon.
 */
package com.alnebex.app.bean.tk

data class ChoiceName(
    val name:String,
    val title:String,
    val buttonName:String,
    val icon:String,
)
