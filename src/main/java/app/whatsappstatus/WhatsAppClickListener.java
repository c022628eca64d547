/*
 * Sends the message from SendMessageFragment through WhatsApp. On a click it checks the mobile and
 * message fields in the same order as the SMS listener. It then builds a WhatsApp send link with
 * the number and the encoded text and opens it only in the com.whatsapp package. If no installed
 * activity there can handle it, a toast is shown instead.
 */
package app.whatsappstatus;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.net.URLEncoder;

import util.CommonUtils;

public class WhatsAppClickListener implements View.OnClickListener {
    public final SendMessageFragment fragment;

    public WhatsAppClickListener(SendMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // An empty mobile field is flagged first; the message is only checked once a number is
        // present.
        if (fragment.mobile.getText().toString().trim().length() <= 0) {
            this.fragment.mobile.setError("Enter Mobile Number");
        } else if (fragment.edit_msg.getText().toString().trim().length() <= 0) {
            this.fragment.edit_msg.setError("Enter some message");
        } else {
            // The country code goes through CommonUtils.newStringBuilder before the trimmed mobile
            // is appended. The SMS path skips this formatting.
            String number = CommonUtils.newStringBuilder(this.fragment.country_code_picker.getSelectedCountryCode()).append(this.fragment.mobile.getText().toString().trim()).toString();
            try {
                Intent sendIntent = new Intent("android.intent.action.VIEW");
                sendIntent.setPackage("com.whatsapp");
                // The text is URL-encoded as UTF-8, so spaces, ampersands and other characters
                // cannot break the query; "Hi there" becomes "Hi+there".
                sendIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + number + "&text=" + URLEncoder.encode(this.fragment.edit_msg.getText().toString(), "UTF-8")));
                // resolveActivity returns null when no activity in the com.whatsapp package
                // handles the intent, so the user sees a toast and nothing is launched.
                if (sendIntent.resolveActivity(this.fragment.getContext().getPackageManager()) == null) {
                    Toast.makeText(this.fragment.getContext(), "You don't have WhatsApp", Toast.LENGTH_SHORT).show();
                } else if (sendIntent.resolveActivity(this.fragment.getContext().getPackageManager()) != null) {
                    this.fragment.startActivity(sendIntent);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
