/*
 * Describes each supported export format by its file extension, MIME type and an integer request
 * code. A code passed back later can be mapped to its format, and a base name can be turned into a
 * dated output filename with the right extension.
 */
package eu.wellavex.adrtool2023.android.enums;

import eu.wellavex.adrtool2023.android.commons.FileUtils;

import java.util.Arrays;
import java.util.Date;

/**
 * Enum contains supported export types
 */
public enum ExportTypeEnum
{
	CSV("csv", "text/csv", 100),
	XLSX("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", 101),
	DOCX("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", 102);

	private final String extension;
	private final String mimeType;
	private final int requestCode;

	public String getExtension()
	{
		return extension;
	}

	public String getMimeType()
	{
		return mimeType;
	}

	public int getRequestCode()
	{
		return requestCode;
	}

	ExportTypeEnum(String extension, String mimeType, int requestCode)
	{
		this.extension = extension;
		this.mimeType = mimeType;
		this.requestCode = requestCode;
	}

	/**
	 * Scans the constants in order and returns the first with a matching code, or null when none
	 * matches; 101 gives XLSX, while 99 gives null.
	 */
	public static ExportTypeEnum fromRequestCode(int requestCode)
	{
		return Arrays.stream(ExportTypeEnum.values())
				.filter(ete -> ete.getRequestCode() == requestCode)
				.findFirst().orElse(null);
	}

	/**
	 * Builds the name, a hyphen, the current date-time string from FileUtils, a dot and the
	 * extension; for CSV and "report" that is "report-" + date-time + ".csv".
	 */
	public String getFilename(String name)
	{
		return name + "-" + FileUtils.getDateTimeString(new Date()) + "." + getExtension();
	}
}
