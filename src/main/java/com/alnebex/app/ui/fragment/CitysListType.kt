/*
 * Gson type token that carries the generic type ArrayList<CitysBean> for deserialising lists.
 */
package com.alnebex.app.ui.fragment

import com.alnebex.app.entity.CitysBean
import com.google.gson.reflect.TypeToken

class CitysListType : TypeToken<java.util.ArrayList<CitysBean>>()
