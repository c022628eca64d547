/*
 * Sends the message from SendMessageFragment as an SMS. The listener keeps the fragment and reads
 * its mobile, message and country code views when clicked. It checks both fields, then opens an
 * SMS composer prefilled with the number and the message text.
 */
package app.whatsappstatus;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

public class SmsClickListener implements View.OnClickListener {
    public final SendMessageFragment fragment;

    public SmsClickListener(SendMessageFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        try {
            // Mobile is checked before message, so one click marks at most one field with an
            // error.
            if (fragment.mobile.getText().toString().trim().length() <= 0) {
                fragment.mobile.setError("Enter Mobile Number");
            } else if (fragment.edit_msg.getText().toString().trim().length() <= 0) {
                fragment.edit_msg.setError("Enter some message");
            } else {
                // The country code digits are joined directly to the trimmed mobile, with no "+",
                // e.g. "91" and "1234567890" give "911234567890".
                String number = fragment.country_code_picker.getSelectedCountryCode() + fragment.mobile.getText().toString().trim();
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setType("vnd.android-dir/mms-sms");
                    intent.putExtra("address", number);
                    // The body is passed untrimmed, so the user's spacing is kept.
                    intent.putExtra("sms_body", fragment.edit_msg.getText().toString());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    fragment.startActivity(intent);
                } catch (Exception e) {
                    try {
                        Toast.makeText(fragment.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
            }
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
