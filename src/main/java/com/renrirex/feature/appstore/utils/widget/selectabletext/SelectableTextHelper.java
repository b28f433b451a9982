/*
 * Attaches listeners to one TextView so a long press selects a line, highlighted by a single
 * BackgroundColorSpan. Two popup handles then resize the range, and a popup menu acts on it. All
 * parts share mSelectionStart and mSelectionEnd: select writes them and the span, and the handle
 * and menu show methods turn those offsets into window positions through getOffsetPosition.
 * Dragging a handle maps the pointer back to an offset with getOffsetForPosition, reselects, and
 * repositions both handles. resetSelection clears the range and every popup; it runs on click,
 * after copy and when the view leaves its window.
 */
package com.renrirex.feature.appstore.utils.widget.selectabletext;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renrirex.feature.appstore.R;
import com.renrirex.xm.utils.ToastUtils;

/**
 * 让 TextView 的文字可选择复制：
 * 长按选中按下位置所在的一行，两端出现可拖动的游标调整选区，上方弹出“复制”“全选”操作窗；
 * 点击文字其他位置取消选择。
 */
public class SelectableTextHelper {

    private static final int DEFAULT_SELECTION_COLOR = 0x6633B5E5;
    private static final int DEFAULT_CURSOR_COLOR = 0xFF33B5E5;

    private final TextView mTextView;
    private final Context mContext;
    /**
     * Handle size in pixels, converted once from the builder's dp value; it is both the width and
     * the height of each handle popup.
     */
    private final int mCursorHandleSize;
    private final int mSelectedColor;
    private final int mCursorHandleColor;

    /**
     * The view's own text buffer once it is spannable; null until the first long press.
     */
    private Spannable mSpannable;
    /**
     * One span instance serves every selection, so setting it again moves the highlight instead of
     * adding another.
     */
    private BackgroundColorSpan mSpan;
    /**
     * -1 for both marks no selection; a valid range always has end greater than start.
     */
    private int mSelectionStart = -1;
    private int mSelectionEnd = -1;

    private CursorHandle mStartHandle;
    private CursorHandle mEndHandle;
    private OperateWindow mOperateWindow;

    /**
     * Latest touch coordinates relative to the view, read by the long-click handler, which gets no
     * event of its own.
     */
    private int mTouchX;
    private int mTouchY;

    private SelectableTextHelper(Builder builder) {
        mTextView = builder.mTextView;
        mContext = mTextView.getContext();
        // mContext must already be set here, since dp2px reads its display metrics; init runs last
        // because it uses the finished fields.
        mCursorHandleSize = dp2px(builder.mCursorHandleSizeInDp);
        mSelectedColor = builder.mSelectedColor;
        mCursorHandleColor = builder.mCursorHandleColor;
        init();
    }

