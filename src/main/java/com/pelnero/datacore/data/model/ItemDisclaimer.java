package com.pelnero.datacore.data.model;

/**
 * Basket entry with no fields, so every instance carries the same information.
 */
public final class ItemDisclaimer implements IBasketItem {

}
