/*
 * Gson TypeToken that keeps the generic type ArrayList<SaveSettingItemBean>, so Gson can handle
 * that list type.
 */
package com.alnebex.app.ui.baogao.zhu

import com.alnebex.app.entity.SaveSettingItemBean
import com.google.gson.reflect.TypeToken

class SaveSettingItemListToken : TypeToken<ArrayList<SaveSettingItemBean>>() {

}
