/*
 * Bottom tab bar built in two phases. The chainable setters only record items, mode, colors, start
 * position and listener, and initialise then inflates one equal-width tab per item into the item
 * container. Each tab remembers the mode it was built with in its tag, so updateTab restyles it
 * without reading the current mode field. Selection always goes through selectTabInternal, which
 * swaps the active styling between the old and new tab and then notifies the listener. Clicks and
 * selectTab notify, while the initial selection does not.
 */
package com.renrirex.feature.appstore.utils.widget.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.renrirex.feature.appstore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底边栏。用法：addItem 添加各项，设置颜色、模式和监听后调用 initialise 生成视图。
 * 选中项显示选中图标和 activeColor 标题，其余项显示未选中图标和 inActiveColor 标题。
 */
public class BottomNavigationBar extends FrameLayout {

    /**
     * Mode values can also come from the bnb_mode attribute; initialise resolves MODE_DEFAULT to
     * fixed or shifting by item count.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_FIXED = 1;
    public static final int MODE_SHIFTING = 2;
    public static final int MODE_FIXED_NO_TITLE = 3;
    public static final int MODE_SHIFTING_NO_TITLE = 4;

    private static final int DEFAULT_ANIMATION_DURATION = 200;

    /**
     * items and tabViews share indexes, so tabViews[i] is the view built for items[i]; they only
     * line up after initialise.
     */
    private final List<BottomNavigationItem> items = new ArrayList<>();
    private final List<View> tabViews = new ArrayList<>();
    private OnTabSelectedListener listener;

    private int mode;
    private int activeColor;
    private int inActiveColor;
    private final int backgroundColor;
    private final int animationDuration;
    private int firstSelectedPosition = 0;
    /**
     * -1 means nothing is selected; initialise resets it so the first selection is not treated as
     * a reselect.
     */
    private int selectedPosition = -1;

    private final FrameLayout overLay;
    private final LinearLayout itemContainer;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Missing attributes fall back to the active_color resource, light gray, white,
        // MODE_DEFAULT and 200 ms; the array is recycled once read.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.BottomNavigationBar, defStyleAttr, 0);
        activeColor = attributes.getColor(R.styleable.BottomNavigationBar_bnb_active_color, ContextCompat.getColor(context, R.color.active_color));
        inActiveColor = attributes.getColor(R.styleable.BottomNavigationBar_bnb_inactive_color, Color.LTGRAY);
        backgroundColor = attributes.getColor(R.styleable.BottomNavigationBar_bnb_background_color, Color.WHITE);
        mode = attributes.getInt(R.styleable.BottomNavigationBar_bnb_mode, MODE_DEFAULT);
        animationDuration = attributes.getInt(R.styleable.BottomNavigationBar_bnb_animation_duration, DEFAULT_ANIMATION_DURATION);
        float elevation = attributes.getDimension(R.styleable.BottomNavigationBar_bnb_elevation,
                getResources().getDimension(R.dimen.bottom_navigation_elevation));
        attributes.recycle();

