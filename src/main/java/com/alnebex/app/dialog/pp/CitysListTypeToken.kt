/*
 * Carries the generic ArrayList<CitysBean> type so Gson can parse area lists.
 */
package com.alnebex.app.dialog.pp

import com.alnebex.app.entity.CitysBean
import com.google.gson.reflect.TypeToken

class CitysListTypeToken:TypeToken<ArrayList<CitysBean>>() {
}
