/*
 * Room result pairing a careplan with the item rows whose careplan_id, and the ActivityTakenTime
 * rows whose careplan_item_id, match its _id.
 */
package unnamed

import androidx.room.Embedded
import androidx.room.Relation

data class CareplanWithMedications (

    @Embedded
    val careplan: Careplan,

    @Relation(parentColumn = "_id", entityColumn = "careplan_id")
    val careplanItemsWithMedications: List<CareplanItemWithMedication>,

    @Relation(parentColumn = "_id", entityColumn = "careplan_item_id")
    val todos: List<ActivityTakenTime>?,

    val isCompleted: Boolean = false
)
