/*
 * Callback receiving a wheel and the index of the clicked item.
 */
package com.renrirex.feature.appstore.utils.widget.wheelview;

/**
 * 说明：滚轮点击监听器，有点击时被调用
 */

public interface OnWheelClickedListener {

	 void onItemClicked(WheelView wheel, int itemIndex);

}
