/*
 * Maps a Tuple4Enum choice to a verification outcome through a shared index, and looks up its
 * localized label using a Context.
 */
package eu.wellavex.adrtool2023.android.enums;

import android.content.Context;

import eu.wellavex.adrtool2023.android.R;
import eu.wellavex.adrtool2023.enums.Tuple4Enum;

import java.util.Arrays;

public enum VerificationEnum
{
	INSPECTED(0, R.string.checklist_inspected),
	INFRINGEMENT_ESTABLISHED(1, R.string.checklist_established),
	NOT_APPLICABLE(2, R.string.checklist_not_applicable);

	public int getIdx() {
		return idx;
	}

	private final int idx;
	int labelId;

	VerificationEnum(int idx, int labelId)
	{
		this.idx = idx;
		this.labelId = labelId;
	}

	/**
	 * Compares te.getIndex() with idx, so index 2 gives NOT_APPLICABLE and any index of 3 or more
	 * gives null.
	 */
	public static VerificationEnum fromTuple4(Tuple4Enum te)
	{
		return Arrays.stream(VerificationEnum.values())
				.filter(ve -> ve.idx == te.getIndex())
				.findFirst().orElse(null);
	}

	public String getLabel(Context context)
	{
		return context.getString(labelId);
	}
}