    private void init() {
        // Returning false leaves the event unconsumed, so normal click and long-click detection
        // still runs.
        mTextView.setOnTouchListener((v, event) -> {
            mTouchX = (int) event.getX();
            mTouchY = (int) event.getY();
            return false;
        });
        mTextView.setOnLongClickListener(v -> {
            showSelectView(mTouchX, mTouchY);
            return true;
        });
        mTextView.setOnClickListener(v -> resetSelection());
        // Keeps the handles and menu pinned to the text when anything in the view tree scrolls.
        mTextView.getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
        mTextView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Clearing here dismisses every popup, so none stays shown for a detached view.
                resetSelection();
                v.getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
            }
        });
        mOperateWindow = new OperateWindow();
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * init registers it.
     */
    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = () -> {
        if (isSelecting()) {
            showCursorHandles();
            mOperateWindow.show();
        }
    };

    private boolean isSelecting() {
        return mSelectionStart >= 0 && mSelectionEnd > mSelectionStart;
    }

    /**
     * 长按：选中按下位置所在行
     */
    private void showSelectView(int x, int y) {
        // A new long press always discards the previous selection first.
        resetSelection();
        Layout layout = mTextView.getLayout();
        CharSequence text = mTextView.getText();
        // With no layout yet or empty text there is nothing to select.
        if (layout == null || text.length() == 0) {
            return;
        }
        if (!(text instanceof Spannable)) {
            // Setting the text again as a SPANNABLE buffer lets spans and Selection be applied;
            // the buffer is then read back from the view.
            mTextView.setText(text, TextView.BufferType.SPANNABLE);
        }
        mSpannable = (Spannable) mTextView.getText();
        // Converts the view-relative y into layout coordinates by removing the top padding and
        // adding the vertical scroll.
        int line = layout.getLineForVertical(y - mTextView.getTotalPaddingTop() + mTextView.getScrollY());
        int start = layout.getLineStart(line);
        int end = layout.getLineEnd(line);
        // 不选中行尾的换行
        while (end > start && Character.isWhitespace(mSpannable.charAt(end - 1))) {
            end--;
        }
        // Example: a line "abc\n" at offsets 0..4 trims to 0..3, while a line of only whitespace
        // trims to empty and selects nothing.
        if (end <= start) {
            return;
        }
        select(start, end);
        showCursorHandles();
        mOperateWindow.show();
    }

    private void select(int start, int end) {
        mSelectionStart = start;
        mSelectionEnd = end;
        if (mSpan == null) {
            mSpan = new BackgroundColorSpan(mSelectedColor);
        }
        // The span covers characters start through end - 1, and Selection mirrors the same range
        // on the buffer.
        mSpannable.setSpan(mSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        Selection.setSelection(mSpannable, start, end);
    }

    private void resetSelection() {
        mSelectionStart = -1;
        mSelectionEnd = -1;
        // Both stay null until the first long press, and then only the fields and popups are
        // reset.
        if (mSpannable != null && mSpan != null) {
            mSpannable.removeSpan(mSpan);
            Selection.removeSelection(mSpannable);
        }
        // Handles are created on their first show, so they may still be null.
        if (mStartHandle != null) {
            mStartHandle.dismiss();
        }
        if (mEndHandle != null) {
            mEndHandle.dismiss();
        }
        if (mOperateWindow != null) {
            mOperateWindow.dismiss();
        }
    }

    private void showCursorHandles() {
        if (mStartHandle == null) {
            mStartHandle = new CursorHandle(mContext, true);
        }
        if (mEndHandle == null) {
            mEndHandle = new CursorHandle(mContext, false);
        }
        mStartHandle.show(mSelectionStart);
        mEndHandle.show(mSelectionEnd);
    }

    private String getSelectedText() {
        // Returns empty text when nothing is selected.
        if (!isSelecting()) {
            return "";
        }
        return mSpannable.subSequence(mSelectionStart, mSelectionEnd).toString();
    }

    /**
     * 文本中偏移量在窗口中的位置：{x, 行顶, 行底}
     */
    private int[] getOffsetPosition(int offset) {
        Layout layout = mTextView.getLayout();
        int[] location = new int[2];
        mTextView.getLocationInWindow(location);
        int line = layout.getLineForOffset(offset);
        // Window x is the horizontal position within the layout, plus the view's window left and
        // left padding, minus the horizontal scroll.
        int x = (int) layout.getPrimaryHorizontal(offset) + location[0] + mTextView.getTotalPaddingLeft() - mTextView.getScrollX();
        int base = location[1] + mTextView.getTotalPaddingTop() - mTextView.getScrollY();
        // Handles hang from the line bottom, and the menu is placed relative to the line top.
        return new int[]{x, layout.getLineTop(line) + base, layout.getLineBottom(line) + base};
    }

    /**
     * 窗口坐标对应的文本偏移量
     */
    private int getOffsetForPosition(int windowX, int windowY) {
        Layout layout = mTextView.getLayout();
        int[] location = new int[2];
        mTextView.getLocationInWindow(location);
        int y = windowY - location[1] - mTextView.getTotalPaddingTop() + mTextView.getScrollY();
        // The inverse of getOffsetPosition: window coordinates go back to layout coordinates, then
        // to the nearest character offset on that line.
        int x = windowX - location[0] - mTextView.getTotalPaddingLeft() + mTextView.getScrollX();
        int line = layout.getLineForVertical(y);
        return layout.getOffsetForHorizontal(line, x);
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }

    /**
     * 选区两端的游标，拖动时调整选区
     */
    private class CursorHandle extends View {
        private final PopupWindow mPopupWindow;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final boolean isStart;
        /**
         * Each handle is a square of mCursorHandleSize on each side, and the radius is half of it.
         */
        private final int mWidth = mCursorHandleSize;
        private final int mHeight = mCursorHandleSize;
        private final int mRadius = mCursorHandleSize / 2;
        private int mDownX;
        private int mDownY;
        private int mWindowX;
        private int mWindowY;

        CursorHandle(Context context, boolean isStart) {
            super(context);
            this.isStart = isStart;
            mPaint.setColor(mCursorHandleColor);
            // The handle view itself is the popup content. Clipping is off so a handle may extend
            // past the screen edge, and the transparent background leaves only the drawn shape.
            mPopupWindow = new PopupWindow(this, mWidth, mHeight);
            mPopupWindow.setClippingEnabled(false);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // 圆形游标，靠近文字的一角为直角，指向选区端点
            canvas.drawCircle(mRadius, mRadius, mRadius, mPaint);
            if (isStart) {
                // The start handle fills its top-right quarter and the end handle its top-left, so
                // the square corner touches the selection endpoint.
                canvas.drawRect(mRadius, 0, mWidth, mRadius, mPaint);
            } else {
                canvas.drawRect(0, 0, mRadius, mRadius, mPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The grab point inside the handle is kept so the handle follows the finger
                    // without jumping.
                    mDownX = (int) event.getX();
                    mDownY = (int) event.getY();
                    // The menu is hidden while dragging and shown again on release or cancel.
                    mOperateWindow.dismiss();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 游标顶端对应的文字位置：start 游标右上角、end 游标左上角
                    int x = mWindowX + (int) event.getX() - mDownX + (isStart ? mWidth : 0);
                    // mWindowY is the line bottom, so the probe sits half a handle above the
                    // handle's top. Example: with a 72 px handle and no movement, it lands 36 px
                    // above the line bottom.
                    int y = mWindowY + (int) event.getY() - mDownY - mCursorHandleSize / 2;
                    update(getOffsetForPosition(x, y));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mOperateWindow.show();
                    break;
                default:
                    break;
            }
            return true;
        }

        private void update(int offset) {
            int start = mSelectionStart;
            int end = mSelectionEnd;
            if (isStart) {
                // Start stays at least one character before end, and end one after start, so the
                // range never becomes empty. Example: dragging start to offset 15 while end is 10
                // gives start 9.
                start = Math.min(offset, end - 1);
            } else {
                end = Math.max(offset, start + 1);
            }
            start = Math.max(0, start);
            // Clamps the result to the text bounds.
            end = Math.min(mSpannable.length(), end);
            // Reselects and repositions only when an offset actually changed, so repeated move
            // events at the same offset do nothing.
            if (start != mSelectionStart || end != mSelectionEnd) {
                select(start, end);
                showCursorHandles();
            }
        }

        void show(int offset) {
            int[] pos = getOffsetPosition(offset);
            // The start handle sits left of the offset so its right edge meets it, and the end
            // handle begins at the offset; both hang from the line bottom.
            mWindowX = isStart ? pos[0] - mWidth : pos[0];
            mWindowY = pos[2];
            if (mPopupWindow.isShowing()) {
                // Moves the popup that is already open; -1 keeps its current size.
                mPopupWindow.update(mWindowX, mWindowY, -1, -1);
            } else {
                mPopupWindow.showAtLocation(mTextView, Gravity.NO_GRAVITY, mWindowX, mWindowY);
            }
        }

        void dismiss() {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 复制、全选操作窗，显示在选区开始处上方
     */
    private class OperateWindow {
        private final PopupWindow mWindow;
        private final int mWidth;
        private final int mHeight;

        OperateWindow() {
            View content = LayoutInflater.from(mContext).inflate(R.layout.layout_select_operate_windows, null);
            // Measured up front with no limits so its size is known for positioning before it is
            // first shown.
            content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            mWidth = content.getMeasuredWidth();
            mHeight = content.getMeasuredHeight();
            mWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            mWindow.setClippingEnabled(false);
            content.findViewById(R.id.w_operate_tv_copy).setOnClickListener(v -> {
                ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The selected text is read before resetSelection clears the range.
                clip.setPrimaryClip(ClipData.newPlainText(getSelectedText(), getSelectedText()));
                ToastUtils.showShort(R.string.Copied);
                resetSelection();
            });
            content.findViewById(R.id.w_operate_tv_select_all).setOnClickListener(v -> {
                // Select all covers the whole buffer and repositions both handles and the menu.
                select(0, mSpannable.length());
                showCursorHandles();
                show();
            });
        }

        void show() {
            // Does nothing without a selection, which covers calls from the scroll listener and
            // from a handle release.
            if (!isSelecting()) {
                return;
            }
            int[] pos = getOffsetPosition(mSelectionStart);
            int x = Math.max(0, pos[0]);
            int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            // Keeps the menu on screen horizontally. Example: with a 1080 px screen, a 300 px menu
            // and x 900, x becomes 780.
            if (x + mWidth > screenWidth) {
                x = Math.max(0, screenWidth - mWidth);
            }
            // Leaves a 16 px gap between the menu and the top of the selection's first line.
            int y = pos[1] - mHeight - 16;
            if (y < 0) {
                // 上方放不下时放到选区末尾游标下方
                y = getOffsetPosition(mSelectionEnd)[2] + mCursorHandleSize;
            }
            if (mWindow.isShowing()) {
                mWindow.update(x, y, -1, -1);
            } else {
                mWindow.showAtLocation(mTextView, Gravity.NO_GRAVITY, x, y);
            }
        }

        void dismiss() {
            mWindow.dismiss();
        }
    }

    public static class Builder {
        private final TextView mTextView;
        private int mCursorHandleColor = DEFAULT_CURSOR_COLOR;
        private int mSelectedColor = DEFAULT_SELECTION_COLOR;
        /**
         * Default handle size is 24 dp; the colors stay at the class defaults because the builder
         * only exposes the size.
         */
        private int mCursorHandleSizeInDp = 24;

        public Builder(TextView textView) {
            mTextView = textView;
        }

        public Builder setCursorHandleSizeInDp(int cursorHandleSizeInDp) {
            mCursorHandleSizeInDp = cursorHandleSizeInDp;
            return this;
        }

        public SelectableTextHelper build() {
            // Building attaches all listeners to the TextView at once.
            return new SelectableTextHelper(this);
        }
    }
}
