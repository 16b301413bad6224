package com.selsadex.stcars.exception;

public class STCarsException extends Exception {
	/**
	 * A mutable static shared by all instances, separate from the per-instance code.
	 */
	public static int ERROR_CODE = 1000;
	public static final String INTERNAL_ERROR_MESSAGE = "Internal Error Occured.";

	private static final long serialVersionUID = 1L;

	protected int errorCode;

	public STCarsException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	/**
	 * Returns the error code passed to the constructor, not ERROR_CODE.
	 */
	public int getErrorCode() {
		return errorCode;
	}
}
