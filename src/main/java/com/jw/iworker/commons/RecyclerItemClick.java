package com.jw.iworker.commons;

/**
 * A tap on the item at position of a list adapter.
 */
public interface RecyclerItemClick {
    void onItemClick(int position);
}
