/*
 * Shows a list of image URLs in a full-screen dialog that the user can swipe through, opening at a
 * given index. onCreate sets up the window, binds the adapter to the pager, jumps to the starting
 * page, links a tab strip to the pager, and wires the close button.
 */
package com.alnebex.app.ui.zdx_course.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.viewpager2.widget.ViewPager2
import com.alnebex.app.R
import com.alnebex.app.ui.zdx_course.adapter.ImageViewPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class ImageViewerDialog(context: Context, private val imageUrls: List<String>, private val currentPosition: Int) : Dialog(context){

    private lateinit var viewPager: ViewPager2
    private lateinit var tabLayout: TabLayout
    private lateinit var closeButton: ImageButton
    private var tabLayoutMediator: TabLayoutMediator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_image_viewer)

        // The dialog fills the whole window and has a transparent background, so only the inflated
        // layout is drawn.
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawableResource(android.R.color.transparent)


            // These flags hide the status and navigation bars and lay the content out behind them.
            // With immersive sticky, the bars reappear briefly after an edge swipe and then hide
            // again.
            decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                    )
        }

        viewPager = findViewById(R.id.view_pager)
        tabLayout = findViewById(R.id.tab_layout)
        closeButton = findViewById(R.id.close_button)


        viewPager.adapter = ImageViewPagerAdapter(imageUrls)

        // This call comes after the adapter is set, so the starting index refers to pages that
        // already exist.
        viewPager.setCurrentItem(currentPosition)
        // The mediator creates one tab per adapter item and keeps tab selection and pager page in
        // step. The empty configure block leaves the tabs without text, so they act only as page
        // indicators. attach() throws if the pager has no adapter, so it must stay after the
        // adapter assignment.
        tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager) { _, _ ->

        }
        tabLayoutMediator?.attach()

        closeButton.setOnClickListener {
            dismiss()
        }
    }
}
