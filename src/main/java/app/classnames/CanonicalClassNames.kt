/*
 * Holds the canonical names of two classes, computed once when the object first initializes.
 */
package app.classnames

import io.DidDriverArriveToCustomerUseCase
import io.Tracker

object CanonicalClassNames {
    val firstCanonicalName: String = DidDriverArriveToCustomerUseCase::class.java.canonicalName as String
    val secondCanonicalName: String = Tracker::class.java.canonicalName as String
}
