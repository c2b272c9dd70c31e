package com.welderia.entity;

/**
 * A media that can be shared over DLNA: its id, title and URI.
 */
public class VSMedia {

	protected int id;
	protected String title;
	protected String URI;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setId(long id) {
		this.id = (int) id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getURI() {
		return URI;
	}

	public void setURI(String URI) {
		this.URI = URI;
	}
}
