package com.pelnero.datacore.data.model;

/**
 * Empty marker type shared by basket entries such as ItemDisclaimer and ItemProductDetails.
 */
public interface IBasketItem {
}
