package com.welderia.container;

/**
 * Content offered by the media server's content directory.
 */
public interface Content {
}
