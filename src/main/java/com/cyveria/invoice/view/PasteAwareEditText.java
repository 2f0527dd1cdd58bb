/*
 * Edit text that takes over paste and paste-as-plain-text so that pasted content goes in as plain
 * text, cut to at most 14 lines. Other context-menu actions go to the normal handler.
 */
package com.cyveria.invoice.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public class PasteAwareEditText extends AppCompatEditText {
    public PasteAwareEditText(Context context) {
        super(context);
    }

    public PasteAwareEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasteAwareEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Both paste variants take this path, and coerceToText turns the first clip item into
        // plain text, so styled clips lose their formatting.
        if (id == android.R.id.paste || id == android.R.id.pasteAsPlainText) {
            ClipboardManager clipboard = (ClipboardManager)
                    getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null && clipboard.hasPrimaryClip()) {
                ClipData clip = clipboard.getPrimaryClip();
                if (clip != null && clip.getItemCount() > 0) {
                    CharSequence clipText = clip.getItemAt(0).coerceToText(getContext());
                    if (clipText != null) {
                        String originalText = clipText.toString();
                        // The limit -1 keeps trailing empty parts, so text ending in a newline
                        // counts one extra line: "a\nb\n" counts as 3 lines.
                        int originalLines = originalText.split("\n", -1).length; // 计算原始粘贴的行数

                        if (originalLines > 14) {
                            // 超过14行时只取前14行
                            String[] lines = originalText.split("\n", -1);
                            StringBuilder builder = new StringBuilder();
                            for (int i = 0; i < 14; i++) {
                                builder.append(lines[i]);
                                if (i < 13) builder.append("\n");
                            }
                            originalText = builder.toString();
                            Toast.makeText(getContext(), R.string.toast_line_max, Toast.LENGTH_SHORT).show();
                        }

                        // 插入处理后的文本
                        final int selectionStart = Math.max(getSelectionStart(), 0);
                        // Selection offsets can be -1 when there is no cursor, so both are clamped
                        // to 0; min and max then cover a selection made backwards.
                        final int selectionEnd = Math.max(getSelectionEnd(), 0);
                        getText().replace(
                                Math.min(selectionStart, selectionEnd),
                                Math.max(selectionStart, selectionEnd),
                                originalText
                        );
                    }
                }
            }
            // True is also returned when the clipboard is empty or holds no text, so in that case
            // nothing is pasted and the default paste never runs.
            return true; // 标记事件已消费
        }
        return super.onTextContextMenuItem(id);
    }
}
