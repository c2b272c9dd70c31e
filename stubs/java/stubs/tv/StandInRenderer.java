/*
 * Stand-in for the TV's DLNA renderer (shared notes: media-sharing.md §6(b)), the part of the stand-in TV that plays
 * what the phone shares. A UPnP MediaRenderer:1 (AVTransport:1, RenderingControl:1, ConnectionManager:1) built on
 * jUPnP's own local-device API, on a 127.x address only. It answers an M-SEARCH sent to its SSDP port (the app's
 * smartcenter.dlna.ssdp.host/.port settings point there), fetches the URL it is given and plays it when its bytes
 * are an image, video or audio format it knows (else SetAVTransportURI fails: 716 not found, 714 not a media type,
 * 704 unknown format), keeps the position from the clock, ends the track when the DIDL duration (H:MM:SS) has passed,
 * and reports TransportState, the AVTransportURI and Volume through LastChange events once they have settled for
 * 250 ms (the Stop, SetAVTransportURI and Play of a next track make one event: the new URI, PLAYING). The TV's remote
 * keys (codes as the TV gets them: 1025 play, 1049 pause, 1024 stop, 1037 exit) reach it through remoteKey.
 * Run: java stubs.tv.StandInRenderer [host [ssdpPort]]; tests and the stand-in TV: new StandInRenderer(host, port).start(), stop().
 */
package stubs.tv;

import org.jupnp.DefaultUpnpServiceConfiguration;
import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceImpl;
import org.jupnp.binding.annotations.AnnotationLocalServiceBinder;
import org.jupnp.model.DefaultServiceManager;
import org.jupnp.model.ModelUtil;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.meta.ManufacturerDetails;
import org.jupnp.model.meta.ModelDetails;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDN;
import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.model.types.UnsignedIntegerTwoBytes;
import org.jupnp.model.types.ErrorCode;
import org.jupnp.support.avtransport.AVTransportErrorCode;
import org.jupnp.support.avtransport.AVTransportException;
import org.jupnp.support.avtransport.AbstractAVTransportService;
import org.jupnp.support.avtransport.lastchange.AVTransportLastChangeParser;
import org.jupnp.support.avtransport.lastchange.AVTransportVariable;
import org.jupnp.support.connectionmanager.ConnectionManagerService;
import org.jupnp.support.lastchange.LastChangeAwareServiceManager;
import org.jupnp.support.lastchange.LastChangeDelegator;
import org.jupnp.support.lastchange.LastChangeParser;
import org.jupnp.support.model.Channel;
import org.jupnp.support.model.DeviceCapabilities;
import org.jupnp.support.model.MediaInfo;
import org.jupnp.support.model.PositionInfo;
import org.jupnp.support.model.StorageMedium;
import org.jupnp.support.model.TransportAction;
import org.jupnp.support.model.TransportInfo;
import org.jupnp.support.model.TransportSettings;
import org.jupnp.support.model.TransportState;
import org.jupnp.support.renderingcontrol.AbstractAudioRenderingControl;
import org.jupnp.support.renderingcontrol.lastchange.ChannelVolume;
import org.jupnp.support.renderingcontrol.lastchange.RenderingControlLastChangeParser;
import org.jupnp.support.renderingcontrol.lastchange.RenderingControlVariable;
import org.eclipse.jetty.server.Response;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.transport.Router;
import org.jupnp.transport.impl.ServletStreamServerConfigurationImpl;
import org.jupnp.transport.impl.ServletStreamServerImpl;
import org.jupnp.transport.impl.async.AsyncServlet;
import org.jupnp.transport.impl.jetty.JettyServletContainer;
import org.jupnp.transport.spi.StreamServer;
import org.jupnp.transport.impl.DatagramIOConfigurationImpl;
import org.jupnp.transport.impl.DatagramIOImpl;
import org.jupnp.transport.impl.MulticastReceiverConfigurationImpl;
import org.jupnp.transport.impl.MulticastReceiverImpl;
import org.jupnp.transport.impl.NetworkAddressFactoryImpl;
import org.jupnp.transport.spi.DatagramIO;
import org.jupnp.transport.spi.DatagramProcessor;
import org.jupnp.transport.spi.InitializationException;
import org.jupnp.transport.spi.MulticastReceiver;
import org.jupnp.transport.spi.NetworkAddressFactory;

