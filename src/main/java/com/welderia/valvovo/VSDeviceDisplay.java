/*
 * Wraps a VSDevice with a selection flag for display lists, taking equality, hash and label from
 * the wrapped Cling device.
 */
package com.welderia.valvovo;

/**
 * Display wrapper for a VSDevice.
 * 
 */
public class VSDeviceDisplay {

	private final VSDevice device;

	private boolean selected;

	public VSDeviceDisplay(VSDevice device) {
		this.device = device;
		this.selected = false;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || VSDeviceDisplay.class != o.getClass()) {
			return false;
		}

		VSDeviceDisplay that = (VSDeviceDisplay) o;

		// Selection is ignored, matching hashCode, so two wrappers of one device are equal.
		return device.getDevice().equals(that.device.getDevice());

	}

	public String getDetails() {
		return "Device Type: " + device.getDevice().getType().getType();
	}

	public VSDevice getDevice() {
		return device;
	}

	@Override
	public int hashCode() {
		return device.getDevice().hashCode();
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public String toString() {
		String name;
		// Hydrated devices show friendly name joined directly to the UDN; others show their
		// display string marked " *".
		if (device.getDevice().isFullyHydrated()) {
			name = device.getDevice().getDetails().getFriendlyName()
					+ device.getDevice().getIdentity().getUdn()
							.toString();
		} else {
			name = device.getDevice().getDisplayString() + " *";
		}
		return name;
	}
}
