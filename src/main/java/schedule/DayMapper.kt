/*
 * Turns a built-in pattern into the codes of one cycle, for a preview.
 */
package schedule

import util.ShiftAlgorithm

/**
 * Preview days of a built-in pattern: one full cycle of the pattern's shift codes, at most 16 days.
 */
object DayMapper {
    @JvmStatic
    fun daysFor(algorithm: ShiftAlgorithm, patternNo: Int): List<Int> {
        // Computing 32 days lets every length up to 16 be checked against the next 16 days. For
        // codes 0,0,1,1 repeating, lengths 1 to 3 fail, length 4 holds, and four codes are
        // returned.
        val days = (0 until 32).map { ShiftAlgorithm.resolveCode(patternNo, it) }
        // The cycle is the shortest length the codes repeat with over two 16-day windows; a
        // pattern without such a cycle shows its first 16 days.
        val cycle = (1..16).firstOrNull { length ->
            (0 until 16).all { days[it] == days[it + length] }
        } ?: 16
        return days.take(cycle)
    }
}