import javax.servlet.AsyncContext;
import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs a jUPnP device whose AVTransport and RenderingControl implementations keep no state of
 * their own. Each action reads the renderer's volatile fields or calls its synchronized load,
 * play, pause, stopPlayback or seek. Those methods record changed values into the services'
 * LastChange without sending them. The ticker thread that start() creates sends them, and it also
 * stops a track whose time is up. Configuration pins jUPnP's addresses, SSDP receiver and datagram
 * sending to host and ssdpPort. Call start() before any action or remote key that changes state,
 * because setState and load use the service managers it builds.
 */
public class StandInRenderer {
    static final UnsignedIntegerFourBytes INSTANCE = new UnsignedIntegerFourBytes(0);

    public final String host;
    public final int ssdpPort;
    // state; tests read it
    public volatile TransportState state = TransportState.NO_MEDIA_PRESENT;
    public volatile int volume = 20;
    public volatile boolean mute;
    public volatile String uri = "", metaData = "", format;
    /** every URL fetched, with the number of bytes it gave */
    public final List<String> fetched = new CopyOnWriteArrayList<>();
    private volatile long durationSeconds = -1, positionMillis, playingSince;

    private UpnpService upnp;
    private ScheduledExecutorService ticker;
    private LastChangeAwareServiceManager<AVTransport> avTransport;
    private LastChangeAwareServiceManager<RenderingControl> renderingControl;
    private volatile long lastSubscription, changedAt;

    public StandInRenderer(String host, int ssdpPort) {
        if (!host.startsWith("127.")) throw new IllegalArgumentException("the stand-in renderer listens on 127.x only");
        this.host = host;
        this.ssdpPort = ssdpPort;
    }

    public static void main(String[] args) throws Exception {
        StandInRenderer r = new StandInRenderer(args.length > 0 ? args[0] : "127.0.0.1", args.length > 1 ? Integer.parseInt(args[1]) : 1901);
        r.start();
        System.out.println("Stand-in DLNA renderer: SSDP " + r.host + ":" + r.ssdpPort);
        Thread.currentThread().join();
    }

