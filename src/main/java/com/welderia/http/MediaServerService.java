/*
 * Marker type for the binder the media service returns from onBind.
 */
package com.welderia.http;

public interface MediaServerService {
}
