/*
 * Orders Comparables by their own compareTo; reversed returns ReverseOrderComparator cast to this
 * type.
 */
package unnamed

object ComparableComparator : Comparator<Comparable<Any>> {
	public override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
		return a.compareTo(b)
	}
	public override fun reversed(): Comparator<Comparable<Any>> {
		return ReverseOrderComparator as Comparator<Comparable<Any>>
	}
}
