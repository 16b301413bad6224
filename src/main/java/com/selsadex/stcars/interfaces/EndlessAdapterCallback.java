package com.selsadex.stcars.interfaces;

/**
 * Asked by the endless adapter for the next page of a list.
 */
public interface EndlessAdapterCallback {

	/**
	 * Starts the request for the next page.
	 */
	public void loadNextPage();
}
