package com.zenroza.cmifcar.info;

/**
 * The item with id.
 */
public abstract class IdentityItem {
    /**
     * Get id of this item.
     * @return Id of this item.
     */
    public abstract String getId();
}
