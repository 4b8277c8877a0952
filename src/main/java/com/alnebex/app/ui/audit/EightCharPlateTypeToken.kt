/*
 * Captures the generic type ArrayList<SaveSettingItemBean> at runtime, so Gson can read JSON into
 * lists of that element type.
 */
package com.alnebex.app.ui.audit

import com.alnebex.app.entity.SaveSettingItemBean
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class EightCharPlateTypeToken : TypeToken<ArrayList<SaveSettingItemBean>>() {
}
