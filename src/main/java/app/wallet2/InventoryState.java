/*
 * Mutable holder pairing an inventory preview response with a driver wallet balance. Both start
 * null and are replaced whole by their setters, so readers must check each getter for null before
 * use.
 */
package app.wallet2;

import androidx.annotation.Nullable;

import com.pelnero.datacore.data.model.DriverWalletBalance;
import com.pelnero.datacore.data.model.inventory.InventoryPreviewResponse;

public final class InventoryState {
    private InventoryPreviewResponse inventoryPreview;
    private DriverWalletBalance wallet;

    @Nullable
    public final InventoryPreviewResponse getInventoryPreview() {
        return this.inventoryPreview;
    }

    @Nullable
    public final DriverWalletBalance getWallet() {
        return this.wallet;
    }

    public final void setInventoryPreview(@Nullable InventoryPreviewResponse inventoryPreviewResponse) {
        this.inventoryPreview = inventoryPreviewResponse;
    }

    public final void setWallet(@Nullable DriverWalletBalance walletBalance) {
        this.wallet = walletBalance;
    }
}
