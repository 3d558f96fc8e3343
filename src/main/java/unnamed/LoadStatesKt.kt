/*
 * A newer generationId always wins and an older one always loses; on equal generations the hint's
 * own shouldReplaceLoadState decides.
 */
package unnamed

import androidx.paging.LoadType

internal fun GenerationalViewportHint.isNewerLoadState(
    previous: GenerationalViewportHint,
    loadType: LoadType
) = when {
    generationId > previous.generationId -> true
    generationId < previous.generationId -> false
    else -> hint.shouldReplaceLoadState(previous.hint, loadType)
}
