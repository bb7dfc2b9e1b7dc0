package eu.wellavex.adrtool2023

import android.content.Context
import dev.icerock.moko.resources.StringResource
import dev.icerock.moko.resources.desc.Resource
import dev.icerock.moko.resources.desc.StringDesc
import eu.wellavex.adrtool2023.model.Country
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class Resources(private val context: Context) {

    fun getCountries(): List<Country> = Json.decodeFromString(MR.files.countries.readText(context))

    // PSN countries narrowed to the ones chosen in the settings
    fun getPsnCountriesSelected(isLite: Boolean): List<Country> {
        val countries = getCountries()
        return Country.filterPsnCountryList(
            Country.getPsnCountries(countries),
            SharedProperties.getPsnCountries(countries, isLite)
        )
    }

    fun toString(stringResource: StringResource): String = StringDesc.Resource(stringResource).toString(context)
}

// Language of the texts resolved through moko-resources (LocaleHelper passes e.g. "pl")
fun setLanguageCode(languageCode: String) {
    StringDesc.localeType = StringDesc.LocaleType.Custom(languageCode)
}

// ADR labels text such as "5.1+8" -> drawable names adr_5_1, adr_8
fun getLabelsImagesNames(labels: String): Collection<String> =
    labels.split("+").map { it.replace("(", "").replace(")", "").trim() }.filter { it.isNotEmpty() }.map { getLabelImageName(it) }

// One ADR label such as "6.1", "1.4S" or "7A" -> drawable name adr_6_1, adr_1_4s, adr_7a
fun getLabelImageName(label: String): String = "adr_" + label.trim().lowercase().replace(".", "_")
