/*
 * Sends commands to the current TV as HTTP POSTs to its apps URL plus "SmartCenter", using two
 * executors. Commands that expect a reply run one at a time on commandExecutor. Each clears the
 * shared interrupted flag, posts, then polls in awaitResponse until the MB100v2ResponseHandler
 * listener registered in the constructor calls cancel(). The response string is then read and
 * passed to handleRawResponse; if no response arrives, a timeout is reported. Fire-and-forget
 * commands run on cachedExecutor and only report an error, on the main thread, when the POST
 * returns null. release() shuts both executors down and nulls them, after which every method that
 * submits work returns without sending.
 */
package com.welderia.supertvcommunicator;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.welderia.supertvcommunicator.common.AppExtenssionsKt;
import com.welderia.supertvcommunicator.v2.MB100V2ResponseWaiter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

class SmartCenterCommandSender extends CommandHandler {

	/**
	 * One factory is shared by the single sender thread and by the response listener, which uses
	 * it to end the pending wait.
	 */
	final SenderThreadFactory threadFactory = new SenderThreadFactory();
	/**
	 * Runs POSTs that need no reply; these tasks may run concurrently and finish in any order.
	 */
	private ExecutorService cachedExecutor;
	/**
	 * Bound to the main looper so onFailure callbacks from fire-and-forget tasks run on the main
	 * thread.
	 */
	protected Handler mainHandler;

	/**
	 * Single-thread executor, so waiting commands are serialized. The response read from
	 * MB100v2ResponseHandler after a wait ends is therefore taken as the reply to the one command
	 * currently waiting.
	 */
	ExecutorService commandExecutor;

