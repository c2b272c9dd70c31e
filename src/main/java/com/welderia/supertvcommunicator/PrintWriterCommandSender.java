/*
 * Forwards TV commands as text lines to shared PrintWriter streams, without waiting for any reply.
 * Most overrides hand the command text to a cached thread pool. Each task reads the static
 * VSSuperTVCommunicator.commandWriter at run time and prints one line if a writer is set; mouse
 * events go to TouchpadHandler.writer instead. Key-based operations (keyboard input, stop, channel
 * digits) build RemoteCommand objects and call sendToTV on the calling thread. The writer-based
 * methods never read the BaseCommand argument, so no success or failure is reported back through
 * it.
 */
package com.welderia.supertvcommunicator;

import java.io.PrintWriter;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class PrintWriterCommandSender extends CommandHandler {

	/**
	 * Cached pool: each submitted write may run on a different thread, so lines from two quick
	 * calls can reach the writer in either order.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool();

	@Override
	public void release() {
	}

	@Override
	void wakeOnLan(String macAddress, String ipAddress) {

	}

	@Override
	void addRecord(BaseCommand command, final String xmlCommand) {
		// The writer is fetched inside the task, not at call time, so the task sees a writer set
		// or cleared after the call. With no writer the line is silently dropped. The same pattern
		// is repeated in the other writer-based methods below.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				PrintWriter writer = VSSuperTVCommunicator.commandWriter;
				if (writer != null) writer.println(xmlCommand);
			}
		});

	}

	@Override
	void addTimer(BaseCommand command, final String xmlCommand) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				PrintWriter writer = VSSuperTVCommunicator.commandWriter;
				if (writer != null) writer.println(xmlCommand);
			}
		});
	}

	@Override
	void changeChannelInfo(BaseCommand command, final String xmlCommand) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				PrintWriter writer = VSSuperTVCommunicator.commandWriter;
				if (writer != null) writer.println(xmlCommand);
			}
		});

	}

	@Override
	void deleteRecord(BaseCommand command, final String xmlCommand) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				PrintWriter writer = VSSuperTVCommunicator.commandWriter;
				if (writer != null) writer.println(xmlCommand);
			}
		});
	}

	@Override
	void deleteTimer(BaseCommand command, final String xmlCommand) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				PrintWriter writer = VSSuperTVCommunicator.commandWriter;
				if (writer != null) writer.println(xmlCommand);
			}
		});
	}

	@Override
	void setDimMode(BaseCommand command, final String xmlCommand) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				PrintWriter writer = VSSuperTVCommunicator.commandWriter;
				if (writer != null) writer.println(xmlCommand);
			}
		});
	}

	@Override
	void getActiveChannelList(BaseCommand command, final String xmlCommand) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				PrintWriter writer = VSSuperTVCommunicator.commandWriter;
				if (writer != null) writer.println(xmlCommand);
			}
		});
	}

	@Override
	void getLauncherApps(BaseCommand command, String uri) {
	}

	@Override
	void getPortalUrl(BaseCommand command, String uri) {

	}

	@Override
	void getProgram(BaseCommand command, final String xmlCommand) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				PrintWriter writer = VSSuperTVCommunicator.commandWriter;
				if (writer != null) writer.println(xmlCommand);
			}
		});
	}

	@Override
	void getRecordList(BaseCommand command, final String xmlCommand) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				PrintWriter writer = VSSuperTVCommunicator.commandWriter;
				if (writer != null) writer.println(xmlCommand);
			}
		});
	}

	@Override
	void getTimerList(BaseCommand command, final String xmlCommand) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				PrintWriter writer = VSSuperTVCommunicator.commandWriter;
				if (writer != null) writer.println(xmlCommand);
			}
		});
	}

	@Override
	void getSpecialPortalApps(BaseCommand command, final String xmlCommand) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				PrintWriter writer = VSSuperTVCommunicator.commandWriter;
				if (writer != null) writer.println(xmlCommand);
			}
		});
	}

	@Override
	void getTvState(BaseCommand command, String uri) {

	}

	@Override
	void getVolume(BaseCommand command, final String xmlCommand) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				PrintWriter writer = VSSuperTVCommunicator.commandWriter;
				if (writer != null) writer.println(xmlCommand);
			}
		});
	}

	@Override
	void sendKeyboardInput(BaseCommand command, String xmlCommand) {
		// The raw text is wrapped as a remote command, and the empty onFailure means any failure
		// is ignored.
		BaseCommand keyCommand = new RemoteCommand(xmlCommand) {
			@Override
			public void onFailure(StatusCode code) {

			}
		};
		// Runs on the caller's thread, unlike the executor-based writes.
		keyCommand.sendToTV(keyCommand);
	}

	@Override
	void sendRemoteKey(BaseCommand command, String key) {
		// Delegated to the communicator singleton, which receives the original command object.
		VSSuperTVCommunicator.getInstance().sendRemoteKey(command, key);
	}

	@Override
	void sendMouseEvent(BaseCommand command, final String params) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// Touch events use the touchpad's own writer rather than commandWriter; a null
				// writer drops the event.
				PrintWriter writer = TouchpadHandler.writer;
				if (writer != null) writer.println(params);
			}
		});
	}

	/**
	 * The timeout parameter is not used; the text is written like any other command.
	 */
	@Override
	void setBrowserUrl(BaseCommand command, final String xmlCommand, int timeout) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				PrintWriter writer = VSSuperTVCommunicator.commandWriter;
				if (writer != null) writer.println(xmlCommand);
			}
		});
	}

	@Override
	void setCurrentChannel(BaseCommand command, final String xmlCommand, String number) {

		// Requires currentTv to be set, since a null TV throws here on the caller's thread. The
		// XML path is used only when the TV reports set-channel support and is not in portal mode.
		TV tv = VSSuperTVCommunicator.currentTv;
		if (tv.isSetChannelEnabled() && !tv.isInPortalMode()) {
			executor.execute(new Runnable() {
				@Override
				public void run() {
					PrintWriter writer = VSSuperTVCommunicator.commandWriter;
					if (writer != null) writer.println(xmlCommand);
				}
			});
		} else {
			// Otherwise the channel number is typed digit by digit as remote keys
			String[] split = number.split("");
			// Each character becomes one key press; for example number "12" sends BUTTON_1 then
			// BUTTON_2.
			for (String s : split) {
				BaseCommand keyCommand = new RemoteCommand("BUTTON_" + s) {
					@Override
					public void onFailure(StatusCode code) {

					}
				};
				keyCommand.sendToTV(keyCommand);
				try {
					// The 300 ms pause between keys blocks the caller, so a three-digit channel
					// takes about 0.9 s.
					Thread.sleep(300);
				} catch (InterruptedException e) {
					// An interrupt only cuts the current pause short; the remaining digits are
					// still sent.
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	void setFollowTvDeviceStatus(BaseCommand command, final String xmlCommand) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				PrintWriter writer = VSSuperTVCommunicator.commandWriter;
				if (writer != null) writer.println(xmlCommand);
			}
		});
	}

	@Override
	void setVolume(BaseCommand command, final String xmlCommand) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				PrintWriter writer = VSSuperTVCommunicator.commandWriter;
				if (writer != null) writer.println(xmlCommand);
			}
		});
	}

	@Override
	void startFollowTv(BaseCommand command, final String xmlCommand) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				PrintWriter writer = VSSuperTVCommunicator.commandWriter;
				if (writer != null) writer.println(xmlCommand);
			}
		});
	}

	@Override
	void stopFollowTv(BaseCommand command, String xmlCommand) {
		// Stopping is sent as the STOP remote key; the xmlCommand argument is not used.
		BaseCommand keyCommand = new RemoteCommand("BUTTON_STOP") {
			@Override
			public void onFailure(StatusCode code) {

			}
		};
		keyCommand.sendToTV(keyCommand);
	}

	@Override
	void displayPin(BaseCommand command, String uri) {

	}
}
