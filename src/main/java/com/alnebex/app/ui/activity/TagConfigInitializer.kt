/*
 * Configures the tag icon shown before a question's text. It sets a fixed dp size and right
 * margin, and picks the image from the question type.
 */
package com.alnebex.app.ui.activity

import android.text.TextUtils
import com.alnebex.app.R
import com.alnebex.app.entity.QuestionItemBean
import com.alnebex.app.ext.getDp
import com.view.text.config.TagConfig

internal class TagConfigInitializer(
    private val bean: QuestionItemBean
) : (TagConfig) -> Unit {
    override fun invoke(config: TagConfig) {
        config.imageWidth = getDp(33)
        config.imageHeight = getDp(17)
        config.marginRight = getDp(6)
        // Type "1" is a single-choice question
        config.imageResource =
            if (TextUtils.equals("1", bean.type)) R.mipmap.dt_single_x else R.mipmap.dt_double_x
    }
}
