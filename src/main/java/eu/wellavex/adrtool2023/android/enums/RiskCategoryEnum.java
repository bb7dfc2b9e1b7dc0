/*
 * Maps a Tuple4Enum choice to a risk category through a shared numeric index, and resolves each
 * category's display text from an Android string resource using the given Context.
 */
package eu.wellavex.adrtool2023.android.enums;

import android.content.Context;

import eu.wellavex.adrtool2023.android.R;
import eu.wellavex.adrtool2023.enums.Tuple4Enum;

import java.util.Arrays;

public enum RiskCategoryEnum
{
	CATEGORY_I(0, R.string.checklist_the_most_serious_risk_category_category1),
	CATEGORY_II(1, R.string.checklist_the_most_serious_risk_category_category2),
	CATEGORY_III(2, R.string.checklist_the_most_serious_risk_category_category3),
	NOT_APPLICABLE(3, R.string.checklist_not_applicable);

	public int getIdx() {
		return idx;
	}

	private final int idx;
	int labelId;

	RiskCategoryEnum(int idx, int labelId)
	{
		this.idx = idx;
		this.labelId = labelId;
	}

	/**
	 * Compares te.getIndex() with idx, so index 3 yields NOT_APPLICABLE and any index outside 0 to
	 * 3 yields null.
	 */
	public static RiskCategoryEnum fromTuple4(Tuple4Enum te)
	{
		return Arrays.stream(RiskCategoryEnum.values())
				.filter(rce -> rce.idx == te.getIndex())
				.findFirst().orElse(null);
	}

	public String getLabel(Context context)
	{
		return context.getString(labelId);
	}
}
