/*
 * Builds a settings screen whose controls read from, and write straight to, SharedProperties and
 * LocaleHelper as the user changes them, so there is no separate save step. Two checkboxes toggle
 * transport options. A language radio group gets ISO codes and flags, is preselected from the
 * stored language code, and on change stores the new locale and recreates the activity so
 * attachBaseContext applies it. A second radio group picks the Table A view, and a country grid
 * toggles membership of the PSN set, which is persisted after each click. In the lite version,
 * paid languages, views and locked countries are dimmed or disabled, and a click on a locked
 * country opens Google Play instead.
 */
package eu.wellavex.adrtool2023.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import eu.wellavex.adrtool2023.HelpersKt;
import eu.wellavex.adrtool2023.Resources;
import eu.wellavex.adrtool2023.SharedProperties;
import eu.wellavex.adrtool2023.android.commons.LocaleHelper;
import eu.wellavex.adrtool2023.android.commons.Utils;
import eu.wellavex.adrtool2023.android.grid.CountryGridAdapter;
import eu.wellavex.adrtool2023.android.grid.FlagsGridStateHolder;
import eu.wellavex.adrtool2023.enums.CountryGridSourceEnum;
import eu.wellavex.adrtool2023.enums.LanguageEnum;
import eu.wellavex.adrtool2023.enums.TableAViewEnum;
import eu.wellavex.adrtool2023.model.Country;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SettingsActivity extends AppCompatActivity {

    private static final Logger log = LoggerFactory.getLogger(SettingsActivity.class);

    /**
     * Wraps the incoming context with LocaleHelper.onAttach before the activity loads any
     * resources, so layouts and strings come from the stored language; the recreate() call in the
     * language listener depends on this running again.
     */
    @Override
    protected void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // getSupportActionBar() is null when the theme provides no action bar, so all styling is
        // skipped in that case.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayUseLogoEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
            getSupportActionBar().setBackgroundDrawable(AppCompatResources.getDrawable(this, R.drawable.layout_rounded_actionbar));
        }

        CheckBox mergeTransport = findViewById(R.id.cb_settings_merge_transport);
        // The stored value is applied before the listener is attached, so this initial setChecked
        // does not write the same value back through the setter.
        mergeTransport.setChecked(SharedProperties.Companion.isTransportMergeActive());
        mergeTransport.setOnCheckedChangeListener((compoundButton, b) -> SharedProperties.Companion.setTransportMergeActive(b));

        CheckBox transportNote = findViewById(R.id.cb_settings_transport_note);
        transportNote.setChecked(SharedProperties.Companion.isTransportNoteActive());
        transportNote.setOnCheckedChangeListener((compoundButton, b) -> SharedProperties.Companion.setTransportNoteActive(b));


        RadioGroup rg = findViewById(R.id.rg_settings_language);
        // Available countries with their languages
        List <Country> countries = new eu.wellavex.adrtool2023.Resources(Startup.getContext()).getCountries();


        // Only RadioButton children are decorated; each one's tag must be non-null and resolve
        // through fromLocale, because getIso and isFreeVersion are called on the result without a
        // null check.
        for (int i = 0; i < rg.getChildCount(); i++) {
            View v = rg.getChildAt(i);
            if (v instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) v;
                System.out.println(radioButton.getTag().toString());
                LanguageEnum langEnum = LanguageEnum.Companion.fromLocale(radioButton.getTag().toString());
                // Prefix the label with the ISO code and show the country flag
                radioButton.setText(String.format("  [ %s ]  %s", langEnum.getIso(), radioButton.getText().toString()));
                // The flag comes from the first country whose language equals this enum. Its image
                // name is turned into a drawable resource ID and placed to the left of the text.
                // If no country matches, the button keeps no drawable.
                Optional<Country> optionalCountry = countries.stream().filter(country -> country.getLanguage().equals(langEnum)).findFirst();
                optionalCountry.ifPresent(country -> radioButton.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(Startup.getContext(), HelpersKt.imageNameToDrawableResId(optionalCountry.get().getFlag())), null, null, null));

                // Every language is enabled in the full version, but in the lite version only
                // those marked free are.
                radioButton.setEnabled(!Startup.isLiteVersion() || langEnum.isFreeVersion());
                // Disabled buttons also get the checkbox_selector background and 75% opacity to
                // show they are locked.
                if (Startup.isLiteVersion() && !langEnum.isFreeVersion()) {
                    radioButton.setBackground(AppCompatResources.getDrawable(Startup.getContext(), R.drawable.checkbox_selector));
                    radioButton.setAlpha(0.75f);
                }

            }
        }

        // An unknown stored code yields null from fromLocale, and GB is used in that case.
        String locale = LocaleHelper.getLanguageCode();
        LanguageEnum lng = LanguageEnum.Companion.fromLocale(locale);
        if (Objects.isNull(lng)) {
            lng = LanguageEnum.GB;
        }
        // The matching button is checked before the group listener is registered further down. If
        // the listener were attached first, this preselection would store the code and call
        // recreate(), and every new instance would do the same again. Each enum constant maps to
        // one fixed button ID, and any constant not listed selects English.
        switch (lng)
        {
            case GB:
                RadioButton english = findViewById(R.id.rb_language_en);
                english.setChecked(true);
                break;
            case SK:
                RadioButton slovak = findViewById(R.id.rb_language_sk);
                slovak.setChecked(true);
                break;
            case DE:
                RadioButton german = findViewById(R.id.rb_language_de);
                german.setChecked(true);
                break;
            case SE:
                RadioButton swedish = findViewById(R.id.rb_language_sv);
                swedish.setChecked(true);
                break;
            case DK:
                RadioButton danish = findViewById(R.id.rb_language_da);
                danish.setChecked(true);
                break;

            case TR:
                RadioButton turkish = findViewById(R.id.rb_language_tr);
                turkish.setChecked(true);
                break;

            case FI:
                RadioButton finnish = findViewById(R.id.rb_language_fi);
                finnish.setChecked(true);
                break;
            case FR:
                RadioButton french = findViewById(R.id.rb_language_fr);
                french.setChecked(true);
                break;
            case HU:
                RadioButton hungarian = findViewById(R.id.rb_language_hu);
                hungarian.setChecked(true);
                break;
            case IT:
                RadioButton italian = findViewById(R.id.rb_language_it);
                italian.setChecked(true);
                break;
            case NL:
                RadioButton dutch = findViewById(R.id.rb_language_nl);
                dutch.setChecked(true);
                break;
            case NO:
                RadioButton norwegian = findViewById(R.id.rb_language_no);
                norwegian.setChecked(true);
                break;
            case PT:
                RadioButton portuguese = findViewById(R.id.rb_language_pt);
                portuguese.setChecked(true);
                break;
            case ES:
                RadioButton spanish = findViewById(R.id.rb_language_es);
                spanish.setChecked(true);
                break;
            case IS:
                RadioButton icelandic = findViewById(R.id.rb_language_is);
                icelandic.setChecked(true);
                break;
            case RO:
                RadioButton romanian = findViewById(R.id.rb_language_ro);
                romanian.setChecked(true);
                break;
            case BG:
                RadioButton bulgarian = findViewById(R.id.rb_language_bg);
                bulgarian.setChecked(true);
                break;
            case LT:
                RadioButton lithuanian = findViewById(R.id.rb_language_lt);
                lithuanian.setChecked(true);
                break;
            case LV:
                RadioButton latvian = findViewById(R.id.rb_language_lv);
                latvian.setChecked(true);
                break;
            case EE:
                RadioButton estonian = findViewById(R.id.rb_language_et);
                estonian.setChecked(true);
                break;
            case GR:
                RadioButton greek = findViewById(R.id.rb_language_el);
                greek.setChecked(true);
                break;
            case SI:
                RadioButton slovenian = findViewById(R.id.rb_language_sl);
                slovenian.setChecked(true);
                break;
            case HR:
                RadioButton croatian = findViewById(R.id.rb_language_hr);
                croatian.setChecked(true);
                break;
            case PL:
                RadioButton polish = findViewById(R.id.rb_language_pl);
                polish.setChecked(true);
                break;
            case TH:
                RadioButton thai = findViewById(R.id.rb_language_th);
                thai.setChecked(true);
                break;
            case CZ:
                RadioButton czech = findViewById(R.id.rb_language_cz);
                czech.setChecked(true);
                break;
            case RU:
                RadioButton russian = findViewById(R.id.rb_language_ru);
                russian.setChecked(true);
                break;
            case UA:
                RadioButton ukrainian = findViewById(R.id.rb_language_ua);
                ukrainian.setChecked(true);
                break;
            default:
                RadioButton defaultLanguage = findViewById(R.id.rb_language_en);
                defaultLanguage.setChecked(true);
                break;

        }

        // Resolves the newly checked button's tag to a language. A tag that does not resolve
        // stores the enum's default locale instead.
        rg.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            RadioButton radioButton = findViewById(checkedId);
            LanguageEnum language = LanguageEnum.Companion.fromLocale(radioButton.getTag().toString());
            if (Objects.nonNull(language)) {
                LocaleHelper.setLanguageCode(this, language.getLocale());
            } else {
                LocaleHelper.setLanguageCode(this, LanguageEnum.Companion.getDefaultLocale());
            }
            // Rebuilds the activity so attachBaseContext runs with the new code and the whole
            // screen reloads in the chosen language.
            this.recreate();
        });

        RadioGroup rgViewType = findViewById(R.id.rg_settings_view_type);
        for (int i = 0; i < rgViewType.getChildCount(); i++) {
            View v = rgViewType.getChildAt(i);
            if (v instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) v;
                // The child index i is passed to fromInt, so the view-type buttons must be the
                // group's only children and must appear in the enum's index order; any other child
                // placed before them would shift the mapping.
                TableAViewEnum tAEnum = TableAViewEnum.Companion.fromInt(i);
                boolean enabled = !Startup.isLiteVersion() || tAEnum.isFree();
                radioButton.setEnabled(enabled);
                if (!enabled) {
                    // Uses the same locked look as the language buttons: the checkbox_selector
                    // background and 75% opacity.
                    radioButton.setBackground(getResources().getDrawable(R.drawable.checkbox_selector, null));
                    radioButton.setAlpha(0.75f);
                }
            }
        }

        // Preselects the stored view before the listener below is attached, so nothing is written
        // back. SIMPLIFIED and any value not listed check the simplified button.
        switch (SharedProperties.Companion.getTableAViewSelected())
        {
            case TABLE_A:
                RadioButton tbl = findViewById(R.id.rb_settings_view_table);
                tbl.setChecked(true);
                break;
            case SIMPLIFIED_DRIVER:
                RadioButton driver = findViewById(R.id.rb_settings_view_simplified_driver);
                driver.setChecked(true);
                break;
            case SIMPLIFIED_INCIDENT:
                RadioButton incident = findViewById(R.id.rb_settings_view_simplified_incident);
                incident.setChecked(true);
                break;
            case SIMPLIFIED:
            default:
                RadioButton simplified = findViewById(R.id.rb_settings_view_simplified);
                simplified.setChecked(true);
                break;
        }

        // Maps the checked button ID back to its enum and stores it. Java matches case labels
        // regardless of their order, so the default placed mid-switch only catches unknown IDs,
        // which store SIMPLIFIED.
        rgViewType.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            switch (checkedId)
            {
                case R.id.rb_settings_view_table:
                    SharedProperties.Companion.setTableAViewSelected(TableAViewEnum.TABLE_A);
                    break;
                case R.id.rb_settings_view_simplified:
                default:
                    SharedProperties.Companion.setTableAViewSelected(TableAViewEnum.SIMPLIFIED);
                    break;
                case R.id.rb_settings_view_simplified_driver:
                    SharedProperties.Companion.setTableAViewSelected(TableAViewEnum.SIMPLIFIED_DRIVER);
                    break;
                case R.id.rb_settings_view_simplified_incident:
                    SharedProperties.Companion.setTableAViewSelected(TableAViewEnum.SIMPLIFIED_INCIDENT);
                    break;
            }
        });

        // The grid shows the PSN countries filtered from the full country list, while the set
        // holds the locale strings currently enabled, derived from the stored PSN countries and
        // the lite flag. Each call builds its own Resources instance.
        List <Country> psnCountries = Country.Companion.getPsnCountries(new Resources(Startup.getContext()).getCountries());
        Set <String>  psnCountriesSet = SharedProperties.Companion.getPsnCountries(new Resources(Startup.getContext()).getCountries(), Startup.isLiteVersion());

        // The adapter receives both the countries to display and the enabled set, and is tagged
        // with the PSN source.
        CountryGridAdapter countryGridAdapter = new CountryGridAdapter(this, psnCountries, psnCountriesSet, CountryGridSourceEnum.PSN);
        GridView settingsGridView = findViewById(R.id.gv_settings_countries);

        settingsGridView.setAdapter(countryGridAdapter);

        // click listener for grid items
        settingsGridView.setOnItemClickListener((adapterView, currentView, i, l) -> {
            // Each grid item's name view carries a FlagsGridStateHolder as its tag, which holds
            // the item's locale and checked state.
            FlagsGridStateHolder flagsGridStateHolder = (FlagsGridStateHolder) currentView.findViewById(R.id.tv_country_grid_item_name).getTag();

            // An item counts as locked whenever its lock icon is VISIBLE or INVISIBLE, that is,
            // anything other than GONE.
            boolean isLiteVersionLocked = currentView.findViewById(R.id.iv_country_grid_item_lock_icon).getVisibility() != View.GONE;

            // The default (GB) country cannot be toggled.
            if (flagsGridStateHolder.getLocale().equalsIgnoreCase(LanguageEnum.GB.getLocale())) {
                return;
            }

            // The checked colour is set before the lock test, so a locked item also gets it even
            // though its state is not toggled.
            flagsGridStateHolder.setCheckedColor(ContextCompat.getColor(currentView.getContext(), eu.wellavex.adrtool2023.R.color.select));

            // In the lite version a locked country opens the store page and returns before any
            // state changes.
            if (Startup.isLiteVersion() && isLiteVersionLocked) {
                Utils.openGooglePlay(currentView.getContext());
                return;
            }

            // Flips the holder's state first; the branch below then adds or removes its locale and
            // updates the item's look to match. Adding a locale that is already in the set leaves
            // the set unchanged.
            flagsGridStateHolder.setChecked(!flagsGridStateHolder.getChecked());

            if (flagsGridStateHolder.getChecked()) {
                psnCountriesSet.add(flagsGridStateHolder.getLocale());
                flagsGridStateHolder.check();
                currentView.setBackgroundResource(R.drawable.grid_selected);
            } else {
                psnCountriesSet.remove(flagsGridStateHolder.getLocale());
                // A deselected country can no longer be the selected PSN locale
                if (SharedProperties.Companion.getPsnSelectedLocale().equalsIgnoreCase(flagsGridStateHolder.getLocale())) {
                    // Falls back to GB, which the check above keeps from ever being deselected
                    // here.
                    SharedProperties.Companion.setPsnSelectedLocale(LanguageEnum.GB.getLocale());
                }
                flagsGridStateHolder.uncheck();
                // Restore the default background color
                currentView.setBackgroundColor(flagsGridStateHolder.getBackgroundColor());
            }

            // The whole set, mutated in place, is stored after every toggle, so the persisted PSN
            // countries always match the grid.
            SharedProperties.Companion.setPsnCountries(psnCountriesSet);
        });



    }

    /**
     * Returning true makes the inflated menu visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_home) {
            // Opens MainActivity without calling finish(), so this screen stays on the back stack
            // beneath it.
            Intent intent = new Intent(this, MainActivity.class);
            this.startActivity(intent);
            return true;
        }

        // Every other item, including the home-as-up arrow, is passed to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
