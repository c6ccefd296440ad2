/*
 * The template feed ad's own "not interested" dialog: lists the ad's filter words; a tap on one
 * closes the dialog and tells OnDislikeItemClick which word was chosen.
 */
package com.ly.plugins.aa.ttads;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.ly.child.PluginUtil;

import java.util.List;

/**
 * A Dialog that shows one tappable row for each filter word.
 */
public class DislikeDialog extends Dialog {

    private OnDislikeItemClick mOnDislikeItemClick;

    /**
     * Builds one padded TextView per filter word, in list order; an empty list gives an empty
     * dialog.
     */
    public DislikeDialog(Context context, List<FilterWord> filterWords) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (FilterWord filterWord : filterWords) {
            TextView item = new TextView(context);
            item.setText(filterWord.getName());
            item.setPadding(PluginUtil.dp2px(16), PluginUtil.dp2px(12), PluginUtil.dp2px(16), PluginUtil.dp2px(12));
            // dismiss runs before the listener, so the dialog closes even when no listener has
            // been set.
            item.setOnClickListener(v -> {
                dismiss();
                if (mOnDislikeItemClick != null) {
                    mOnDislikeItemClick.onItemClick(filterWord);
                }
            });
            list.addView(item);
        }
        setContentView(list);
    }

    /**
     * May be set or replaced after construction, because each tap reads the field at that moment;
     * null means a tap only closes the dialog.
     */
    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        mOnDislikeItemClick = onDislikeItemClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }
}
