/*
 * Wraps a string as an OkHttp request body sent as UTF-8 JSON. The create method returns it typed
 * as RequestBody, and writeTo encodes the string and writes every byte to the sink.
 */
package com.alnebex.app.manager

import java.nio.charset.StandardCharsets

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.internal.checkOffsetAndCount

import okio.BufferedSink

/**
 * contentLength is not overridden, so OkHttp reports it as unknown (-1).
 */
class PostJsonBody(val content: String) : RequestBody() {
    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
        private val charset = StandardCharsets.UTF_8

        fun create(content: String): RequestBody {
            return PostJsonBody(content)
        }
    }

    override fun contentType(): MediaType? {
        return JSON
    }

    override fun writeTo(bufferedSink: BufferedSink) {
        // The string is encoded again on each write, so a retried request writes the same bytes
        // again. A character such as 'é' becomes two bytes.
        val bytesContent = content.toByteArray(charset)
        if (bytesContent == null) throw NullPointerException("content == null")
        // With offset 0 and a count equal to the array size, this bounds check always passes.
        checkOffsetAndCount(bytesContent!!.size.toLong(), 0, bytesContent!!.size.toLong())
        bufferedSink.write(bytesContent, 0, bytesContent.size)
    }
}
