package com.melderel.saojie.image;

import java.io.Serializable;
import java.util.ArrayList;

public class PhotoAlbum implements Serializable {

	private String name;
	private String remark;
	private long dateAdded;
	private ArrayList<PhotoItem> photos;
	
	public String getName() {
		return name;
	}
	
	public void setDateAdded(long dateAdded) {
		this.dateAdded = dateAdded;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setPhotos(ArrayList<PhotoItem> photos) {
		this.photos = photos;
	}
	
	/**
	 * Never returns null: an empty list is created and kept on first access.
	 */
	public ArrayList<PhotoItem> getPhotos() {
		if (photos == null) {
			photos = new ArrayList<PhotoItem>();
		}
		return photos;
	}

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    /**
     * Albums are equal by name alone, ignoring dateAdded, remark and photos. hashCode matches this,
     * so name must be set before either is used.
     */
    @Override
    public boolean equals(Object o) {
        return o != null && o instanceof PhotoAlbum && ((PhotoAlbum)o).getName().equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
