/*
 * Four public int edges, set by the constructor in left, top, right, bottom order and mutable
 * afterwards.
 */
package com.ly.core.utils;

/**
 * 安全区域边距（px）
 */
public class Rect {
	public int left;
	public int top;
	public int right;
	public int bottom;

	public Rect(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
