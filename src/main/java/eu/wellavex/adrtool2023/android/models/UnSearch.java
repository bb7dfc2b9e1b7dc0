/*
 * Holds three CharSequence search values in static fields, so every caller in the process shares
 * them. Each value is null until it is set.
 */
package eu.wellavex.adrtool2023.android.models;

public class UnSearch {
  private static CharSequence un;
  private static CharSequence psn;
  private static CharSequence hin;

  public static CharSequence getUn() {
    return un;
  }

  public static void setUn(CharSequence un) {
    UnSearch.un = un;
  }

  public static CharSequence getPsn() {
    return psn;
  }

  public static void setPsn(CharSequence psn) {
    UnSearch.psn = psn;
  }

  public static CharSequence getHin() {
    return hin;
  }

  public static void setHin(CharSequence hin) {
    UnSearch.hin = hin;
  }
}