	SmartCenterCommandSender() {
		cachedExecutor = Executors.newCachedThreadPool();
		mainHandler = new Handler(Looper.getMainLooper());
		commandExecutor = Executors.newSingleThreadExecutor(threadFactory);
		// A received response ends the pending wait in awaitResponse
		MB100v2ResponseHandler.setListener(new Runnable() {
			@Override
			public void run() {
				if (commandExecutor != null){
					try {
						// cancel() sets the flag before the monitor is taken. The sender thread
						// holds the factory's monitor while polling, so the flag is what ends its
						// wait, within about a millisecond, and only then is the monitor released.
						threadFactory.cancel();
						synchronized (threadFactory) {
							threadFactory.notify();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	// Sends a wake-up packet, then reconnects to the current TV
	@Override
	void wakeOnLan(final String macAddress, final String ipAddress) {
		if (cachedExecutor == null) return;
		cachedExecutor.submit(new Runnable() {
			@Override
			public void run() {
				try {
					// The packet goes first, then detection is stopped and the current TV is set
					// again and reconnected. An exception at any step is printed and the remaining
					// steps are skipped.
					MagicPacket.send(macAddress, ipAddress);
					VSSuperTVCommunicator.getInstance().stopDetectTvs(false);
					VSSuperTVCommunicator.getInstance().setTV(VSSuperTVCommunicator.currentTv);
					VSSuperTVCommunicator.getInstance().reconnectToTV();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Alternative request/response path via MB100V2ResponseWaiter, which runs the POST through the
	 * supplied function and returns the response text or null. Null is reported as a timeout and
	 * any exception as an error, so either a result or a failure is always reported to the
	 * command.
	 */
	void sendCommandAndWait(final BaseCommand command, final String url, final String commandText) {
		try {
			// Logging happens only in debug builds.
			if (AppExtenssionsKt.isDebugBuild())
				Log.d("SmartCenter", "SmartCenter :: COMMAND :: " + commandText + " SEND");

			MB100V2ResponseWaiter responseWaiter = new MB100V2ResponseWaiter(new Function0<Unit>() {
				@Override
				public Unit invoke() {
					HttpHelper.httpPost(url, commandText);
					return null;
				}
			});
			// Blocks the calling thread until execute returns.
			final String responseText = responseWaiter.execute();
			if (AppExtenssionsKt.isDebugBuild())
				Log.d("SmartCenter", "SmartCenter :: COMMAND :: " + commandText + " RESPONSE = " + responseText);

			if (responseText != null) command.handleRawResponse(responseText);
			else command.onFailure(BaseCommand.StatusCode.VS_STATUS_TIMEOUT);
		} catch (Exception e) {
			command.onFailure(BaseCommand.StatusCode.VS_STATUS_ERROR);
		}
	}

	@Override
	public void release() {
		if (commandExecutor != null) {
			// shutdownNow keeps queued tasks from starting; the null assignment is what the
			// per-method null checks rely on.
			commandExecutor.shutdownNow();
			commandExecutor = null;
		}
		if (cachedExecutor != null) {
			cachedExecutor.shutdownNow();
			cachedExecutor = null;
		}
	}

	@Override
	void addRecord(final BaseCommand command, final String xmlCommand) {
		if (commandExecutor == null) return;
		commandExecutor.submit(new Runnable() {
			@Override
			public void run() {
				try {
					// currentTv must be set; if it is null the task throws before posting and
					// neither callback is made.
					final String sendUrl = VSSuperTVCommunicator.currentTv.getAppsUrl() + "SmartCenter";
					// The static flag is cleared before posting, so a cancel left over from an
					// earlier response cannot end this wait at once.
					SenderThreadFactory.interrupted = false;
					HttpHelper.httpPost(sendUrl, xmlCommand);
					synchronized (threadFactory) {
						// Returns normally only when the full timeout passes without a response.
						threadFactory.awaitResponse(command.getDefaultTimeout());
					}
					// Reached only when no response cancelled the wait.
					command.onFailure(BaseCommand.StatusCode.VS_STATUS_TIMEOUT);
				} catch (InterruptedException interruptedException) {
					// Here the InterruptedException thrown by awaitResponse signals that a
					// response arrived; the text is fetched from the handler that received it.
					final String responseString = MB100v2ResponseHandler.getResponseString();
					command.handleRawResponse(responseString);
				}
			}
		});

	}

	@Override
	void addTimer(final BaseCommand command, final String xmlCommand) {
		if (commandExecutor == null) return;
		// Same post-and-wait sequence as addRecord, using the command's default timeout.
		commandExecutor.submit(new Runnable() {
			@Override
			public void run() {
				try {
					String sendUrl = VSSuperTVCommunicator.currentTv.getAppsUrl() + "SmartCenter";
					SenderThreadFactory.interrupted = false;
					HttpHelper.httpPost(sendUrl, xmlCommand);
					synchronized (threadFactory) {
						threadFactory.awaitResponse(command.getDefaultTimeout());
					}
					command.onFailure(BaseCommand.StatusCode.VS_STATUS_TIMEOUT);
				} catch (InterruptedException interruptedException) {
					final String responseString = MB100v2ResponseHandler.getResponseString();
					command.handleRawResponse(responseString);
				}
			}
		});
	}

	@Override
	void changeChannelInfo(final BaseCommand command, final String xmlCommand) {
		if (commandExecutor == null) return;
		commandExecutor.submit(new Runnable() {
			@Override
			public void run() {
				try {
					final String sendUrl = VSSuperTVCommunicator.currentTv.getAppsUrl() + "SmartCenter";
					SenderThreadFactory.interrupted = false;
					HttpHelper.httpPost(sendUrl, xmlCommand);
					synchronized (threadFactory) {
						// Fixed 500 ms wait instead of the command's default timeout, which means
						// at least 500 one-millisecond polls.
						threadFactory.awaitResponse(500);
					}
					command.onFailure(BaseCommand.StatusCode.VS_STATUS_TIMEOUT);
				} catch (InterruptedException interruptedException) {
					final String responseString = MB100v2ResponseHandler.getResponseString();
					if (command != null) command.handleRawResponse(responseString);
				}
			}
		});
	}

	@Override
	void deleteRecord(final BaseCommand command, final String xmlCommand) {
		if (commandExecutor == null) return;
		commandExecutor.submit(new Runnable() {
			@Override
			public void run() {
				try {
					final String sendUrl = VSSuperTVCommunicator.currentTv.getAppsUrl() + "SmartCenter";
					SenderThreadFactory.interrupted = false;
					HttpHelper.httpPost(sendUrl, xmlCommand);
					synchronized (threadFactory) {
						threadFactory.awaitResponse(command.getDefaultTimeout());
					}
					command.onFailure(BaseCommand.StatusCode.VS_STATUS_TIMEOUT);
				} catch (InterruptedException interruptedException) {
					final String responseString = MB100v2ResponseHandler.getResponseString();
					command.handleRawResponse(responseString);
				}
			}
		});
	}

	@Override
	void deleteTimer(final BaseCommand command, final String xmlCommand) {
		if (commandExecutor == null) return;
		commandExecutor.submit(new Runnable() {
			@Override
			public void run() {
				try {
					final String sendUrl = VSSuperTVCommunicator.currentTv.getAppsUrl() + "SmartCenter";
					SenderThreadFactory.interrupted = false;
					HttpHelper.httpPost(sendUrl, xmlCommand);
					synchronized (threadFactory) {
						threadFactory.awaitResponse(command.getDefaultTimeout());
					}
					command.onFailure(BaseCommand.StatusCode.VS_STATUS_TIMEOUT);
				} catch (InterruptedException interruptedException) {
					final String responseString = MB100v2ResponseHandler.getResponseString();
					command.handleRawResponse(responseString);
				}
			}
		});
	}

	@Override
	void setDimMode(final BaseCommand command, final String xmlCommand) {
		if (cachedExecutor == null) return;
		cachedExecutor.submit(new Runnable() {
			@Override
			public void run() {
				// Fire-and-forget: a non-null response is ignored and success is never reported;
				// only a null result triggers onFailure.
				final String responseString = HttpHelper.httpPost(VSSuperTVCommunicator.currentTv.getAppsUrl() + "SmartCenter", xmlCommand);
				if (responseString == null)
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							command.onFailure(BaseCommand.StatusCode.VS_STATUS_ERROR);
						}
					});
			}
		});
	}

	@Override
	void getActiveChannelList(final BaseCommand command, String uri) {
		if (commandExecutor == null) return;
		commandExecutor.submit(new Runnable() {
			@Override
			public void run() {
				final String sendUrl = VSSuperTVCommunicator.currentTv.getAppsUrl() + "SmartCenter";
				// The uri argument is not used; the request body is fixed and the reply is awaited
				// through sendCommandAndWait rather than the flag polling.
				sendCommandAndWait(command, sendUrl, "<command>activechannellist</command>");
			}
		});
	}

	@Override
	void getLauncherApps(final BaseCommand command, String uri) {
		if (commandExecutor == null) return;
		commandExecutor.submit(new Runnable() {
			@Override
			public void run() {
				final String sendUrl = VSSuperTVCommunicator.currentTv.getAppsUrl() + "SmartCenter";
				sendCommandAndWait(command, sendUrl, "<command>getlauncherapplist</command>");
			}
		});
	}

	@Override
	void getPortalUrl(final BaseCommand command, String uri) {
		if (commandExecutor == null) return;
		commandExecutor.submit(new Runnable() {
			@Override
			public void run() {
				final String sendUrl = VSSuperTVCommunicator.currentTv.getAppsUrl() + "SmartCenter";
				sendCommandAndWait(command, sendUrl, "<command>getportalurl</command>");
			}
		});
	}

	@Override
	void getProgram(final BaseCommand command, String uri) {
		if (commandExecutor == null) return;
		commandExecutor.submit(new Runnable() {
			@Override
			public void run() {
				try {
					final String sendUrl = VSSuperTVCommunicator.currentTv.getAppsUrl() + "SmartCenter";
					SenderThreadFactory.interrupted = false;
					// Fixed request body; the uri parameter is ignored.
					HttpHelper.httpPost(sendUrl, "<command>program</command>");
					synchronized (threadFactory) {
						threadFactory.awaitResponse(command.getDefaultTimeout());
					}
					command.onFailure(BaseCommand.StatusCode.VS_STATUS_TIMEOUT);
				} catch (InterruptedException interruptedException) {
					final String responseString = MB100v2ResponseHandler.getResponseString();
					command.handleRawResponse(responseString);
				}
			}
		});
	}

	@Override
	void getRecordList(final BaseCommand command, String uri) {
		if (commandExecutor == null) return;
		commandExecutor.submit(new Runnable() {
			@Override
			public void run() {
				try {
					final String sendUrl = VSSuperTVCommunicator.currentTv.getAppsUrl() + "SmartCenter";
					SenderThreadFactory.interrupted = false;
					HttpHelper.httpPost(sendUrl, "<command>recordlist</command>");
					synchronized (threadFactory) {
						threadFactory.awaitResponse(command.getDefaultTimeout());
					}
					command.onFailure(BaseCommand.StatusCode.VS_STATUS_TIMEOUT);
				} catch (InterruptedException interruptedException) {
					final String responseString = MB100v2ResponseHandler.getResponseString();
					command.handleRawResponse(responseString);
				}
			}
		});
	}

	@Override
	void getTimerList(final BaseCommand command, String uri) {
		if (commandExecutor == null) return;
		commandExecutor.submit(new Runnable() {
			@Override
			public void run() {
				try {
					final String sendUrl = VSSuperTVCommunicator.currentTv.getAppsUrl() + "SmartCenter";
					SenderThreadFactory.interrupted = false;
					HttpHelper.httpPost(sendUrl, "<command>timerlist</command>");
					synchronized (threadFactory) {
						threadFactory.awaitResponse(command.getDefaultTimeout());
					}
					command.onFailure(BaseCommand.StatusCode.VS_STATUS_TIMEOUT);
				} catch (InterruptedException interruptedException) {
					final String responseString = MB100v2ResponseHandler.getResponseString();
					command.handleRawResponse(responseString);
				}
			}
		});
	}

	@Override
	void getSpecialPortalApps(final BaseCommand command, String uri) {
		if (commandExecutor == null) return;
		commandExecutor.submit(new Runnable() {
			@Override
			public void run() {
				final String sendUrl = VSSuperTVCommunicator.currentTv.getAppsUrl() + "SmartCenter";
				sendCommandAndWait(command, sendUrl, "<command>specialportalapps</command>");
			}
		});
	}

	@Override
	void getTvState(final BaseCommand command, String uri) {
		if (commandExecutor == null) return;
		commandExecutor.submit(new Runnable() {
			@Override
			public void run() {
				try {
					final String sendUrl = VSSuperTVCommunicator.currentTv.getAppsUrl() + "SmartCenter";
					SenderThreadFactory.interrupted = false;
					HttpHelper.httpPost(sendUrl, "<command>tvstate</command>");
					synchronized (threadFactory) {
						threadFactory.awaitResponse(command.getDefaultTimeout());
					}
					command.onFailure(BaseCommand.StatusCode.VS_STATUS_TIMEOUT);
				} catch (InterruptedException interruptedException) {
					final String responseString = MB100v2ResponseHandler.getResponseString();
					command.handleRawResponse(responseString);
				}
			}
		});
	}

	@Override
	void getVolume(final BaseCommand command, String uri) {
		if (commandExecutor == null) return;
		commandExecutor.submit(new Runnable() {
			@Override
			public void run() {
				try {
					final String sendUrl = VSSuperTVCommunicator.currentTv.getAppsUrl() + "SmartCenter";
					SenderThreadFactory.interrupted = false;
					HttpHelper.httpPost(sendUrl, "<command>volume</command>");
					synchronized (threadFactory) {
						threadFactory.awaitResponse(command.getDefaultTimeout());
					}
					command.onFailure(BaseCommand.StatusCode.VS_STATUS_TIMEOUT);
				} catch (InterruptedException interruptedException) {
					final String responseString = MB100v2ResponseHandler.getResponseString();
					command.handleRawResponse(responseString);
				}
			}
		});
	}

	@Override
	void sendKeyboardInput(final BaseCommand command, final String xmlCommand) {
		if (cachedExecutor == null) return;
		// Posted on the cached pool, so keyboard input is not queued behind a pending wait on
		// commandExecutor.
		cachedExecutor.submit(new Runnable() {
			@Override
			public void run() {
				final String responseString = HttpHelper.httpPost(VSSuperTVCommunicator.currentTv.getAppsUrl() + "SmartCenter", xmlCommand);
				if (responseString == null)
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							command.onFailure(BaseCommand.StatusCode.VS_STATUS_ERROR);
						}
					});
			}
		});
	}

	@Override
	void sendRemoteKey(final BaseCommand command, final String xmlCommand) {
		if (cachedExecutor == null) return;
		try {
			cachedExecutor.submit(new Runnable() {
				@Override
				public void run() {
					final String responseString = HttpHelper.httpPost(VSSuperTVCommunicator.currentTv.getAppsUrl() + "SmartCenter", xmlCommand);
					if (responseString == null) {
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								command.onFailure(BaseCommand.StatusCode.VS_STATUS_ERROR);
							}
						});
					}
				}
			});
		} catch (RejectedExecutionException ree) {
			Log.e("SmartCenter", "sendRemoteCommand error:", ree);
			// A rejected submission means the pool was shut down but not nulled. A fresh pool is
			// created so later keys go through, but this key is dropped.
			if (cachedExecutor != null && cachedExecutor.isShutdown()) {
				cachedExecutor = Executors.newCachedThreadPool();
			}
		}
	}

	@Override
	void sendMouseEvent(final BaseCommand command, final String xmlCommand) {
		if (cachedExecutor == null) return;
		cachedExecutor.submit(new Runnable() {
			@Override
			public void run() {
				final String responseString = HttpHelper.httpPost(VSSuperTVCommunicator.currentTv.getAppsUrl() + "SmartCenter", xmlCommand);
				if (responseString == null)
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							command.onFailure(BaseCommand.StatusCode.VS_STATUS_ERROR);
						}
					});
			}
		});
	}

