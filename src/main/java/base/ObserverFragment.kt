package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Base of the app's fragments: the view is the root of the binding made by [createBinding], and
 * [onViewCreated] runs once it is in place. [binding] is null before the view is made and after it
 * is destroyed.
 */
abstract class ObserverFragment<B : ViewBinding> : Fragment() {

    var binding: B? = null
        private set

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): B

    open fun onViewCreated(savedInstanceState: Bundle?) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val created = createBinding(inflater, container, false)
        binding = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
