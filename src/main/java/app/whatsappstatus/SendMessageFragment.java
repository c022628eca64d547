/*
 * Builds a screen where the user enters a phone number with a country code picker and a message,
 * or taps one of a row of preset messages. onCreateView inflates the layout, binds views, attaches
 * the WhatsApp and SMS click listeners and then draws the preset chips. The listeners read this
 * fragment's public fields at click time, so bindViews must have run before any click. When a
 * contact pick returns with request code 110, onActivityResult fills the mobile field from the
 * returned row.
 */
package app.whatsappstatus;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nex3z.flowlayout.FlowLayout;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import java.util.ArrayList;

import ads.AdLoader;
import categories.CategoryList;
import phone.camera.icamera.pip.blur.selfie.portrait.R;
import androidx.fragment.app.Fragment;

public class SendMessageFragment extends Fragment {

    public CountryCodePicker country_code_picker;


    public View countryCodeLine;
    public View mobileLine;
    public EditText mobile;
    public EditText edit_msg;
    /**
     * Index into categories of the highlighted chip; -1 means no chip is highlighted yet.
     */
    public int selected_category = -1;
    public View rootView;
    public FlowLayout category_recycler;
    public Button btnSMS;
    public Button btnWhatsApp;
    public ArrayList<String> categories = new ArrayList<>();
    public FrameLayout adContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception while inflating or binding is printed and swallowed, so a failure leaves
        // later steps unrun and rootView possibly null.
        try {
            this.rootView = inflater.inflate(R.layout.camera_frag_sms, container, false);
            bindViews(rootView);
            this.btnWhatsApp.setOnClickListener(new WhatsAppClickListener(this));
            this.btnSMS.setOnClickListener(new SmsClickListener(this));
            // Must follow bindViews, because it reads categories and category_recycler, which are
            // only set there.
            populateCategories();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Rebuilds every chip from scratch on each call, so the highlight always matches
     * selected_category. For example, with three names and selected_category 1, chip 1 gets the
     * select_category background and white text, and chips 0 and 2 get the plain background and
     * black text.
     */
    public void populateCategories() {
        this.category_recycler.removeAllViews();
        for (int i = 0; i < this.categories.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(this.categories.get(i));
            int verticalPadding = getResources().getDimensionPixelSize(R.dimen._6sdp);
            // Both paddings use the same dimension.
            int horizontalPadding = getResources().getDimensionPixelSize(R.dimen._6sdp);

            int dp5 = getResources().getDimensionPixelSize(R.dimen._5sdp);
            int color;
            if (i == this.selected_category) {
                tv.setBackground(getContext().getResources().getDrawable(R.drawable.select_category));
                color = Color.WHITE;
            } else {
                tv.setBackground(getContext().getResources().getDrawable(R.drawable.category));
                color = Color.BLACK;
            }

            tv.setTextColor(color);
            // The view id equals the list index, so the click handler can tell which category was
            // tapped.
            tv.setId(i);
            int textSize = 13;
            tv.setTextSize(textSize);
            tv.setTypeface(null, Typeface.BOLD);
            tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            tv.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped index becomes the selection and its text replaces the message
                    // box, then the full rebuild moves the highlight to this chip.
                    selected_category = tv.getId();
                    edit_msg.setText(tv.getText());
                    category_recycler.removeAllViews();
                    populateCategories();
                }
            });
            this.category_recycler.addView(tv);
        }
    }


    public final void bindViews(View view) {
        // Cleared first so a second call does not append the names twice.
        this.categories.clear();
        for (String category : CategoryList.names) {
            this.categories.add(category);
        }
        this.adContainer = view.findViewById(R.id.adLayout);
        AdLoader.loadBanner(getContext(), this.adContainer);

        this.country_code_picker = view.findViewById(R.id.ccp);
        this.mobile = view.findViewById(R.id.mobile);
        this.edit_msg = view.findViewById(R.id.edit_msg);
        this.btnWhatsApp = view.findViewById(R.id.btn_whatsapp);
        this.mobileLine = view.findViewById(R.id.mobile_line);
        this.countryCodeLine = view.findViewById(R.id.ccp_line);
        this.btnSMS = view.findViewById(R.id.btn_sms);
        this.category_recycler = view.findViewById(R.id.category_recycler);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request 110 with RESULT_OK. Reads column "data1" from the first row at the
        // returned URI.
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {

            // Example: with data1 "+911234567890" and selected code "91", the "+" is dropped to
            // give "911234567890", then the matching prefix is cut to give "1234567890". A number
            // without a leading "+" keeps any code it has, and is only trimmed.
            ContentResolver cr = this.getActivity().getContentResolver();
            Cursor cur = cr.query(data.getData(), new String[]{"data1"}, null, null, null);
            if (cur != null && cur.moveToFirst()) {
                String phone = cur.getString(cur.getColumnIndex("data1"));
                if (phone.startsWith("+")) {

                    phone = phone.substring(1);
                    if (phone.startsWith(this.country_code_picker.getSelectedCountryCode())) {

                        phone = phone.substring(this.country_code_picker.getSelectedCountryCode().length());
                    }
                }

                this.mobile.setText(phone.trim());
            }
            // The cursor is closed whether or not a first row existed.
            if (cur != null) {
                cur.close();
            }
        }
    }
}
