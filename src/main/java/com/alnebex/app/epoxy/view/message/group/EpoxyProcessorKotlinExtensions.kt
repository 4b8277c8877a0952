/*
 * Gives each chat item model type a builder-style function on ModelCollector. Each function
 * creates a new model, runs the caller's lambda on it through its Builder interface so the lambda
 * can set attributes, and then adds it to the collector. The functions are inline, so the lambda
 * body is inlined at the call site.
 */
package com.alnebex.app.epoxy.view.message.group

import com.airbnb.epoxy.ModelCollector

public inline fun ModelCollector.groupChatImgItemView(modelInitializer:
    GroupChatImgItemViewBuilder.() -> Unit): Unit {
        // A new instance is made on every call, so two calls never share a model.
        val view_ = GroupChatImgItemView_()
        view_.modelInitializer()
        // The add comes after the lambda has run, so the collector receives the model with every
        // attribute the lambda set.
        add(view_)
    }

public inline fun ModelCollector.groupChatTipItemView(modelInitializer:
    GroupChatTipItemViewBuilder.() -> Unit): Unit {
        val view_ = GroupChatTipItemView_()
        view_.modelInitializer()
        add(view_)
    }

public inline fun ModelCollector.groupChatTxtItemView(modelInitializer:
    GroupChatTxtItemViewBuilder.() -> Unit): Unit {
        val view_ = GroupChatTxtItemView_()
        view_.modelInitializer()
        add(view_)
    }

public inline fun ModelCollector.groupChatVoiceItemView(modelInitializer:
    GroupChatVoiceItemViewBuilder.() -> Unit): Unit {
        val view_ = GroupChatVoiceItemView_()
        view_.modelInitializer()
        add(view_)
    }

/**
 * The His and Live variants follow the same create, configure and add sequence with their own
 * model and builder types.
 */
public inline fun ModelCollector.hisGroupChatImgItemView(modelInitializer:
    HisGroupChatImgItemViewBuilder.() -> Unit): Unit {
        val view_ = HisGroupChatImgItemView_()
        view_.modelInitializer()
        add(view_)
    }

public inline fun ModelCollector.hisGroupChatTxtItemView(modelInitializer:
    HisGroupChatTxtItemViewBuilder.() -> Unit): Unit {
        val view_ = HisGroupChatTxtItemView_()
        view_.modelInitializer()
        add(view_)
    }

public inline fun ModelCollector.hisGroupChatVoiceItemView(modelInitializer:
    HisGroupChatVoiceItemViewBuilder.() -> Unit): Unit {
        val view_ = HisGroupChatVoiceItemView_()
        view_.modelInitializer()
        add(view_)
    }

public inline fun ModelCollector.liveChatImgItemView(modelInitializer:
    LiveChatImgItemViewBuilder.() -> Unit): Unit {
        val view_ = LiveChatImgItemView_()
        view_.modelInitializer()
        add(view_)
    }

public inline fun ModelCollector.liveChatSpeakItemView(modelInitializer:
    LiveChatSpeakItemViewBuilder.() -> Unit): Unit {
        val view_ = LiveChatSpeakItemView_()
        view_.modelInitializer()
        add(view_)
    }

public inline fun ModelCollector.liveChatTxtItemView(modelInitializer:
    LiveChatTxtItemViewBuilder.() -> Unit): Unit {
        val view_ = LiveChatTxtItemView_()
        view_.modelInitializer()
        add(view_)
    }

public inline fun ModelCollector.liveChatVoiceItemView(modelInitializer:
    LiveChatVoiceItemViewBuilder.() -> Unit): Unit {
        val view_ = LiveChatVoiceItemView_()
        view_.modelInitializer()
        add(view_)
    }
