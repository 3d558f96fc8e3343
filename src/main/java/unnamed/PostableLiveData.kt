package unnamed

import androidx.lifecycle.MutableLiveData

/** A live value that its owner may set from any thread (postValue). */
class PostableLiveData<T> : MutableLiveData<T>()
