/*
 * A mutable holder for a named, timed item: id, name, start and end Date, repeat options and type
 * have getters and setters, while change and playback start null and have no setter.
 */
package com.welderia.supertvcommunicator;

import java.util.Date;

public class VSTimedObject {

	private int id;
	private String name;
	private Date startDateTime;
	private Date endDateTime;
	private String repeatOptions;
	private String change;
	private String playback;
	private String type;

	public VSTimedObject() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getStartDateTime() {
		// Returns the stored Date itself, so a caller that changes it changes this object.
		return startDateTime;
	}

	public void setStartDateTime(Date startDateTime) {
		this.startDateTime = startDateTime;
	}

	public Date getEndDateTime() {
		return endDateTime;
	}

	public void setEndDateTime(Date endDateTime) {
		this.endDateTime = endDateTime;
	}

	public String getRepeatOptions() {
		return repeatOptions;
	}

	public void setRepeatOptions(String repeatOptions) {
		this.repeatOptions = repeatOptions;
	}

	public String getChange() {
		return change;
	}

	public String getPlayback() {
		return playback;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
