/*
 * Class with no fields or members, so its instances hold no state.
 */
package com.alnebex.app.entity

class VoiceChatClickRenewBean
