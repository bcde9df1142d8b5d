/*
 * Shows the maintenance screen in Compose and blocks leaving it with the back button. It reads the
 * "maintenance" parcelable extra that the receiver attaches. It then passes that value, which may
 * be null, to MaintenanceContent inside a Material theme and a surface padded by 16dp.
 */
package com.pelnero.systemmaintenance.presentation.ui

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pelnero.datacore.data.model.launchDarklyModels.MaintenanceDarklyModel as MaintenanceInfo
import maintenanceui.MaintenanceContent

class SystemMaintenanceActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {

            // Uses the same API 33 split as the receiver, so a missing or mistyped extra reaches
            // MaintenanceContent as null.
            val maintenanceInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("maintenance", MaintenanceInfo::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>("maintenance") as? MaintenanceInfo
            }

            MaterialTheme {
                Surface(
                    modifier = Modifier.padding(16.dp),
                    color = MaterialTheme.colorScheme.background
                ) {
                    MaintenanceContent(maintenanceInfo)
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back presses are ignored so this screen stays shown
    }

}
