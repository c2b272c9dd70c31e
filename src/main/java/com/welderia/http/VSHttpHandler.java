/*
 * Answers HTTP requests for shared media by looking up the decoded request path in a map of local
 * files and sending that file as the response body. The content type comes from the file's
 * extension, and DLNA streaming headers are added. handle first calls processRequest, which stores
 * the parsed Range start in instance fields, then skips that many bytes in the body. For ranged
 * non-MKV video it also calls startStreaming, which rewrites the status to 206 and, when the start
 * is nonzero, copies the file to clientSocket directly. Each handle call resets the range fields
 * through processRequest.
 */
package com.welderia.http;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.SocketException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

public class VSHttpHandler implements HttpRequestHandler {

	/**
	 * Key is the request path without its leading slash, after URL decoding; value is the local
	 * file path to send.
	 */
	HashMap<String, String> mediaAddressMap;
	/**
	 * Maps a lower-case file extension to image, video or music; handle fills it on each call and
	 * startStreaming reads it as well.
	 */
	private final HashMap<String, String> extensionTypes = new HashMap<String, String>();
	/**
	 * Target of the direct byte copy in startStreaming.
	 */
	Socket clientSocket;

	public VSHttpHandler(HashMap<String, String> mediaAddressList) {

	    this.mediaAddressMap = mediaAddressList;
	}

	/**
	 * Marks the response 200 and adds caching, CORS and DLNA transfer headers. The contentFeatures
	 * profile is MP3 for audio types and an MP4 AVC profile for video types; images get none.
	 */
	private void addDlnaHeaders(HttpResponse response, String mimeType) {

	    response.setStatusCode(HttpStatus.SC_OK);
	    response.addHeader("Cache-Control", "private, max-age=20000");
	    response.addHeader("Access-Control-Allow-Headers", "Range");

	    if (mimeType.startsWith("audio")) {
	        response.addHeader(
	                "contentFeatures.dlna.org",
	            "DLNA.ORG_PN=MP3;DLNA.ORG_OP=01;DLNA.ORG_CI=0;"
	            + "DLNA.ORG_FLAGS=01500000000000000000000000000000");
	    } else {
	        if (mimeType.startsWith("video")) {
	            response.addHeader(
	                    "contentFeatures.dlna.org",
	                    "DLNA.ORG_PN=AVC_MP4_BL_CIF15_AAC_520;DLNA.ORG_OP=01;DLNA.ORG_CI=0;DLNA.ORG_FLAGS=01700000000000000000000000000000"
	            );
	        }
	    }

	    response.addHeader("Access-Control-Allow-Origin:", "*");

	    response.addHeader("TransferMode.DLNA.ORG", "Streaming");

	    response.addHeader("Connection", "keep-alive");

	    for (int j = 0; j < response.getAllHeaders().length; j++) {
	        if (Util.isDebugBuild())
	        	Log.d("HEADER RESPONSE", "header : " + response.getAllHeaders()[j]);
	    }

	}

	public Socket getClientSocket() {
	    return clientSocket;
	}

