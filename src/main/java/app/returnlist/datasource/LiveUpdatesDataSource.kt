package app.returnlist.datasource

/** The return list's live updates; the list hears them through the order-update use cases. */
class LiveUpdatesDataSource
