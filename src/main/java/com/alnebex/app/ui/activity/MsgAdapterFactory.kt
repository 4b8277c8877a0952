package com.alnebex.app.ui.activity

import com.alnebex.app.adapter.MasterSayMsgListAdapter

//看大师说课程详情
internal val MsgAdapterFactory: () -> MasterSayMsgListAdapter = { MasterSayMsgListAdapter() }
