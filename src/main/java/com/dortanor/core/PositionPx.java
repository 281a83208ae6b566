package com.dortanor.core;

/**
 * A view's size and margins in design pixels.
 */
public class PositionPx {
	private SizePx size;
	private float top, bottom, left, right;

	public PositionPx(SizePx size, float top, float bottom, float left, float right) {
		this.size = size;
		this.top = top;
		this.bottom = bottom;
		this.left = left;
		this.right = right;
	}

	/**
	 * Size and margins in dp at the given density: px * 160 / dpi.
	 */
	public PositionDp convertToDp(int dpi) {
		return new PositionDp(size.convertToDP(dpi), top * 160f / dpi, bottom * 160f / dpi, left * 160f / dpi,
				right * 160f / dpi);
	}
}
