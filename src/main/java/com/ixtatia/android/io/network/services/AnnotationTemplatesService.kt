package com.ixtatia.android.io.network.services

/**
 * The cloud API's note template endpoints; no caller of the tree asks it anything yet.
 */
interface AnnotationTemplatesService
