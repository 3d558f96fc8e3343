/*
 * Being sealed, a when over its three subclasses needs no else branch. The nested ActivityItem is
 * a different class from the package's top-level ActivityItem.
 */
package unnamed

/**
 * A row of a day's activity list: a time header, an activity, or the complete-all button. Each kind
 * carries a fixed case, so type alone tells them apart.
 */
sealed class ActivityListItem(val type: IndexedCase) {

    data class DateHeaderItem(val date: Long) : ActivityListItem(IndexedCase.ZeroCase)
    data class ActivityItem(val activity: ActivityModel) : ActivityListItem(IndexedCase.OneCase)
    data class CompleteAllItem(val activities: List<ActivityModel>) : ActivityListItem(IndexedCase.TwoCase)
}
