/*
 * Opens an image viewer dialog over the fragment's activity when a view is clicked, starting at
 * the picture at this listener's index.
 */
package com.alnebex.app.ui.zdx_course

import android.view.View
import android.widget.LinearLayout
import com.alnebex.app.ui.zdx_course.dialog.ImageViewerDialog
import com.alnebex.app.ui.zdx_course.entity.ContentBean

class ImageClickListener(
    private val index: Int,
    private val imgWidth: Int,
    private val linearLayout: LinearLayout,
    private val contentBean: ContentBean,
    private val fragment: DynamicQuestionFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Throws if contentBean.pictures is null.
        ImageViewerDialog(fragment.mActivity, contentBean.pictures!!, index).show()
    }
}
