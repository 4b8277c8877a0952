/*
 * Gives Gson the full List<String> type, which erasure would otherwise drop.
 */
package com.alnebex.app.ui.activity

import com.google.gson.reflect.TypeToken

class ImgListTypeToken : TypeToken<List<String>>()
