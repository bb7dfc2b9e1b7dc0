/*
 * UN number whose string form is zero-padded to four digits, e.g. 33 gives 0033.
 */
package eu.wellavex.adrtool2023.model

data class UN(val un: Long) {
    val unAsString: String
        get() = un.toString().padStart(4, '0')
}
