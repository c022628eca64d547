// Stand-in for androidx.appcompat's AlertDialog and its Builder: a dialog with an icon, a title, a
// message and up to two buttons; a button tap calls its listener (if any) and dismisses the dialog.
// The Builder's settings are held in its public field a.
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
        public int c;
        /** Title. */
        public CharSequence e;
        /** Message. */
        public CharSequence g;
        /** Positive button text and listener. */
        public CharSequence h;
        public DialogInterface.OnClickListener i;
        /** Negative button text and listener. */
        public CharSequence j;
        public DialogInterface.OnClickListener k;
    }

    public static class Builder {
        private final Context context;
        public final Params a = new Params();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            a.e = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            a.g = message;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            a.h = text;
            a.i = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            a.j = text;
            a.k = listener;
            return this;
        }

        public AlertDialog create() {
            final AlertDialog dialog = new AlertDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(padding, padding, padding, padding);
            if (a.e != null || a.c != 0) {
                LinearLayout titleRow = new LinearLayout(context);
                titleRow.setGravity(Gravity.CENTER_VERTICAL);
                if (a.c != 0) {
                    Drawable icon = context.getDrawable(a.c);
                    ImageView iconView = new ImageView(context);
                    iconView.setImageDrawable(icon);
                    titleRow.addView(iconView, new LinearLayout.LayoutParams(2 * padding, 2 * padding));
                }
                if (a.e != null) {
                    TextView title = new TextView(context);
                    title.setText(a.e);
                    title.setTextSize(20);
                    title.setPadding(a.c != 0 ? padding / 2 : 0, 0, 0, 0);
                    titleRow.addView(title);
                }
                root.addView(titleRow);
            }
            if (a.g != null) {
                TextView message = new TextView(context);
                message.setText(a.g);
                message.setPadding(0, padding / 2, 0, padding / 2);
                root.addView(message);
            }
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            addButton(dialog, buttons, a.j, a.k, DialogInterface.BUTTON_NEGATIVE);
            addButton(dialog, buttons, a.h, a.i, DialogInterface.BUTTON_POSITIVE);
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
