/*
 * Builds the text from a list of segments and gives each non-empty one a ClickableSpan that draws
 * it in its own colour, without underline. A tap reports the segment's index through
 * AreaClickListener. LinkMovementMethod routes taps to the spans. A long press sets a flag so the
 * span click that follows is dropped instead of reported.
 */
package com.zq.qk.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * 分段可点击的TextView
 * 文字由若干段拼成，每段有自己的颜色，点击某段时回调该段的序号（如：用户A 回复 用户B 内容）
 */
public class AreaClickableTextView extends TextView {

    /**
     * 长按后抬起手指时不再触发分段点击
     */
    private boolean isLongClicked = false;

    public AreaClickableTextView(Context context) {
        super(context);
    }

    public AreaClickableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AreaClickableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置分段文字
     *
     * @param strs     每段文字，按顺序拼接，null按空串处理
     * @param colorIds 每段文字的颜色资源id，与strs一一对应
     * @param listener 点击回调，参数为被点击段的序号（从0开始）
     */
    public void setClickAreas(List<String> strs, List<Integer> colorIds, final AreaClickListener listener) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Segment numbers are the indices in strs, so they stay aligned with the caller's list
        // even when empty segments are skipped.
        for (int i = 0; i < strs.size(); i++) {
            String str = strs.get(i) == null ? "" : strs.get(i);
            int start = builder.length();
            builder.append(str);
            int end = builder.length();
            // Empty segments get no span, so they can never be clicked.
            if (start == end) {
                continue;
            }
            // Without a colour id for this index, the segment keeps the view's current text
            // colour; three texts with two ids leave the third in that colour.
            int color = getCurrentTextColor();
            if (colorIds != null && i < colorIds.size() && colorIds.get(i) != null) {
                color = getResources().getColor(colorIds.get(i));
            }
            builder.setSpan(new AreaSpan(i, color, listener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(builder);
        // ClickableSpan.onClick is only reached through LinkMovementMethod; the transparent
        // highlight hides the selection tint shown on press.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public boolean performLongClick() {
        isLongClicked = true;
        return super.performLongClick();
    }

    /**
     * 某一段文字的点击和颜色
     */
    private class AreaSpan extends ClickableSpan {
        private int position;
        private int color;
        private AreaClickListener listener;

        AreaSpan(int position, int color, AreaClickListener listener) {
            this.position = position;
            this.color = color;
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            // The flag is cleared here, so one click is dropped per long press.
            if (isLongClicked) {
                isLongClicked = false;
                return;
            }
            if (listener != null) {
                listener.onAreaClicked(position);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            // Turns off the underline that ClickableSpan draws by default.
            ds.setUnderlineText(false);
        }
    }

    public interface AreaClickListener {
        /**
         * @param clickPosition 被点击段的序号
         */
        void onAreaClicked(int clickPosition);
    }
}
