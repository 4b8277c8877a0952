/*
 * Pairs a numbered solar-term name with an image resource. getTermImage looks the name up in a
 * fixed map of 24 term names and builds the bean from the result. A name that is not a key gets
 * the loading icon instead.
 */
package com.alnebex.app.ui.riadcalendar

import com.alnebex.app.R

class JieQIBean(
    val id: Int,
    val name: String,
    val imageResId: Int
) {
    companion object {
        // 静态资源映射
        private val termImages = mapOf(
            "立春" to R.mipmap.jieqi_lichun,
            "雨水" to R.mipmap.jieqi_yushui,
            "惊蛰" to R.mipmap.jieqi_jingzhe,
            "春分" to R.mipmap.jieqi_chunfen,
            "清明" to R.mipmap.jieqi_qingming,
            "谷雨" to R.mipmap.jieqi_guyu,
            "立夏" to R.mipmap.jieqi_lixia,
            "小满" to R.mipmap.jieqi_xiaoman,
            "芒种" to R.mipmap.jieqi_mangzhong,
            "夏至" to R.mipmap.jieqi_xiazhi,
            "小暑" to R.mipmap.jieqi_xiaoshu,
            "大暑" to R.mipmap.jieqi_dashu,
            "立秋" to R.mipmap.jieqi_liqiu,
            "处暑" to R.mipmap.jieqi_chushu,
            "白露" to R.mipmap.jieqi_bailu,
            "秋分" to R.mipmap.jieqi_qiufen,
            "寒露" to R.mipmap.jieqi_hanlu,
            "霜降" to R.mipmap.jieqi_shuangjiang,
            "立冬" to R.mipmap.jieqi_lidong,
            "小雪" to R.mipmap.jieqi_xiaoxue,
            "大雪" to R.mipmap.jieqi_daxue,
            "冬至" to R.mipmap.jieqi_dongzhi,
            "小寒" to R.mipmap.jieqi_xiaohan,
            "大寒" to R.mipmap.jieqi_dahan
        )

        /**
         * The name is matched exactly against the map keys. The id is passed through unchanged, so
         * the caller decides the numbering.
         */
        fun getTermImage(id: Int, termName: String): JieQIBean {
            // A name missing from the map still yields a bean, just with R.mipmap.icon_loading as
            // its image.
            val imageResId = termImages[termName] ?: R.mipmap.icon_loading // 默认图片
            return JieQIBean(id, termName, imageResId)
        }
    }
}
