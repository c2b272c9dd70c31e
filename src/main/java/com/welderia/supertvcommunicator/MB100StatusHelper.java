/*
 * Applies status messages pushed by the TV to the shared TV model and notifies listeners.
 * processTVStatus takes one message and tests the trimmed text against a fixed sequence of
 * patterns, in order. Where a pattern carries state, it updates currentTV, and it posts
 * StatusListener callbacks to the main thread through uiThreadHandler. getTVStateFromString turns
 * the state name inside a tv_state element into a TV.TVState. All of this runs while holding the
 * monitor of the VSSuperTVCommunicator singleton.
 */
package com.welderia.supertvcommunicator;

import android.text.TextUtils;

public class MB100StatusHelper extends VSSuperTVCommunicator {

    /**
     * Returns null for a null or empty name, so the caller then stores null as the TV state.
     * Matching is exact and case-sensitive, and "STANDBY" maps to ACTIVESTNDBY. Every unmatched
     * name, including "OTHER" and "(null)", falls back to DEFAULT.
     */
    public static TV.TVState getTVStateFromString(String state) {
        if (TextUtils.isEmpty(state))
            return null;

        if (state.equals("MEDIA_BROWSER"))
            return TV.TVState.MEDIA_BROWSER;
        else if (state.equals("EPG"))
            return TV.TVState.EPG;
        else if (state.equals("BACKLIGHT_OFF"))
            return TV.TVState.BACKLIGHT_OFF;
        else if (state.equals("STANDBY"))
            return TV.TVState.ACTIVESTNDBY;
        else if (state.equals("OTHER"))
            return TV.TVState.DEFAULT;
        else if (state.equals("(null)"))
            return TV.TVState.DEFAULT;
        else
            return TV.TVState.DEFAULT;
    }

    /**
     * Returns true when the message matched a known pattern and false otherwise; a null response
     * throws NullPointerException at trim. The tv_state, record, timer and channel-list branches
     * use contains, so they match anywhere in the text. The other branches need the whole trimmed
     * string to be equal (compareTo of zero). Because tv_state is tested first, a message that
     * holds it alongside another marker is handled only as a state change.
     */
    public boolean processTVStatus(String response) {
        synchronized (VSSuperTVCommunicator.getInstance()) {
            String responseStr = response.trim();

            if (responseStr.contains("<tv_state value=")) {
                // the state name sits between the opening quote and the last quote
                String tvState = responseStr.substring(17, responseStr.lastIndexOf("'"));
                // Only the model changes here; no StatusListener is told of the new state.
                currentTV.setTvState(getTVStateFromString(tvState));
                return true;
            } else if (responseStr.compareTo("keyboard_open_status:1") == 0) {
                currentTV.setKeyboardStatus(TV.KeyboardState.OPEN_WIDGET);

                // The null test happens at posting time, but the loop reads statusListeners only
                // when the main thread runs the Runnable, so it sees the list as it is at that
                // moment.
                if (statusListeners != null) {
                    uiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (StatusListener sListener : statusListeners)
                                sListener.onKeyboardStatusReceived(TV.KeyboardState.OPEN_WIDGET);
                        }
                    });
                }

                return true;
            } else if (responseStr.compareTo("keyboard_open_status:2") == 0) {
                currentTV.setKeyboardStatus(TV.KeyboardState.OPEN_HTML);

                if (statusListeners != null) {
                    uiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (StatusListener sListener : statusListeners)
                                sListener.onKeyboardStatusReceived(TV.KeyboardState.OPEN_HTML);
                        }
                    });
                }

                return true;
            } else if (responseStr.compareTo("keyboard_open_status:0") == 0) {
                currentTV.setKeyboardStatus(TV.KeyboardState.CLOSED);

                if (statusListeners != null) {
                    uiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (StatusListener sListener : statusListeners)
                                sListener.onKeyboardStatusReceived(TV.KeyboardState.CLOSED);
                        }
                    });
                }

                return true;
            } else if (responseStr.compareTo("tv_status:0") == 0) {
                // Nothing is written to the model before posting; the TV is marked offline right
                // after the shutdown callback is queued.
                if (statusListeners != null) {
                    uiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (StatusListener sListener : statusListeners)
                                sListener.onTVShutDown();
                        }
                    });
                }

                currentTV.setOnline(false);
                return true;
            } else if (responseStr.compareTo("timeshift_started_status:0") == 0) {
                // Only the zero value is reported; any other timeshift_started_status value falls
                // through to false.
                if (statusListeners != null) {
                    uiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (StatusListener sListener : statusListeners)
                                sListener.onFollowMeTVStopped();
                        }
                    });
                }
                return true;
            } else if (responseStr.compareTo("<open_browser_status value='0'/>") == 0) {
                currentTV.setOpenBrowserState(TV.OpenBrowserState.CLOSED);

                if (statusListeners != null) {
                    uiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (StatusListener sListener : statusListeners)
                                sListener.onOpenBrowserStateChanged(false);
                        }
                    });
                }

                return true;
            } else if (responseStr.compareTo("<open_browser_status value='1'/>") == 0) {
                currentTV.setOpenBrowserState(TV.OpenBrowserState.OPEN);

                if (statusListeners != null) {
                    uiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (StatusListener sListener : statusListeners)
                                sListener.onOpenBrowserStateChanged(true);
                        }
                    });
                }

                return true;
            } else if (responseStr.compareTo("tv_portal_status:0") == 0) {
                // A closing portal leaves the stored TV state unchanged, whereas the opening
                // branch below sets it to PORTAL.
                if (statusListeners != null) {
                    uiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (StatusListener sListener : statusListeners)
                                sListener.onPortalStateChanged(false);
                        }
                    });
                }

                return true;
            } else if (responseStr.compareTo("tv_portal_status:1") == 0) {
                currentTV.setTvState(TV.TVState.PORTAL);

                if (statusListeners != null) {
                    uiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (StatusListener sListener : statusListeners)
                                sListener.onPortalStateChanged(true);
                        }
                    });
                }

                return true;
            } else if (responseStr.contains("<record id=")) {
                // The record, timer and channel-list branches change nothing in the model; they
                // only ask listeners to reload their lists.
                if (statusListeners != null) {
                    uiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (StatusListener sListener : statusListeners)
                                sListener.onRecordingListChanged();
                        }
                    });
                }

                return true;
            } else if (responseStr.contains("<timer id=")) {
                if (statusListeners != null) {
                    uiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (StatusListener sListener : statusListeners)
                                sListener.onReminderListChanged();
                        }
                    });
                }

                return true;
            } else if (responseStr.contains("<channel_list_changed/>")) {
                if (statusListeners != null) {
                    uiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (StatusListener sListener : statusListeners)
                                sListener.onChannelListChanged();
                        }
                    });
                }

                return true;
            } else {
                // Any other text, such as keyboard_open_status:3 or tv_status:1, lands here with
                // no side effects.
                return false;
            }
        }
    }
}
