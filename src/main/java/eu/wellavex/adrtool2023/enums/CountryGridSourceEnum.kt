/*
 * Four plain constants carrying no data; only their names and declaration order tell them apart.
 */
package eu.wellavex.adrtool2023.enums

enum class CountryGridSourceEnum {
    PSN,
    TANK_CLEANING_STATIONS,
    TUNNELS,
    TICKETS
}
