// Stand-in for the Fast Android Networking library: the failure of a request.
package com.androidnetworking.error;

/**
 * Holds only a cause, with no error code or body.
 */
public class ANError extends Exception {
    public ANError(Throwable cause) { super(cause); }
}
