package com.jw.iworker.util.wheel;

/**
 * Wheel adapter.
 */
public interface JW_WheelAdapter {

	/**
	 * @return item count
	 */
	public int getItemsCount();
	
	/**
	 * @param index
	 *            the item index
	 * @return the item label
	 */
	public String getItem(int index);
	
	/**
	 * @return maximum item length
	 */
	public int getMaximumLength();
}
