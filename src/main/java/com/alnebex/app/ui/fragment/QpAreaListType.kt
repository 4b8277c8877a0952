/*
 * A Gson TypeToken subclass that captures ArrayList<CitysBean?>? so the generic type is kept for
 * deserialization.
 */
package com.alnebex.app.ui.fragment

import com.alnebex.app.entity.CitysBean
import com.google.gson.reflect.TypeToken

class QpAreaListType : TypeToken< ArrayList<CitysBean?>?>() {
}
