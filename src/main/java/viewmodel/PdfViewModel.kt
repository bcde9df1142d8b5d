package viewmodel

import androidx.lifecycle.MutableLiveData
import app.base2.BaseViewModel

/** The PDF viewer's state: the string resource of the error that closed it, if any. */
class PdfViewModel : BaseViewModel() {
    val errorMessage = MutableLiveData<Int>()
}
