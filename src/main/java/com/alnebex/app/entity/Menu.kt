/*
 * An immutable menu entry, except url, which can be replaced after construction.
 */
package com.alnebex.app.entity

class Menu(val icon: String, val idSTR: String, val pagetype: String, val name: String, var url: String, val title: String)
