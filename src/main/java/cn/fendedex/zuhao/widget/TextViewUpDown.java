/*
 * Compound view that shows a description and, when the text runs past three lines, a toggle row
 * with an arrow that collapses or fully expands it. setDescription marks the text expanded and
 * clears laidOut. The next onLayout then counts lines once and either hides the toggle or posts
 * ExpandToggle, which flips the state and the arrow. A tap on the toggle clears laidOut and
 * requests layout, so each tap goes through the same check and one more flip.
 */
package cn.fendedex.zuhao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.zuhao.R;

/**
 * 带向上展开和向下收缩的TextView
 */
public class TextViewUpDown extends LinearLayout implements View.OnClickListener{
    /**
     * 状态标记
     */
    private int state;
    /**
     * 缩进状态
     */
    private static final int STATE_COLLAPSED = 1;
    /**
     * 扩展状态
     */
    private static final int STATE_EXPANDED = 2;
    /**
     * 无状态
     */
    private static final int STATE_NONE = 0;

    /**
     * Text of up to this many lines shows no toggle; longer text collapses to exactly this many.
     */
    private static final int MAX_COLLAPSED_LINES = 3;



    /**
     * Ensures line counting in onLayout runs once per requested re-check; cleared by new text and
     * by a toggle tap.
     */
    private boolean laidOut;

    private TextView descTextView;
    private LinearLayout opView;
    private ImageView arrowIcon;

    public TextViewUpDown(Context context) {
        this(context, null);
    }

    public TextViewUpDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout into this view as its children, so the lookups below search that
        // tree.
        View root = inflate(context, R.layout.textview_updown_widget, this);
        descTextView = root.findViewById(R.id.desc_tv);
        opView = root.findViewById(R.id.desc_op_tv);
        opView.setOnClickListener(this);
        arrowIcon = root.findViewById(R.id.img_updown);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.desc_op_tv:
                laidOut = false;
                requestLayout();
                break;
        }
    }

    /**
     * 设置描述文本
     */
    public final void setDescription(CharSequence text,
                                     TextView.BufferType type) {
        descTextView.setText(text, type);
        // New text always starts as expanded, so the first toggle run collapses it. Five lines of
        // text, for example, end up showing three with the down arrow.
        state = STATE_EXPANDED;
        laidOut = false;
        requestLayout();
    }

    public void setTextColor(int color){
        descTextView.setTextColor(color);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!laidOut) {
            laidOut = true;
            // The line count is known only after layout, which is why this check lives here rather
            // than in setDescription.
            if (descTextView.getLineCount() <= MAX_COLLAPSED_LINES) {
                state = STATE_NONE;
                opView.setVisibility(View.GONE);
                descTextView.setMaxLines(4);
            } else {
                // Posted rather than run inline because changing maxLines and visibility requests
                // another layout, which is deferred until this pass ends.
                post(new ExpandToggle());
            }
        }

    }
    class ExpandToggle implements Runnable {
        @Override
        public void run() {
            // In STATE_NONE neither branch runs, so short text keeps the settings onLayout gave
            // it.
            if (state == STATE_EXPANDED) {
                descTextView.setMaxLines(MAX_COLLAPSED_LINES);
                opView.setVisibility(View.VISIBLE);
                arrowIcon.setImageResource(R.mipmap.dropdown_icon_normal);
                state = STATE_COLLAPSED;
            } else if (state == STATE_COLLAPSED) {
                descTextView.setMaxLines(Integer.MAX_VALUE);
                opView.setVisibility(View.VISIBLE);
                arrowIcon.setImageResource(R.mipmap.dropup_icon_normal);
                state = STATE_EXPANDED;
            }
        }
    }
}
