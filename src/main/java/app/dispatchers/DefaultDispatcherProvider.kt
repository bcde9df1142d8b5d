package app.dispatchers

import h50.s_2

/**
 * Binds SchedulerProvider to one fixed main and one io2 instance.
 */
class DefaultDispatcherProvider : SchedulerProvider {
    override fun main(): s_2 = j50.a_2.a()

    override fun io2(): s_2 = c60.a_2.c()
}
