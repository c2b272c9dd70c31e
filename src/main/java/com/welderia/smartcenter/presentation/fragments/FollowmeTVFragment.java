/*
 * Shows a live video stream fetched from a TV on a LibVLC player, with on-screen channel and mute
 * buttons that send remote commands back to that TV. On each resume it asks the TV to start
 * following via StartFollowTVCommand, and the response either leads to playVideo or to an error
 * dialog. If the returned URL carries '|'-separated parts, the key pieces are scrambled and
 * reassembled into 16 key bytes before playback. Pausing releases the player, and destroying the
 * view also asks the TV to stop following. The first Vout event hides the welcome screen and
 * enables tap-to-toggle for the controls.
 */
package com.welderia.smartcenter.presentation.fragments;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welderia.smartcenter.R;
import com.welderia.supertvcommunicator.MB100TV;
import com.welderia.supertvcommunicator.RemoteCommand;
import com.welderia.supertvcommunicator.ResponsiveCommand;
import com.welderia.supertvcommunicator.StartFollowTVCommand;
import com.welderia.supertvcommunicator.StopFollowTVCommand;
import com.welderia.supertvcommunicator.VSSuperTVCommunicator;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import javax.annotation.Nullable;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

import static com.welderia.supertvcommunicator.common.AppExtenssionsKt.isDebugBuild;

/**
 * Registered through vout.attachViews(this), so onNewVideoLayout runs whenever LibVLC reports new
 * video dimensions.
 */
public class FollowmeTVFragment extends Fragment implements IVLCVout.OnNewVideoLayoutListener {

    /**
     * Cleared by errorScripts; nothing in this class sets it back to true.
     */
    public boolean isFollowTVActive = false;
    /**
     * Guards getPathFromTVThenPlay so only one start response is acted upon per player session;
     * releasePlayer resets it so a refresh or resume can play again.
     */
    Boolean responseHandled = Boolean.FALSE;
    /**
     * Set from whether the URL returned by the TV contains '|', and read by playVideo to choose
     * between the key option and plain options.
     */
    Boolean encrypted = Boolean.FALSE;
    private ImageButton refreshButton;
    private ImageButton closeButton;
    private ConstraintLayout controlsLayout;
    private ConstraintLayout welcomeLayout;
    private FrameLayout tapArea;
    private FrameLayout videoFrame = null;
    private SurfaceView videoSurface = null;
    private SurfaceView subtitleSurface = null;
    private TextureView textureView = null;
    private View videoView = null;
    private View.OnLayoutChangeListener layoutChangeListener = null;
    private LibVLC libVlc;
    private MediaPlayer mediaPlayer = null;
    private int videoHeight = 0;
    private int videoWidth = 0;
    private String streamUrl;
    /**
     * Filled by followTVURLSplitted from four 8-hex-digit pieces, then turned back into 32 hex
     * digits by toHex when building the player options.
     */
    private byte[] keyBytes;

    public FollowmeTVFragment() {
        new Handler();
    }

