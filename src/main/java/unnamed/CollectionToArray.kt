/*
 * Copies a collection's elements into an object array, sizing the array from the reported size but
 * stopping only when the iterator ends, so a collection that changes size during the copy still
 * yields exactly the elements seen. toArray returns a fresh array or the shared empty one, while
 * toArrayInto fills the caller's array when it is large enough and allocates otherwise.
 */
package unnamed

/**
 * Every empty result of toArray returns this same zero-length instance.
 */
private val EMPTY_ARRAY: Array<Any?> = arrayOf()


fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) return EMPTY_ARRAY

    val it = collection.iterator()
    if (!it.hasNext()) return EMPTY_ARRAY

    var result = arrayOfNulls<Any?>(size)
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext()) return result
            // grow by about half, capped just below Int.MAX_VALUE
            var newSize = (i * 3 + 1) ushr 1
            // This branch runs once i * 3 + 1 overflows Int; for a small case such as i = 10,
            // newSize is 31 ushr 1 = 15.
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else {
            // The iterator ended early because the collection shrank after size was read, so the
            // array is trimmed to the i elements written.
            if (!it.hasNext()) return result.copyOf(i)
        }
    }
}



fun toArrayInto(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    // A null target fails before the collection is read.
    if (array == null) throw NullPointerException()
    var result: Array<Any?> = array

    val size = collection.size
    // For an empty collection, slot 0 of the caller's array is nulled to mark the end, and the
    // array itself is returned.
    if (size == 0) {
        if (result.isNotEmpty()) {
            result[0] = null
        }
        return result
    }

    val it = collection.iterator()
    if (!it.hasNext()) {
        if (result.isNotEmpty()) {
            result[0] = null
        }
        return result
    }

    // A too-small target is replaced by a new array with the same runtime component type, so a
    // String array stays a String array.
    if (size > result.size)
        @Suppress("UNCHECKED_CAST")
        result = java.lang.reflect.Array.newInstance(result.javaClass.componentType, size) as Array<Any?>

    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext()) return result
            // grow by about half, capped just below Int.MAX_VALUE
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else {
            if (!it.hasNext()) {
                // When the caller's array had spare room, the slot right after the last element is
                // nulled and that array is returned; for example, 3 elements in a length-5 array
                // leaves index 3 null.
                if (result === array) {
                    array[i] = null
                    return array
                }
                return result.copyOf(i)
            }
        }
    }
}
