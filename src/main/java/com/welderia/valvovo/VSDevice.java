package com.welderia.valvovo;

import org.fourthline.cling.model.meta.Device;

public class VSDevice extends VALVOVOBase {

	private Device device;

	public VSDevice() {
	}

	/**
	 * @return the device
	 */
	public Device getDevice() {
		return device;
	}

	/**
	 * @param device
	 *            the device to set
	 */
	public void setDevice(Device device) {
		this.device = device;
	}

	/**
	 * @param device
	 */
	public VSDevice(Device device) {
		this.device = device;
	}


}
