/*
 * Declares an empty class with no fields or members.
 */
package com.alnebex.app.bean.chatroom

class MikeListBean
