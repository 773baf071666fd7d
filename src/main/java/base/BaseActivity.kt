package base

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.pdf.ui.BaseViewModel
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import util.LocaleUtils

/**
 * Base of the app's screens. onCreate applies the window flags, sets the root view made from
 * [createBinding], then runs [setupViews], [initData] and [observeViewModel], in that order: the
 * data hook may fill adapters that the views hook created.
 *
 * VM is the screen's view model, made on first use by [viewModel]; a screen with no model of its
 * own passes [BaseViewModel].
 */
abstract class BaseActivity<VM : BaseViewModel, VB : ViewBinding> : AppCompatActivity() {

    /**
     * Set by [createRootView] before the hooks run. Reading it earlier throws.
     */
    lateinit var binding: VB

    private var model: VM? = null

    /**
     * Full-screen overlay of [setLoading], added to the content frame on first show.
     */
    private var loadingView: View? = null

    abstract fun createBinding(): VB

    open fun createRootView(): View {
        binding = createBinding()
        return binding.root
    }

    open fun setupViews(savedInstanceState: Bundle?) {}

    open fun initData() {}

    open fun observeViewModel() {}

    /**
     * True lays the content out behind the status and navigation bars.
     */
    open fun isEdgeToEdge(): Boolean = false

    /**
     * True makes the status and navigation bars transparent, so the content shows through them.
     */
    open fun isTranslucentBars(): Boolean = false

    /**
     * True opens the screen without an animation, as a continuation of the splash screen.
     * Overriders may register their own open and close transitions here, as it is asked once in
     * onCreate.
     */
    open fun usesSplashTransition(): Boolean = false

    /**
     * Applies the language chosen on the language page (LocaleUtils.currentLocale, else the
     * system's) to the screen's resources and formats.
     */
    override fun attachBaseContext(newBase: Context) {
        val configuration = Configuration(newBase.resources.configuration)
        configuration.setLocale(LocaleUtils.currentLocale(newBase))
        super.attachBaseContext(newBase.createConfigurationContext(configuration))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (usesSplashTransition()) {
            if (Build.VERSION.SDK_INT >= 34) {
                overrideActivityTransition(OVERRIDE_TRANSITION_OPEN, 0, 0)
            } else {
                @Suppress("DEPRECATION")
                overridePendingTransition(0, 0)
            }
        }
        if (isEdgeToEdge()) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }
        if (isTranslucentBars()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
        }
        setContentView(createRootView())
        setupViews(savedInstanceState)
        initData()
        observeViewModel()
    }

    /**
     * The view model of the class named by the first type argument, kept by this activity's
     * ViewModelStore, so it outlives a configuration change.
     */
    fun viewModel(): VM {
        return model ?: ViewModelProvider(this)[viewModelClass()].also { model = it }
    }

    /**
     * Shows or hides a progress indicator over the whole screen. While it shows, it takes the
     * touches, so nothing under it can be tapped until the running task ends.
     */
    fun setLoading(show: Boolean) {
        var overlay = loadingView
        if (overlay == null) {
            if (!show) return
            val frame = FrameLayout(this)
            frame.isClickable = true
            frame.setBackgroundColor(0x66000000)
            val progress = ProgressBar(this)
            frame.addView(
                progress,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
            )
            findViewById<ViewGroup>(android.R.id.content).addView(
                frame,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            loadingView = frame
            overlay = frame
        }
        overlay.visibility = if (show) View.VISIBLE else View.GONE
        if (show) overlay.bringToFront()
    }

    /**
     * Follows the type arguments from this class up to BaseActivity, through any generic class in
     * between (a subclass may pass its own type variable on). An argument that names no class
     * gives [BaseViewModel].
     */
    @Suppress("UNCHECKED_CAST")
    private fun viewModelClass(): Class<VM> {
        val arguments = HashMap<TypeVariable<*>, Type>()
        var current: Class<*> = javaClass
        while (current != BaseActivity::class.java) {
            val parent = current.superclass ?: break
            val parentType = current.genericSuperclass
            if (parentType is ParameterizedType) {
                val parameters = parent.typeParameters
                parentType.actualTypeArguments.forEachIndexed { index, argument ->
                    arguments[parameters[index]] =
                        (argument as? TypeVariable<*>)?.let { arguments[it] } ?: argument
                }
            }
            current = parent
        }
        val type = arguments[BaseActivity::class.java.typeParameters[0]]
        val modelClass = when (type) {
            is Class<*> -> type
            is ParameterizedType -> type.rawType as Class<*>
            else -> BaseViewModel::class.java
        }
        return modelClass as Class<VM>
    }
}
