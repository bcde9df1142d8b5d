/*
 * Hosts the employee list screen. On first creation it reads a task id and task type from its
 * intent and places an EmployeeListFragment built from them in the container. The DataModule Koin
 * definitions are loaded in initBeforeLayout and unloaded in onCleanup, which ties them to this
 * activity's lifetime.
 */
package com.pelnero.employeeslist.presentation.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import app.base.mvvm.BaseViewModelActivity
import app.di.DataModule
import com.pelnero.core.databinding.ActivityFragmentContainerBinding
import employees.Ids
import order.tracking.BaseViewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import pickup.model.TaskType

internal class EmployeeListActivity : BaseViewModelActivity<BaseViewModel, ActivityFragmentContainerBinding>() {
    override fun getBindingInflater(): (LayoutInflater) -> ActivityFragmentContainerBinding =
        ActivityFragmentContainerBinding::inflate

    /** The screen's own work is in its fragment; the base's tracking view model serves as its view model. */
    override fun createViewModel(): BaseViewModel = trackingViewModel

    override fun initBeforeLayout() {
        super.initBeforeLayout()
        loadKoinModules(listOf(DataModule.getModule()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing task id extra becomes -1. A missing type, or one that is not a TaskType, falls
        // back to PICKUP.
        val taskId = intent.getIntExtra(TASK_ID_KEY, -1)
        val taskType =
            intent.getSerializableExtra(TASK_TYPE_KEY) as? TaskType
                ?: TaskType.PICKUP
        // After recreation the fragment manager restores the existing fragment. Adding a new one
        // only on first creation therefore keeps a single instance in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    Ids.fragmentContainer,
                    EmployeeListFragment.newInstance(taskId, taskType),
                    TAG,
                )
                .commit()
        }
    }

    override fun onCleanup() {
        super<BaseViewModelActivity>.onCleanup()
        unloadKoinModules(listOf(DataModule.getModule()))
    }
    internal companion object IntentFactory {
        private const val TASK_ID_KEY = "TASK_ID"
        private const val TASK_TYPE_KEY = "TASK_TYPE"
        private const val TAG = "EmployeeListFragment"

        /**
         * The task type is written as a Serializable extra, which onCreate reads back with
         * getSerializableExtra under the same key.
         */
        fun createIntent(
            context: Context,
            id: Int,
            taskType: TaskType,
        ): Intent =
            Intent(context, EmployeeListActivity::class.java).apply {
                putExtra(TASK_ID_KEY, id)
                putExtra(TASK_TYPE_KEY, taskType)
            }
    }
}
