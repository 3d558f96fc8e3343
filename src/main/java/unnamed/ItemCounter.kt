/*
 * Declares a counter that reports its count and can be reset.
 */
package unnamed

interface ItemCounter {
     fun getCount(): Int

     fun clear()
}
