package com.dortanor.core;

/**
 * A size in pixels.
 */
public class SizePx {
	private float width, height;

	public SizePx(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	/**
	 * The same size in dp at the given density: px * 160 / dpi.
	 */
	public SizeDp convertToDP(int dpi) {
		return new SizeDp(width * 160f / dpi, height * 160f / dpi);
	}
}
