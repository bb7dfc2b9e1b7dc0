/*
 * Defines an immutable record with a non-null Long key `adr_id`, a non-null Long `col_1`, nullable
 * String columns and one nullable Long `col_51`. The data class supplies equality, hashing, copy
 * and destructuring over all constructor properties, and toString is replaced with a multi-line
 * listing.
 */
package eu.wellavex.adrtool2023.repository

/**
 * Constructor order is not numeric (`col_46` follows `col_23`), and it fixes the componentN
 * numbering, so reordering parameters breaks positional construction and destructuring callers.
 */
data class Adr_data(

    val adr_id: Long,
    val col_1: Long,
    val col_3a: String?,
    val col_3b: String?,
    val col_4: String?,
    val col_5: String?,
    val col_5b: String?,
    val col_6: String?,
    val col_7a: String?,
    val col_7b: String?,
    val col_8: String?,
    val col_9a: String?,
    val col_9b: String?,
    val col_10: String?,
    val col_11: String?,
    val col_12: String?,
    val col_13: String?,
    val col_14: String?,
    val col_15: String?,
    val col_16: String?,
    val col_17: String?,
    val col_18: String?,
    val col_19: String?,
    val col_20: String?,
    val col_21: String?,
    val col_22: String?,
    val col_23: String?,
    val col_46: String?,
    val col_24: String?,
    val col_44: String?,
    val col_25: String?,
    val col_26: String?,
    val col_27: String?,
    val col_28: String?,
    val col_29: String?,
    val col_30: String?,
    val col_31: String?,
    val col_32: String?,
    val col_45: String?,
    val col_45b: String?,
    val col_35: String?,
    val col_36: String?,
    val col_38: String?,
    val col_39: String?,
    val col_43b: String?,
    val col_47: String?,
    val col_48: String?,
    val col_49: String?,
    val col_50: String?,
    val col_51: Long?,
    val col_52: String?


) {
    /**
     * Lists every property on its own line in constructor order. A null value prints as the text
     * "null".
     */
    override fun toString(): String {
        // trimMargin drops the blank first and last lines and everything up to each leading '|'.
        // So `adr_id` 7 yields "  adr_id: 7". Values are interpolated before trimming, so an
        // embedded line starting with '|' is trimmed too.
        return """
  |Adr_data [
  |  adr_id: $adr_id
  |  col_1: $col_1
  |  col_3a: $col_3a
  |  col_3b: $col_3b
  |  col_4: $col_4
  |  col_5: $col_5
  |  col_5b: $col_5b
  |  col_6: $col_6
  |  col_7a: $col_7a
  |  col_7b: $col_7b
  |  col_8: $col_8
  |  col_9a: $col_9a
  |  col_9b: $col_9b
  |  col_10: $col_10
  |  col_11: $col_11
  |  col_12: $col_12
  |  col_13: $col_13
  |  col_14: $col_14
  |  col_15: $col_15
  |  col_16: $col_16
  |  col_17: $col_17
  |  col_18: $col_18
  |  col_19: $col_19
  |  col_20: $col_20
  |  col_21: $col_21
  |  col_22: $col_22
  |  col_23: $col_23
  |  col_46: $col_46
  |  col_24: $col_24
  |  col_44: $col_44
  |  col_25: $col_25
  |  col_26: $col_26
  |  col_27: $col_27
  |  col_28: $col_28
  |  col_29: $col_29
  |  col_30: $col_30
  |  col_31: $col_31
  |  col_32: $col_32
  |  col_45: $col_45
  |  col_45b: $col_45b
  |  col_35: $col_35
  |  col_36: $col_36
  |  col_38: $col_38
  |  col_39: $col_39
  |  col_43b: $col_43b
  |  col_47: $col_47
  |  col_48: $col_48
  |  col_49: $col_49
  |  col_50: $col_50
  |  col_51: $col_51
  |  col_52: $col_52
  |]
  """.trimMargin()
    }


}
