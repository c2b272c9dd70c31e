/*
 * Decides whether each line received from the TV is a status message and applies it if so. A
 * recognised status updates the connected TV's recorded state and posts the matching
 * StatusListener callback to the UI handler, and the method returns true. Any other line returns
 * false so the caller can route it to a pending command. All the work happens while holding the
 * shared instance lock.
 */
package com.welderia.supertvcommunicator;

import android.text.TextUtils;

class TVStatusHandler extends VSSuperTVCommunicator {

    /**
     * Maps the numeric code after the tv_state prefix to a TVState. Four codes have their own
     * state, any other non-empty text gives DEFAULT, and null or empty gives null so the caller
     * leaves the state unchanged. For example, "15" gives TELETEXT and "7" gives DEFAULT.
     */
    private TV.TVState getTVStateFromString(String paramString) {
        if (TextUtils.isEmpty(paramString)) {
            return null;
        }
        if (paramString.equals("9")) {
            return TV.TVState.EPG;
        }
        if (paramString.equals("12")) {
            return TV.TVState.MEDIA_BROWSER;
        }
        if (paramString.equals("15")) {
            return TV.TVState.TELETEXT;
        }
        if (paramString.equals("20")) {
            return TV.TVState.PORTAL;
        }
        return TV.TVState.DEFAULT;
    }

    /**
     * Only the follow-device query and the tv_state prefix are compared ignoring case. Every other
     * status must match exactly, because compareTo is case sensitive. status must not be null.
     */
    public boolean processTVStatus(String status) {

        synchronized (getInstance()) {
            // The TV's query is answered by sending a SetFollowTVDeviceStatusCommand with true.
            // Its callbacks are empty, so the outcome is ignored.
            if (status.equalsIgnoreCase("is_follow_tv_device_connected")) {
                ResponsiveCommand command = new SetFollowTVDeviceStatusCommand(true) {

                    @Override
                    public void onResponseReady(String response) {

                    }

                    @Override
                    public void onFailure(BaseCommand.StatusCode statusCode) {

                    }
                };
                command.sendToTV(command);
                return true;
            }

            // Messages shorter than the prefix are command responses, not TV state messages
            if (status.length() > 8 && (status.substring(0, 8)).equalsIgnoreCase("tv_state")) {
                // Index 9 skips the eight prefix characters and one separator, so "tv_state:12"
                // yields "12" and MEDIA_BROWSER. A line of exactly nine characters gives an empty
                // string, which leaves the state alone but is still claimed as a status.
                String StateInNumbers = status.substring(9);
                if (getTVStateFromString(StateInNumbers) != null && connectedTV != null) {
                    connectedTV.setTvState(getTVStateFromString(StateInNumbers));
                }
                return true;
            } else if (status.compareTo("keyboard_open_status:1") == 0) {
                if (connectedTV != null) {
                    connectedTV.setKeyboardStatus(TV.KeyboardState.OPEN_WIDGET);
                }
                if (statusListeners != null) {
                    // Each listener is captured as final so the posted Runnable can call it later
                    // on the UI thread, after this lock is released.
                    for (final StatusListener statusListener : statusListeners) {
                        uiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                statusListener.onKeyboardStatusReceived(TV.KeyboardState.OPEN_WIDGET);
                            }
                        });
                    }
                }
                return true;
            } else if (status.compareTo("keyboard_open_status:2") == 0) {
                if (connectedTV != null) {
                    connectedTV.setKeyboardStatus(TV.KeyboardState.OPEN_HTML);
                }
                if (statusListeners != null) {
                    for (final StatusListener statusListener : statusListeners) {
                        uiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                statusListener.onKeyboardStatusReceived(TV.KeyboardState.OPEN_HTML);
                            }
                        });
                    }
                }
                return true;
            } else if (status.compareTo("keyboard_open_status:0") == 0) {
                if (connectedTV != null) {
                    connectedTV.setKeyboardStatus(TV.KeyboardState.CLOSED);
                }
                if (statusListeners != null) {
                    for (final StatusListener statusListener : statusListeners) {
                        uiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                statusListener.onKeyboardStatusReceived(TV.KeyboardState.CLOSED);
                            }
                        });
                    }
                }
                return true;
            } else if (status.compareTo("tv_status:0") == 0) {
                if (statusListeners != null) {
                    for (final StatusListener statusListener : statusListeners) {
                        uiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                statusListener.onTVShutDown();
                            }
                        });
                    }
                }
                if (connectedTV != null) {
                    connectedTV.setOnline(false);
                }
                return true;
            } else if (status.compareTo("timeshift_started_status:0") == 0) {
                if (statusListeners != null) {
                    for (final StatusListener statusListener : statusListeners) {
                        uiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                statusListener.onFollowMeTVStopped();
                            }
                        });
                    }
                }
                return true;
            } else if (status.compareTo("open_browser_status:0") == 0) {
                if (connectedTV != null) {
                    connectedTV.setOpenBrowserState(TV.OpenBrowserState.CLOSED);
                }
                if (statusListeners != null) {
                    for (final StatusListener statusListener : statusListeners) {
                        uiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                statusListener.onOpenBrowserStateChanged(false);
                            }
                        });
                    }
                }
                return true;
            } else if (status.compareTo("open_browser_status:1") == 0) {
                if (connectedTV != null) {
                    connectedTV.setOpenBrowserState(TV.OpenBrowserState.OPEN);
                }
                if (statusListeners != null) {
                    for (final StatusListener statusListener : statusListeners) {
                        uiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                statusListener.onOpenBrowserStateChanged(true);
                            }
                        });
                    }
                }
                return true;
            } else if (status.compareTo("tv_portal_status:0") == 0) {
                if (statusListeners != null) {
                    for (final StatusListener statusListener : statusListeners) {
                        uiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                statusListener.onPortalStateChanged(false);
                            }
                        });
                    }
                }
                return true;
            } else if (status.compareTo("tv_portal_status:1") == 0) {
                if (statusListeners != null) {
                    for (final StatusListener statusListener : statusListeners) {
                        uiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                statusListener.onPortalStateChanged(true);
                            }
                        });
                    }
                }
                return true;
            } else {
                return false;
            }
        }
    }
}
