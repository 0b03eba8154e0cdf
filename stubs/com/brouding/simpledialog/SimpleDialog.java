// Stand-in for the SimpleDialog library (no registry here serves it): an AlertDialog with a title, a text,
// an optional guide image, one confirm button and an optional "don't show again" check kept in SharedPreferences.
package com.brouding.simpledialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SimpleDialog extends AlertDialog {
    public enum BtnAction { POSITIVE }

    public interface BtnCallback {
        void onClick(SimpleDialog dialog, BtnAction action);
    }

    public interface BtnCallbackWithPermanentCheck {
        void onClick(SimpleDialog dialog, BtnAction action, boolean storeHasInvertedValue);
    }

    SimpleDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title, content, btnText = "OK", btnColor, prefsName, key;
        private int guide, guideWidthDp, guideHeightDp;
        private boolean cancelable = true;
        private BtnCallback callback;
        private BtnCallbackWithPermanentCheck checkCallback;

        public Builder(Context context) { this.context = context; }

        public Builder setTitle(String title) { this.title = title; return this; }

        /**
         * The second argument is ignored in this stub, so the title always keeps AlertDialog's
         * default placement, unlike the SimpleDialog library, which centres the title when it is
         * true.
         */
        public Builder setTitle(String title, boolean centered) { return setTitle(title); }

        public Builder setContent(String content) { this.content = content; return this; }

        public Builder setGuideImage(int resId) { guide = resId; return this; }

        public Builder setGuideImageSizeDp(int width, int height) { guideWidthDp = width; guideHeightDp = height; return this; }

        public Builder setPermanentCheck(String prefsName, String key) { this.prefsName = prefsName; this.key = key; return this; }

        public Builder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }

        public Builder setBtnConfirmText(String text) { btnText = text; return this; }

        public Builder setBtnConfirmTextColor(String color) { btnColor = color; return this; }

        public Builder onConfirm(BtnCallback callback) { this.callback = callback; return this; }

        public Builder onConfirm(BtnCallbackWithPermanentCheck callback) { checkCallback = callback; return this; }

        private SharedPreferences prefs() { return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE); }

        public SimpleDialog show() {
            final SimpleDialog dialog = new SimpleDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(content);
            dialog.setCancelable(cancelable);
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            if (guide != 0) {
                ImageView image = new ImageView(context);
                image.setImageResource(guide);
                float dp = context.getResources().getDisplayMetrics().density;
                box.addView(image, new LinearLayout.LayoutParams((int) (guideWidthDp * dp), (int) (guideHeightDp * dp)));
            }
            final CheckBox check = new CheckBox(context);
            check.setText("Don't show again");
            if (key != null) box.addView(check);
            dialog.setView(box);
            dialog.setButton(BUTTON_POSITIVE, btnText, (d, which) -> {
                boolean stored = key != null && check.isChecked();
                if (stored) prefs().edit().putBoolean(key, true).commit();
                if (checkCallback != null) checkCallback.onClick(dialog, BtnAction.POSITIVE, stored);
                if (callback != null) callback.onClick(dialog, BtnAction.POSITIVE);
            });
            dialog.show();
            if (btnColor != null) dialog.getButton(BUTTON_POSITIVE).setTextColor(Color.parseColor(btnColor));
            return dialog;
        }

        public SimpleDialog showIfPermanentValueIsFalse() {
            return prefs().getBoolean(key, false) ? null : show();
        }
    }
}
