/*
 * Callback a search results screen implements to learn which related-search keyword was tapped.
 */
package com.jaldalio.core;

/**
 * A keyword of a "related searches" block in the search results was tapped; position is its
 * index in that block.
 */
public interface ClickCategoryNameFromSearchListener {
    void clickCategoryNameFromSearch(String keyword, int position);
}