    /**
     * Pops the back stack and also finishes the host activity, so closing leaves the whole screen,
     * not just this fragment.
     */
    private final View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getFragmentManager().popBackStack();
            getActivity().finish();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if(isDebugBuild())
            Log.d(this.getClass().getSimpleName(), "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(isDebugBuild())
            Log.d(this.getClass().getSimpleName(), "onCreateView");
        // Low-profile mode dims the system bars so the video can use the screen with fewer
        // distractions.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        View v = inflater.inflate(R.layout.video_display, container, false);

        videoFrame = v.findViewById(R.id.video_surface_frame);
        // Stubs are inflated here, so videoSurface is set from this point on and playVideo takes
        // the SurfaceView branch rather than textureView.
        videoSurface = (SurfaceView) ((ViewStub) v.findViewById(R.id.surface_stub)).inflate();

        subtitleSurface = (SurfaceView) ((ViewStub) v.findViewById(R.id.subtitles_surface_stub)).inflate();
        // The subtitle surface sits above the video surface with a transparent pixel format, so
        // only drawn subtitles hide the picture.
        subtitleSurface.setZOrderMediaOverlay(true);
        subtitleSurface.getHolder().setFormat(PixelFormat.TRANSPARENT);

        videoView = videoSurface;

        // Controls
        controlsLayout = v.findViewById(R.id.controls);
        welcomeLayout = v.findViewById(R.id.welcome_display);
        // The whole video frame is the tap target, but its click listener is only installed once
        // video output starts (see hideWelcomeScreen).
        tapArea = videoFrame;
        refreshButton = v.findViewById(com.eu.smartcenter.R.id.refresh_button);
        refreshButton.setOnClickListener(refreshListener);
        closeButton = v.findViewById(com.eu.smartcenter.R.id.close);
        closeButton.setOnClickListener(closeListener);
        chUpButton = v.findViewById(R.id.ch_up);
        chUpButton.setOnClickListener(chUpListener);
        chDownButton = v.findViewById(R.id.ch_down);
        chDownButton.setOnClickListener(chDownListener);
        muteButton = v.findViewById(R.id.mute);
        muteButton.setOnClickListener(muteListener);

        return v;
    }

