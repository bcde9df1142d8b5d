/*
 * Gives each subclass screen the app theme and a full-size Surface painted with the theme
 * background, around a Compose body the subclass supplies. onCreate calls super, then the
 * onPreCreate hook, stores the activity as mContext, and sets the content that calls
 * renderContent.
 */
package app.compose

import android.content.Context
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.theme.AppTheme

abstract class BaseComposeActivity : AppCompatActivity() {

    /**
     * Assigned only in onCreate after onPreCreate returns, so reading it earlier, including inside
     * onPreCreate, throws UninitializedPropertyAccessException.
     */
    protected lateinit var mContext: Context

    // Hook run after super.onCreate, before the context is stored and content is set.
    protected open fun onPreCreate() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onPreCreate()

        mContext = this

        setContent {
            AppTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    renderContent()
                }
            }
        }
    }

    @Composable
    protected abstract fun renderContent()
}
