/*
 * Captures List<OptionsItemBean> for Gson so element types survive erasure.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.entity.OptionsItemBean
import com.google.gson.reflect.TypeToken

class OptionListType : TypeToken<List<OptionsItemBean>>() {
}
