/*
 * Shows the driver task list narrowed to returns. Before the layout is built, Koin modules are
 * loaded so that the lazily injected TasksViewModel can be resolved. onCreate then puts a
 * TaskListFragment created with showReturnsOnly into the fragment container. Callers open the
 * screen through the companion start helper instead of building the intent themselves.
 */
package com.pelnero.inventory_freeze.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import app.base2.BaseActivity
import com.pelnero.inventory_freeze.R
import com.pelnero.inventory_freeze.databinding.ActivityDriverReturnTaskBinding
import app.sylavex.ui.TaskListFragment
import app.tasks.viewmodel.TasksViewModel
import app.di.coreModule
import app.di3.servicesModule
import app.network.di.networkModule
import app.sylavex.di.driverModule
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.loadKoinModules

class DriverReturnTasksActivity :
    BaseActivity<TasksViewModel, ActivityDriverReturnTaskBinding>() {

        override fun getBindingInflater():(LayoutInflater)-> ActivityDriverReturnTaskBinding=ActivityDriverReturnTaskBinding::inflate

    /**
     * Resolved lazily by Koin on first read, which createViewModel triggers, so the modules loaded
     * in initBeforeLayout must already be registered by then.
     */
    private val tasksViewModel: TasksViewModel by viewModel()

    override fun createViewModel() = tasksViewModel

    /** The task list's modules, which its view model comes from, before this screen makes one. */
    override fun initBeforeLayout() {
        super.initBeforeLayout()
        loadKoinModules(listOf(coreModule, driverModule, networkModule, servicesModule))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // showReturnsOnly = true is what narrows the shared task list to return tasks on this
        // screen.
        val fragment = TaskListFragment.newInstance(null, showReturnsOnly = true)

        // replace rather than add, so after recreation any fragment restored into the container is
        // swapped out instead of a second list being stacked on top.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                fragment
            )
            .commit()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, DriverReturnTasksActivity::class.java)

            context.startActivity(intent)

        }
    }
}
