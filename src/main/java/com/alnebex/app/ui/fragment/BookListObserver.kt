/*
 * Rebuilds the home book grid each time the view model emits. Each list item becomes an inflated
 * card whose image height follows the item's aspect ratio, and the cards alternate between two
 * column layouts. mWidth is the column width, fixed at construction. The fragment is public so
 * that BookItemClickListener can reach it.
 */
package com.alnebex.app.ui.fragment

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import androidx.lifecycle.Observer

import com.alnebex.app.R
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.string2Int
import com.alnebex.app.mvvm.vm.BookViewModel
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

import de.hdodenhof.circleimageview.CircleImageView

class BookListObserver(val fragment: HomeFragment, private val mWidth: Int) : Observer<BookViewModel.BookUiModel> {
    override fun onChanged(model: BookViewModel.BookUiModel?) {
        model?.let { it ->
            it.bookListBean?.let {
                val list = it.list
                // A null or empty list leaves the earlier cards in place. Only a non-empty list
                // clears both columns and rebuilds them.
                if (!list.isNullOrEmpty()) {
                    if (fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlBookList1).childCount > 0) {
                        fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlBookList1).removeAllViews()
                    }
                    if (fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlBookList2).childCount > 0) {
                        fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlBookList2).removeAllViews()
                    }
                    list.forEachIndexed { index, item ->
                        val view = View.inflate(fragment.mActivity as Context, R.layout.layout_home_bd_list_1, null)
                        val imageView = view.findViewById<MyImageView>(R.id.mSivHead)
                        val mTvLeftName = view.findViewById<MyTextView>(R.id.mTvLeftName)
                        val mTvLeftUserName = view.findViewById<MyTextView>(R.id.mTvLeftUserName)
                        val mTvLeftAttentionNum = view.findViewById<MyTextView>(R.id.mTvLeftAttentionNum)
                        val circleImageView = view.findViewById<CircleImageView>(R.id.mCivLeftHead)
                        val mIvLeftAttention = view.findViewById<MyImageView>(R.id.mIvLeftAttention)
                        // A missing item or dimension becomes 0, which selects the square fallback
                        // below.
                        val imgWidth = item?.imageWidth?.string2Int() ?: 0
                        val imgHeight = item?.imageHeight?.string2Int() ?: 0
                        val params = LinearLayout.LayoutParams(imageView.layoutParams)
                        if (imgWidth > 0 && imgHeight > 0) {
                            // Scales the column width by the image's height-to-width ratio. For
                            // example, mWidth 360 with a 600×900 image gives 360·900/600 = 540.
                            params.height = (mWidth * imgHeight * 1f / imgWidth).toInt()
                        } else {
                            params.height = mWidth
                        }
                        imageView.layoutParams = params
                        // The click handler gets this observer so it can reach the fragment and
                        // its activity.
                        view.singleClickListener(block = BookItemClickListener(item, this))
                        imageView.loadNormal(item?.imageURL)
                        circleImageView.loadNormal(item?.photoURL)
                        // A status of "1" shows the unchecked icon. Anything else, null included,
                        // shows the checked one.
                        mIvLeftAttention.setImageResource(if (TextUtils.equals("1", item?.status)) R.mipmap.icon_home_bd_uncheck else R.mipmap.icon_home_bd_check)
                        mTvLeftName.text = item?.title
                        mTvLeftUserName.text = item?.byName
                        mTvLeftAttentionNum.text = item?.favourNum
                        // Even indices go to the first column and odd ones to the second, so items
                        // 0, 2, 4 stack in mLlBookList1 and items 1, 3, 5 stack in mLlBookList2.
                        if (index % 2 == 0) {
                            fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlBookList1).addView(view)
                        } else {
                            fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlBookList2).addView(view)
                        }
                    }
                }
            }
        }
    }
}
