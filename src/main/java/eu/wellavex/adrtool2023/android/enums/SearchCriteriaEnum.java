/*
 * Names the three fields a search can be run against.
 */
package eu.wellavex.adrtool2023.android.enums;

public enum SearchCriteriaEnum
{
	UN,
	PSN,
	HIN
}
