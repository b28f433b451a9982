/*
 * Renders a dotCount x dotCount grid of dots and records the order in which a finger passes over
 * them. Touch handling turns MotionEvents into hits via hitIndex and checkForNewHit, then adds
 * them to the pattern list and the selected grid, together with any dots skipped on the same line.
 * Listeners are notified of each step. onDraw then paints the connecting path, a trailing segment
 * to the finger, and each dot at its animated size. The pattern, selected and dotSizes arrays must
 * match dotCount, which is why changing the count rebuilds them through resetDots.
 */
package com.renrirex.feature.common.widget.patternlockview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.renrirex.feature.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码（九宫格）控件：dotCount x dotCount 个点，手指划过的点依次连线。
 * 事件通过 {@link PatternLockViewListener} 通知：开始、每加一个点、完成（抬手）、清除。
 */
public class PatternLockView extends View {

    /**
     * 显示模式：正确
     */
    public static final int CORRECT = 0;
    /**
     * 显示模式：自动绘制
     */
    public static final int AUTO_DRAW = 1;
    /**
     * 显示模式：错误
     */
    public static final int WRONG = 2;

    /**
     * 宽高比：正方形、以宽为准、以高为准
     */
    public static final int ASPECT_RATIO_SQUARE = 0;
    public static final int ASPECT_RATIO_WIDTH_BIAS = 1;
    public static final int ASPECT_RATIO_HEIGHT_BIAS = 2;

    private static final int DEFAULT_DOT_COUNT = 3;
    /**
     * Fraction of a cell, on each axis, that counts as touching its dot. With 300 px cells the hit
     * band is the central 180 px, which leaves 60 px on each side where a swipe passes without
     * selecting.
     */
    private static final float HIT_FACTOR = 0.6f;

    /**
     * Grid size and appearance. XML attributes override these defaults in the constructor, and the
     * setters change them later.
     */
    private int dotCount = DEFAULT_DOT_COUNT;
    private int dotNormalSize;
    private int dotSelectedSize;
    private int pathWidth;
    private int normalStateColor = Color.WHITE;
    private int correctStateColor = Color.WHITE;
    private int wrongStateColor = Color.RED;
    private boolean aspectRatioEnabled;
    private int aspectRatio = ASPECT_RATIO_SQUARE;
    private int dotAnimationDuration = 190;
    private int pathEndAnimationDuration = 100;
    private boolean inStealthMode;
    private boolean tactileFeedbackEnabled = true;
    private boolean inputEnabled = true;
    /**
     * Only WRONG changes drawing; CORRECT and AUTO_DRAW both paint selected dots and the path in
     * correctStateColor.
     */
    private int viewMode = CORRECT;

