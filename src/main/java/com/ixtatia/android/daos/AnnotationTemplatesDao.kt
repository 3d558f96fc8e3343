/*
 * Wraps AnnotationTemplateDao for one user. Reading is a suspend call moved onto Dispatchers.IO.
 */
package com.ixtatia.android.daos

import android.content.Context
import com.ixtatia.android.provider.AnnotationTemplateDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AnnotationTemplate

class AnnotationTemplatesDao(private val context: Context) {

    suspend fun getAnnotationTemplates(userId : Long): List<AnnotationTemplate> = withContext(Dispatchers.IO){
            AnnotationTemplateDao.getAnnotationTemplates(context, userId)
    }

    /**
     * Runs on the caller's thread and replaces the user's stored templates with the given list.
     */
    fun saveAnnotationTemplates(userId : Long, annotationTemplates : List<AnnotationTemplate>){
        AnnotationTemplateDao.replaceAnnotationTemplates(context, userId, annotationTemplates)
    }
}
