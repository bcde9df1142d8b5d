// Stand-in for Anko's support-v4 commons (org.jetbrains.anko:anko-support-v4-commons), not served by
// the registry and written for the old support library: the fragment helpers the app calls.
package org.jetbrains.anko.support.v4

import androidx.fragment.app.Fragment
import org.jetbrains.anko.browse as contextBrowse

fun Fragment.browse(url: String, newTask: Boolean = false): Boolean =
    requireActivity().contextBrowse(url, newTask)
