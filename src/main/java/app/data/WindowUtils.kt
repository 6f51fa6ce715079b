package app.data

/**
 * Short label of a shift shown in the calendar cells when letters are on.
 */
object WindowUtils {

    /**
     * The first two characters of the name; a name of one character or none gets the shift's
     * default letter instead.
     */
    @JvmStatic
    fun makeLetter(name: String, defaultLetter: String): String =
        if (name.length > 1) name.substring(0, 2) else defaultLetter
}
