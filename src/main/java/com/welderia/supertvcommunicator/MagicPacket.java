/*
 * send builds the packet and sends it once from a new socket, which is closed even when sending
 * throws; errors go to the caller.
 */
package com.welderia.supertvcommunicator;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

// Wake-on-LAN: 6 x 0xFF followed by the MAC address 16 times, sent over UDP to the TV's address
class MagicPacket {

	static final int PORT = 9;

	static void send(String mac, String ip) throws Exception {
		// Takes ':' or '-' as separators; fewer than six parts or a non-hex part throws, and extra
		// parts are ignored.
		String[] hex = mac.split("[:\\-]");
		byte[] macBytes = new byte[6];
		for (int i = 0; i < 6; i++) {
			macBytes[i] = (byte) Integer.parseInt(hex[i], 16);
		}
		// 6 + 16 × 6 = 102 bytes.
		byte[] bytes = new byte[6 + 16 * macBytes.length];
		for (int i = 0; i < 6; i++) {
			bytes[i] = (byte) 0xff;
		}
		for (int i = 6; i < bytes.length; i += macBytes.length) {
			System.arraycopy(macBytes, 0, bytes, i, macBytes.length);
		}
		DatagramSocket socket = new DatagramSocket();
		try {
			socket.setBroadcast(true);
			socket.send(new DatagramPacket(bytes, bytes.length, InetAddress.getByName(ip), PORT));
		} finally {
			socket.close();
		}
	}
}