    /**
     * Selected dots in drawing order; selected[row][column] mirrors membership, so lookups avoid
     * scanning this list.
     */
    private final List<Dot> pattern = new ArrayList<>();
    private boolean[][] selected = new boolean[DEFAULT_DOT_COUNT][DEFAULT_DOT_COUNT];
    /**
     * 每个点当前绘制的直径（选中时有放大动画）
     */
    private float[][] dotSizes = new float[DEFAULT_DOT_COUNT][DEFAULT_DOT_COUNT];
    /**
     * Callbacks are fired over a copy of this list, so a listener may add or remove listeners
     * while being notified.
     */
    private final List<PatternLockViewListener> listeners = new ArrayList<>();

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private float cellWidth;
    private float cellHeight;
    /**
     * 手指位置，用于绘制最后一个点到手指的连线；抬手后动画收回到最后一个点
     */
    private float inProgressX = -1;
    /**
     * A value of -1 in either coordinate means no trailing segment is drawn.
     */
    private float inProgressY = -1;
    /**
     * True from the first hit of a gesture until the finger lifts or the gesture is cancelled.
     * While true, it also stops a running path-end animation from moving the trailing point.
     */
    private boolean patternInProgress;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default sizes follow screen density: at density 3 dots are 30 px normal and 72 px
        // selected, with a 9 px path.
        float density = getResources().getDisplayMetrics().density;
        dotNormalSize = (int) (10 * density);
        dotSelectedSize = (int) (24 * density);
        pathWidth = (int) (3 * density);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PatternLockView);
            try {
                dotCount = a.getInt(R.styleable.PatternLockView_dotCount, DEFAULT_DOT_COUNT);
                aspectRatioEnabled = a.getBoolean(R.styleable.PatternLockView_aspectRatioEnabled, false);
                aspectRatio = a.getInt(R.styleable.PatternLockView_aspectRatio, ASPECT_RATIO_SQUARE);
                pathWidth = (int) a.getDimension(R.styleable.PatternLockView_pathWidth, pathWidth);
                normalStateColor = a.getColor(R.styleable.PatternLockView_normalStateColor, normalStateColor);
                correctStateColor = a.getColor(R.styleable.PatternLockView_correctStateColor, correctStateColor);
                wrongStateColor = a.getColor(R.styleable.PatternLockView_wrongStateColor, wrongStateColor);
                dotNormalSize = (int) a.getDimension(R.styleable.PatternLockView_dotNormalSize, dotNormalSize);
                dotSelectedSize = (int) a.getDimension(R.styleable.PatternLockView_dotSelectedSize, dotSelectedSize);
                dotAnimationDuration = a.getInt(R.styleable.PatternLockView_dotAnimationDuration, dotAnimationDuration);
                pathEndAnimationDuration = a.getInt(R.styleable.PatternLockView_pathEndAnimationDuration, pathEndAnimationDuration);
            } finally {
                a.recycle();
            }
        }
        dotPaint.setStyle(Paint.Style.FILL);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        // The arrays are rebuilt here because dotCount may have come from XML and can differ from
        // the 3x3 field initialisers.
        resetDots();
    }

    /**
     * 九宫格中的一个点
     */
    public static class Dot {
        private final int row;
        private final int column;

        public Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Dot)) {
                return false;
            }
            Dot dot = (Dot) o;
            return row == dot.row && column == dot.column;
        }

        @Override
        public int hashCode() {
            return 31 * row + column;
        }

        @Override
        public String toString() {
            return "(Row = " + row + ", Col = " + column + ")";
        }
    }

    /**
     * 手势事件回调
     */
    public interface PatternLockViewListener {
        void onStarted();

        void onProgress(List<Dot> progressPattern);

        void onComplete(List<Dot> pattern);

        void onCleared();
    }

    /*============================== 设置 ==============================*/

    public void setDotCount(int dotCount) {
        this.dotCount = dotCount;
        resetDots();
        // The pattern is cleared because its dots may lie outside the new grid. Cell sizes are
        // recomputed only when onSizeChanged runs.
        pattern.clear();
        requestLayout();
        invalidate();
    }

    public int getDotCount() {
        return dotCount;
    }

    public void setDotNormalSize(int dotNormalSize) {
        this.dotNormalSize = dotNormalSize;
        resetDots();
        invalidate();
    }

    public void setDotSelectedSize(int dotSelectedSize) {
        this.dotSelectedSize = dotSelectedSize;
        resetDots();
        invalidate();
    }

    public void setPathWidth(int pathWidth) {
        this.pathWidth = pathWidth;
        invalidate();
    }

    public void setAspectRatioEnabled(boolean aspectRatioEnabled) {
        this.aspectRatioEnabled = aspectRatioEnabled;
        requestLayout();
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public void setDotAnimationDuration(int dotAnimationDuration) {
        this.dotAnimationDuration = dotAnimationDuration;
    }

    public void setPathEndAnimationDuration(int pathEndAnimationDuration) {
        this.pathEndAnimationDuration = pathEndAnimationDuration;
    }

    public void setNormalStateColor(int normalStateColor) {
        this.normalStateColor = normalStateColor;
        invalidate();
    }

    public void setCorrectStateColor(int correctStateColor) {
        this.correctStateColor = correctStateColor;
        invalidate();
    }

    public void setWrongStateColor(int wrongStateColor) {
        this.wrongStateColor = wrongStateColor;
        invalidate();
    }

    /**
     * 隐身模式：不显示连线和选中状态
     */
    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    public void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
    }

    /**
     * 显示模式：{@link #CORRECT}、{@link #AUTO_DRAW}、{@link #WRONG}
     */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        invalidate();
    }

    public List<Dot> getPattern() {
        // Returns a copy, so callers and listeners cannot change the view's list.
        return new ArrayList<>(pattern);
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void removePatternLockListener(PatternLockViewListener listener) {
        listeners.remove(listener);
    }

    /**
     * 清除已绘制的手势，恢复正确模式
     */
    public void clearPattern() {
        // Full reset to the idle state. Unlike the start of a new gesture, this also announces the
        // clear and notifies onCleared.
        pattern.clear();
        resetDots();
        viewMode = CORRECT;
        patternInProgress = false;
        inProgressX = inProgressY = -1;
        invalidate();
        announceForAccessibility(getContext().getString(R.string.pattern_cleared));
        for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
            listener.onCleared();
        }
    }

    private void resetDots() {
        // Fresh arrays sized to the current dotCount, with every dot unselected and at the normal
        // size.
        selected = new boolean[dotCount][dotCount];
        dotSizes = new float[dotCount][dotCount];
        for (int r = 0; r < dotCount; r++) {
            for (int c = 0; c < dotCount; c++) {
                dotSizes[r][c] = dotNormalSize;
            }
        }
    }

    /*============================== 测量与绘制 ==============================*/

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!aspectRatioEnabled) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // For a view measured at 1080 x 1500: square gives 1080 x 1080, width bias 1080 x 1080,
        // and height bias 1500 x 1500. An unknown aspectRatio value falls back to square.
        switch (aspectRatio) {
            case ASPECT_RATIO_WIDTH_BIAS:
                height = width;
                break;
            case ASPECT_RATIO_HEIGHT_BIAS:
                width = height;
                break;
            case ASPECT_RATIO_SQUARE:
            default:
                width = height = Math.min(width, height);
                break;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each cell is an equal share of the padded area: a 900 px width with no padding and 3
        // dots gives 300 px cells.
        cellWidth = (w - getPaddingLeft() - getPaddingRight()) / (float) dotCount;
        cellHeight = (h - getPaddingTop() - getPaddingBottom()) / (float) dotCount;
    }

    private float centerX(int column) {
        // Dot centers sit in the middle of their cell: with 300 px cells, column 1 is at 450 px
        // plus the left padding.
        return getPaddingLeft() + column * cellWidth + cellWidth / 2f;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * cellHeight + cellHeight / 2f;
    }

    private int stateColor(boolean isSelected) {
        // Unselected dots, and everything in stealth mode, use the normal color; a selected dot
        // takes the wrong or correct color according to viewMode.
        if (!isSelected || inStealthMode) {
            return normalStateColor;
        }
        if (viewMode == WRONG) {
            return wrongStateColor;
        }
        return correctStateColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 连线
        if (!inStealthMode && !pattern.isEmpty()) {
            // The path is painted before the dots so the dots cover its joints, and it always uses
            // the selected color for the current mode.
            pathPaint.setColor(stateColor(true));
            pathPaint.setStrokeWidth(pathWidth);
            path.rewind();
            for (int i = 0; i < pattern.size(); i++) {
                Dot dot = pattern.get(i);
                float x = centerX(dot.getColumn());
                float y = centerY(dot.getRow());
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            // The trailing segment runs from the last dot to the finger, or to the point the
            // path-end animation has reached.
            if (inProgressX >= 0 && inProgressY >= 0) {
                path.lineTo(inProgressX, inProgressY);
            }
            canvas.drawPath(path, pathPaint);
        }
        // 圆点
        for (int r = 0; r < dotCount; r++) {
            for (int c = 0; c < dotCount; c++) {
                boolean isSelected = selected[r][c];
                dotPaint.setColor(stateColor(isSelected));
                float size = inStealthMode ? dotNormalSize : dotSizes[r][c];
                canvas.drawCircle(centerX(c), centerY(r), size / 2f, dotPaint);
            }
        }
    }

    /*============================== 触摸 ==============================*/

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while input is off or the view is disabled lets the gesture go to other
        // views.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            // Consuming ACTION_DOWN is what makes the view receive the MOVE and UP events that
            // follow.
            case MotionEvent.ACTION_DOWN:
                handleActionDown(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                handleActionMove(x, y);
                return true;
            case MotionEvent.ACTION_UP:
                handleActionUp();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is discarded entirely and reported through onCleared, not
                // onComplete.
                patternInProgress = false;
                clearPattern();
                return true;
            default:
                return false;
        }
    }

    private void handleActionDown(float x, float y) {
        // 新的一次绘制，清除上一次的结果
        pattern.clear();
        // A new gesture always starts from an empty grid in correct mode, and no onCleared is
        // sent.
        resetDots();
        viewMode = CORRECT;
        // A press on a dot starts the gesture right away: onStarted fires, then onProgress with
        // that single dot.
        Dot hit = detectAndAddHit(x, y);
        if (hit != null) {
            patternInProgress = true;
            inProgressX = x;
            inProgressY = y;
            announceForAccessibility(getContext().getString(R.string.pattern_started));
            for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
                listener.onStarted();
            }
            notifyProgress();
        } else {
            patternInProgress = false;
        }
        invalidate();
    }

    private void handleActionMove(float x, float y) {
        // The size before the hit shows whether this move added dots. One move can add several
        // (the hit plus skipped dots) but triggers a single onProgress.
        int size = pattern.size();
        Dot hit = detectAndAddHit(x, y);
        // When the press missed every dot, the first hit during movement is what starts the
        // gesture.
        if (hit != null && !patternInProgress) {
            patternInProgress = true;
            announceForAccessibility(getContext().getString(R.string.pattern_started));
            for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
                listener.onStarted();
            }
        }
        if (patternInProgress) {
            inProgressX = x;
            inProgressY = y;
            if (pattern.size() != size) {
                notifyProgress();
            }
            invalidate();
        }
    }

    private void handleActionUp() {
        if (pattern.isEmpty()) {
            return;
        }
        patternInProgress = false;
        // animatePathEnd captures the current finger point as its start, and setting
        // patternInProgress to false just above is what lets its frames run.
        animatePathEnd();
        announceForAccessibility(getContext().getString(R.string.pattern_detected));
        List<Dot> result = getPattern();
        for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
            listener.onComplete(result);
        }
        invalidate();
    }

    private void notifyProgress() {
        announceForAccessibility(getContext().getString(R.string.pattern_dot_added));
        List<Dot> progress = getPattern();
        for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
            listener.onProgress(progress);
        }
    }

    /**
     * 找到手指所在的点并加入手势；跨过的中间点（同一直线上）也一并加入
     */
    private Dot detectAndAddHit(float x, float y) {
        Dot hit = checkForNewHit(x, y);
        if (hit == null) {
            return null;
        }
        if (!pattern.isEmpty()) {
            // Dots skipped on a straight line between the last dot and the hit are added first, in
            // order, so the pattern never jumps over an unselected dot.
            Dot last = pattern.get(pattern.size() - 1);
            int dRow = hit.getRow() - last.getRow();
            int dColumn = hit.getColumn() - last.getColumn();
            // The gcd is the number of equal grid steps along the line. (0,0) to (2,2) gives 2
            // steps and adds (1,1), and (0,0) to (0,2) adds (0,1). (0,0) to (2,1) gives 1 step and
            // adds nothing.
            int steps = gcd(Math.abs(dRow), Math.abs(dColumn));
            for (int i = 1; i < steps; i++) {
                int row = last.getRow() + dRow / steps * i;
                int column = last.getColumn() + dColumn / steps * i;
                if (!selected[row][column]) {
                    addDot(new Dot(row, column));
                }
            }
        }
        addDot(hit);
        if (tactileFeedbackEnabled) {
            // The flags request the vibration regardless of the view's and the system's haptic
            // settings.
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                            | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
        return hit;
    }

    private static int gcd(int a, int b) {
        // Math.max(a, 1) returns 1 when both inputs are 0, which keeps steps non-zero for the
        // divisions above.
        return b == 0 ? Math.max(a, 1) : gcd(b, a % b);
    }

    private Dot checkForNewHit(float x, float y) {
        // Before the first size pass the cells are 0, so nothing can be hit.
        if (cellWidth <= 0 || cellHeight <= 0) {
            return null;
        }
        int row = hitIndex(y - getPaddingTop(), cellHeight);
        int column = hitIndex(x - getPaddingLeft(), cellWidth);
        // A position outside the hit bands, or a dot already in the pattern, yields no hit, so
        // each dot appears at most once.
        if (row < 0 || column < 0 || selected[row][column]) {
            return null;
        }
        return new Dot(row, column);
    }

    /**
     * 落在某一格中心附近（HIT_FACTOR 范围内）时返回该格序号，否则 -1
     */
    private int hitIndex(float position, float cellSize) {
        float hitSize = cellSize * HIT_FACTOR;
        for (int i = 0; i < dotCount; i++) {
            // The band for cell i starts after the margin on its near side. cellSize 300 gives
            // hitSize 180, and for i = 1 the band runs from 360 to 540, measured from the padding.
            float hitTop = i * cellSize + (cellSize - hitSize) / 2f;
            if (position >= hitTop && position <= hitTop + hitSize) {
                return i;
            }
        }
        return -1;
    }

    private void addDot(Dot dot) {
        selected[dot.getRow()][dot.getColumn()] = true;
        pattern.add(dot);
        // In stealth mode no grow animation runs, so dotSizes keeps the normal size.
        if (!inStealthMode) {
            animateDot(dot);
        }
    }

    /**
     * 选中的点从正常大小放大到选中大小
     */
    private void animateDot(Dot dot) {
        final int row = dot.getRow();
        final int column = dot.getColumn();
        ValueAnimator animator = ValueAnimator.ofFloat(dotNormalSize, dotSelectedSize);
        animator.setDuration(dotAnimationDuration);
        animator.addUpdateListener(animation -> {
            // The grid may have been rebuilt with fewer dots, or this dot deselected, while the
            // animation ran. Such late frames are dropped instead of resizing a dot that is no
            // longer selected.
            if (row < dotSizes.length && column < dotSizes[row].length && selected[row][column]) {
                dotSizes[row][column] = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * 抬手后，末端连线从手指位置收回到最后一个点
     */
    private void animatePathEnd() {
        if (pattern.isEmpty() || inProgressX < 0 || inProgressY < 0) {
            inProgressX = inProgressY = -1;
            return;
        }
        Dot last = pattern.get(pattern.size() - 1);
        final float startX = inProgressX;
        final float startY = inProgressY;
        final float endX = centerX(last.getColumn());
        final float endY = centerY(last.getRow());
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(pathEndAnimationDuration);
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            // Frames are ignored once the pattern is cleared or a new gesture has begun, so the
            // animation never overwrites the new finger position.
            if (pattern.isEmpty() || patternInProgress) {
                return;
            }
            if (fraction >= 1f) {
                // On the last frame the trailing segment is removed entirely rather than left at
                // zero length.
                inProgressX = inProgressY = -1;
            } else {
                // Linear interpolation: from (500, 700) toward a dot center at (450, 450), a
                // fraction of 0.5 places the end at (475, 575).
                inProgressX = startX + (endX - startX) * fraction;
                inProgressY = startY + (endY - startY) * fraction;
            }
            invalidate();
        });
        animator.start();
    }
}
