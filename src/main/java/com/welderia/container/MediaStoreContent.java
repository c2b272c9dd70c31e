package com.welderia.container;

/**
 * Content read from the phone's media store.
 */
public class MediaStoreContent implements Content {
}
