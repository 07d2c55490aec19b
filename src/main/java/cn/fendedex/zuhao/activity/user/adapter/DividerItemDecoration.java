/*
 * Reserves and paints solid gaps between the items of a RecyclerView laid out in one direction.
 * getItemOffsets reserves dividerSize pixels after each item, plus edgeSize at both ends in
 * horizontal mode. onDraw paints the drawable into the strip just past each attached child's
 * bottom or right edge and margin, which matches the reserved space. The constructors fix the
 * size, color and drawable. The orientation goes through setOrientation, which rejects anything
 * except HORIZONTAL or VERTICAL.
 */
package cn.fendedex.zuhao.activity.user.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

  /**
   * Current orientation. Either {@link #HORIZONTAL} or {@link #VERTICAL}.
   */
  private int orientation;

  /**
   * The divider of current orientation
   */
  private int dividerSize;

  /**
   * The edge of current orientation (only with Orientation = HORIZONTAL)
   */
  private int edgeSize;

  /**
   * Current orientation's divider color
   */
  private int dividerColor = Color.TRANSPARENT;

  /**
   * Current orientation's divider
   */
  private Drawable divider;

  /**
   * Theme attribute read only to get the fallback drawable when the color is exactly
   * Color.TRANSPARENT.
   */
  private static final int[] ATTRS = {android.R.attr.listDivider};

  /**
   * Horizontal orientation
   */
  public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;

  /**
   * Vertical orientation
   */
  public static final int VERTICAL = LinearLayoutManager.VERTICAL;

  /**
   * The edge size is the same as the divider size. Any color value other than 0 becomes a
   * ColorDrawable, including one whose alpha byte is zero. Only 0 falls back to the theme's list
   * divider. The TypedArray is recycled once that drawable has been read.
   */
  public DividerItemDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
    final TypedArray a = context.obtainStyledAttributes(ATTRS);

    this.dividerSize = dividerSize;
    this.edgeSize = dividerSize;
    this.dividerColor = dividerColor;
    if(this.dividerColor != Color.TRANSPARENT) divider = new ColorDrawable(this.dividerColor);
    else divider = a.getDrawable(0);

    a.recycle();
    setOrientation(orientation);
  }

  /**
   * Same as the four-argument form, but the horizontal end gaps get their own edgeSize.
   */
  public DividerItemDecoration(Context context, int orientation, int dividerSize, int edgeSize, int dividerColor) {
    final TypedArray a = context.obtainStyledAttributes(ATTRS);

    this.dividerSize = dividerSize;
    this.edgeSize = edgeSize;
    this.dividerColor = dividerColor;
    if(this.dividerColor != Color.TRANSPARENT) divider = new ColorDrawable(this.dividerColor);
    else divider = a.getDrawable(0);

    a.recycle();
    setOrientation(orientation);
  }

  /**
   * Sets the orientation for this divider. @param orientation {@link #HORIZONTAL} or {@link #VERTICAL}
   */
  public void setOrientation(int orientation) {
    if (orientation != HORIZONTAL && orientation != VERTICAL) {
      throw new IllegalArgumentException("invalid orientation");
    }
    this.orientation = orientation;
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent) {
    if (orientation == VERTICAL) {
      drawVertical(c, parent);
    } else {
      drawHorizontal(c, parent);
    }
  }

  /**
   * Each strip spans the parent's width inside its padding and starts below the child's bottom
   * margin. For example, a child bottom of 300, a margin of 0 and a dividerSize of 30 give bounds
   * from 300 to 330.
   */
  public void drawVertical(Canvas c, RecyclerView parent) {
    final int childCount = parent.getChildCount();
    final int left = parent.getPaddingLeft();
    final int right = parent.getWidth() - parent.getPaddingRight();

    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);

      final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
          child.getLayoutParams();
      final int top = child.getBottom() + params.bottomMargin;
      final int bottom = top + dividerSize;

      divider.setBounds(left, top, right, bottom);
      divider.draw(c);
    }
  }

  /**
   * Each strip spans the parent's height inside its padding and starts right of the child's right
   * margin. It is always dividerSize wide, even next to the first and last items.
   */
  public void drawHorizontal(Canvas c, RecyclerView parent) {
    final int top = parent.getPaddingTop();
    final int bottom = parent.getHeight() - parent.getPaddingBottom();

    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
          child.getLayoutParams();
      final int left = child.getRight() + params.rightMargin;
      final int right = left + dividerSize;
      divider.setBounds(left, top, right, bottom);
      divider.draw(c);
    }
  }

  @Override
  public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
    // Vertical mode gives every item, the last one included, a gap of dividerSize below it. In
    // horizontal mode with one item, position 0 matches first, so it gets edgeSize on the left and
    // dividerSize on the right.
    if (orientation == VERTICAL) {
      outRect.set(0, 0, 0, dividerSize);
    } else {
      // Horizontal mode puts edgeSize before the first item and after the last item instead of a
      // divider. "Last" is judged by the adapter's item count, not the attached child count.
      if(itemPosition == 0) outRect.set(edgeSize, 0, dividerSize, 0);
      else if(itemPosition == parent.getAdapter().getItemCount() - 1) outRect.set(0, 0, edgeSize, 0);
      else outRect.set(0, 0, dividerSize, 0);
    }
  }
}