    @SuppressWarnings("unchecked")
    public StandInRenderer start() throws Exception {
        LocalService<AVTransport> avt = new AnnotationLocalServiceBinder().read(AVTransport.class);
        avTransport = manager(avt, new AVTransportLastChangeParser(), new AVTransport(this));
        LocalService<RenderingControl> rc = new AnnotationLocalServiceBinder().read(RenderingControl.class);
        renderingControl = manager(rc, new RenderingControlLastChangeParser(), new RenderingControl(this));
        LocalService<ConnectionManagerService> cm = new AnnotationLocalServiceBinder().read(ConnectionManagerService.class);
        cm.setManager(new DefaultServiceManager<>(cm, ConnectionManagerService.class));
        LocalDevice device = new LocalDevice(
                new DeviceIdentity(new UDN(UUID.nameUUIDFromBytes(("stand-in renderer " + host).getBytes(StandardCharsets.UTF_8)))),
                new UDADeviceType("MediaRenderer", 1),
                new DeviceDetails("SmartTV", new ManufacturerDetails("Stand-in"), new ModelDetails("StandInRenderer")),
                new LocalService[]{avt, rc, cm});
        upnp = new UpnpServiceImpl(new Configuration());
        upnp.startup();
        upnp.getRegistry().addDevice(device);
        ticker = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r, "standin-renderer"); t.setDaemon(true); return t; });
        ticker.scheduleWithFixedDelay(this::tick, 250, 250, TimeUnit.MILLISECONDS);
        return this;
    }

    public void stop() {
        if (ticker != null) ticker.shutdownNow();
        if (upnp != null) upnp.shutdown();
    }

    /** A remote key of the TV, as the TV gets it (the app's Mapper codes). */
    public synchronized void remoteKey(String code) {
        switch (code) {
            case "1025": if (state == TransportState.PAUSED_PLAYBACK || state == TransportState.STOPPED) play(); break;
            case "1049": if (state == TransportState.PLAYING) pause(); break;
            case "1024": if (state != TransportState.NO_MEDIA_PRESENT) stopPlayback(); break;
            case "1037": positionMillis = 0; uri = ""; metaData = ""; setState(TransportState.NO_MEDIA_PRESENT); break;
            default:
        }
    }

    // ---- playback

    synchronized void load(String currentURI, String currentURIMetaData) throws AVTransportException {
        try {
            format = fetch(currentURI);
        } catch (AVTransportException e) { // what it can't play, it drops
            remoteKey("1037");
            throw e;
        }
        uri = currentURI;
        metaData = currentURIMetaData == null ? "" : currentURIMetaData;
        Matcher d = Pattern.compile("duration=\"(\\d+):(\\d\\d):(\\d\\d)").matcher(metaData);
        // The track length comes only from a duration attribute in the metadata. For example,
        // duration="0:03:25.000" gives 0*3600 + 3*60 + 25 = 205 s. With no such attribute the
        // length is -1 and the track never ends by itself, whereas a real TV stops when the media
        // runs out.
        durationSeconds = d.find() ? Long.parseLong(d.group(1)) * 3600 + Long.parseLong(d.group(2)) * 60 + Long.parseLong(d.group(3)) : -1;
        positionMillis = 0;
        setState(TransportState.STOPPED);
        avTransport.getImplementation().getLastChange().setEventedValue(INSTANCE, new AVTransportVariable.AVTransportURI(URI.create(uri)));
        changedAt = System.currentTimeMillis();
    }

    /** GETs the URL (loopback only) and tells the media format from its first bytes. */
    private String fetch(String currentURI) throws AVTransportException {
        try {
            URL url = new URL(currentURI);
            if (!url.getHost().startsWith("127.") && !url.getHost().equals("localhost"))
                throw new AVTransportException(AVTransportErrorCode.RESOURCE_NOT_FOUND, "not on this network: " + currentURI);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestProperty("Connection", "close");
            if (c.getResponseCode() / 100 != 2)
                throw new AVTransportException(AVTransportErrorCode.RESOURCE_NOT_FOUND, "HTTP " + c.getResponseCode());
            String type = String.valueOf(c.getContentType());
            byte[] head = new byte[12];
            long length = 0;
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; length += n)
                    if (length < head.length) System.arraycopy(buf, 0, head, (int) length, (int) Math.min(n, head.length - length));
            }
            fetched.add(currentURI + " " + length);
            if (!type.matches("(image|video|audio)/.*"))
                throw new AVTransportException(AVTransportErrorCode.ILLEGAL_MIME_TYPE, "Content-Type " + type);
            String format = sniff(head, length);
            if (format == null) throw new AVTransportException(AVTransportErrorCode.PLAYBACK_FORMAT_NOT_SUPPORTED, type);
            return format;
        } catch (java.io.IOException e) {
            throw new AVTransportException(AVTransportErrorCode.RESOURCE_NOT_FOUND, e.toString());
        }
    }

    static String sniff(byte[] b, long length) {
        String ascii = new String(b, StandardCharsets.ISO_8859_1);
        if (length < 4) return null;
        if ((b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8) return "jpeg";
        if ((b[0] & 0xff) == 0x89 && ascii.startsWith("PNG", 1)) return "png";
        if (ascii.startsWith("ftyp", 4)) return "mp4";
        if ((b[0] & 0xff) == 0x1A && (b[1] & 0xff) == 0x45 && (b[2] & 0xff) == 0xDF && (b[3] & 0xff) == 0xA3) return "mkv";
        if (ascii.startsWith("RIFF") && ascii.startsWith("AVI", 8)) return "avi";
        if (b[0] == 0 && b[1] == 0 && b[2] == 1 && (b[3] & 0xff) == 0xBA) return "mpeg";
        if (b[0] == 0x47) return "ts";
        if (ascii.startsWith("ID3") || ((b[0] & 0xff) == 0xFF && (b[1] & 0xE0) == 0xE0)) return "mp3";
        return null;
    }

    synchronized void play() {
        if (state == TransportState.PLAYING) return; // Play while playing goes on from where it is
        playingSince = System.currentTimeMillis();
        setState(TransportState.PLAYING);
    }

    synchronized void pause() {
        positionMillis = positionMillis();
        setState(TransportState.PAUSED_PLAYBACK);
    }

    synchronized void stopPlayback() {
        positionMillis = 0;
        setState(TransportState.STOPPED);
    }

    synchronized void seek(long seconds) {
        positionMillis = seconds * 1000;
        playingSince = System.currentTimeMillis();
    }

    long positionMillis() {
        return state == TransportState.PLAYING ? positionMillis + System.currentTimeMillis() - playingSince : positionMillis;
    }

    private void setState(TransportState next) {
        if (next == state) return;
        state = next;
        avTransport.getImplementation().getLastChange().setEventedValue(INSTANCE, new AVTransportVariable.TransportState(next));
        changedAt = System.currentTimeMillis();
    }

    void volumeChanged() {
        changedAt = System.currentTimeMillis();
        renderingControl.getImplementation().getLastChange().setEventedValue(INSTANCE,
                new RenderingControlVariable.Volume(new ChannelVolume(Channel.Master, volume)));
    }

    /**
     * Ends a track whose time is up, and sends what changed once nothing has changed for 250 ms (jUPnP drops a LastChange
     * sent within 200 ms of the previous one, and one that is the same as the previous one).
     */
    private void tick() {
        synchronized (this) {
            if (state == TransportState.PLAYING && durationSeconds >= 0 && positionMillis() >= durationSeconds * 1000) stopPlayback();
        }
        if (System.currentTimeMillis() - Math.max(lastSubscription, changedAt) < 250) return;
        avTransport.fireLastChange();
        renderingControl.fireLastChange();
    }

    private <T extends LastChangeDelegator> LastChangeAwareServiceManager<T> manager(LocalService<T> service, LastChangeParser parser, T implementation) {
        LastChangeAwareServiceManager<T> m = new LastChangeAwareServiceManager<T>(service, parser) {
            @Override
            protected T createServiceInstance() {
                return implementation;
            }

            @Override
            protected java.util.Collection<org.jupnp.model.state.StateVariableValue> readInitialEventedStateVariableValues() throws Exception {
                lastSubscription = System.currentTimeMillis();
                return super.readInitialEventedStateVariableValues();
            }
        };
        service.setManager(m);
        return m;
    }

    // ---- UPnP services

    public static class AVTransport extends AbstractAVTransportService {
        private final StandInRenderer r;

        AVTransport(StandInRenderer r) {
            this.r = r;
        }

        @Override
        public UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
            return new UnsignedIntegerFourBytes[]{INSTANCE};
        }

        @Override
        public void setAVTransportURI(UnsignedIntegerFourBytes id, String currentURI, String currentURIMetaData) throws AVTransportException {
            r.load(currentURI, currentURIMetaData);
        }

        @Override
        public MediaInfo getMediaInfo(UnsignedIntegerFourBytes id) {
            return new MediaInfo(r.uri, r.metaData);
        }

        @Override
        public TransportInfo getTransportInfo(UnsignedIntegerFourBytes id) {
            return new TransportInfo(r.state);
        }

        @Override
        public PositionInfo getPositionInfo(UnsignedIntegerFourBytes id) {
            String elapsed = ModelUtil.toTimeString(r.positionMillis() / 1000);
            return new PositionInfo(1, ModelUtil.toTimeString(Math.max(0, r.durationSeconds)), r.metaData, r.uri, elapsed, elapsed,
                    Integer.MAX_VALUE, Integer.MAX_VALUE);
        }

        @Override
        public DeviceCapabilities getDeviceCapabilities(UnsignedIntegerFourBytes id) {
            return new DeviceCapabilities(new StorageMedium[]{StorageMedium.NETWORK});
        }

        @Override
        public TransportSettings getTransportSettings(UnsignedIntegerFourBytes id) {
            return new TransportSettings();
        }

        @Override
        public void stop(UnsignedIntegerFourBytes id) throws AVTransportException {
            needMedia();
            r.stopPlayback();
        }

        @Override
        public void play(UnsignedIntegerFourBytes id, String speed) throws AVTransportException {
            needMedia();
            r.play();
        }

        @Override
        public void pause(UnsignedIntegerFourBytes id) throws AVTransportException {
            if (r.state != TransportState.PLAYING) throw new AVTransportException(AVTransportErrorCode.TRANSITION_NOT_AVAILABLE);
            r.pause();
        }

        @Override
        public void seek(UnsignedIntegerFourBytes id, String unit, String target) throws AVTransportException {
            needMedia();
            if (!"REL_TIME".equals(unit) && !"ABS_TIME".equals(unit)) throw new AVTransportException(AVTransportErrorCode.SEEKMODE_NOT_SUPPORTED);
            r.seek(ModelUtil.fromTimeString(target));
        }

        private void needMedia() throws AVTransportException {
            if (r.state == TransportState.NO_MEDIA_PRESENT) throw new AVTransportException(AVTransportErrorCode.TRANSITION_NOT_AVAILABLE);
        }

        @Override
        protected TransportAction[] getCurrentTransportActions(UnsignedIntegerFourBytes id) {
            switch (r.state) {
                case PLAYING: return new TransportAction[]{TransportAction.Stop, TransportAction.Pause, TransportAction.Seek};
                case NO_MEDIA_PRESENT: return new TransportAction[0];
                default: return new TransportAction[]{TransportAction.Play, TransportAction.Stop, TransportAction.Seek};
            }
        }

        @Override
        public void setNextAVTransportURI(UnsignedIntegerFourBytes id, String nextURI, String nextURIMetaData) throws AVTransportException {
            throw new AVTransportException(ErrorCode.OPTIONAL_ACTION);
        }

        @Override
        public void record(UnsignedIntegerFourBytes id) throws AVTransportException {
            throw new AVTransportException(ErrorCode.OPTIONAL_ACTION);
        }

        @Override
        public void next(UnsignedIntegerFourBytes id) throws AVTransportException {
            throw new AVTransportException(ErrorCode.OPTIONAL_ACTION);
        }

        @Override
        public void previous(UnsignedIntegerFourBytes id) throws AVTransportException {
            throw new AVTransportException(ErrorCode.OPTIONAL_ACTION);
        }

        @Override
        public void setPlayMode(UnsignedIntegerFourBytes id, String newPlayMode) throws AVTransportException {
            throw new AVTransportException(ErrorCode.OPTIONAL_ACTION);
        }

        @Override
        public void setRecordQualityMode(UnsignedIntegerFourBytes id, String newRecordQualityMode) throws AVTransportException {
            throw new AVTransportException(ErrorCode.OPTIONAL_ACTION);
        }
    }

    public static class RenderingControl extends AbstractAudioRenderingControl {
        private final StandInRenderer r;

        RenderingControl(StandInRenderer r) {
            this.r = r;
        }

        @Override
        public UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
            return new UnsignedIntegerFourBytes[]{INSTANCE};
        }

        @Override
        protected Channel[] getCurrentChannels() {
            return new Channel[]{Channel.Master};
        }

        @Override
        public boolean getMute(UnsignedIntegerFourBytes id, String channel) {
            return r.mute;
        }

        @Override
        public void setMute(UnsignedIntegerFourBytes id, String channel, boolean desiredMute) {
            r.mute = desiredMute;
            getLastChange().setEventedValue(INSTANCE, new RenderingControlVariable.Mute(
                    new org.jupnp.support.renderingcontrol.lastchange.ChannelMute(Channel.Master, desiredMute)));
        }

        @Override
        public UnsignedIntegerTwoBytes getVolume(UnsignedIntegerFourBytes id, String channel) {
            return new UnsignedIntegerTwoBytes(r.volume);
        }

        @Override
        public void setVolume(UnsignedIntegerFourBytes id, String channel, UnsignedIntegerTwoBytes desiredVolume) {
            r.volume = desiredVolume.getValue().intValue();
            r.volumeChanged();
        }
    }

    // ---- jUPnP on one loopback address: M-SEARCH comes in on host:ssdpPort, no multicast group is joined

    class Configuration extends DefaultUpnpServiceConfiguration {
        Configuration() {
            super(0, 0, false);
        }

        @Override
        protected NetworkAddressFactory createNetworkAddressFactory(int streamListenPort, int multicastResponsePort) {
            return new NetworkAddressFactoryImpl(streamListenPort, multicastResponsePort) {
                @Override
                protected boolean isUsableNetworkInterface(NetworkInterface iface) throws Exception {
                    return iface.isLoopback() && iface.isUp();
                }

                @Override
                protected boolean isUsableAddress(NetworkInterface iface, InetAddress address) {
                    return address.getHostAddress().equals(host);
                }

                /** The loopback interface lists 127.0.0.1 only, yet holds all of 127/8: the renderer's own address is on it. */
                @Override
                protected List<InetAddress> getInetAddresses(NetworkInterface iface) {
                    return List.of(getMulticastGroup());
                }

                @Override
                public InetAddress getMulticastGroup() {
                    try {
                        return InetAddress.getByName(host);
                    } catch (java.net.UnknownHostException e) {
                        throw new IllegalStateException(e);
                    }
                }

                @Override
                public int getMulticastPort() {
                    return ssdpPort;
                }
            };
        }

        /** jUPnP's servlet, answering with a TV's reason phrases ("500 Internal Server Error", not Jetty's "Server Error"). */
        @Override
        public StreamServer createStreamServer(NetworkAddressFactory factory) {
            return new ServletStreamServerImpl(new ServletStreamServerConfigurationImpl(JettyServletContainer.INSTANCE, factory.getStreamListenPort())) {
                @Override
                protected Servlet createAsyncServlet(Router router) {
                    return new AsyncServlet(router, getConfiguration()) {
                        @Override
                        protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, java.io.IOException {
                            HttpServletResponse reasoned = new HttpServletResponseWrapper(resp) {
                                @Override
                                public void setStatus(int code) {
                                    UpnpResponse.Status status = UpnpResponse.Status.getByStatusCode(code);
                                    ((Response) resp).setStatusWithReason(code, status == null ? null : status.getStatusMsg());
                                }
                            };
                            super.service(new HttpServletRequestWrapper(req) {
                                @Override
                                public AsyncContext startAsync() {
                                    return req.startAsync(this, reasoned);
                                }
                            }, reasoned);
                        }
                    };
                }
            };
        }

        /** What jUPnP sends to the SSDP group (its NOTIFY) goes to the renderer's own SSDP address: nothing leaves 127.x. */
        @Override
        public DatagramIO createDatagramIO(NetworkAddressFactory factory) {
            return new DatagramIOImpl(new DatagramIOConfigurationImpl()) {
                @Override
                public synchronized void send(DatagramPacket datagram) {
                    if (!datagram.getAddress().isLoopbackAddress()) datagram.setSocketAddress(new InetSocketAddress(host, ssdpPort));
                    super.send(datagram);
                }
            };
        }

        @Override
        public MulticastReceiver createMulticastReceiver(NetworkAddressFactory factory) {
            return new MulticastReceiverImpl(new MulticastReceiverConfigurationImpl(factory.getMulticastGroup(), ssdpPort)) {
                @Override
                public synchronized void init(NetworkInterface iface, Router router, NetworkAddressFactory f, DatagramProcessor p)
                        throws InitializationException {
                    this.router = router;
                    this.networkAddressFactory = f;
                    this.datagramProcessor = p;
                    this.multicastInterface = iface;
                    this.multicastAddress = new InetSocketAddress(f.getMulticastGroup(), ssdpPort);
                    try {
                        socket = new MulticastSocket(null);
                        socket.setReuseAddress(true);
                        socket.bind(multicastAddress);
                    } catch (java.io.IOException e) {
                        throw new InitializationException("SSDP port " + ssdpPort + " not free", e);
                    }
                }
            };
        }
    }
}
