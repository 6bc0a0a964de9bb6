/*
 * Builds a menu dialog pinned to the bottom at full width. Its rows are made in code, one TextView
 * per entry in items, above a cancel row taken from the layout. Each row keeps its own index,
 * dismisses the dialog and reports that index. The cancel row and the back key go through cancel()
 * and the cancel listener to onCancel. Colours match items by position and are optional.
 */
package com.dorvalia.moodiary.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvalia.moodiary.R;

import java.util.List;

/**
 * A bottom menu: one row per item in its colour, then a cancel row. A row dismisses the menu and
 * reports its index; cancel and back report onCancel.
 */
public class DialogMenu extends Dialog {

    public interface IDialogMenu {
        void onClickMenu(int index);

        void onCancel();
    }

    public DialogMenu(Context context, List<String> items, int[] colors, IDialogMenu iDialogMenu) {
        super(context, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        setContentView(R.layout.dialog_menu);
        LinearLayout llMenu = findViewById(R.id.llMenu);
        TextView tvCancel = findViewById(R.id.tvCancel);
        // 16dp in pixels, so at density 2.0 each side gets 32 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        for (int i = 0; i < items.size(); i++) {
            // The click listener needs an effectively final value, and this copy gives each row
            // its own index.
            final int index = i;
            TextView tvItem = new TextView(context);
            tvItem.setText(items.get(i));
            tvItem.setGravity(Gravity.CENTER);
            tvItem.setPadding(padding, padding, padding, padding);
            // colors may be null or shorter than items, and rows without a colour keep the
            // default. For example, 3 items with 2 colours leaves the third row uncoloured.
            if (colors != null && i < colors.length) {
                tvItem.setTextColor(colors[i]);
            }
            tvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss() keeps onCancel from also firing after a row is chosen.
                    dismiss();
                    if (iDialogMenu != null) {
                        iDialogMenu.onClickMenu(index);
                    }
                }
            });
            llMenu.addView(tvItem, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        setOnCancelListener(dialog -> {
            if (iDialogMenu != null) {
                iDialogMenu.onCancel();
            }
        });

        // Places the window at the screen bottom with full width and content height; the null
        // check covers a dialog with no window.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
