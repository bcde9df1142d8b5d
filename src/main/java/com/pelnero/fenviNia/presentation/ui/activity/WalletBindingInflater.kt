/*
 * Inflates ActivityFenviNiaBinding from the given inflater, as a reusable function object the
 * wallet activity passes to its base class.
 */
package com.pelnero.fenviNia.presentation.ui.activity

import android.view.LayoutInflater
import com.pelnero.fenviNia.databinding.ActivityFenviNiaBinding

internal object WalletBindingInflater : (LayoutInflater) -> ActivityFenviNiaBinding{
    override fun invoke(p1: LayoutInflater): ActivityFenviNiaBinding {
       return ActivityFenviNiaBinding.inflate(p1)
    }

}
