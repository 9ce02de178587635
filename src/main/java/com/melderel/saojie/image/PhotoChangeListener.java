/*
 * Callbacks LocalPhotoManager uses to tell screens that a scan ended or the media store changed.
 */
package com.melderel.saojie.image;

public interface PhotoChangeListener {

	/**
	 * 扫描本地图片结束后触发
	 */
	void onScanFinished();

	/**
	 * 本地图片资源发生变化后触发
	 */
	void onMediaChanged();

}
