/*
 * Loads a user's pregnancy record, or null, from PregnancyDao through AnnotationLoader, which is
 * given that user's pregnancy-mode URI.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.daos.PregnancyDao
import com.ixtatia.android.provider.PregnancyModeProvider
import kotlinx.coroutines.CoroutineScope

class PregnancyLoader(
    coroutineScope: CoroutineScope,
    context: Context,
    private val userId: Long
) : AnnotationLoader<PregnancyRecord?>(coroutineScope, context, PregnancyModeProvider.pregnancyModeUri(userId)) {

    private val pregnancyDao: PregnancyDao = PregnancyDao(context)

    override fun loadInBackground(): PregnancyRecord? =
        pregnancyDao.getPregnancyData(userId)
}
