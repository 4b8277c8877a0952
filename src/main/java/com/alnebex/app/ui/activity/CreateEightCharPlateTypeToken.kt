/*
 * Gson type token that keeps ArrayList<SaveSettingItemBean>'s element type available despite
 * erasure.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.entity.SaveSettingItemBean
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class CreateEightCharPlateTypeToken : TypeToken<ArrayList<SaveSettingItemBean>>() {

}
