package order.tracking

/** The deliver and drop-off view models' base is the app's view-model base. */
typealias BaseViewModel = app.base2.BaseViewModel
