/*
 * Splits a character sequence lazily into the index ranges between delimiter matches, using
 * getNextMatch to get the (index, length) of the next match at or after a search index. Each range
 * is computed only when hasNext or next asks for it and then cached until next hands it out. A
 * positive limit caps how many ranges are produced, and the last range always covers the rest of
 * the input.
 */
package unnamed

private class DelimitedRangesSequence(
        private val input: CharSequence,
        private val startIndex: Int,
        private val limit: Int,
        private val getNextMatch: (CharSequence.(Int) -> Pair<Int, Int>?)) : Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> = object : Iterator<IntRange> {
        private var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue
        private var nextItem: IntRange? = null
        // Out-of-range starts are clamped: -3 becomes 0, and a start past the end becomes
        // input.length.
        private var currentStartIndex: Int = startIndex.coerceIn(0, input.length)
        private var nextSearchIndex: Int = currentStartIndex
        private var counter: Int = 0

        private fun calculateNext() {
            // A negative search index means the final range was already produced.
            if (nextSearchIndex < 0) {
                nextState = 0
                nextItem = null
            } else {
                // && binds tighter than ||, so counter advances only when limit > 0. With limit =
                // 2, the second call returns the remainder, so at most two ranges are produced.
                // The length check catches a search pushed past the end by a zero-length match.
                if (limit > 0 && ++counter >= limit || nextSearchIndex > input.length) {
                    nextItem = currentStartIndex..input.lastIndex
                    nextSearchIndex = -1
                } else {
                    val match = input.getNextMatch(nextSearchIndex)
                    if (match == null) {
                        nextItem = currentStartIndex..input.lastIndex
                        nextSearchIndex = -1
                    } else {
                        // Example: for input "a,b" with a match (1, 1), this yields 0..0; the next
                        // search starts at 2, finds nothing and yields 2..2.
                        val (index, length) = match
                        nextItem = currentStartIndex until index
                        currentStartIndex = index + length 
                        // After an empty match, the search moves one character ahead so the same
                        // position is not matched forever, while the next range still starts at
                        // the match.
                        nextSearchIndex = currentStartIndex + if (length == 0) 1 else 0
                    }
                }
                nextState = 1
            }
        }

        // Works without a prior hasNext call, because an unknown state is resolved here first.
        override fun next(): IntRange {
            if (nextState == -1)
                calculateNext()
            if (nextState == 0)
                throw NoSuchElementException()
            val result = nextItem as IntRange
            // drop the reference to the returned range and compute the next one on demand
            nextItem = null
            nextState = -1
            return result
        }

        override fun hasNext(): Boolean {
            if (nextState == -1)
                calculateNext()
            return nextState == 1
        }
    }
}
