/*
 * Stand-in for the IGAW SSP ad SDK, which no registry here serves. It keeps what it is given;
 * the network's answer reaches the listeners only when a test plays the network.
 */
package com.igaworks.ssp;

public class SSPErrorCode {
    private final int errorCode;
    private final String errorMessage;

    public SSPErrorCode(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
