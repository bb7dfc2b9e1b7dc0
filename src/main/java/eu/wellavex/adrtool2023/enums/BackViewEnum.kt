/*
 * Three plain constants, HOME, NEWS and EXIT, carrying no data.
 */
package eu.wellavex.adrtool2023.enums

enum class BackViewEnum {
    HOME,
    NEWS,
    EXIT
}
