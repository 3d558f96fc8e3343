/*
 * A chart Entry compared by value, so entries with equal x, y and data are equal and hash alike.
 */
package unnamed

import com.github.mikephil.charting.data.Entry

class CustomEntry(x: Float, y: Float, data: Any) : Entry(x, y, data) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact class, so subclasses never compare equal.
        if (javaClass != other?.javaClass) return false
        
        other as CustomEntry
        
        return when {
            x != other.x -> false
            y != other.y -> false
            data != other.data -> false
            else -> true
        }
    }
    
    override fun hashCode(): Int {
        var result = x.hashCode()
        result = 31 * result + y.hashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }
}
