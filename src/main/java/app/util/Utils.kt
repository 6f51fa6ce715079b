/*
 * Groups stateless helpers that map small integer codes to labels or flags, and that concatenate
 * values in a fixed order. It also builds single-rule RelativeLayout params and logs messages
 * through Log or IronLog. Results depend only on the arguments.
 */
package app.util

import android.util.Log
import android.widget.RelativeLayout

import com.ironsource.mediationsdk.logger.IronLog

object Utils {
    /**
     * Codes 1 to 3 give false and 4 or 5 give true; any other value throws NullPointerException.
     */
    fun isKnownState(state: Int): Boolean =
        when (state) {
            1, 2, 3 -> false
            4, 5 -> true
            else -> throw NullPointerException()
        }

    fun sumOfFour(a: Int, b: Int, c: Int, d: Int): Int = a + b + c + d

    fun lengthPlusInts(a: Int, b: Int, s: String): Int = s.length + a + b

    fun createLayoutParams(
        width: Int,
        height: Int,
        rule: Int,
    ): RelativeLayout.LayoutParams {
        val params =
            RelativeLayout.LayoutParams(
                width,
                height,
            )
        // This one-argument addRule sets a rule without an anchor view, e.g.
        // RelativeLayout.CENTER_IN_PARENT.
        params.addRule(rule)
        return params
    }

    /**
     * The int goes last: 7, "x", "y" gives "xy7".
     */
    fun concatWithInt(
        value: Int,
        a: String,
        b: String,
    ): String = a + b + value

    /**
     * Only the runtime class name of n is used: an Int gives "java.lang.Integer" plus label.
     */
    fun appendNumberClassName(
        label: String,
        n: Number,
    ): String = n.javaClass.name + label

    fun appendBoolean(
        url: String,
        valid: Boolean,
    ): String =
        StringBuilder(
            url,
        ).append(
            valid,
        ).toString()

    /**
     * The strings go after whatever sb already holds, and the result includes that earlier text.
     */
    fun appendAll(
        sb: StringBuilder,
        a: String,
        b: String,
        c: String,
        d: String,
    ): String {
        sb.append(a)
        sb.append(b)
        sb.append(c)
        sb.append(d)
        return sb.toString()
    }

    /**
     * A null message is appended as the text "null".
     */
    fun appendErrorMessage(
        e: Throwable,
        sb: StringBuilder,
    ): String {
        sb.append(e.message)
        return sb.toString()
    }

    fun appendTypeName(
        reflection: kotlin.jvm.internal.x_2,
        type: Class<*>,
        sb: StringBuilder,
    ): String {
        sb.append(reflection.b(type))
        return sb.toString()
    }

    /**
     * 1, 2, "(", ",", ")" give "(1,2)".
     */
    fun buildInterleaved(
        a: Int,
        b: Int,
        prefix: String,
        middle: String,
        suffix: String,
    ): StringBuilder = StringBuilder(prefix).append(a).append(middle).append(b).append(suffix)

    fun buildSequence(
        value: Int,
        prefix: String,
        part1: String,
        part2: String,
        part3: String,
    ): StringBuilder = StringBuilder(prefix).append(value).append(part1).append(part2).append(part3)

    /**
     * Unknown codes, including 0, return the text "null", not a null reference.
     */
    fun getProtocolName(value: Int): String =
        when (value) {
            1 -> "TLS"
            2 -> "PLAINTEXT"
            else -> "null"
        }

    fun getDirectionName(value: Int): String =
        when (value) {
            1 -> "INBOUND"
            2 -> "OUTBOUND"
            else -> "null"
        }

    fun getJsonTokenName(value: Int): String =
        when (value) {
            1 -> "BEGIN_ARRAY"
            2 -> "END_ARRAY"
            3 -> "BEGIN_OBJECT"
            4 -> "END_OBJECT"
            5 -> "NAME"
            6 -> "STRING"
            7 -> "NUMBER"
            8 -> "BOOLEAN"
            9 -> "NULL"
            10 -> "END_DOCUMENT"
            else -> "null"
        }

    /**
     * The message is prefix followed by value; tag comes last here, though Log.w takes it first.
     */
    fun logWarning(
        value: Int,
        prefix: String,
        tag: String,
    ) {
        Log.w(tag, StringBuilder(prefix).append(value).toString())
    }

    /**
     * No separators: 3, "below", 7, "m" append "3below7m".
     */
    fun appendMixed(
        sb: StringBuilder,
        anchorId: Int,
        position: String,
        targetId: Int,
        margin: String,
    ) {
        sb.append(anchorId)
        sb.append(position)
        sb.append(targetId)
        sb.append(margin)
    }

    fun appendMixedOrder(
        sb: StringBuilder,
        targetId: String,
        anchorId: Int,
        position: String,
        margin: Int,
    ) {
        sb.append(targetId)
        sb.append(anchorId)
        sb.append(position)
        sb.append(margin)
    }

    fun logVerbose(
        args: Array<Any?>,
        size: Int,
        template: String,
        logger: IronLog,
    ) {
        // copyOf(size) trims or pads with nulls, so only the first size entries reach the format.
        // A template needing more arguments throws MissingFormatArgumentException.
        val copied = args.copyOf(size)
        logger.verbose(String.format(template, *copied))
    }

    fun logError(
        args: Array<Any?>,
        size: Int,
        template: String,
        logger: IronLog,
    ) {
        // Same argument trimming as logVerbose, logged at error level.
        val copied = args.copyOf(size)
        logger.error(String.format(template, *copied))
    }
}
