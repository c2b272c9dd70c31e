package com.welderia.supertvcommunicator;

import androidx.annotation.Nullable;

/**
 * Receives a message when there is a response from the TV.
 */
public interface ResponseListener {
	 //Callback methods for returned response from the TV. The message may be null.
    void onTvMessage(@Nullable String message);
}
