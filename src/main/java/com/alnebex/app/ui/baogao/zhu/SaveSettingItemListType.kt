package com.alnebex.app.ui.baogao.zhu

import com.alnebex.app.entity.SaveSettingItemBean
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

// Gson 处理 SaveSettingItemBean 列表时使用的类型
public class SaveSettingItemListType: TypeToken<ArrayList<SaveSettingItemBean>>() {
}
