package com.ixtatia.android.io.network.response

import unnamed.AnnotationTemplate

/**
 * The user's annotation templates and how many there are in all.
 */
data class AnnotationTemplatesResponse(val records: List<AnnotationTemplate>, val totalCount: Long)
