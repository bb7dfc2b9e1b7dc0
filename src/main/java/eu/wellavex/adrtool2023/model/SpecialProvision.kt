/*
 * Holds one special provision's decoded text and renders lists of them as bullet text.
 */
package eu.wellavex.adrtool2023.model

import eu.wellavex.adrtool2023.repository.Special_provisions
import eu.wellavex.adrtool2023.utils.getTextDecoded

data class SpecialProvision(
	private val specialProvisionCode: String,
	private val specialProvision: String?,
	private val languageCode:String
) {
	fun getSpecialProvision(): String = specialProvision.orEmpty()

	companion object {
		fun from(sp: Special_provisions, key: String, iv: String) : SpecialProvision {
			return SpecialProvision(
				specialProvisionCode = sp.special_provision_code,
				specialProvision = sp.special_provision?.getTextDecoded(key,iv),
				languageCode = sp.language_code
			)
		}

	}
}

/**
 * Each entry gets a "* " prefix and entries are separated by a blank line, so texts "A" and "B"
 * give "* A\n\n* B".
 */
fun List<SpecialProvision>.toText() = this.joinToString("\n\n") {"* ${it.getSpecialProvision()}" }
