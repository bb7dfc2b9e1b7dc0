/*
 * Holds one row: an enum key, a display name and its value as text.
 */
package eu.wellavex.adrtool2023.model

import eu.wellavex.adrtool2023.enums.TableARowEnum

data class TableARow(val rowKey: TableARowEnum,
                     val rowName: String,
                     val rowValue: String)
