package com.alnebex.app.entity

/**
 * The upload reply's data when it is an object rather than a plain path; nothing reads its fields.
 */
class ImageSizeBean
