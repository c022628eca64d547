// Stand-in for the CountryCodePicker library's view: shows the selected country's dialling code
// (at first the one of the device's locale country); a tap opens a list of all countries to pick
// another. The codes come from the platform's phone-number metadata.
package com.rilixtech.widget.countrycodepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CountryCodePicker extends RelativeLayout {
    private final TextView codeView;
    private String region;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to RelativeLayout; this stub reads none of CountryCodePicker's own
     * XML attributes, which the library uses to set such things as the default country.
     */
    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        codeView = new TextView(context);
        codeView.setGravity(Gravity.CENTER_VERTICAL);
        addView(codeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        String localeRegion = Locale.getDefault().getCountry().toUpperCase(Locale.ROOT);
        select(PhoneNumberUtil.getInstance().getCountryCodeForRegion(localeRegion) != 0 ? localeRegion : "US");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showCountries();
            }
        });
    }

    private void select(String region) {
        this.region = region;
        codeView.setText("+" + getSelectedCountryCode() + " " + region);
    }

    /** The selected country's dialling code, digits only. */
    public String getSelectedCountryCode() {
        return String.valueOf(PhoneNumberUtil.getInstance().getCountryCodeForRegion(region));
    }

    private void showCountries() {
        final List<String> regions = new ArrayList<>(PhoneNumberUtil.getInstance().getSupportedRegions());
        Collections.sort(regions, new Comparator<String>() {
            @Override
            public int compare(String first, String second) {
                return countryName(first).compareTo(countryName(second));
            }
        });
        String[] names = new String[regions.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = countryName(regions.get(i)) + " (+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(regions.get(i)) + ")";
        }
        new AlertDialog.Builder(getContext()).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                select(regions.get(which));
            }
        }).show();
    }

    private static String countryName(String region) {
        return new Locale("", region).getDisplayCountry();
    }
}
