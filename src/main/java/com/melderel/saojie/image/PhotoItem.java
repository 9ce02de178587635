/*
 * Serializable record of one local image, holding its MediaStore id, file path and date value, so
 * lists of it can travel in Intent extras.
 */
package com.melderel.saojie.image;

import java.io.Serializable;

public class PhotoItem implements Serializable {

	private String id;
	private String path;
	private long dateAdded;

	public String getId() {
		return id;
	}

	public void setDateAdded(long dateAdded) {
		this.dateAdded = dateAdded;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public long getDateAdded() {
		return dateAdded;
	}

	/**
	 * Equality and hash use only id, so list contains and remove match a photo by id across
	 * separate instances; both items need a non-null id.
	 */
	@Override
	public boolean equals(Object o) {
		return o != null && o instanceof PhotoItem
				&& ((PhotoItem) o).getId().equals(this.id);
	}

	
	@Override
	public int hashCode() {
		return id.hashCode();
	}
	
}
