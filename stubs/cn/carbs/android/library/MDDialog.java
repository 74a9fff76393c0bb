/*
 * Stand-in for the MDDialog library (cn.carbs.android.library), which no registry here serves.
 * Written from this project's callers only: a plain dialog with a title and icon, the content
 * layout handed to its operator, and two buttons that call their click and multi-click listeners.
 * The buttons do not dismiss the dialog: every caller dismisses it itself.
 */
package cn.carbs.android.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MDDialog extends Dialog {

    public interface ContentViewOperator {
        void operate(Dialog dialog, View contentView);
    }

    public interface OnMultiClickListener {
        void onClick(Dialog dialog, View clickedView, View contentView);
    }

    private final Builder builder;

    private MDDialog(Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.builder = builder;
        build();
    }

    private void build() {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        if (builder.showTitle) {
            LinearLayout titleRow = new LinearLayout(context);
            titleRow.setGravity(Gravity.CENTER_VERTICAL);
            if (builder.iconId != 0) {
                ImageView icon = new ImageView(context);
                icon.setImageResource(builder.iconId);
                titleRow.addView(icon, new LinearLayout.LayoutParams((int) (32 * density), (int) (32 * density)));
            }
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            title.setTextColor(builder.primaryTextColor);
            title.setPadding(pad / 2, 0, 0, pad / 2);
            titleRow.addView(title);
            root.addView(titleRow);
        }

        final View contentView = builder.contentViewId != 0
                ? LayoutInflater.from(context).inflate(builder.contentViewId, root, false) : null;
        if (contentView != null) {
            root.addView(contentView);
        }

        if (builder.showButtons) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            addButton(buttons, builder.negativeText, builder.negativeListener, builder.negativeMultiListener, contentView);
            addButton(buttons, builder.positiveText, builder.positiveListener, builder.positiveMultiListener, contentView);
            root.addView(buttons);
        }

        int maxWidth = (int) (builder.widthMaxDp * density);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        setContentView(root, new ViewGroup.LayoutParams(
                maxWidth > 0 ? Math.min(maxWidth, screenWidth) : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setCancelable(builder.cancelable);
        if (builder.contentViewOperator != null && contentView != null) {
            builder.contentViewOperator.operate(this, contentView);
        }
    }

    private void addButton(LinearLayout parent, String text, final View.OnClickListener listener,
                           final OnMultiClickListener multiListener, final View contentView) {
        if (text == null) {
            return;
        }
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextColor(builder.primaryTextColor);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                if (multiListener != null) {
                    multiListener.onClick(MDDialog.this, v, contentView);
                }
            }
        });
        parent.addView(button);
    }

    public static class Builder {
        private final Context context;
        private int contentViewId;
        private ContentViewOperator contentViewOperator;
        private String title;
        private int iconId;
        private String positiveText;
        private String negativeText;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;
        private OnMultiClickListener positiveMultiListener;
        private OnMultiClickListener negativeMultiListener;
        private int primaryTextColor = 0xFF3F51B5;
        private int widthMaxDp;
        private boolean showTitle = true;
        private boolean showButtons = true;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(int layoutId) {
            contentViewId = layoutId;
            return this;
        }

        public Builder setContentViewOperator(ContentViewOperator operator) {
            contentViewOperator = operator;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setIcon(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setPositiveButtonMultiListener(OnMultiClickListener listener) {
            positiveMultiListener = listener;
            return this;
        }

        public Builder setNegativeButtonMultiListener(OnMultiClickListener listener) {
            negativeMultiListener = listener;
            return this;
        }

        public Builder setPrimaryTextColor(int color) {
            primaryTextColor = color;
            return this;
        }

        public Builder setWidthMaxDp(int widthMaxDp) {
            this.widthMaxDp = widthMaxDp;
            return this;
        }

        public Builder setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public Builder setShowButtons(boolean showButtons) {
            this.showButtons = showButtons;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MDDialog create() {
            return new MDDialog(this);
        }
    }
}
