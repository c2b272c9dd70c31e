/*
 * Supplies one int code through getTouchOKButtonCode, defined by implementers.
 */
package com.welderia.supertvcommunicator;

interface TouchOKButtonProvider {
    int getTouchOKButtonCode();
}