	public void handle(HttpRequest request, HttpResponse response,
			HttpContext context) {
            if (Util.isDebugBuild())
            	Log.i("HttpHandler", "incoming http request..");

		extensionTypes.put("jpeg", "image");
		extensionTypes.put("jpg", "image");
		extensionTypes.put("png", "image");
		extensionTypes.put("mp4", "video");
		extensionTypes.put("mkv", "video");
		extensionTypes.put("ts", "video");
		extensionTypes.put("avi", "video");
		extensionTypes.put("mpeg", "video");
		extensionTypes.put("mov", "video");
		extensionTypes.put("m4v", "video");
		extensionTypes.put("mp3", "music");
		extensionTypes.put("3gp", "video");

		for (Header h : request.getAllHeaders()) {
		    if (Util.isDebugBuild())
		    	Log.i("header", h.getName() + " = " + h.getValue());
		}

		// Drops the leading slash, so /12%20a becomes 12%20a and then decodes to 12 a, the form
		// used as key in mediaAddressMap.
		String url = request.getRequestLine().getUri().substring(1);

		String urlD = null;
		try {
			urlD = URLDecoder.decode(url, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
	        if (Util.isDebugBuild())
			Log.d("decodedUrl", urlD);

		// Paths that are unknown or fail to decode get 404 with no body.
		if (urlD != null && mediaAddressMap.containsKey(urlD)) {
			String fileName = mediaAddressMap.get(urlD);
	            if (Util.isDebugBuild())
				Log.i("HttpHandler", "found local media at mediaAddressMap:"
						+ fileName);
			try {

				File outFile = new File(fileName);
				// Must run before skip so that rangeStart holds this request's offset. A 1000-byte
				// file with Range bytes=500- skips 500 bytes and declares an entity of 500.
				processRequest(request);
				FileInputStream fileStream = new FileInputStream(outFile);
				fileStream.skip(rangeStart);
				InputStreamEntity body = new InputStreamEntity(
						new BufferedInputStream(fileStream),
						outFile.length() - rangeStart);
				// The type comes from the local path, not the request URL: the text after its last
				// dot, lower-cased below. Extensions missing from extensionTypes leave the
				// response without an entity and with its status unchanged here.
				String mimeType = fileName.substring(fileName.lastIndexOf(".") + 1);
				 if (Util.isDebugBuild())
					Log.d("mimeType", "MimeType : " + mimeType);
				mimeType = mimeType.toLowerCase();
				/* File extensions are mapped to image, video or music (Key: Extension, Value: media kind)
				 * to send the file to the device with the right MIMETYPE
				 */
				if (extensionTypes.containsKey(mimeType)) {

					if(Util.isDebugBuild())
						Log.d("HASHMAP", "CONTAIN VALUE : " + mimeType);

					if (extensionTypes.get(mimeType).equalsIgnoreCase("image")) {
							body.setContentType("image/" + mimeType);
						response.setEntity(body);
						addDlnaHeaders(response, "image/" + mimeType);
					}
					else if (extensionTypes.get(mimeType).equalsIgnoreCase(
							"video")) {
						body.setContentType("video/" + mimeType);
						response.setEntity(body);
						addDlnaHeaders(response, "video/" + mimeType);
						// Runs after addDlnaHeaders so its 206 status replaces the 200 set there;
						// MKV files and requests without Range keep the plain 200 entity.
						if (!mimeType.equalsIgnoreCase("mkv") && hasRange)
							startStreaming(outFile, response);
					}
					else if(extensionTypes.get(mimeType).equalsIgnoreCase("music")){
						if (Util.isDebugBuild())
							Log.d("HANDLER", "mp3");

						// mp3 maps to music, giving audio/mp3 and the MP3 DLNA profile.
						body.setContentType("audio/" + mimeType);
						response.setEntity(body);
						addDlnaHeaders(response, "audio/" + mimeType);
					}

				}

				if (Util.isDebugBuild())
				Log.i("handler", "File has been sent succesfully");

			} catch (Exception e) {
				// Any failure, such as a missing file or a non-numeric Range start, is only
				// logged; the response keeps whatever status and entity were set before it.
				if (Util.isDebugBuild())
					Log.i("handler", "### FILE CREATION FAIL");
				 if (Util.isDebugBuild())
					Log.i("handler", "###" + e.toString());

			}

		} else {
			System.err.println("file creation failed");
			response.setStatusCode(HttpStatus.SC_NOT_FOUND);
		}

	}

	/**
	 * Range state written by processRequest and read by handle and startStreaming; startStreaming
	 * also advances rangeStart as it writes.
	 */
	long rangeStart;
	String firstRange;
	int dashIndex;
	boolean hasRange;

	/**
	 * Resets the range state, then for each Range header takes the text between = and the dash as
	 * the start offset. For example, bytes=500-999 gives firstRange 500 and rangeStart 500, and
	 * the end value is ignored. If the dash is absent or at index 0, firstRange is not updated and
	 * its earlier value is parsed. Returns whether any Range header was seen.
	 */
	public boolean processRequest(HttpRequest request) {

		rangeStart = 0;
		hasRange = false;

		Header[] allHeaders = request.getAllHeaders();

		for (Header hd : allHeaders) {
			if (Util.isDebugBuild())
			Log.i("REQUEST header", hd.getName() + " = " + hd.getValue());

			if (hd.getName().equalsIgnoreCase("range")) {
				hasRange = true;
				dashIndex = hd.getValue().indexOf('-');

				if (dashIndex > 0) {
					firstRange = hd.getValue().substring(
							hd.getValue().indexOf("=") + 1, dashIndex);
					if (Util.isDebugBuild())
					Log.i("header", "firstRange   :" + firstRange);
				}
				rangeStart = Long.parseLong(firstRange);
			}

		}

		return hasRange;
	}

	/**
	 * Sets the status and range headers for video files. When rangeStart is nonzero, it then
	 * writes the rest of the file straight to clientSocket from that offset.
	 */
	protected void startStreaming(File outFile, HttpResponse response){

		long contentLength = outFile.length();
		String mimeType = outFile.getPath().substring(outFile.getPath().lastIndexOf(".")+1);

		if(hasRange){
			response.setStatusCode(HttpStatus.SC_PARTIAL_CONTENT);
			response.addHeader("Accept-Ranges", "bytes");
			mimeType = mimeType.toLowerCase();
			if(extensionTypes.get(mimeType).equalsIgnoreCase("video")){
				if (Util.isDebugBuild())
					Log.d("HEADER", "SC_PARTIAL_CONTENT - mimeType : " + mimeType);
				response.addHeader("Content-Type", "video/" + mimeType);
			}
			// For rangeStart 500 and a 1000-byte file this gives bytes 500-999/1000; the end is
			// always the file's last byte.
			response.addHeader("Content-Range"
					, "bytes " + rangeStart + "-" + (contentLength-1) + "/" + outFile.length());
		}
		else{
			// Never taken when called from handle, since handle calls in only when hasRange is
			// true.
			response.setStatusCode(HttpStatus.SC_OK);
			response.addHeader("Accept-Ranges", "bytes");
			if(extensionTypes.get(mimeType).equalsIgnoreCase("video")){
				if(Util.isDebugBuild())
					Log.d("HEADER", "SC_OK - mimeType : " + mimeType);
				response.addHeader("Content-Type", "video/" + mimeType);
			}
			response.addHeader("Content-Length", Long.toString(contentLength));
		}

		// A zero start skips the socket copy, leaving the body to the entity set in handle.
		if(rangeStart != 0){
			long fileLength = contentLength - rangeStart;
			int bufferSize = 32 * 1024;
			FileInputStream inputStream = null;

			byte[] buffer = new byte[bufferSize];
			try{
				OutputStream outputStream  =  new BufferedOutputStream(clientSocket.getOutputStream(), bufferSize);
				int bytesRemainingCnt = 0;
				    synchronized (this) {
				    	// Start stream to the given output and don't return until the stream is closed
					    // or the client is no longer connected to the server
				    	System.out.println("Starting Stream to " +  clientSocket.getInetAddress().getHostAddress()
						       + " (Range: " + rangeStart + "-" + contentLength + ")"
						    		);


						// Each pass reopens the file at the current rangeStart and copies up to 32
						// KiB at a time, lowering fileLength and raising rangeStart, then closes
						// the output stream. The loop ends when fileLength reaches zero or the
						// socket is closed or disconnected.
						while(fileLength > 0 && !clientSocket.isClosed() && clientSocket.isConnected()){
							inputStream = new FileInputStream(outFile);
							inputStream.skip(rangeStart);

							// available() after the skip is taken as the number of bytes left to
							// send in this pass.
							bytesRemainingCnt = inputStream.available();
							while (bytesRemainingCnt > 0 && clientSocket.isConnected()) {
								int bytesRead =
										inputStream.read(
												buffer,
												0,
												Math.min(bytesRemainingCnt, bufferSize)
										);

								if (bytesRead == -1) {
									break;
								} else {
									bytesRemainingCnt -= bytesRead;
									fileLength -= bytesRead;
									outputStream.write(buffer, 0, bytesRead);
									outputStream.flush();
									rangeStart += bytesRead;
								}
							}
							outputStream.close();
							inputStream.close();

					        }
					}
				}catch(SocketException ex){
					System.err.println("SocketException() thrown, proxy client has probably closed. This can exit harmlessly");
				}catch(Exception ex){
					System.err.println("Exception thrown from streaming task:");
					System.err.println(ex.getClass().getName() + " : " + ex.getLocalizedMessage());
					ex.printStackTrace();
				}
			}


		}

}
