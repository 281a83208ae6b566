/*
 * Holds a width and height in dp. The height can be changed after construction, and the width
 * stays as it was constructed.
 */
package com.dortanor.core;

/**
 * A size in density-independent pixels.
 */
public class SizeDp {
	private float width, height;

	public SizeDp(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}
}
