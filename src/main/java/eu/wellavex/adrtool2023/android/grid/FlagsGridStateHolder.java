/*
 * Holds one flag cell's language and selection state. Lombok @Data supplies the getters, setters,
 * equals, hashCode and toString.
 */
package eu.wellavex.adrtool2023.android.grid;

import android.graphics.Color;

import eu.wellavex.adrtool2023.enums.LanguageEnum;

import lombok.Data;

@Data
public class FlagsGridStateHolder {
    private final int UNCHECKED_COLOR = Color.TRANSPARENT;

    private int backgroundColor;
    private int checkedColor = Color.LTGRAY;
    private Boolean checked = false;
    private LanguageEnum language;

    FlagsGridStateHolder(LanguageEnum language) {
        backgroundColor = UNCHECKED_COLOR;
        this.language = language;
    }

    /**
     * check and uncheck set the colour and the flag together so they stay consistent. Checked uses
     * light grey and unchecked uses transparent.
     */
    public void check() {
        setBackgroundColor(checkedColor);
        setChecked(true);
    }

    public void uncheck() {
        setBackgroundColor(UNCHECKED_COLOR);
        setChecked(false);
    }

    public String getLocale() {
        return language.getLocale();
    }
}
