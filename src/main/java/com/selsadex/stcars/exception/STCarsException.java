package com.selsadex.stcars.exception;

public class STCarsException extends Exception {
	/**
	 * A mutable static shared by all instances, separate from the per-instance code.
	 */
	public static int ERROR_CODE = 1000;
	public static final String INTERNAL_ERROR_MESSAGE = "Internal Error Occured.";

	private static final long serialVersionUID = 1L;

	protected int httpStatusCode;

	public STCarsException(int httpErrorCode, String message) {
		super(message);
		this.httpStatusCode = httpErrorCode;
	}

	/**
	 * Returns the HTTP status code passed to the constructor, not ERROR_CODE.
	 */
	public int getErrorCode() {
		return httpStatusCode;
	}
}