	@Override
	void setBrowserUrl(final BaseCommand command, final String xmlCommand, final int timeout) {
		if (commandExecutor == null) return;
		commandExecutor.submit(new Runnable() {
			@Override
			public void run() {
				try {
					// Runs on the serial executor and passes the caller's timeout to the HTTP
					// call, instead of waiting for a listener response.
					final String responseString = HttpHelper.httpPostWithTimeout(VSSuperTVCommunicator.currentTv.getAppsUrl() + "SmartCenter", xmlCommand, timeout);
					// Success passes an empty string, not the response body.
					if (responseString != null) command.handleRawResponse("");
					else command.onFailure(BaseCommand.StatusCode.VS_STATUS_ERROR);
				} catch (Exception e) {
					command.onFailure(BaseCommand.StatusCode.VS_STATUS_ERROR);
				}
			}
		});

	}

	@Override
	void setCurrentChannel(final BaseCommand command, final String xmlCommand, String number) {
		if (cachedExecutor == null) return;
		cachedExecutor.submit(new Runnable() {
			@Override
			public void run() {
				// The channel number argument is not used; only xmlCommand is posted.
				final String responseString = HttpHelper.httpPost(VSSuperTVCommunicator.currentTv.getAppsUrl() + "SmartCenter", xmlCommand);
				if (responseString == null)
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							command.onFailure(BaseCommand.StatusCode.VS_STATUS_ERROR);
						}
					});
			}
		});
	}

	@Override
	void setVolume(final BaseCommand command, final String xmlCommand) {
		if (cachedExecutor == null) return;
		cachedExecutor.submit(new Runnable() {
			@Override
			public void run() {
				final String responseString = HttpHelper.httpPost(VSSuperTVCommunicator.currentTv.getAppsUrl() + "SmartCenter", xmlCommand);
				if (responseString == null)
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							command.onFailure(BaseCommand.StatusCode.VS_STATUS_ERROR);
						}
					});
			}
		});
	}

	@Override
	void startFollowTv(final BaseCommand command, String uri) {
		if (commandExecutor == null) return;
		commandExecutor.submit(new Runnable() {
			@Override
			public void run() {
				final String sendUrl = VSSuperTVCommunicator.currentTv.getAppsUrl() + "SmartCenter";
				sendCommandAndWait(command, sendUrl, "<command>startfollowtv</command>");
			}
		});
	}

	@Override
	void setFollowTvDeviceStatus(BaseCommand command, String uri) {

	}

	@Override
	void stopFollowTv(final BaseCommand command, final String xmlCommand) {
		if (cachedExecutor == null) return;
		cachedExecutor.submit(new Runnable() {
			@Override
			public void run() {
				final String responseString = HttpHelper.httpPost(VSSuperTVCommunicator.currentTv.getAppsUrl() + "SmartCenter", xmlCommand);
				if (responseString == null)
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							command.onFailure(BaseCommand.StatusCode.VS_STATUS_ERROR);
						}
					});
			}
		});
	}

	@Override
	void displayPin(final BaseCommand command, final String xmlCommand) {
		if (cachedExecutor == null) return;
		cachedExecutor.submit(new Runnable() {
			@Override
			public void run() {
				final String responseString = HttpHelper.httpPost(VSSuperTVCommunicator.currentTv.getAppsUrl() + "SmartCenter", xmlCommand);
				if (responseString == null)
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							command.onFailure(BaseCommand.StatusCode.VS_STATUS_ERROR);
						}
					});
			}
		});
	}

	static class SenderThreadFactory implements ThreadFactory {

		/**
		 * Created once; newThread returns this same instance on every later call.
		 */
		Thread thread = null;

		/**
		 * Static, so shared by all factories. cancel() sets it from the listener thread, and it is
		 * cleared by the sender before each POST and when awaitResponse throws.
		 */
		static boolean interrupted;

		public void cancel() {
			interrupted = true;
		}

		// Sleeps up to the given milliseconds; throws once cancel() has been called
		public void awaitResponse(int milliseconds) throws InterruptedException {
			// One iteration per requested millisecond, each sleeping 1 ms, so the wait lasts at
			// least that long and ends within about one iteration after the flag is set. A value
			// of 0 or less returns at once without checking the flag.
			for (int i = 0; i < milliseconds; i++) {
				if (interrupted) {
					// Cleared before throwing so the next wait starts fresh.
					interrupted = false;
					throw new InterruptedException("interrupted");
				} else Thread.sleep(1);
			}
		}

		@Override
		public Thread newThread(@NotNull Runnable r) {
			if (thread == null) {
				thread = new Thread(r);
				thread.setName("mb100v2messagesender");
				// A new Thread inherits daemon status and priority from its creator, so both are
				// forced here: non-daemon, normal priority.
				if (thread.isDaemon())
					thread.setDaemon(false);
				if (thread.getPriority() != Thread.NORM_PRIORITY)
					thread.setPriority(Thread.NORM_PRIORITY);
			}
			return thread;
		}

	}

}
