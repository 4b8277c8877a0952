/*
 * Hosts two list fragments in one container and switches between them with two text tabs. On
 * create, the fragments are built in tab order, the first one is added and its tab is styled as
 * selected. Each tab click restyles both tabs and calls showFragment with that tab's index: the
 * chosen tab gets the rounded background and white text, and the other loses its background and
 * turns #6B73C5.
 */
package com.alnebex.app.ui.chatroom

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.MasterViewModel

class ChatRoomListActivity : BaseVmActivity<MasterViewModel>() {
    /**
     * A fragment's index in this list is its tab index (0 online chat, 1 follow); the list is
     * filled once in onCreateV.
     */
    private val arrayFragment: ArrayList<Fragment> = arrayListOf()

    override fun getLayoutId(): Int = R.layout.activity_chat_room_list

    override  fun createVm(): MasterViewModel {
        return MasterViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.ivBack).singleClickListener {
            finish()
        }
        arrayFragment.add(OnLineChatFragment())
        arrayFragment.add(MyFollowFragment())
        findViewById<TextView>(R.id.tvOnLineChat).singleClickListener {
            findViewById<TextView>(R.id.tvOnLineChat).setBackgroundResource(R.drawable.shape_room_list_tab_bg)
            findViewById<TextView>(R.id.tvOnLineChat).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.tvFollow).background = null
            findViewById<TextView>(R.id.tvFollow).setTextColor(Color.parseColor("#6B73C5"))
            showFragment(0)
        }
        findViewById<TextView>(R.id.tvFollow).singleClickListener {
            findViewById<TextView>(R.id.tvFollow).setBackgroundResource(R.drawable.shape_room_list_tab_bg)
            findViewById<TextView>(R.id.tvFollow).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.tvOnLineChat).background = null
            findViewById<TextView>(R.id.tvOnLineChat).setTextColor(Color.parseColor("#6B73C5"))
            showFragment(1)
        }
        // Must run after both fragments are in the list, since it reads index 0.
        initFragment()
    }

    private fun initTabView() {
        findViewById<TextView>(R.id.tvFollow).background = null
        findViewById<TextView>(R.id.tvFollow).setTextColor(Color.parseColor("#6B73C5"))
        findViewById<TextView>(R.id.tvOnLineChat).setBackgroundResource(R.drawable.shape_room_list_tab_bg)
        findViewById<TextView>(R.id.tvOnLineChat).setTextColor(Color.parseColor("#FFFFFF"))
    }

    /**
     * Only the first fragment is committed here; the second is added on its first showFragment
     * call.
     */
    private fun initFragment() {
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.add(R.id.flContainer, arrayFragment[0])
        beginTransaction.commit()
        initTabView()
    }


    /**
     * Builds one transaction that shows or adds the chosen fragment and hides every other added
     * one. Example: the first tap on Follow (1) hides fragment 0 and adds fragment 1; a later tap
     * on Online (0) shows 0 and hides 1.
     */
    private fun showFragment(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        for ((i, fragment) in arrayFragment.withIndex()) {
            if (i == index) {
                // Adding a fragment that is already added throws, so added ones are only shown.
                if (fragment.isAdded) {
                    transaction.show(fragment)
                } else {
                    transaction.add(R.id.flContainer, fragment)
                }
            } else if (fragment.isAdded) {
                transaction.hide(fragment)
            }
        }
        transaction.commit()
    }
}
