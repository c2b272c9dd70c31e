/*
 * Callback contract for a renderer controller, adding to the control point listener notices for
 * finished transport and volume actions, playback failure or transition, and a received volume
 * value.
 */
package com.welderia.valvovo;

public interface VSRendererControllerListener extends VSControlPointListener {
	
	//Action Events
	void getPositionInfoActionPerformed();
	void muteActionPerformed();
	void pauseActionPerformed();
	void playActionPerformed();
	void seekActionPerformed();
	void setAVTransportActionPerformed();
	void stopActionPerformed();
	void volumeChanged();
	
	//Playback Events
	void playbackFailed();
	void transitioningState();
	
	//Functionality Update Events
	void currentVolumeReceived(int value);
	
}
