/*
 * Concrete database behind AdrToolDatabase: one SqlDriver is shared by the transaction support
 * inherited from TransacterImpl and by the adr_data queries object. The nested Schema reports
 * version 1 and creates all twelve tables on an empty database. The data classes in the repository
 * package mirror these tables column for column: NOT NULL columns become non-null fields, and
 * INTEGER columns become Long.
 */
package eu.wellavex.adrtool2023.db.shared

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import eu.wellavex.adrtool2023.db.AdrToolDatabase

internal class AdrToolDatabaseImpl(
  driver: SqlDriver
) : TransacterImpl(driver), AdrToolDatabase {
  /**
   * Built with this instance as its transacter and with the same driver this database was given.
   */
  override val adrDataEntityQueries: AdrDataEntityQueriesImpl = AdrDataEntityQueriesImpl(this, driver)

  object Schema : SqlDriver.Schema {
    override val version: Int
      get() = 1

    // Runs one CREATE TABLE per call, in order. The null identifier means the statement is not
    // cached, and 0 is its parameter count. No statement uses IF NOT EXISTS, so running this on a
    // database that already holds these tables fails at the first one.
    override fun create(driver: SqlDriver) {
      // trimMargin strips everything up to and including the leading | on each line, so the SQL
      // reaches the driver without the Kotlin indentation. Here only adr_id, col_1 and col_51 are
      // INTEGER; adr_id is the primary key, and col_1 is the only other NOT NULL column.
      driver.execute(null, """
          |CREATE TABLE adr_data (
          |  adr_id INTEGER NOT NULL PRIMARY KEY,
          |  col_1 INTEGER NOT NULL,
          |  col_3a TEXT, col_3b TEXT, col_4 TEXT, col_5 TEXT, col_5b TEXT, col_6 TEXT,
          |  col_7a TEXT, col_7b TEXT, col_8 TEXT, col_9a TEXT, col_9b TEXT, col_10 TEXT, col_11 TEXT,
          |  col_12 TEXT, col_13 TEXT, col_14 TEXT, col_15 TEXT, col_16 TEXT, col_17 TEXT, col_18 TEXT,
          |  col_19 TEXT, col_20 TEXT, col_21 TEXT, col_22 TEXT, col_23 TEXT, col_46 TEXT, col_24 TEXT,
          |  col_44 TEXT, col_25 TEXT, col_26 TEXT, col_27 TEXT, col_28 TEXT, col_29 TEXT, col_30 TEXT,
          |  col_31 TEXT, col_32 TEXT, col_45 TEXT, col_45b TEXT, col_35 TEXT, col_36 TEXT, col_38 TEXT,
          |  col_39 TEXT, col_43b TEXT, col_47 TEXT, col_48 TEXT, col_49 TEXT, col_50 TEXT,
          |  col_51 INTEGER,
          |  col_52 TEXT
          |)
          """.trimMargin(), 0)
      // There is no key or unique constraint, so one adr_id can have several rows, for example one
      // per language_code, and duplicate rows are not rejected.
      driver.execute(null, """
          |CREATE TABLE adr_psn (
          |  adr_id INTEGER NOT NULL,
          |  psn TEXT,
          |  psn_search TEXT,
          |  language_code TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // Several carriage rows may share an adr_id, since nothing here is unique.
      driver.execute(null, """
          |CREATE TABLE carriage (
          |  adr_id INTEGER NOT NULL,
          |  description TEXT NOT NULL,
          |  allowed INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // Rows are looked up by code and language, but the pair is not constrained to be unique.
      driver.execute(null, """
          |CREATE TABLE special_provisions (
          |  special_provision_code TEXT NOT NULL,
          |  special_provision TEXT,
          |  language_code TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // Maps to Tunnels_restrictions, with every column NOT NULL and each INTEGER column arriving
      // as a Long.
      driver.execute(null, """
          |CREATE TABLE tunnels_restrictions (
          |  id INTEGER NOT NULL,
          |  restriction_type TEXT NOT NULL,
          |  tunnel_restriction TEXT NOT NULL,
          |  tunnel_restriction_desc TEXT NOT NULL,
          |  a INTEGER NOT NULL,
          |  b INTEGER NOT NULL,
          |  c INTEGER NOT NULL,
          |  d INTEGER NOT NULL,
          |  e INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // tunnel_category_adr, remarks and www are the only nullable columns, which is why they are
      // nullable in Tunnels.
      driver.execute(null, """
          |CREATE TABLE tunnels (
          |  id INTEGER NOT NULL,
          |  country TEXT NOT NULL,
          |  localisation TEXT NOT NULL,
          |  tunnel TEXT NOT NULL,
          |  tunnel_category_adr TEXT,
          |  remarks TEXT,
          |  www TEXT
          |)
          """.trimMargin(), 0)
      // remarks is the only nullable column; Ticket turns its null into an empty string.
      driver.execute(null, """
          |CREATE TABLE tickets (
          |  id INTEGER NOT NULL,
          |  country TEXT NOT NULL,
          |  violation TEXT NOT NULL,
          |  penalty_amount TEXT NOT NULL,
          |  remarks TEXT
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE tank_cleaning_stations (
          |  id INTEGER NOT NULL,
          |  country TEXT NOT NULL,
          |  localisation TEXT NOT NULL,
          |  name TEXT NOT NULL,
          |  www TEXT
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE equipment (
          |  equipment_group TEXT NOT NULL,
          |  equipment_icon TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // id is the primary key, so inserting an id that already exists fails unless the insert
      // replaces the row; end_date, read_date and state may stay null.
      driver.execute(null, """
          |CREATE TABLE news (
          |  id INTEGER NOT NULL PRIMARY KEY,
          |  language TEXT NOT NULL,
          |  title TEXT NOT NULL,
          |  text TEXT NOT NULL,
          |  start_date INTEGER NOT NULL,
          |  end_date INTEGER,
          |  read_date INTEGER,
          |  state INTEGER
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE quiz (
          |  id INTEGER NOT NULL,
          |  question_no INTEGER NOT NULL,
          |  question TEXT NOT NULL,
          |  a TEXT NOT NULL,
          |  b TEXT NOT NULL,
          |  c TEXT NOT NULL,
          |  answer TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // config_key is the primary key, so each key holds at most one value.
      driver.execute(null, """
          |CREATE TABLE config (
          |  config_key TEXT NOT NULL PRIMARY KEY,
          |  config_value TEXT NOT NULL
          |)
          """.trimMargin(), 0)
    }

    override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ) {
    }
  }
}
