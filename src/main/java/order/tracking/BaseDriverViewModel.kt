package order.tracking

/** Base of the driver-side view models that the screens' location guard drives. */
abstract class BaseDriverViewModel : app.base2.BaseViewModel()
