/*
 * Sends TV commands over HTTP, running each request on a background thread pool and routing the
 * outcome back to the BaseCommand that asked for it. Each request URL is the connected TV's apps
 * URL with a "vr/..." path appended, read from VSSuperTVCommunicator.connectedTv when the task
 * runs. Query-style commands hand the raw response, null included, to handleRawResponse on the
 * worker thread. Action-style commands get no callback on success and only report a null response,
 * as onFailure with VS_STATUS_ERROR posted to the main thread. Requests can run in parallel, so
 * their completion order is not fixed.
 */
package com.welderia.supertvcommunicator;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class HttpCommandHandler extends CommandHandler
{
    /**
     * Bound to the main looper explicitly, so it can be created on any thread; the failure paths
     * post through it so that onFailure runs on the main thread instead of the network thread.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool reuses an idle thread or creates a new one, so several commands can be in
     * flight at once and a later request may finish before an earlier one, such as two quick
     * setVolume calls reaching the TV out of order.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Like the other GET queries, it ignores data and passes the response string, possibly null,
     * straight to the command, which must do its own parsing and any switch back to the main
     * thread.
     */
    @Override
    void getActiveChannelList(final BaseCommand command, final String data)
    {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                // getAppsUrl() is read inside run(), so the TV that is connected when the task
                // starts is used, not the one at call time; the path is appended with no
                // separator, so the request path is right only if the base URL already ends in
                // one.
                String response = HttpHelper.httpGet(VSSuperTVCommunicator.connectedTv.getAppsUrl() + "vr/activechannellist");
                // Called on the executor thread rather than posted to mainHandler, unlike the
                // failure path of the action methods further down.
                command.handleRawResponse(response);
            }
        });
    }

    @Override
    void getPortalUrl(BaseCommand command, String data) {

    }

    @Override
    void setFollowTvDeviceStatus(BaseCommand command, String data) {

    }

    @Override
    void getProgram(final BaseCommand command, final String data)
    {
        executor.execute(new Runnable()
        {
            @Override
            public void run() {
                String response = HttpHelper.httpGet(VSSuperTVCommunicator.connectedTv.getAppsUrl() + "vr/program");
                command.handleRawResponse(response);
            }
        });
    }

    @Override
    void getRecordList(final BaseCommand command, final String data)
    {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String response = HttpHelper.httpGet(VSSuperTVCommunicator.connectedTv.getAppsUrl() + "vr/recordlist");
                command.handleRawResponse(response);
            }
        });
    }

    @Override
    void getTimerList(final BaseCommand command, final String data)
    {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String response = HttpHelper.httpGet(VSSuperTVCommunicator.connectedTv.getAppsUrl() + "vr/timerlist");
                command.handleRawResponse(response);
            }
        });
    }

    @Override
    void getLauncherApps(final BaseCommand command, final String data)
    {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String response = HttpHelper.httpGet(VSSuperTVCommunicator.connectedTv.getAppsUrl() + "vr/specialportalapps");
                command.handleRawResponse(response);
            }
        });
    }

    @Override
    void getSpecialPortalApps(final BaseCommand command, final String data)
    {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String response = HttpHelper.httpGet(VSSuperTVCommunicator.connectedTv.getAppsUrl() + "vr/specialportalapps");
                command.handleRawResponse(response);
            }
        });
    }

    @Override
    void getTvState(final BaseCommand command, final String data)
    {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String response = HttpHelper.httpGet(VSSuperTVCommunicator.connectedTv.getAppsUrl() + "vr/tvstate");
                command.handleRawResponse(response);
            }
        });
    }

    @Override
    void getVolume(final BaseCommand command, final String data)
    {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String response = HttpHelper.httpGet(VSSuperTVCommunicator.connectedTv.getAppsUrl() + "vr/volume");
                command.handleRawResponse(response);
            }
        });
    }

    @Override
    void wakeOnLan(String macAddress, String ipAddress) {}

    /**
     * The POST methods send data unchanged as the request body; like the queries, addRecord,
     * addTimer, changeChannelInfo, deleteRecord and deleteTimer pass every response, null
     * included, to handleRawResponse.
     */
    @Override
    void addRecord(final BaseCommand command, final String data)
    {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String response = HttpHelper.httpPost(VSSuperTVCommunicator.connectedTv.getAppsUrl() + "vr/addrecord", data);
                command.handleRawResponse(response);
            }
        });
    }

    @Override
    void addTimer(final BaseCommand command, final String data)
    {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String response = HttpHelper.httpPost(VSSuperTVCommunicator.connectedTv.getAppsUrl() + "vr/addtimer", data);
                command.handleRawResponse(response);
            }
        });
    }

    @Override
    void changeChannelInfo(final BaseCommand command, final String data)
    {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String response = HttpHelper.httpPost(VSSuperTVCommunicator.connectedTv.getAppsUrl() + "vr/changechannelinfo", data);
                command.handleRawResponse(response);
            }
        });
    }

    @Override
    void deleteRecord(final BaseCommand command, final String data)
    {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String response = HttpHelper.httpPost(VSSuperTVCommunicator.connectedTv.getAppsUrl() + "vr/deleterecord", data);
                command.handleRawResponse(response);
            }
        });
    }

    @Override
    void deleteTimer(final BaseCommand command, final String data)
    {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String response = HttpHelper.httpPost(VSSuperTVCommunicator.connectedTv.getAppsUrl() + "vr/deletetimer", data);
                command.handleRawResponse(response);
            }
        });
    }

    /**
     * setDimMode, the three input senders, setCurrentChannel, setVolume and stopFollowTv follow a
     * second pattern: the response body is discarded, and the command hears back only when the
     * request yields null.
     */
    @Override
    void setDimMode(final BaseCommand command, final String data)
    {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String response = HttpHelper.httpPost(VSSuperTVCommunicator.connectedTv.getAppsUrl() + "vr/setdimmode", data);

                // A non-null response counts as success whatever its content and triggers no call
                // at all, so the command gets no notice when the request works.
                if (response == null)
                {
                    // Posted rather than called directly so that onFailure runs on the main
                    // thread; command is declared final so the nested anonymous Runnable can
                    // capture it.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            command.onFailure(BaseCommand.StatusCode.VS_STATUS_ERROR);
                        }
                    });
                }
            }
        });
    }

    /**
     * Keyboard, remote-key and mouse events each become an independent POST; because the pool runs
     * tasks concurrently, a rapid burst of presses is not guaranteed to reach the TV in the order
     * sent.
     */
    @Override
    void sendKeyboardInput(final BaseCommand command, final String data)
    {
        executor.execute(new Runnable() {
            @Override
            public void run()
            {
                String response = HttpHelper.httpPost(VSSuperTVCommunicator.connectedTv.getAppsUrl() + "vr/keyboard", data);

                if (response == null)
                {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            command.onFailure(BaseCommand.StatusCode.VS_STATUS_ERROR);
                        }
                    });
                }
            }
        });
    }

    @Override
    void sendRemoteKey(final BaseCommand command, final String data)
    {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String response = HttpHelper.httpPost(VSSuperTVCommunicator.connectedTv.getAppsUrl() + "vr/remote", data);

                if (response == null)
                {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            command.onFailure(BaseCommand.StatusCode.VS_STATUS_ERROR);
                        }
                    });
                }
            }
        });
    }

    @Override
    void sendMouseEvent(final BaseCommand command, final String data)
    {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String response = HttpHelper.httpPost(VSSuperTVCommunicator.connectedTv.getAppsUrl() + "vr/mouseevent", data);

                if (response == null)
                {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            command.onFailure(BaseCommand.StatusCode.VS_STATUS_ERROR);
                        }
                    });
                }
            }
        });
    }

    /**
     * The only request here with a caller-chosen timeout, passed unchanged to
     * HttpHelper.httpPostWithTimeout, so its unit is whatever that helper expects; the result goes
     * to handleRawResponse like the other queries.
     */
    @Override
    void setBrowserUrl(final BaseCommand command, final String data, final int timeout)
    {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String response = HttpHelper.httpPostWithTimeout(VSSuperTVCommunicator.connectedTv.getAppsUrl() + "vr/browserseturl", data, timeout);
                command.handleRawResponse(response);
            }
        });
    }

    /**
     * A channel switch is reported only on failure; the reply body is dropped, so a successful
     * switch produces no callback on the command.
     */
    @Override
    void setCurrentChannel(final BaseCommand command, final String data, String ignoreChannelSwitchError)
    {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String response = HttpHelper.httpPost(VSSuperTVCommunicator.connectedTv.getAppsUrl() + "vr/setcurrentchannel", data);

                if (response == null)
                {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            command.onFailure(BaseCommand.StatusCode.VS_STATUS_ERROR);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends data as the POST body and reports only a null response; the level the TV actually ends
     * up at can be read back through getVolume.
     */
    @Override
    void setVolume(final BaseCommand command, final String data)
    {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String response = HttpHelper.httpPost(VSSuperTVCommunicator.connectedTv.getAppsUrl() + "vr/setvolume", data);

                if (response == null)
                {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            command.onFailure(BaseCommand.StatusCode.VS_STATUS_ERROR);
                        }
                    });
                }
            }
        });
    }

    /**
     * Unlike stopFollowTv, starting follow mode passes the response to handleRawResponse, so its
     * command receives either the reply body or null.
     */
    @Override
    void startFollowTv(final BaseCommand command, final String data)
    {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String response = HttpHelper.httpGet(VSSuperTVCommunicator.connectedTv.getAppsUrl() + "vr/startfollowtv");
                command.handleRawResponse(response);
            }
        });
    }

    /**
     * Stopping uses the action pattern over GET: data is ignored, and there is a callback only
     * when the response is null.
     */
    @Override
    void stopFollowTv(final BaseCommand command, final String data)
    {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String response = HttpHelper.httpGet(VSSuperTVCommunicator.connectedTv.getAppsUrl() + "vr/stopfollowtv");

                if (response == null)
                {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            command.onFailure(BaseCommand.StatusCode.VS_STATUS_ERROR);
                        }
                    });
                }
            }
        });
    }

    @Override
    void displayPin(BaseCommand command, String data)
    {

    }

    @Override
    public void release() {

    }
}
