package cn.fendedex.zuhao.widget.viewflow;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Banner view: shows the adapter's view for the current position, moves one position on a
 * horizontal swipe and, while auto flow runs, every time span, telling the listener each time.
 */
public class ViewFlow extends FrameLayout {

    public interface ViewSwitchListener {
        void onSwitched(View view, int position);
    }

    private Adapter adapter;
    private int position;
    /**
     * Views kept on each side of the current one; this flow keeps only the current view and
     * hands it back to the adapter for reuse.
     */
    private int sideBuffer;
    private long timeSpan = 3000;
    private ViewSwitchListener switchListener;
    private float downX;
    private final int touchSlop;

    private final Runnable autoFlow = new Runnable() {
        @Override
        public void run() {
            setSelection(position + 1);
            postDelayed(this, timeSpan);
        }
    };

    /**
     * A changed data set shows the adapter's view for the current position again, or for its last
     * one when the data set has shrunk below it.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            setSelection(Math.min(position, adapter.getCount() - 1));
        }
    };

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(dataSetObserver);
        setSelection(0);
    }

    public void setmSideBuffer(int sideBuffer) {
        this.sideBuffer = sideBuffer;
    }

    public void setOnViewSwitchListener(ViewSwitchListener listener) {
        this.switchListener = listener;
    }

    public void setTimeSpan(long timeSpan) {
        this.timeSpan = timeSpan;
    }

    /**
     * Shows the given position; one outside the adapter's range is ignored.
     */
    public void setSelection(int position) {
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return;
        }
        this.position = position;
        View current = getChildCount() > 0 ? getChildAt(0) : null;
        View view = adapter.getView(position, current, this);
        if (view != current) {
            removeAllViews();
            addView(view);
        }
        if (switchListener != null) {
            switchListener.onSwitched(view, position);
        }
    }

    public void startAutoFlow() {
        removeCallbacks(autoFlow);
        postDelayed(autoFlow, timeSpan);
    }

    public void stopAutoFlow() {
        removeCallbacks(autoFlow);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return Math.abs(ev.getX() - downX) > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            if (dx < -touchSlop) {
                setSelection(position + 1);
            } else if (dx > touchSlop) {
                setSelection(position - 1);
            }
        }
        return true;
    }
}
