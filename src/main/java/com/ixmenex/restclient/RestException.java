package com.ixmenex.restclient;

/**
 * Thrown when a request could not reach the server; the code tells the cause.
 */
public class RestException extends Exception {

	private static final long serialVersionUID = 1L;

	protected int errorCode;

	public RestException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
