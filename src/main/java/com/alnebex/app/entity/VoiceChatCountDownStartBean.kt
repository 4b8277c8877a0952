/*
 * Holds one nullable time string, kept as text rather than a number.
 */
package com.alnebex.app.entity

class VoiceChatCountDownStartBean(var time:String?)
