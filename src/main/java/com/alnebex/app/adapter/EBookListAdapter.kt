/*
 * Binds each BookItemsBean to an item_e_books_list row: a cover with getDp(5) rounded corners, the
 * title, the summary, a read count and a favourite count. Tapping the row opens
 * NewEBooksDetailsActivity for that book.
 */
package com.alnebex.app.adapter

import android.content.Intent

import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.BookItemsBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ui.activity.NewEBooksDetailsActivity
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

open class EBookListAdapter :
    BaseQuickAdapter<BookItemsBean?, BaseViewHolder>(R.layout.item_e_books_list) {
    override fun convert(holder: BaseViewHolder, item: BookItemsBean?) {

        // Null entries are skipped, and the row's views are left as they were.
        if (item == null) return
        with(holder.itemView) {
            val mIvImg = findViewById<MyImageView>(R.id.mIvImg)
            val mTvTitle = findViewById<MyTextView>(R.id.mTvTitle)
            val mTvRead = findViewById<MyTextView>(R.id.mTvRead)
            val mTvSc = findViewById<MyTextView>(R.id.mTvSc)
            val mTvJingle = findViewById<MyTextView>(R.id.mTvJingle)

            mIvImg.loadRound(item.imageURL, getDp(5))
            mTvTitle.text = item.title
            mTvJingle.text = item.summary
            // The counts are placed inside fixed text: readCount goes in "共N人阅读" and likeNum goes
            // in "N次收藏".
            mTvRead.text = "共${item.readCount}人阅读"
            mTvSc.text = "${item.likeNum}次收藏"

            // The listener sits on the row view itself. The book's nid travels as aValue of a
            // TransBean under the "data" extra.
            singleClickListener {

                val intent = Intent(context, NewEBooksDetailsActivity::class.java)

                val bean = TransBean()

                bean.aValue = item.nid

                intent.putExtra("data",bean)

                ActivityUtils.startActivity(intent)
            }
        }
    }
}
