/*
 * Makes a LinearLayout checkable by passing check state through to a CheckBox child that is found
 * after inflation. Before inflation finishes, or when there is no such child, it reads as
 * unchecked and ignores changes.
 */
package com.welderia.smartcenter.presentation.dlna;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class CheckableLinearLayout extends LinearLayout implements Checkable {
	private CheckBox checkBox;

	public CheckableLinearLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	@Override
	public boolean isChecked() {
		return this.checkBox != null && this.checkBox.isChecked();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		int childCount = getChildCount();
		for (int index = 0; index < childCount; index++) {
			View child = getChildAt(index);
			// Only direct children are scanned, and if there are several CheckBoxes the last one
			// wins.
			if ((child instanceof CheckBox)) {
				this.checkBox = ((CheckBox) child);
			}
		}
	}

	@Override
	public void setChecked(boolean checked) {
		if (this.checkBox != null) {
			this.checkBox.setChecked(checked);
		}
	}

	@Override
	public void toggle() {
		if (this.checkBox != null) {
			this.checkBox.toggle();
		}
	}
}
