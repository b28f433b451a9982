/*
 * Callback receiving a wheel with its previous and new values.
 */
package com.renrirex.feature.appstore.utils.widget.wheelview;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
