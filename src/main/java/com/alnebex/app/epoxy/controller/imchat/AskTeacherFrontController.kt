/*
 * Turns the inherited list of UserChatLists entries into Epoxy chat rows, one model per entry,
 * picked by the entry's type and, for some types, its teach_said flag. The host supplies a click
 * callback through setBlock and the other party's history bean through setChatInfoOtherData. Each
 * row gets the entry and that bean, and most rows also get a lambda that forwards clicks to the
 * callback. The callback is read only when a row fires it, so setBlock must run before any click
 * arrives, but it need not run before buildViews.
 */
package com.alnebex.app.epoxy.controller.imchat

import com.alnebex.app.bean.chat.ChatWDHistoryBean
import com.alnebex.app.bean.chat.UserChatLists
import com.alnebex.app.epoxy.controller.BaseTListController
import com.alnebex.app.epoxy.view.chat.ChatAskTeacherBirRight_
import com.alnebex.app.epoxy.view.chat.ChatAskTeacherBir_
import com.alnebex.app.epoxy.view.chat.ChatAskTeacherInfo_
import com.alnebex.app.epoxy.view.chat.ChatAskTeacherNum_
import com.alnebex.app.epoxy.view.chat.ChatAskTeacherPay_
import com.alnebex.app.epoxy.view.chat.ChatAskTeacherPhotoRight_
import com.alnebex.app.epoxy.view.chat.ChatAskTeacherPhoto_
import com.alnebex.app.epoxy.view.chat.ChatAskTeacherSex_
import com.alnebex.app.epoxy.view.chat.ChatAskTeacherTextRight_
import com.alnebex.app.epoxy.view.chat.ChatAskTeacherText_

class AskTeacherFrontController : BaseTListController<UserChatLists>() {

    /**
     * Reading it before setBlock is called throws UninitializedPropertyAccessException, so a row
     * that fires its lambda without a callback set will crash.
     */
    lateinit var myBlock: (UserChatLists, Int) -> Unit

    fun setBlock(myBlock: (UserChatLists, Int) -> Unit) {
        this.myBlock = myBlock
    }

    /**
     * Each row receives whatever value this holds when buildViews runs. It may still be null then,
     * and rows built earlier keep the value they were given.
     */
    var chatOtherBean: ChatWDHistoryBean? = null

    fun setChatInfoOtherData(otherBean: ChatWDHistoryBean) {
        this.chatOtherBean = otherBean
    }


    /**
     * Entries whose type is null or outside 0..6 add no row. Because the index still counts them,
     * they leave gaps in the id numbering but never collide.
     */
    override fun buildViews() {
        // Each id is a per-type prefix plus the list position, for example "chatAskTeacherSex" + 3
        // gives "chatAskTeacherSex3". Ids stay unique per position, but they change when items
        // shift.
        list.forEachIndexed { index, teacherData ->
            when (teacherData?.type) {
                0 -> { //情况一、咨询者资料的图文
                    ChatAskTeacherInfo_()
                        .id("chatAskTeacherInfo" + index)
                        .bean(teacherData)
                        .chatBean(chatOtherBean)
                        .block { newContent, clickType ->
                            myBlock(newContent, clickType)
                        }
                        .addTo(this)
                }
                1 -> { //情况二、咨询者说的话--文字
                    // Any value other than 1, null included, picks the "Right" layout. Only
                    // teach_said == 1 picks the plain one.
                    if (teacherData?.teach_said != 1) {
                        // In this case only the "Right" variant forwards clicks to myBlock.
                        ChatAskTeacherTextRight_()
                            .id("chatAskTeacherTextRight" + index)
                            .bean(teacherData)
                            .chatBean(chatOtherBean)
                            .block { newContent, clickType ->
                                myBlock(newContent, clickType)
                            }
                            .addTo(this)
                    } else {
                        // No block is set, so taps on this variant are not forwarded.
                        ChatAskTeacherText_()
                            .id("chatAskTeacherText" + index)
                            .bean(teacherData)
                            .chatBean(chatOtherBean)
                            .addTo(this)
                    }
                }
                2 -> { //情况三、咨询的性别
                    ChatAskTeacherSex_()
                        .id("chatAskTeacherSex" + index)
                        .bean(teacherData)
                        .chatBean(chatOtherBean)
                        .block { newContent, clickType ->
                            myBlock(newContent, clickType)
                        }
                        .addTo(this)
                }

                3 -> { //情况四、咨询的生日
                    // This is the reverse of type 1: here the "Right" variant has no click
                    // forwarding and the plain variant does.
                    if (teacherData?.teach_said != 1) {
                        ChatAskTeacherBirRight_()
                            .id("chatAskTeacherBirRight" + index)
                            .bean(teacherData)
                            .chatBean(chatOtherBean)
                            .addTo(this)
                    } else {
                        ChatAskTeacherBir_()
                            .id("chatAskTeacherBir" + index)
                            .bean(teacherData)
                            .chatBean(chatOtherBean)
                            .block { newContent, clickType ->
                                myBlock(newContent, clickType)
                            }
                            .addTo(this)
                    }
                }

                4 -> { //情况五、咨询的手机号
                    ChatAskTeacherNum_()
                        .id("chatAskTeacherNum" + index)
                        .bean(teacherData)
                        .chatBean(chatOtherBean)
                        .block { newContent, clickType ->
                            myBlock(newContent, clickType)
                        }
                        .addTo(this)
                }

                5 -> { //情况六、抢单成功--图片
                    // Same split as type 3: only the teach_said == 1 branch passes clicks through
                    // to myBlock.
                    if (teacherData?.teach_said != 1) {
                        ChatAskTeacherPhotoRight_()
                            .id("chatAskTeacherPhotoRight" + index)
                            .bean(teacherData)
                            .chatBean(chatOtherBean)
                            .addTo(this)
                    } else {
                        ChatAskTeacherPhoto_()
                            .id("chatAskTeacherPhoto" + index)
                            .bean(teacherData)
                            .chatBean(chatOtherBean)
                            .block { newContent, clickType ->
                                myBlock(newContent, clickType)
                            }
                            .addTo(this)
                    }
                }

                // Like types 0, 2 and 4, this type has a single layout whatever teach_said holds.
                6 -> { //情况七、抢单成功--扣费
                    ChatAskTeacherPay_()
                        .id("chatAskTeacherPay" + index)
                        .bean(teacherData)
                        .chatBean(chatOtherBean)
                        .block { newContent, clickType ->
                            myBlock(newContent, clickType)
                        }
                        .addTo(this)
                }

            }
        }
    }

}
