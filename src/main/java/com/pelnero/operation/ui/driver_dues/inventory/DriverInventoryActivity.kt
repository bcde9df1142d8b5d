/*
 * Hosts InventoryFragment full-screen. The InventoryPreviewResponse arrives as an extra under
 * INVENTORY_OBJECT and goes straight to the fragment's factory. The value can be null, because
 * createIntent accepts null and the extra may be missing, so the fragment must cope with having no
 * inventory.
 */
package com.pelnero.operation.ui.driver_dues.inventory

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pelnero.operation.R
import com.pelnero.operation.data.model.inventory.InventoryPreviewResponse
import f9.InventoryFragment

class DriverInventoryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_driver_inventory)

        // Runs on every onCreate, so after recreation a fresh fragment, built again from the same
        // intent extra, replaces the one the system restored.
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.container,
                InventoryFragment.newInstance(
                    intent.getParcelableExtra<InventoryPreviewResponse>(
                        "INVENTORY_OBJECT"
                    )
                )
            )
            .commit()
    }

    companion object IntentFactory {

        /**
         * The key must stay the same as the one read in onCreate.
         */
        fun createIntent(context: Context, inventory: InventoryPreviewResponse?): Intent {
            return Intent(context, DriverInventoryActivity::class.java).apply {
                putExtra("INVENTORY_OBJECT", inventory)
            }
        }
    }
}
