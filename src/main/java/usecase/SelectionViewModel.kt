package usecase

import app.returnlist.repository.ReturnRepository

/** The id of the return task on screen. */
class SelectionViewModel(private val repository: ReturnRepository) {
    val taskId: Int get() = repository.currentPage
}
