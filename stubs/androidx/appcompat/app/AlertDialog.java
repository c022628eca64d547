// Stand-in for androidx.appcompat's AlertDialog and its Builder: a dialog with an icon, a title, a
// message and up to two buttons; a button tap calls its listener (if any) and dismisses the dialog.
// The Builder's settings are held in its public field P (in androidx an AlertController.AlertParams;
// here the nested class Params).
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertDialog extends Dialog {
    protected AlertDialog(Context context) {
        super(context);
    }

    /** What the dialog will show. */
    public static class Params {
        /** Icon drawable resource, 0 for none. */
        public int mIconId;
        /** Title. */
        public CharSequence mTitle;
        /** Message. */
        public CharSequence mMessage;
        /** Positive button text and listener. */
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        /** Negative button text and listener. */
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
    }

    public static class Builder {
        private final Context context;
        public final Params P = new Params();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            P.mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            P.mMessage = message;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            P.mPositiveButtonText = text;
            P.mPositiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            P.mNegativeButtonText = text;
            P.mNegativeButtonListener = listener;
            return this;
        }

        /**
         * Builds the layout from plain views with a fixed 16dp padding, whereas androidx inflates
         * its alert layout from the dialog theme.
         */
        public AlertDialog create() {
            final AlertDialog dialog = new AlertDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(padding, padding, padding, padding);
            if (P.mTitle != null || P.mIconId != 0) {
                LinearLayout titleRow = new LinearLayout(context);
                titleRow.setGravity(Gravity.CENTER_VERTICAL);
                if (P.mIconId != 0) {
                    Drawable icon = context.getDrawable(P.mIconId);
                    ImageView iconView = new ImageView(context);
                    iconView.setImageDrawable(icon);
                    titleRow.addView(iconView, new LinearLayout.LayoutParams(2 * padding, 2 * padding));
                }
                if (P.mTitle != null) {
                    TextView title = new TextView(context);
                    title.setText(P.mTitle);
                    title.setTextSize(20);
                    title.setPadding(P.mIconId != 0 ? padding / 2 : 0, 0, 0, 0);
                    titleRow.addView(title);
                }
                root.addView(titleRow);
            }
            if (P.mMessage != null) {
                TextView message = new TextView(context);
                message.setText(P.mMessage);
                message.setPadding(0, padding / 2, 0, padding / 2);
                root.addView(message);
            }
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            addButton(dialog, buttons, P.mNegativeButtonText, P.mNegativeButtonListener, DialogInterface.BUTTON_NEGATIVE);
            addButton(dialog, buttons, P.mPositiveButtonText, P.mPositiveButtonListener, DialogInterface.BUTTON_POSITIVE);
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(root);
            return dialog;
        }

        private void addButton(final AlertDialog dialog, LinearLayout buttons, CharSequence text,
                               final DialogInterface.OnClickListener listener, final int which) {
            if (text == null) {
                return;
            }
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                }
            });
            buttons.addView(button);
        }
    }
}