        // Inflating with attachToRoot true makes root this bar itself, so the overlay and
        // container are looked up inside it.
        View root = LayoutInflater.from(context).inflate(R.layout.bottom_navigation_bar_container, this, true);
        overLay = root.findViewById(R.id.bottom_navigation_bar_overLay);
        itemContainer = root.findViewById(R.id.bottom_navigation_bar_item_container);
        // The background color is final and only comes from the attribute, so it is applied once
        // here.
        overLay.setBackgroundColor(backgroundColor);
        ViewCompat.setElevation(this, elevation);
    }

    public BottomNavigationBar addItem(BottomNavigationItem item) {
        items.add(item);
        return this;
    }

    /**
     * 1 固定，2 切换（只有选中项显示标题），3/4 同前两者但不显示标题，0 按项数自动选择
     */
    public BottomNavigationBar setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public BottomNavigationBar setActiveColor(@ColorRes int activeColor) {
        // Resolves a color resource id at call time and stores the color int; tabs that are
        // already built pick it up the next time their selection changes.
        this.activeColor = ContextCompat.getColor(getContext(), activeColor);
        return this;
    }

    public BottomNavigationBar setInActiveColor(@ColorRes int inActiveColor) {
        this.inActiveColor = ContextCompat.getColor(getContext(), inActiveColor);
        return this;
    }

    public BottomNavigationBar setFirstSelectedPosition(int firstSelectedPosition) {
        this.firstSelectedPosition = firstSelectedPosition;
        return this;
    }

    public BottomNavigationBar setTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 按已添加的项生成视图，并选中 firstSelectedPosition（不回调监听）
     */
    public void initialise() {
        // Clearing first makes initialise repeatable: a second call rebuilds every tab instead of
        // appending duplicates.
        itemContainer.removeAllViews();
        tabViews.clear();
        selectedPosition = -1;
        if (items.isEmpty()) {
            return;
        }
        int realMode = mode;
        if (realMode == MODE_DEFAULT) {
            // Example: three items resolve to MODE_FIXED, and four or more resolve to
            // MODE_SHIFTING.
            realMode = items.size() <= 3 ? MODE_FIXED : MODE_SHIFTING;
        }
        final boolean fixed = realMode == MODE_FIXED || realMode == MODE_FIXED_NO_TITLE;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < items.size(); i++) {
            BottomNavigationItem item = items.get(i);
            View tab = inflater.inflate(fixed ? R.layout.fixed_bottom_navigation_item : R.layout.shifting_bottom_navigation_item,
                    itemContainer, false);
            // Zero width with weight 1 splits the container width equally among the tabs.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            tab.setLayoutParams(params);
            TextView title = tab.findViewById(fixed ? R.id.fixed_bottom_navigation_title : R.id.shifting_bottom_navigation_title);
            title.setText(item.getTitle());
            TextView badge = tab.findViewById(fixed ? R.id.fixed_bottom_navigation_badge : R.id.shifting_bottom_navigation_badge);
            // The badge is optional; binding hands it this tab's badge view and the bar's
            // animation duration, so later show or hide calls act on that view.
            if (item.getBadgeItem() != null) {
                item.getBadgeItem().bind(badge, animationDuration);
            }
            // Copied into a final local so each click lambda captures its own index.
            final int position = i;
            tab.setOnClickListener(v -> selectTabInternal(position, true));
            // updateTab reads the mode from this tag, so a later setMode has no effect until
            // initialise runs again.
            tab.setTag(realMode);
            itemContainer.addView(tab);
            tabViews.add(tab);
            // Every tab starts inactive, and the selection below then activates one.
            updateTab(position, false);
        }
        // An out-of-range start position leaves all tabs inactive and selectedPosition at -1.
        if (firstSelectedPosition >= 0 && firstSelectedPosition < items.size()) {
            selectTabInternal(firstSelectedPosition, false);
        }
    }

    /**
     * 选中某项并回调监听
     */
    public void selectTab(int position) {
        selectTabInternal(position, true);
    }

    private void selectTabInternal(int position, boolean callListener) {
        // Indexes outside the built tabs are ignored, including every call made before initialise.
        if (position < 0 || position >= tabViews.size()) {
            return;
        }
        int old = selectedPosition;
        // Tapping the current tab only reports a reselect, with no restyling.
        if (old == position) {
            if (callListener && listener != null) {
                listener.onTabReselected(position);
            }
            return;
        }
        // Styling changes before the callbacks run, so listeners see the new tab already active.
        // Example: moving from 0 to 2 restyles tabs 0 and 2, then calls onTabUnselected(0) and
        // onTabSelected(2).
        selectedPosition = position;
        if (old >= 0) {
            updateTab(old, false);
        }
        updateTab(position, true);
        if (callListener && listener != null) {
            if (old >= 0) {
                listener.onTabUnselected(old);
            }
            listener.onTabSelected(position);
        }
    }

    private void updateTab(int position, boolean active) {
        View tab = tabViews.get(position);
        int tabMode = (int) tab.getTag();
        boolean fixed = tabMode == MODE_FIXED || tabMode == MODE_FIXED_NO_TITLE;
        BottomNavigationItem item = items.get(position);
        ImageView icon = tab.findViewById(fixed ? R.id.fixed_bottom_navigation_icon : R.id.shifting_bottom_navigation_icon);
        TextView title = tab.findViewById(fixed ? R.id.fixed_bottom_navigation_title : R.id.shifting_bottom_navigation_title);
        // getIcon falls back to the active icon when the item has no inactive one.
        icon.setImageDrawable(item.getIcon(active));
        title.setTextColor(active ? activeColor : inActiveColor);
        boolean showTitle;
        // NO_TITLE modes never show the title, fixed mode always does, and shifting mode shows it
        // only on the active tab.
        if (tabMode == MODE_FIXED_NO_TITLE || tabMode == MODE_SHIFTING_NO_TITLE) {
            showTitle = false;
        } else {
            showTitle = fixed || active;
        }
        title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
    }

    /**
     * 项选中监听
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    /**
     * 只需关心部分回调时使用
     */
    public static class SimpleOnTabSelectedListener implements OnTabSelectedListener {
        @Override
        public void onTabSelected(int position) {
        }

        @Override
        public void onTabUnselected(int position) {
        }

        @Override
        public void onTabReselected(int position) {
        }
    }
}
