/*
 * Discovers TVs on the local network by sending two kinds of UDP probe and turning the replies
 * into TV objects. run() opens two broadcast sockets, builds the probe packets, then starts three
 * single-thread executors: one resends both probes every five seconds until timeoutMillis passes,
 * and two block on receive(), one for binary replies and one for SSDP/DIAL replies. A DIAL reply
 * leads to an HTTP fetch of a device description XML, which is parsed into an MB100TV or MB97TV.
 * Both listeners share the tvs list and nextTvId under the detector's monitor, skip IPs already
 * found, and apply build-flavor filters before posting to the listener on the main thread.
 * stopTvSearch() closes both sockets, which ends the blocked listeners.
 */
package com.welderia.supertvcommunicator;

import static com.welderia.supertvcommunicator.common.AppExtenssionsKt.isDebugBuild;
import static com.welderia.supertvcommunicator.common.AppExtenssionsKt.isOEMBuild;
import static com.welderia.supertvcommunicator.common.AppExtenssionsKt.isRegalBuild;
import static com.welderia.supertvcommunicator.common.AppExtenssionsKt.isToshibaBuild;
import static com.welderia.supertvcommunicator.common.AppExtenssionsKt.isWelderiaBuild;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Xml;

import com.welderia.supertvcommunicator.TV.BrowserType;
import com.welderia.supertvcommunicator.common.AppConfigs;
import com.welderia.supertvcommunicator.common.TvModelOperations;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class TVDetector implements Runnable {

	private static final Logger log = Logger.getLogger(TVDetector.class.getName());

	private final TvModelOperations modelOperations;
	private static final String TAG = "TVDetector";

	/**
	 * Every listener callback is posted through this handler, so it runs on the main looper thread
	 * whichever worker detected the event.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Cleared by stopTvSearch; all three worker loops test it before each round, so clearing it
	 * lets them end at their next check.
	 */
	private boolean running = false;
	/**
	 * Total probing window: the probe loop keeps resending while the elapsed time is at most this
	 * value, then calls stopTvSearch(false).
	 */
	private int timeoutMillis = 10 * 1000;
	/**
	 * Last id handed out; it is pre-incremented under the detector's monitor, so the first
	 * accepted TV gets id 1.
	 */
	private int nextTvId = 0;
	private DatagramPacket tcpProbePacket;
	private DatagramPacket dialProbePacket;
	/**
	 * Target of the binary probe; while it is null that probe is not sent, though DIAL probing
	 * goes on.
	 */
	private InetAddress broadcastAddress;
	private DatagramSocket tcpSocket = null;
	private DatagramSocket dialSocket = null;
	TVDetectionListener listener;
	/**
	 * Accepted TVs for the current search, recreated by run(); adds and findTvByIp lookups both
	 * hold the detector's monitor.
	 */
	private ArrayList<TV> tvs;

	public TVDetector(TVDetectionListener listener) {
		this(listener, 10 * 1000);
	}

	public TVDetector(TVDetectionListener listener, int timeOutMillis) {
		this.modelOperations = new TvModelOperations();
		this.listener = listener;
		this.timeoutMillis = timeOutMillis;
	}

	/**
	 * Runs the resend loop on its own thread. With the default 10000 ms window, probes go out at
	 * about 0 s and 5 s; after the second sleep the elapsed time is just over 10000, so the loop
	 * breaks and the search is stopped with isTvSearchDone false.
	 */
	private void sendProbes() {
		if (isDebugBuild())
			Log.d(TAG, "sendProbes");

		Executor probeExecutor = Executors.newSingleThreadExecutor();
		probeExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// The start callback is posted before the first probe, so the listener hears of
				// the search on the main thread.
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onTvDetectionStarted();
					}
				});

				long startTime = System.currentTimeMillis();

				long elapsedTime = 0;

				while (running) {
					if(isDebugBuild())
						Log.d(TAG, "Sending probes inside while");
					if (elapsedTime <= timeoutMillis) {
						try {
							// The SSDP probe goes out every round; an IOException is only printed,
							// and the loop still sleeps and resends.
							dialSocket.send(dialProbePacket);

							// Binary/TCP-implemented TVs - will not be
							// sent if there's a problem with the
							// broadcast address.
							if (broadcastAddress != null) {
								tcpSocket.send(tcpProbePacket);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
						try {
							// Elapsed time is measured after the sleep, so the last round can end
							// up to five seconds past the window check.
							Thread.sleep(5 * 1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						elapsedTime = System.currentTimeMillis() - startTime;
						if(isDebugBuild())
							Log.d(TAG, "Elapsed time = " + elapsedTime);

					} else {
						if(isDebugBuild())
							Log.d(TAG, "Breaking probe while");
						break;
					}

				}
				if(isDebugBuild())
					Log.d(TAG, "Ending probes");
				// Reached on timeout or because running was cleared elsewhere; in the second case
				// stopTvSearch runs again and posts a second stopped callback.
				stopTvSearch(false);
			}
		});
	}

	/**
	 * Consumes the current element and all its children by depth counting. Example: positioned on
	 * the start of a element that holds one empty child b, the start of b gives 2, its end 1, and
	 * the end of a gives 0, leaving the parser on that end tag.
	 */
	private static void skipElement(XmlPullParser parser) throws XmlPullParserException, IOException {
		if (parser.getEventType() != XmlPullParser.START_TAG) {
			throw new IllegalStateException();
		}
		int depth = 1;
		while (depth != 0) {
			switch (parser.next()) {
			case XmlPullParser.END_TAG:
				depth--;
				break;
			case XmlPullParser.START_TAG:
				depth++;
				break;
			}
		}
	}

	/**
	 * Listens on the binary probe socket; each reply is decoded, checked and, depending on the
	 * build flavor, added to tvs and reported.
	 */
	private void listenForTcpTvs() {
		if(isDebugBuild())
			Log.d(TAG, "Listening for TCP-implemented TVs");
		Executor executor = Executors.newSingleThreadExecutor();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				DatagramPacket rcvpkt;
				TV tv;
				while (running) {
					if(isDebugBuild())
						Log.d(TAG, "Waiting for response from a TCP-TV");
					try {
						// A fresh 4096-byte buffer per packet; bytes past the reply stay zero, and
						// the trim() below drops those NUL characters because they are below
						// space.
						byte[] tcpBuffer = new byte[4096];

						rcvpkt = new DatagramPacket(tcpBuffer, tcpBuffer.length);

						tcpSocket.receive(rcvpkt);

						// Ignore if already found
						// Without this the TV is instantly added again
						String tvIP = rcvpkt.getAddress().toString().substring(1);
						// When no host name is attached, InetAddress.toString() gives a slash and
						// then the literal, so substring(1) leaves the bare address; tvs entries
						// are matched against this same text.
						if (findTvByIp(tvIP) != null) {
							continue;
						}

						String tcpResponse = new String(rcvpkt.getData()).trim();

						if(isDebugBuild())
							Log.d(TAG, "TCP TV response = " + tcpResponse);

						tv = null;

						// Only replies holding the vr_tv marker that isNotLegacyResponse accepts
						// are parsed; all others are skipped here.
						if (tcpResponse != null && tcpResponse.contains("vr_tv") && isNotLegacyResponse(tcpResponse)) {

							tv = parseTvResponse(tcpResponse, tvIP);

						} else {
							if(isDebugBuild())
								Log.d(TAG, "The message came from a DIAL-implemented TV. Skipping. " + tcpResponse);
						}
						// Filtering and adding run under the detector's monitor, the same one
						// findTvByIp takes.
						synchronized (TVDetector.this) {
						if (tv != null) {

							if(isDebugBuild())
								Log.d(TAG, "TVModelName :: " + tv.getModelName());
							// In this flavor every parsed TV is accepted with no model or brand
							// check.
							if (isWelderiaBuild()) {
								tv.setTvId(++nextTvId);
								tvs.add(tv);
								notifyTvFound(tv);
							} else if(isToshibaBuild()) {
								// In this flavor a parsed binary reply ends the TCP listening loop
								// without adding the TV; after that only the DIAL listener keeps
								// collecting TVs.
								break;
							} else {
								// The remaining flavors accept a TV only if it has a model name
								// that TvModelOperations supports and its name passes the "oem"
								// permission check; rejections here are dropped without a
								// callback, and a TV with no model name is dropped too.
								if (tv.getModelName() != null && isOEMBuild()) {
									if (!modelOperations.isTvSupported(tv.getModelName())) {
										continue;
									} else {
										if (!modelOperations.isTvPermitted("oem", tv.getName())) {
											continue;
										} else {
											tv.setTvId(++nextTvId);
											tvs.add(tv);
											notifyTvFound(tv);
										}
									}
								} else if (tv.getModelName() != null && isRegalBuild()) {
									if (!modelOperations.isTvSupported(tv.getModelName())) {
										continue;
									} else {
										if (!modelOperations.isTvPermitted("oem", tv.getName())) {
											continue;
										} else {
											tv.setTvId(++nextTvId);
											tvs.add(tv);
											notifyTvFound(tv);
										}
									}
								}

							}
						}
						}
					} catch (SocketException e) {
						// A socket closed by stopTvSearch makes the blocked receive() throw
						// SocketException, which ends this thread.
						e.printStackTrace();
						break;
					} catch (SocketTimeoutException e1) {
						e1.printStackTrace();
						break;
					} catch (IOException e1) {
						e1.printStackTrace();
						break;
					}
				}
			}
		});
	}

	/**
	 * Same loop as the binary listener but on the SSDP socket: only replies with an HTTP/1.1 200
	 * OK status line are parsed, and each filter rejection is reported through tvRemovedByFilter
	 * with the rule tag and the rejected value.
	 */
	private void listenForDialTvs() {
		if(isDebugBuild())
			Log.d(TAG, "Listening for Dial-implemented TVs");
		Executor dialExecutor = Executors.newSingleThreadExecutor();
		dialExecutor.execute(new Runnable() {
			@Override
			public void run() {
				DatagramPacket rcvpkt;
				while (running) {
					if(isDebugBuild())
						Log.d(TAG, "Waiting for response from a Dial-TV");
					try {
						byte[] dialBuffer = new byte[4096];

						rcvpkt = new DatagramPacket(dialBuffer, dialBuffer.length);

						dialSocket.receive(rcvpkt);

						// Ignore if already found
						// Without this the TV is instantly added again
						String tvIP = rcvpkt.getAddress().toString().substring(1);

						if (findTvByIp(tvIP) != null) {
							continue;
						}

						String dialResponse = new String(rcvpkt.getData()).trim();
						if(isDebugBuild())
							Log.d(TAG, "Dial TV response = " + dialResponse);
						TV tv = null;

						if (dialResponse.contains("HTTP/1.1 200 OK")) {
							// parseDialResponse does a blocking HTTP fetch on this thread, so a
							// slow description delays reading the next replies.
							tv = parseDialResponse(dialResponse, tvIP);
						}

						synchronized (TVDetector.this) {
						if (tv != null) {

							if(isDebugBuild())
								Log.d(TAG, "TVModelName :: " + tv.getModelName());
							if (isWelderiaBuild()) {
								tv.setTvId(++nextTvId);
								tvs.add(tv);
								notifyTvFound(tv);
							} else if (tv.getModelName() != null && isToshibaBuild()) {
								if (!modelOperations.isTvSupportedForToshiba(tv.getModelName())) {
									tvRemovedByFilter("MODEL_FILTER", tv.getModelName());
									continue;
								} else {
									if(!modelOperations.isTvPermitted("oem", tv.getName())) {
										tvRemovedByFilter("BRAND_FILTER", tv.getName());
										continue;
									} else {
										tv.setTvId(++nextTvId);
										tvs.add(tv);
										notifyTvFound(tv);
									}
								}
							} else if (tv.getModelName() != null && isOEMBuild()) {
								if (!modelOperations.isTvSupported(tv.getModelName())) {
									tvRemovedByFilter("MODEL_FILTER", tv.getModelName());
									continue;
								} else {
									if (!modelOperations.isTvPermitted("oem", tv.getName())) {
										tvRemovedByFilter("BRAND_FILTER", tv.getName());
										continue;
									} else {
										tv.setTvId(++nextTvId);
										tvs.add(tv);
										notifyTvFound(tv);
									}
								}

							} else if (tv.getModelName() != null && isRegalBuild()) {
								if (!modelOperations.isTvSupported(tv.getModelName())) {
									tvRemovedByFilter("MODEL_FILTER", tv.getModelName());
									continue;
								} else {
									if (!modelOperations.isTvPermitted("oem", tv.getName())) {
										tvRemovedByFilter("BRAND_FILTER", tv.getName());
										continue;
									} else {
										tv.setTvId(++nextTvId);
										tvs.add(tv);
										notifyTvFound(tv);
									}
								}

							}

						}
						}
					} catch (SocketException e) {
						e.printStackTrace();
						break;
					} catch (SocketTimeoutException e1) {
						e1.printStackTrace();
						break;
					} catch (IOException e1) {
						e1.printStackTrace();
						break;
					} catch (Exception e1){
						e1.printStackTrace();
						break;
					}
				}

			}
		});
	}

	/**
	 * Posts the rejection to the main thread, where it is dropped if the filter tag or the value
	 * is null.
	 */
	private void tvRemovedByFilter(final String filter, final String value) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if(filter != null && value != null){
					listener.tvRemovedByFilter(filter, value);
				}
			}
		});
	}

	/**
	 * Walks the children of root: a locale child builds the TV through parseLocaleElement and gets
	 * the Application-URL and online flag, a device child is searched for friendlyName, and
	 * anything else is skipped. Returns null when no locale element appears; on a parse error the
	 * TV built so far, if any, is still returned.
	 */
	private static MB100TV parseDeviceDescription(DeviceDescription dd) {
		if(isDebugBuild())
			Log.d(TAG, "dd.xml = " + dd.xml);
		String[] friendlyNameElems;
		// Stays empty unless friendlyName ends in a MAC-shaped piece; the empty value then makes
		// parseDialResponse fall back to ARP.
		String macAddress = "";
		MB100TV tv = null;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(new StringReader(dd.xml));
			parser.nextTag();
			parser.require(XmlPullParser.START_TAG, null, "root");
			while (parser.next() != XmlPullParser.END_TAG) {
				if (parser.getEventType() != XmlPullParser.START_TAG) {
					continue;
				}
				String parserName = parser.getName();
				if (parserName.equals("locale")) {
					tv = parseLocaleElement(parser);
					tv.setAppsUrl(dd.appsUrl);
					tv.setOnline(true);
				} else if (parserName.equals("device")) {
					parser.require(XmlPullParser.START_TAG, null, "device");
					while (parser.next() != XmlPullParser.END_TAG) {
						if (parser.getEventType() != XmlPullParser.START_TAG) {
							continue;
						}
						String name = parser.getName();
						if (name.equals("friendlyName")) {
							if (parser.next() == XmlPullParser.TEXT) {
								String friendlyName = parser.getText();
								friendlyName = friendlyName.trim();
								// Example: a trimmed friendlyName of Living_Room_AA:BB:CC:DD:EE:FF
								// splits into three pieces, and the last matches the six-pair
								// pattern and becomes macAddress; a name with no underscore gives
								// one piece and is ignored.
								friendlyNameElems = friendlyName.split("_");
								if (friendlyNameElems != null && friendlyNameElems.length > 1
										&& friendlyNameElems[(friendlyNameElems.length) - 1]
												.matches("..:..:..:..:..:..")) {

									macAddress = friendlyNameElems[(friendlyNameElems.length) - 1];
								}
								// Moves past the text to the friendlyName end tag, so the inner
								// loop's next() reaches the following sibling.
								parser.nextTag();
							}
						} else {
							skipElement(parser);
						}
					}
				} else {
					skipElement(parser);

				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// activeMAC is set even when empty, because the locale's mac value is kept apart through
		// setMacAddress.
		if(tv != null)
			tv.activeMAC = macAddress;

		return tv;
	}

	/**
	 * substring(10) drops LOCATION: (nine characters) plus one space and substring(4) drops ST:
	 * plus one space, so both assume a single space after the colon.
	 */
	public static MB100TV parseDialResponse(String dialResponse, String ip) {
		boolean locationFound = false;
		String location = null;
		// A usable DIAL response carries a LOCATION header and the DIAL
		// search target in its ST header.
		String[] dialLines = dialResponse.split("\\n");
		// Headers are split on newline only; trim() removes the carriage return left by CRLF line
		// ends.
		for (String dialLine : dialLines) {
			dialLine = dialLine.trim();
			if (dialLine.startsWith("LOCATION")) {
				location = dialLine.substring(10).trim();
			} else if (dialLine.startsWith("ST")) {
				if (dialLine.substring(4).trim().equals("urn:dial-multiscreen-org:service:dial:1")) {
					locationFound = true;
				}
			}
		}

		// The description is fetched only when the LOCATION host equals the sender's IP, so the
		// request goes to the device that answered.
		if (locationFound && location != null && isLocationOnHost(location, ip)) {
			MB100TV tv = fetchDeviceDescription(location);
			if (tv != null) {
				tv.setIpAddress(ip);
				// MAC order: the friendlyName MAC, then an ARP table entry for the IP, then the
				// locale mac value, which may itself be the string NULL.
				if (tv.activeMAC == null || tv.activeMAC.equals("NULL") || tv.activeMAC.length() < 1) {
					String arpMac = lookupMacInArp(ip);
					tv.activeMAC = arpMac != null && !arpMac.isEmpty() ? arpMac : tv.getMacAddress();
				}
			}
			return tv;
		} else {
			if(isDebugBuild())
				Log.w(TAG, "Malformed response: " + dialResponse);
			return null;
		}
	}

	/**
	 * Compares the URL host with the sender's IP text after removing square brackets around an
	 * IPv6 literal; a missing host, an unparsable URL or a null IP gives false. A host name never
	 * matches a literal, since no lookup is done.
	 */
	private static boolean isLocationOnHost(String location, String ip) {
		if (ip == null) {
			return false;
		}
		try {
			String host = new URI(location).getHost();
			if (host == null) {
				return false;
			}
			if (host.startsWith("[") && host.endsWith("]")) {
				host = host.substring(1, host.length() - 1);
			}
			return host.equalsIgnoreCase(ip);
		} catch (URISyntaxException e) {
			return false;
		}
	}

	/**
	 * Parses the responses the TVs send when they are probed.
	 *
	 * @param tvResponse
	 * @return a TV object represented by the response or NULL if the response was
	 *         invalid or is not supported.
	 */
	public static MB90TV parseTvResponse(String tvResponse, String ip) throws IOException {
		MB90TV tv = null;

		// Reply layout, split on single spaces: 0 marker, 1 port, 2 version tag (read by
		// isNotLegacyResponse), 3 MAC, 4 status port, 5 optional 3D flag, 6 optional browser code,
		// then name words and finally a file name. A non-numeric port field throws
		// NumberFormatException to the caller.
		if (tvResponse != null && tvResponse.length() > 16 && tvResponse.startsWith("vr_tv_query_rsp")) {
			String[] response = tvResponse.split(" ");

			if (response.length > 4 ) {
				tv = new MB90TV();

				tv.setPort(Integer.parseInt(response[1]));
				tv.setMacAddress(response[3]);
				tv.setStatusPort(Integer.parseInt(response[4]));
				tv.setIpAddress(ip);
				tv.setOnline(true);
				tv.setRawStringResponse(tvResponse);
				if (response.length > 5) {
					tv.setIs3DActive(response[5].equals("1"));
				}

				if (response.length > 6) {
					BrowserType type = null;
					// Browser codes other than 0 and 1 leave type null, which is still passed to
					// setBrowserType.
					switch (Integer.parseInt(response[6])) {
					case 0: {
						type = BrowserType.ACCESS;
						break;
					}
					case 1: {
						type = BrowserType.OPERA;
						break;
					}
					}
					tv.setBrowserType(type);
				}
				if (response.length > 8) { // We take a TV NAME and Software
											// version
					String fileName = response[response.length - 1];
					tv.setSoftwareVersionCode(TV.toVersionCode(fileName));
					// Example: with nine fields only index 7 forms the name, so Living_Room gives
					// Living Room SmartTV; with eight or fewer fields this block is skipped and
					// the name is plain SmartTV.
					int responseLen = response.length - 1;
					String append = "";
					for (int index = 7; index < responseLen; index++) {
						append += response[index];
						append += " ";
					}
					if (!append.equals("")) {
						append = append.replace("_", " ");
						append += "SmartTV";

					} else {
						append = "SmartTV";
					}
					tv.setName(append);
				} else {
					tv.setName("SmartTV");
				}

			}

		} else if (tvResponse != null && tvResponse.length() > 23
				&& tvResponse.substring(0, 23).compareTo("vr_query_tv_version_782") == 0) {
			DatagramSocket ds = new DatagramSocket();
			InetAddress inetAddress = InetAddress.getByName(ip);
			byte[] receiveData = new byte[1024];
			byte[] sendData = "vr_query_tv".getBytes();
			DatagramPacket dp = new DatagramPacket(sendData, sendData.length, inetAddress, 4950);
			DatagramPacket rdp = new DatagramPacket(receiveData, receiveData.length);
			ds.send(dp);
			ds.receive(rdp);
			tv = new MB90TV();
			tv.setName("Smart TV");
			tv.setIpAddress(ip);
			tv.setOnline(true);
			// The whole 1024-byte buffer is decoded, so the substring indexes count from the start
			// of the answer.
			String str = new String(rdp.getData());
			try {
				tv.setPort(Integer.parseInt(str.substring(16, 20)));

			} catch (Exception e) {
				if(isDebugBuild())
					Log.d(TAG, "Exception Not Suitable TV");

			}
			ds.close();

		}

		return tv;
	}

	/**
	 * Builds an SSDP M-SEARCH for the DIAL service type with MX 10; the smartcenter.ssdp.host and
	 * smartcenter.ssdp.port system properties replace the default multicast host and port. If the
	 * host cannot be resolved, the packet gets a null address.
	 */
	private DatagramPacket buildSsdpProbe() {
		// Only DIAL devices are searched for
		String probe = "M-SEARCH * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\nMAN: \"ssdp:discover\"\r\nMX: 10\r\nST: urn:dial-multiscreen-org:service:dial:1\r\n\r\n";
		byte[] data = probe.getBytes();
		InetAddress addr = null;
		try {
			addr = InetAddress.getByName(System.getProperty("smartcenter.ssdp.host", "239.255.255.250"));
		} catch (UnknownHostException e) {
			if(isDebugBuild())
				Log.d(TAG, "Unknown host");
			e.printStackTrace();
		}
		return new DatagramPacket(data, data.length, addr, Integer.getInteger("smartcenter.ssdp.port", 1900));
	}

	// The setting smartcenter.tvquery.host replaces the Wi-Fi broadcast address (runs and tests: 127.0.0.1)
	private static InetAddress tcpProbeTarget() {
		// An override host that cannot be resolved gives null, which leaves the binary probe
		// unsent.
		String host = System.getProperty("smartcenter.tvquery.host");
		try {
			return host == null ? CommunicatorUtils.getBroadcastAddress(CommunicatorUtils.getLocalInetAddress()) : InetAddress.getByName(host);
		} catch (UnknownHostException e) {
			return null;
		}
	}

	/**
	 * run() has normally set broadcastAddress already, so the lookup here repeats only when that
	 * first attempt gave null; the port defaults to 4950 unless smartcenter.tvquery.port is set.
	 */
	private DatagramPacket buildTcpProbe() {

		String probe = "vr_query_tv_version_782";
		byte[] data = probe.getBytes();

		if (broadcastAddress == null) {
			try {
				broadcastAddress = tcpProbeTarget();
			} catch (Exception e) {
				if(isDebugBuild())
					Log.d(TAG, "BroadcastAddress Problem");
				e.printStackTrace();
			}
		}

		return new DatagramPacket(data, data.length, broadcastAddress, Integer.getInteger("smartcenter.tvquery.port", 4950));
	}

	/**
	 * Exact string match against each stored TV's IP; holding the monitor keeps the list steady
	 * while the other listener adds.
	 */
	private synchronized TV findTvByIp(String ip) {
		if(ip == null){
			return null;
		}
		if(tvs.isEmpty()){
			return null;
		}

		for (TV tv : this.tvs) {
			if (ip.compareTo(tv.getIpAddress()) == 0) {
				return tv;
			}
		}

		return null;
	}

	/**
	 * Sends a GET for the description document; only status 200 is parsed, with the last
	 * Application-URL header as the apps URL. Any exception or other status gives null.
	 */
	static MB100TV fetchDeviceDescription(String url) {
		MB100TV tv = null;
		DefaultHttpClient httpClient = HttpHelper.createDefaultClient();
		HttpGet httpGet = new HttpGet(url);
		try {
			HttpResponse response = httpClient.execute(httpGet);
			if (response != null) {
				int statusCode = response.getStatusLine().getStatusCode();

				if(isDebugBuild())
					Log.d(TAG, "getDeviceDescription Http status code = " + statusCode);

				if (statusCode == 200) {
					HttpEntity entity = response.getEntity();

					String appsUrl = null;
					Header urlHeader = response.getLastHeader("Application-URL");
					if (urlHeader != null) {
						appsUrl = urlHeader.getValue();

						if(isDebugBuild())
							Log.d(TAG, "appsUrl = " + appsUrl);
					}

					DeviceDescription dd = new DeviceDescription(appsUrl, EntityUtils.toString(entity).trim());
					tv = parseDeviceDescription(dd);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tv;
	}

	/**
	 * Returns false only for a vr_tv_query_rsp reply with more than four fields whose third field,
	 * upper-cased, starts with MB1 or contains MB97. Any other reply counts as not legacy,
	 * including one shorter than 15 characters, whose substring call throws and is caught.
	 */
	private boolean isNotLegacyResponse(String resp) {
	      try {
	             if (resp.substring(0, 15).compareTo("vr_tv_query_rsp") == 0) {

	                    String[] response = resp.split(" ");

	                    if(response.length>4){

	                          String version = response[2];

	                          if(version != null && (version.toUpperCase().startsWith("MB1") || version.toUpperCase().contains("MB97"))){
	                                 return false;
	                          }else if(version == null){
									if(isDebugBuild())
	                                 log.log(Level.FINE, "TVDetector.java : version returns Null");
	                          }
	                    }

	             }
	      } catch (Exception e) {
	             e.printStackTrace();
	      }

		return true;
	}

	/**
	 * A TV without a MAC is not reported, but it is already in tvs with an id, so later replies
	 * from its IP are still skipped.
	 */
	private void notifyTvFound(final TV tv) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (tv.getMacAddress() != null)
					listener.onTVFound(tv);
			}
		});
	}

	/**
	 * Each /proc/net/arp row is split on runs of spaces into IP, hardware type, flags and hardware
	 * address, and the address is kept only if it has the six-pair shape. If several rows match,
	 * the last wins; no match or a read error returns an empty string.
	 */
	static String lookupMacInArp(String ip) {
		String mac = "";
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader("/proc/net/arp"));
			String line;
			while ((line = br.readLine()) != null) {
				String[] splitted = line.split(" +");
				if (splitted != null && splitted.length >= 4) {
					String arpIP = splitted[0];
					if (ip.equalsIgnoreCase(arpIP)) {
						if (splitted[3].matches("..:..:..:..:..:..")) {
							mac = splitted[3];
						}
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return mac;
	}

	/**
	 * Reads the known children of locale into strings and skips unknown ones; an element that is
	 * absent keeps its default, mostly the literal NULL.
	 */
	private static MB100TV parseLocaleElement(XmlPullParser parser) throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, null, "locale");
		String name = "NULL";
		String is_3d_active = "NULL";
		String browser_type = "NULL";
		String tv_version = "NULL";
		String software_version = "NULL";
		String mac = "NULL";
		String dial_version = "1";
		String alexa_enabled = "0";
		String quiUI= "0";
		String verificationKey = "NULL";
		String psid = "NULL";

		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG)
				continue;
			String tag = parser.getName();
			if (tag.equals("name")) {
				if (parser.next() == XmlPullParser.TEXT) {
					name = parser.getText();
					name = name.trim();
					parser.nextTag();
				}
			} else if (tag.equals("is_3D_active")) {
				if (parser.next() == XmlPullParser.TEXT) {
					is_3d_active = parser.getText().trim();
					parser.nextTag();
				}
			} else if (tag.equals("browser_type")) {
				if (parser.next() == XmlPullParser.TEXT) {
					browser_type = parser.getText();
					browser_type = browser_type.trim();
					parser.nextTag();
				}
			} else if (tag.equals("tv_version")) {
				if (parser.next() == XmlPullParser.TEXT) {
					tv_version = parser.getText();
					tv_version = tv_version.trim();
					parser.nextTag();
				}
			} else if (tag.equals("software_version")) {
				if (parser.next() == XmlPullParser.TEXT) {
					software_version = parser.getText();
					software_version = software_version.trim();
					parser.nextTag();
				}
			} else if (tag.equals("mac")) {
				if (parser.next() == XmlPullParser.TEXT) {
					mac = parser.getText();
					mac = mac.trim();
					parser.nextTag();
				}
			} else if (tag.equals("dial_version")) {		
				if (parser.next() == XmlPullParser.TEXT) {
					dial_version = parser.getText();
					dial_version = dial_version.trim();
					parser.nextTag();
				}
			} else if (tag.equals("alexa_enabled")) {		
				if (parser.next() == XmlPullParser.TEXT) {
					alexa_enabled = parser.getText();
					alexa_enabled = alexa_enabled.trim();
					parser.nextTag();
				}
			} else if (tag.equals("verificationKey")){
				if (parser.next() == XmlPullParser.TEXT) {
					verificationKey = parser.getText();
					verificationKey = verificationKey.trim();
					parser.nextTag();
				}
			} else if (tag.equals("quiUI")){
				if (parser.next() == XmlPullParser.TEXT) {
					quiUI = parser.getText();
					quiUI = quiUI.trim();
					parser.nextTag();
				}
			} else if (tag.equals("C_ID")){
				if (parser.next() == XmlPullParser.TEXT) {
					psid = parser.getText();
					psid = psid.trim();
					parser.nextTag();
				}
			} else {
				skipElement(parser);
			}
		}

		if (name == null) {
			name = "NULL";
		}

		if (is_3d_active == null) {
			is_3d_active = "NULL";
		}

		if (browser_type == null) {
			browser_type = "NULL";
		}

		if (tv_version == null) {
			tv_version = "NULL";
		}

		if (software_version == null) {
			software_version = "NULL";
		}

		if (mac == null) {
			mac = "NULL";
		}

		if (verificationKey == null) {
			verificationKey = "NULL";
		}

		if (quiUI == null) {
			quiUI = "0";
		}

		if (dial_version == null) {
			dial_version = "1";
		}

		if (alexa_enabled== null) {
			alexa_enabled = "0";
		}

		if (psid== null) {
			psid = "NULL";
		}

		MB100TV tvobj;

		// Only the exact lowercase mb97 model gets the MB97TV type, and no dial version is set on
		// it.
		if (tv_version.equals("mb97")) {
			tvobj = new MB97TV();
		} else {
			// The first character of dial_version sets the constructor flag: 2.0 gives 2 and true,
			// and the default 1 gives false. An empty or non-digit value throws, which passes
			// through parseDeviceDescription's checked catches and makes fetchDeviceDescription
			// return null.
			int dial_siriResponse = Integer.parseInt(dial_version.substring(0, 1));

			boolean isSiri;

			isSiri = !(dial_siriResponse <= 1);
			tvobj = new MB100TV(isSiri);
			tvobj.setDialVersion(dial_version);
		}

		tvobj.setName(name);
		// Each flag is on only for the text 1; browser_type 1 selects the second BrowserType
		// constant, and anything else keeps the first.
		tvobj.setIs3DActive(is_3d_active != null && is_3d_active.equals("1"));

		BrowserType type = BrowserType.ACCESS;
		if (browser_type != null && browser_type.equals("1")) {
			type = BrowserType.OPERA;
		}
		tvobj.setBrowserType(type);

		tvobj.setSoftwareVersionCode(TV.parseSoftwareVersion(software_version));
		tvobj.setMacAddress(mac);
		tvobj.setAlexaEnabled(alexa_enabled != null && alexa_enabled.equals("1"));

		tvobj.setModelName(tv_version);

		tvobj.setQuiUI(quiUI);
		tvobj.setPsid(psid);

		String[] split_SWV = null;
		try {
			split_SWV = software_version.split("\\.");

			// The verification key is only kept for MB230 models
			if(tv_version != null){
				if(!tv_version.contains("MB230")){
					verificationKey =  "NULL";
				}
			}else {
				if(isDebugBuild())
					log.log(Level.FINE, "VSRendererController.java : tvVersion returns Null");
				verificationKey =  "NULL";
			}
		} catch (Exception e) {
			e.printStackTrace();
			verificationKey =  "NULL";
		}

		tvobj.setVerificationKey(verificationKey);
		// When the PIN verification status in AppConfigs is off, the key is forced to NULL
		// whatever the model.
		if(!AppConfigs.Companion.getInstance().getPinVerificationStatus()) {
			tvobj.setVerificationKey("NULL");
		}

		return tvobj;
	}

	/**
	 * Closing the sockets is what unblocks the two listener threads, whose pending receive() then
	 * throws SocketException. isTvSearchDone goes unchanged to onTvDetectionStopped; the probe
	 * loop's timeout stop passes false.
	 */
	public synchronized void stopTvSearch(final boolean isTvSearchDone) {
		if (isDebugBuild())
			Log.d(TAG,"stopTVSearch");
		if (tcpSocket != null) {
			tcpSocket.close();
		}
		if (dialSocket != null) {
			dialSocket.close();
		}

		running = false;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onTvDetectionStopped(isTvSearchDone);
			}
		});
	}

	@Override
	public void run() {
		// tvs must exist before the listeners call findTvByIp, which is why it is created first.
		tvs = new ArrayList<>();
		running = true;
		if(isDebugBuild())
			Log.d(TAG,"Background operations start");
		try {
			// Each socket binds to a free local port, and replies come back to that port, so each
			// listener receives on the socket that sent its probe.
			tcpSocket = new DatagramSocket();
			tcpSocket.setBroadcast(true);
			dialSocket = new DatagramSocket();
			dialSocket.setBroadcast(true);
		} catch (SocketException e) {
			if(isDebugBuild())
				Log.d(TAG,"SocketException while setting broadcast(true)");
			e.printStackTrace();
		}
		broadcastAddress = tcpProbeTarget();
		if(isDebugBuild())
			Log.d(TAG,"Broadcast address for TCP TVs = " + broadcastAddress);
		tcpProbePacket = buildTcpProbe();
		dialProbePacket = buildSsdpProbe();
		// The packets must be built before sendProbes starts; run() returns right after starting
		// the three workers.
		sendProbes();
		listenForTcpTvs();
		listenForDialTvs();

	}

	/**
	 * Pairs the trimmed description XML with the Application-URL header value for
	 * parseDeviceDescription.
	 */
	static class DeviceDescription {
		private final String appsUrl;
		private final String xml;

		public DeviceDescription(String appsUrl, String xml) {
			this.appsUrl = appsUrl;
			this.xml = xml;
		}
	}
}
