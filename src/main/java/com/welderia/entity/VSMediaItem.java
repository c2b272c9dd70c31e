/*
 * Extends the id, title and URI of VSMedia with media id, type, duration, MIME type, location,
 * size and local path, all held as strings.
 */
package com.welderia.entity;

/**
 * A local media file (image, video or audio) as the phone serves it to the renderer.
 */
public class VSMediaItem extends VSMedia {

	private String mediaId;
	private String mediatype;
	private String duration;
	private String mimeType;
	private String location;
	private String size;
	private String localPath;

	public VSMediaItem() {
	}

	/**
	 * Fills id, media id, title, URI, type, duration and MIME type; location, size and localPath
	 * stay null until set. The long id passes through setId(long), which casts to int, so
	 * 2147483648 would be stored as -2147483648.
	 */
	public VSMediaItem(long id, String mediaId, String title, String uri, String mediatype, String duration,
			String mimeType) {
		setId(id);
		this.mediaId = mediaId;
		// title and URI are VSMedia's protected fields, assigned directly.
		this.title = title;
		this.URI = uri;
		this.mediatype = mediatype;
		this.duration = duration;
		this.mimeType = mimeType;
	}

	public String getMediaId() {
		return mediaId;
	}

	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}

	public String getMediatype() {
		return mediatype;
	}

	public void setMediatype(String mediatype) {
		this.mediatype = mediatype;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}
}
