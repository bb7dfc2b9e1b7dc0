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
import android.widget.TextView;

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

    @Override
    protected void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayUseLogoEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
            getSupportActionBar().setBackgroundDrawable(AppCompatResources.getDrawable(this, R.drawable.layout_rounded_actionbar));
        }

        CheckBox c = findViewById(R.id.cb_settings_merge_transport);
        c.setChecked(SharedProperties.Companion.isTransportMergeActive());
        c.setOnCheckedChangeListener((compoundButton, b) -> SharedProperties.Companion.setTransportMergeActive(b));

        CheckBox c2 = findViewById(R.id.cb_settings_transport_note);
        c2.setChecked(SharedProperties.Companion.isTransportNoteActive());
        c2.setOnCheckedChangeListener((compoundButton, b) -> SharedProperties.Companion.setTransportNoteActive(b));


        RadioGroup rg = findViewById(R.id.rg_settings_language);
        // Available countries with their languages
        List <Country> countries = new eu.wellavex.adrtool2023.Resources(Startup.getContext()).getCountries();


        for (int i = 0; i < rg.getChildCount(); i++) {
            View v = rg.getChildAt(i);
            if (v instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) v;
                System.out.println(radioButton.getTag().toString());
                LanguageEnum langEnum = LanguageEnum.Companion.fromLocale(radioButton.getTag().toString());
                // Prefix the label with the ISO code and show the country flag
                radioButton.setText(String.format("  [ %s ]  %s", langEnum.getIso(), radioButton.getText().toString()));
                Optional<Country> oCount = countries.stream().filter(c1 -> c1.getLanguage().equals(langEnum)).findFirst();
                oCount.ifPresent(c1 -> radioButton.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(Startup.getContext(), HelpersKt.imageNameToDrawableResId(oCount.get().getFlag())), null, null, null));

                radioButton.setEnabled(!Startup.isLiteVersion() || langEnum.isFreeVersion());
                if (Startup.isLiteVersion() && !langEnum.isFreeVersion()) {
                    radioButton.setBackground(AppCompatResources.getDrawable(Startup.getContext(), R.drawable.checkbox_selector));
                    radioButton.setAlpha(0.75f);
                }

            }
        }

        String locale = LocaleHelper.getLanguageCode();
        LanguageEnum lng = LanguageEnum.Companion.fromLocale(locale);
        if (Objects.isNull(lng)) {
            lng = LanguageEnum.GB;
        }
        switch (lng)
        {
            case GB:
                RadioButton radioButton = findViewById(R.id.rb_language_en);
                radioButton.setChecked(true);
                break;
            case SK:
                RadioButton radioButton2 = findViewById(R.id.rb_language_sk);
                radioButton2.setChecked(true);
                break;
            case DE:
                RadioButton radioButton3 = findViewById(R.id.rb_language_de);
                radioButton3.setChecked(true);
                break;
            case SE:
                RadioButton radioButton4 = findViewById(R.id.rb_language_sv);
                radioButton4.setChecked(true);
                break;
            case DK:
                RadioButton radioButton5 = findViewById(R.id.rb_language_da);
                radioButton5.setChecked(true);
                break;

            case TR:
                RadioButton radioButton6 = findViewById(R.id.rb_language_tr);
                radioButton6.setChecked(true);
                break;

            case FI:
                RadioButton radioButton7 = findViewById(R.id.rb_language_fi);
                radioButton7.setChecked(true);
                break;
            case FR:
                RadioButton radioButton8 = findViewById(R.id.rb_language_fr);
                radioButton8.setChecked(true);
                break;
            case HU:
                RadioButton radioButton9 = findViewById(R.id.rb_language_hu);
                radioButton9.setChecked(true);
                break;
            case IT:
                RadioButton radioButton10 = findViewById(R.id.rb_language_it);
                radioButton10.setChecked(true);
                break;
            case NL:
                RadioButton radioButton11 = findViewById(R.id.rb_language_nl);
                radioButton11.setChecked(true);
                break;
            case NO:
                RadioButton radioButton12 = findViewById(R.id.rb_language_no);
                radioButton12.setChecked(true);
                break;
            case PT:
                RadioButton radioButton13 = findViewById(R.id.rb_language_pt);
                radioButton13.setChecked(true);
                break;
            case ES:
                RadioButton radioButton14 = findViewById(R.id.rb_language_es);
                radioButton14.setChecked(true);
                break;
            case IS:
                RadioButton radioButton15 = findViewById(R.id.rb_language_is);
                radioButton15.setChecked(true);
                break;
            case RO:
                RadioButton radioButton16 = findViewById(R.id.rb_language_ro);
                radioButton16.setChecked(true);
                break;
            case BG:
                RadioButton radioButton17 = findViewById(R.id.rb_language_bg);
                radioButton17.setChecked(true);
                break;
            case LT:
                RadioButton radioButton18 = findViewById(R.id.rb_language_lt);
                radioButton18.setChecked(true);
                break;
            case LV:
                RadioButton radioButton19 = findViewById(R.id.rb_language_lv);
                radioButton19.setChecked(true);
                break;
            case EE:
                RadioButton radioButton20 = findViewById(R.id.rb_language_et);
                radioButton20.setChecked(true);
                break;
            case GR:
                RadioButton radioButton21 = findViewById(R.id.rb_language_el);
                radioButton21.setChecked(true);
                break;
            case SI:
                RadioButton radioButton22 = findViewById(R.id.rb_language_sl);
                radioButton22.setChecked(true);
                break;
            case HR:
                RadioButton radioButton23 = findViewById(R.id.rb_language_hr);
                radioButton23.setChecked(true);
                break;
            case PL:
                RadioButton radioButton24 = findViewById(R.id.rb_language_pl);
                radioButton24.setChecked(true);
                break;
            case TH:
                RadioButton radioButton25 = findViewById(R.id.rb_language_th);
                radioButton25.setChecked(true);
                break;
            case CZ:
                RadioButton radioButton26 = findViewById(R.id.rb_language_cz);
                radioButton26.setChecked(true);
                break;
            case RU:
                RadioButton radioButton30 = findViewById(R.id.rb_language_ru);
                radioButton30.setChecked(true);
                break;
            case UA:
                RadioButton radioButton31 = findViewById(R.id.rb_language_ua);
                radioButton31.setChecked(true);
                break;
            default:
                RadioButton radioButton32 = findViewById(R.id.rb_language_en);
                radioButton32.setChecked(true);
                break;

        }

        rg.setOnCheckedChangeListener((radioGroup, i) -> {
            RadioButton radioButton = findViewById(i);
            LanguageEnum language = LanguageEnum.Companion.fromLocale(radioButton.getTag().toString());
            if (Objects.nonNull(language)) {
                LocaleHelper.setLanguageCode(this, language.getLocale());
            } else {
                LocaleHelper.setLanguageCode(this, LanguageEnum.Companion.getDefaultLocale());
            }
            this.recreate();
        });

        RadioGroup rgViewType = findViewById(R.id.rg_settings_view_type);
        for (int i = 0; i < rgViewType.getChildCount(); i++) {
            View v = rgViewType.getChildAt(i);
            if (v instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) v;
                TableAViewEnum tAEnum = TableAViewEnum.Companion.fromInt(i);
                boolean enabled = !Startup.isLiteVersion() || tAEnum.isFree();
                radioButton.setEnabled(enabled);
                if (!enabled) {
                    radioButton.setBackground(getResources().getDrawable(R.drawable.checkbox_selector, null));
                    radioButton.setAlpha(0.75f);
                }
            }
        }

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

        rgViewType.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i)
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

        List <Country> psnCountries = Country.Companion.getPsnCountries(new Resources(Startup.getContext()).getCountries());
        Set <String>  psnCountriesSet = SharedProperties.Companion.getPsnCountries(new Resources(Startup.getContext()).getCountries(), Startup.isLiteVersion());

        CountryGridAdapter countryGridAdapter = new CountryGridAdapter(this, psnCountries, psnCountriesSet, CountryGridSourceEnum.PSN);
        GridView settingsGridView = findViewById(R.id.gv_settings_countries);

        settingsGridView.setAdapter(countryGridAdapter);

        // click listener for grid items
        settingsGridView.setOnItemClickListener((adapterView, currentView, i, l) -> {
            FlagsGridStateHolder flagsGridStateHolder = (FlagsGridStateHolder) ((TextView) currentView.findViewById(R.id.tv_country_grid_item_name)).getTag();

            boolean isLiteVersionLocked = currentView.findViewById(R.id.iv_country_grid_item_lock_icon).getVisibility() != View.GONE;

            // The default (GB) country cannot be toggled.
            if (flagsGridStateHolder.getLocale().equalsIgnoreCase(LanguageEnum.GB.getLocale())) {
                return;
            }

            flagsGridStateHolder.setCheckedColor(ContextCompat.getColor(currentView.getContext(), eu.wellavex.adrtool2023.R.color.select));

            if (Startup.isLiteVersion() && isLiteVersionLocked) {
                Utils.openGooglePlay(currentView.getContext());
                return;
            }

            flagsGridStateHolder.setChecked(!flagsGridStateHolder.getChecked());

            if (flagsGridStateHolder.getChecked()) {
                psnCountriesSet.add(flagsGridStateHolder.getLocale());
                flagsGridStateHolder.check();
                currentView.setBackgroundResource(R.drawable.grid_selected);
            } else {
                psnCountriesSet.remove(flagsGridStateHolder.getLocale());
                // A deselected country can no longer be the selected PSN locale
                if (SharedProperties.Companion.getPsnSelectedLocale().equalsIgnoreCase(flagsGridStateHolder.getLocale())) {
                    SharedProperties.Companion.setPsnSelectedLocale(LanguageEnum.GB.getLocale());
                }
                flagsGridStateHolder.uncheck();
                // Restore the default background color
                currentView.setBackgroundColor(flagsGridStateHolder.getBackgroundColor());
            }

            SharedProperties.Companion.setPsnCountries(psnCountriesSet);

            TextView nameView = currentView.findViewById(R.id.tv_country_grid_item_name);
        });



    }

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
            Intent intent = new Intent(this, MainActivity.class);
            this.startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