    @Override
    public void onDestroyView() {
        if(isDebugBuild())
            Log.d(this.getClass().getSimpleName(), "onDestroy");
        super.onDestroyView();
        // The player is released before the stop command is sent, so no decoding continues while
        // the TV winds down.
        releasePlayer();
        stopFollowTVOnTV();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onNewVideoLayout(IVLCVout vlcVout, int width, int height, int visibleWidth,
                                 int visibleHeight, int sarNum, int sarDen) {
        if(isDebugBuild())
            Log.d(this.getClass().getSimpleName(), "onNewLayout");
        // Recorded for reference; updateSurface sizes the output from the window's decor view, not
        // from these values.
        videoWidth = width;
        videoHeight = height;

        updateSurface();
    }

    @Override
    public void onPause() {
        if(isDebugBuild())
            Log.d(this.getClass().getSimpleName(), "onPause");
        super.onPause();
        releasePlayer();
    }

    @Override
    public void onResume() {
        if(isDebugBuild())
            Log.d(this.getClass().getSimpleName(), "onResume");
        super.onResume();
        // Playback restarts from scratch on every resume because onPause always releases the
        // player.
        getPathFromTVThenPlay();


    }


    /**
     * Forces scale 0 (fit) and an aspect ratio equal to the display, swapping width and height for
     * rotated tracks. Example: display 1920x1080 with a LeftBottom track yields "1080:1920"; an
     * unrotated track yields "1920:1080".
     */
    private void changeMediaPlayerLayout(int displayW, int displayH) {
        if(isDebugBuild())
            Log.d(this.getClass().getSimpleName(), "changeMediaPlayerLayout");
        /* Change the video placement using the MediaPlayer API */
        Media.VideoTrack vtrack = mediaPlayer.getCurrentVideoTrack();
        // Before a video track is known there is nothing to orient, so the layout is left
        // unchanged.
        if (vtrack == null)
            return;

        final boolean videoSwapped = vtrack.orientation == Media.VideoTrack.Orientation.LeftBottom
                || vtrack.orientation == Media.VideoTrack.Orientation.RightTop;

        mediaPlayer.setScale(0);
        mediaPlayer.setAspectRatio(!videoSwapped ? "" + displayW + ":" + displayH
                : "" + displayH + ":" + displayW);
    }

    /**
     * Builds a fresh LibVLC instance and player for streamUrl each time, so releasePlayer must run
     * first whenever one already exists. Any exception is only printed, which leaves whatever
     * fields were already assigned in place.
     */
    private void playVideo() {
        if(isDebugBuild())
            Log.d(this.getClass().getSimpleName(), "playVideo");
        try {
            ArrayList<String> options = new ArrayList<>();
            options.add("-vvv"); // verbosity
            options.add("--aout=opensles");
            options.add("--android-display-chroma");
            options.add("RV32");
            // With a key, the 16 bytes are passed as 32 uppercase hex digits to LibVLC's ts-csa-ck
            // option, with a "/decrypt" suffix only for an MB100TV.
            if(encrypted) {
                if(VSSuperTVCommunicator.getInstance().getTV() instanceof MB100TV)

                    options.add("--ts-csa-ck="+toHex(keyBytes)+"/decrypt");
                else
                    options.add("--ts-csa-ck="+toHex(keyBytes));
            } else {
                options.add("--grayscale");
            }

            // Only for an MB100TV is RTSP tunnelled over HTTP, using the port that TV reports.
            if(VSSuperTVCommunicator.getInstance().getTV() instanceof MB100TV) {
                options.add(":rtsp-http");
                options.add(":rtsp-http-port="+VSSuperTVCommunicator.getInstance().getTV().getRtspPort());
            }

            // Caching values are in milliseconds, so about 1.5 seconds of stream is buffered
            // before playing.
            options.add(":codec=mediacodec,iomx,all");

            options.add(":file-caching=1500");
            options.add(":network-caching=1500");

            libVlc = new LibVLC(getActivity().getApplicationContext(), options);

            mediaPlayer = new MediaPlayer(libVlc);

            final IVLCVout vout = mediaPlayer.getVLCVout();
            if (videoSurface != null) {
                // Views must be set before attachViews, which binds them to the output and starts
                // layout callbacks.
                vout.setVideoView(videoSurface);
                if (subtitleSurface != null)
                    vout.setSubtitlesView(subtitleSurface);
            }
            else
                vout.setVideoView(textureView);

            vout.attachViews(this);

            // streamUrl here is only the first '|' part when the response was encrypted, because
            // followTVURLSplitted overwrote it.
            Media media = new Media(libVlc, Uri.parse(streamUrl));
            mediaPlayer.setMedia(media);
            // The local Media reference is released right after handing it to the player.
            media.release();

            mediaPlayer.setEventListener(playerEventListener);

            // Aspect ratio and scale are reset after play so the video starts in default fit mode
            // until onNewVideoLayout adjusts it.
            mediaPlayer.play();
            mediaPlayer.setAspectRatio(null);
            mediaPlayer.setScale(0);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every event is logged in debug builds, but only Vout, signalling that video output exists,
     * changes the UI.
     */
    MediaPlayer.EventListener playerEventListener = new MediaPlayer.EventListener() {
        @Override
        public void onEvent(MediaPlayer.Event event) {
            if(isDebugBuild())
                Log.d("FollowmeTVFragment", "medaplayerEvent: "+event.type);
            if(event.type == MediaPlayer.Event.Vout) {
                hideWelcomeScreen();
            }
        }
    };

    /**
     * Order matters: the player is stopped and its views detached before the player is released,
     * and the LibVLC instance goes last. The player is only released when libVlc is non-null, and
     * calling this again is harmless because both fields are nulled.
     */
    public void releasePlayer() {
        if(isDebugBuild())
            Log.d(this.getClass().getSimpleName(), "releasePlayer");
        if (libVlc != null) {
            if(mediaPlayer != null) {
                mediaPlayer.stop();

                mediaPlayer.getVLCVout().detachViews();
                mediaPlayer.release();
                mediaPlayer = null;
            }

            libVlc.release();
            libVlc = null;
        }

        if (layoutChangeListener != null) {
            videoFrame.removeOnLayoutChangeListener(layoutChangeListener);
            layoutChangeListener = null;
        }

        // Reset so the next StartFollowTVCommand response is handled instead of ignored.
        responseHandled = Boolean.FALSE;
    }

    /**
     * Sizes the video output to the full decor view and forces both the video view and its frame
     * to fill their parents before recomputing the aspect ratio.
     */
    private void updateSurface() {
        if(isDebugBuild())
            Log.d(this.getClass().getSimpleName(), "updateSurface");

        int new_dw = getActivity().getWindow().getDecorView().getWidth();
        int new_dh = getActivity().getWindow().getDecorView().getHeight();

        // Before the window has been laid out, width or height is 0, so sizing is skipped until a
        // later layout event.
        if(new_dw*new_dh == 0) {
            if(isDebugBuild())
                Log.e(this.getClass().getSimpleName(), "Invalid surface size");
            return;
        }
        mediaPlayer.getVLCVout().setWindowSize(new_dw, new_dh);

        ViewGroup.LayoutParams lp = videoView.getLayoutParams();

            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

        videoView.setLayoutParams(lp);
        lp = videoFrame.getLayoutParams();
        lp.width  = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        videoFrame.setLayoutParams(lp);

        // Passes the same decor-view size, so the aspect ratio matches the full window, e.g.
        // "1920:1080".
        changeMediaPlayerLayout(new_dw, new_dh);
    }

    /**
     * Maps on-screen buttons to the TV key names chosen in sendRemoteCommand.
     */
    enum RemoteButton {
        CH_UP, CH_DOWN, MUTE
    }

    private ImageButton chUpButton;
    private ImageButton chDownButton;
    private ImageButton muteButton;

    private final View.OnClickListener chUpListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sendRemoteCommand(RemoteButton.CH_UP);
        }
    };

    private final View.OnClickListener chDownListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sendRemoteCommand(RemoteButton.CH_DOWN);
        }
    };
    private final View.OnClickListener muteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sendRemoteCommand(RemoteButton.MUTE);
        }
    };

    /**
     * Does nothing when no TV is selected; otherwise sends the matching key name and ignores
     * failures.
     */
    private void sendRemoteCommand(RemoteButton button) {
        if(VSSuperTVCommunicator.getInstance().getTV() != null) {
            String command_to_send = "";
            switch (button) {
                case CH_DOWN:
                    command_to_send = "BUTTON_PROG_DOWN";
                    break;
                case CH_UP:
                    command_to_send = "BUTTON_PROG_UP";
                    break;
                case MUTE:
                    command_to_send = "BUTTON_MUTE";
                    break;
            }
            RemoteCommand cmd = new RemoteCommand(command_to_send) {
                @Override
                public void onFailure(StatusCode statusCode) {

                }
            };
            // The command is passed to itself, as with the other commands in this class.
            cmd.sendToTV(cmd);
        }
    }

    private final View.OnClickListener refreshListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(isDebugBuild())
                Log.d("FollowmeTVFragment", "refreshListener");
            // Releasing first resets responseHandled and frees the old player, so the new response
            // starts a new player rather than being dropped.
            releasePlayer();
            getPathFromTVThenPlay();
        }
    };

    /**
     * Skipped when the activity is gone or finishing; otherwise the dialog is built on the UI
     * thread, since command callbacks may arrive on another thread.
     */
    void showErrorDialog(final int title, final int error, final int mode)
    {
        if(getActivity() == null || getActivity().isFinishing())
            return;
        getActivity().runOnUiThread(new ErrorDialogRunnable(this, title, error, mode));
    }

    /**
     * Maps each error status to a title and message resource for the dialog. FOLLOWTV_STOPPED only
     * sends a stop command and shows nothing, and statuses not listed here are silently ignored.
     */
    public void followTVStatusHandle(final StartFollowTVCommand.StartFollowTVErrorStatus errorStatus) {
        if(errorStatus == StartFollowTVCommand.StartFollowTVErrorStatus.FOLLOWTV_STOPPED) {
            stopFollowTVOnTV();
        }
        else if (errorStatus == StartFollowTVCommand.StartFollowTVErrorStatus.WEB_BROWSER_RUNNING) {
            errorScripts(R.string.follow_tv_error_title, R.string.start_follow_tv_error_web, false);
        }
        else if (errorStatus == StartFollowTVCommand.StartFollowTVErrorStatus.NO_USB_CONNECTED) {
            errorScripts(R.string.follow_tv_error_title, R.string.start_follow_tv_error_no_usb, false);
        }
        else if (errorStatus == StartFollowTVCommand.StartFollowTVErrorStatus.DVR_MODULE_ERROR) {
            errorScripts(R.string.follow_tv_error_title, R.string.start_follow_tv_error_dvr_module, false);
        }
        else if (errorStatus == StartFollowTVCommand.StartFollowTVErrorStatus.FOLLOWTV_DISABLED) {
            errorScripts(R.string.follow_tv_error_title, R.string.start_follow_tv_error_follow_tv_disabled, false);
        }
        else if (errorStatus == StartFollowTVCommand.StartFollowTVErrorStatus.DLNA_DISABLED) {
            errorScripts(R.string.follow_tv_error_title, R.string.start_follow_tv_error_dlna_disabled, false);
        }
        else if (errorStatus == StartFollowTVCommand.StartFollowTVErrorStatus.CHANNEL_ENCRYPTED) {
            errorScripts(R.string.follow_tv_error_title, R.string.not_start_encription, false);
        }
        else if (errorStatus == StartFollowTVCommand.StartFollowTVErrorStatus.CHANNEL_HD) {
            // CHANNEL_HD and FOLLOW_TV_RTSP_HD_CONTENT below share this message.
            errorScripts(R.string.follow_tv_error_title, R.string.not_support_HD_content, false);
        }
        else if (errorStatus == StartFollowTVCommand.StartFollowTVErrorStatus.NO_USB_SPACE) {
            errorScripts(R.string.follow_tv_error_title, R.string.usb_no_space_error, false);
        }
        else if (errorStatus == StartFollowTVCommand.StartFollowTVErrorStatus.USB_NEEDS_FORMAT) {
            errorScripts(R.string.follow_tv_error_title, R.string.usb_need_format_error, false);
        }
        else if (errorStatus == StartFollowTVCommand.StartFollowTVErrorStatus.DUAL_VIEW_ACTIVE) {
            errorScripts(R.string.follow_tv_error_title, R.string.start_follow_tv_error_dual_view, false);
        }
        else if (errorStatus == StartFollowTVCommand.StartFollowTVErrorStatus.START_FAILED) {
            errorScripts(R.string.follow_tv_error_title, R.string.start_follow_tv_error, false);
        }
        else if (errorStatus == StartFollowTVCommand.StartFollowTVErrorStatus.ACTION_NOT_ALLOWED) {
            errorScripts(R.string.follow_tv_error_title, R.string.start_follow_tv_error_action_not_allowed, false);
        }
        else if (errorStatus == StartFollowTVCommand.StartFollowTVErrorStatus.RECORDING_ENCRYPTED) {
            errorScripts(R.string.follow_tv_error_title, R.string.start_follow_tv_error_recording_encrypted, false);
        }
        else if (errorStatus == StartFollowTVCommand.StartFollowTVErrorStatus.MEDIA_PLAYER_RUNNING) {
            errorScripts(R.string.follow_tv_error_title, R.string.start_follow_tv_error_media_player_running, false);
        }
        else if (errorStatus == StartFollowTVCommand.StartFollowTVErrorStatus.UNSUPPORTED_SOURCE) {
            errorScripts(R.string.follow_tv_error_title, R.string.start_follow_tv_error_unsupported_source, false);
        }
        else if (errorStatus == StartFollowTVCommand.StartFollowTVErrorStatus.FOLLOW_TV_RTSP_HD_CONTENT) {
            errorScripts(R.string.follow_tv_error_title, R.string.not_support_HD_content, false);
        }
    }

    /**
     * Expects "url|p1|p2|p3|p4", where each p is 8 hex digits. The stream URL keeps only the first
     * part; with exactly five parts the key is p4, p2, p3, p1 after bitwiseOperations, giving 32
     * hex digits and so 16 bytes.
     */
    public void followTVURLSplitted(final String url) {
        keyBytes = new byte[16];
        String[] splittedStr = url.split("\\|");
        // Always overwrites streamUrl, even when the part count is not five, so the key parts
        // never reach the player URI.
        streamUrl = splittedStr[0];
        if(splittedStr.length == 5)
        {
            String bitwiseKey = bitwiseOperations(splittedStr[4]) + bitwiseOperations(splittedStr[2]) + bitwiseOperations(splittedStr[3]) + bitwiseOperations(splittedStr[1]);
            if(isDebugBuild())
                Log.d("KEYBITWISE", "bitwiseKey : "+bitwiseKey);

            int counter = 0;
            // Reads two hex digits per byte and stops at 16 bytes or at the end of the string, so
            // extra characters are ignored and a short string leaves the remaining bytes
            // unwritten.
            for (int i = 0; i + 2 <= bitwiseKey.length() && counter < keyBytes.length; i += 2) {
                String str2 = bitwiseKey.substring(i, i + 2);
                keyBytes[counter++] = (byte) Integer.parseInt(str2, 16);
            }
        }
    }

    /**
     * Sends StartFollowTVCommand; the TV's answer then drives playback through onResponseReady. A
     * failed send only asks the TV to stop and shows no dialog.
     */
    public void getPathFromTVThenPlay() {
        if(isDebugBuild())
            Log.d(this.getClass().getSimpleName(), "getPathFromTVThenPlay");

        ResponsiveCommand cmd = new StartFollowTVCommand() {
            @Override
            public void onFailure(StatusCode statusCode) {
                if(isDebugBuild())
                    Log.d("FollowmeTVFragment", "getPathFromTVThenPlay failğ");
                stopFollowTVOnTV();
            }

            @Override
            protected void onResponseReady(StartFollowTVResponse followTVResponse) {
                if(isDebugBuild())
                    Log.d("FollowmeTVFragment", "getPathFromTVThenPlay resp: " + followTVResponse.streamUrl
                        );
                if(followTVResponse != null) {
                    // A second response in the same session is ignored so it cannot create a
                    // second player.
                    if (!responseHandled)
                    {
                        streamUrl = followTVResponse.streamUrl;
                        if (streamUrl != null) {
                            // The presence of '|' is the only marker used to decide the stream is
                            // encrypted.
                            encrypted = streamUrl.contains("|");
                            System.out.println("Encrypted: "+encrypted);
                            // Splitting must run before playVideo, which reads both streamUrl and
                            // keyBytes.
                            if(encrypted)
                                followTVURLSplitted(streamUrl);
                            playVideo();
                        } else {
                            stopFollowTVOnTV();
                            // A null URL means the TV refused; its errorStatus picks the dialog
                            // shown.
                            followTVStatusHandle(followTVResponse.errorStatus);
                        }

                        // Set for both success and refusal, so only releasePlayer lets another
                        // response through.
                        responseHandled = Boolean.TRUE;
                    }
                } else  {
                    if(isDebugBuild())
                        Log.d("FollowmeTVFragment", "getPathFromTVThenPlay reasp null");
                    stopFollowTVOnTV();
                    // A missing response gets the generic start-error message.
                    errorScripts(R.string.follow_tv_error_title, R.string.start_follow_tv_error, false);
                }
            }
        };
        cmd.sendToTV(cmd);
    }

    /**
     * Installed only by hideWelcomeScreen, so taps before video output do nothing.
     */
    private final View.OnClickListener toggleControlsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (controlsLayout.getVisibility() == View.VISIBLE) {
                controlsLayout.setVisibility(View.GONE);
            } else {
                controlsLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Failures are ignored, so this is fire-and-forget and may run several times, for example on
     * failure and again on destroy.
     */
    public void stopFollowTVOnTV() {
        if(isDebugBuild())
            Log.d(this.getClass().getSimpleName(), "stopFollowTVOnTV");
        StopFollowTVCommand cmd = new StopFollowTVCommand() {
            @Override
            public void onFailure(StatusCode statusCode) {

            }
        };
        cmd.sendToTV(cmd);
    }

    /**
     * Called from the player's Vout event; after this, taps on the video frame show or hide the
     * controls.
     */
    private void hideWelcomeScreen() {
        welcomeLayout.setVisibility(View.GONE);
        tapArea.setOnClickListener(toggleControlsListener);
    }

    /**
     * Parses the first 8 hex digits of key as a big-endian int, rotates it right by two bits and
     * returns it as exactly 8 lowercase hex digits. Any pair that is not hex throws
     * NumberFormatException, which neither this method nor followTVURLSplitted catches.
     */
    public String bitwiseOperations(final String key) {
        // Parse the hex string into bytes
        int counter = 0;
        byte[] keyTmp = new byte[4];
        // Odd trailing digits and digits past the eighth are ignored; a shorter key leaves the low
        // bytes unwritten.
        for (int i = 0; i + 2 <= key.length() && counter < keyTmp.length; i += 2) {
            String str2 = key.substring(i, i + 2);
            keyTmp[counter++] = (byte) Integer.parseInt(str2, 16);
        }
        for(int i=0 ; i<4;i++)
            if(isDebugBuild())
                Log.d("BYTEARRAY", ""+i+". :"+keyTmp[i]);

        // Convert to int
        int changedKey = ByteBuffer.wrap(keyTmp, 0, 4).getInt();
        if(isDebugBuild())
            Log.d("CHANGEDKEY", "changedKey : "+changedKey);

        // Rotate right by two bits
        changedKey = ( changedKey << 30) | (( changedKey & 0x3) << 30) | (( changedKey >> 2) & 0x3FFFFFFF);
        if(isDebugBuild())
            Log.d("CHANGEDKEY", "changedKey : "+changedKey);

        // Worked example: "00000006" gives 6, binary 110. The low two bits, 10, move to the top
        // (0x80000000), and 6>>2 gives 1, so the result is 0x80000001 and the string "80000001".
        // The 0x3FFFFFFF mask clears the sign bits that >>2 copies in for negative values.
        String hexString = Integer.toHexString(changedKey);
        // toHexString drops leading zeros, so the result is padded back to 8 digits. For example,
        // 1 becomes "00000001", which keeps the four joined pieces at 32 digits.
        switch (hexString.length()) {
            case 0:
                hexString = "00000000";
                break;
            case 1:
                hexString = "0000000" + hexString;
                break;
            case 2:
                hexString = "000000" + hexString;
                break;
            case 3:
                hexString = "00000" + hexString;
                break;
            case 4:
                hexString = "0000" + hexString;
                break;
            case 5:
                hexString = "000" + hexString;
                break;
            case 6:
                hexString = "00" + hexString;
                break;
            case 7:
                hexString = "0" + hexString;
                break;
        }

        return hexString;
    }

    /**
     * Always shows the dialog in mode 1 and clears isFollowTVActive; the stop command is sent only
     * when errorState is true.
     */
    public void errorScripts(final int errorTitle, final int errorMsg, final boolean errorState)
    {
        System.out.println("errorScripts");
        showErrorDialog(errorTitle, errorMsg, 1);
        isFollowTVActive = false;
        if(errorState)
            stopFollowTVOnTV();
    }

    /**
     * Each byte becomes two uppercase hex digits, negative bytes included (byte -1 gives "FF"), so
     * 16 key bytes give 32 characters.
     */
    public String toHex(byte[] key) {
        StringBuilder sb = new StringBuilder();
        for (byte b : key)
            sb.append("" + String.format("%02X", b));
        return sb.toString();
    }

}
