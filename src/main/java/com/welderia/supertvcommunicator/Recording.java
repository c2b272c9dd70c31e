/*
 * Mutable record of one recording: id, name, start time, duration and two flags for whether it is
 * being recorded and whether playback is enabled. Each getter and setter reads or replaces its
 * field directly.
 */
package com.welderia.supertvcommunicator;

import java.util.Date;

public class Recording {

	
	private int id;
	private String name;
	private Date start;
	private int duration;
	private boolean beingRecorded;
	private boolean playbackEnabled;

	public Recording(int id, String name, Date start, int duration, boolean beingRecorded, boolean playbackEnabled) {
		
		this.id = id;
		this.name = name;
		this.start = start;
		this.duration = duration;
		this.beingRecorded = beingRecorded;
		this.playbackEnabled = playbackEnabled;
	}
	public int getDuration() {
		return duration;
	}
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	/**
	 * Returns the stored Date object itself, and setStart keeps the passed reference, so a caller
	 * that changes that Date also changes this recording's start.
	 */
	public Date getStart() {
		return start;
	}
	public boolean isBeingRecorded() {
		return beingRecorded;
	}
	public boolean isPlaybackEnabled() {
		return playbackEnabled;
	}
	public void setBeingRecorded(boolean beingRecorded) {
		this.beingRecorded = beingRecorded;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPlaybackEnabled(boolean playbackEnabled) {
		this.playbackEnabled = playbackEnabled;
	}
	public void setStart(Date start) {
		this.start = start;
	}
	
	
	/**
	 * Leaves every field at its Java default: id and duration 0, name and start null, both flags
	 * false.
	 */
	public Recording(){
		
	}
}
