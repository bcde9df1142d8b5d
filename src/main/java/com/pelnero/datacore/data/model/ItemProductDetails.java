/*
 * Immutable basket entry holding a product count and a cancelled-product count, both fixed at
 * construction.
 */
package com.pelnero.datacore.data.model;

public final class ItemProductDetails implements IBasketItem {
    private final int productsCount;
    private final int canceledProductsCount;

    /**
     * Both values are stored as given, with no range or consistency check between them.
     */
    public ItemProductDetails(int productsCount, int canceledProductsCount) {
        this.productsCount = productsCount;
        this.canceledProductsCount = canceledProductsCount;
    }

    public final int getCanceledProductsCount() {
        return canceledProductsCount;
    }

    public final int getProductsCount() {
        return productsCount;
    }
}
