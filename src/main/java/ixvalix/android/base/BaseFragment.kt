/*
 * Base fragment that moves its top view below the status bar, tracks custom transition animations,
 * and routes Navigation calls through ActivityJobQueue. onViewCreated applies the status-bar
 * offset and, on recreation, posts onFragmentEntered with the saved state. onCreateAnimation calls
 * the same hook with null once an enter animation finishes. navigate takes nav options from the
 * caller, then from the action, then from built-in defaults. Like navigateUp, it queues the call
 * as a focus-requiring job under the fragment's class name.
 */
package ixvalix.android.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import common.ScreenInfo
import ixvalix.android.R

abstract class BaseFragment : Fragment() {
    /**
     * True from the start to the end of an animation loaded in onCreateAnimation; it is never set
     * when no animation resource is given.
     */
    var isTransiting = false
    var requestUsageAccessPermissionEntrance: String? = null
    var requestStoragePermissionTask: Runnable? = null

    open fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Because this is the simple class name, all instances of one subclass share the same
     * ActivityJobQueue key.
     */
    fun getFragmentTag(): String {
        return this.javaClass.simpleName
    }

    /**
     * Returning 0 or less skips the status-bar adjustment; a subclass returns a view id to enable
     * it.
     */
    open fun getTopViewIdUnderStatusBar(): Int {
        return 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (getTopViewIdUnderStatusBar() > 0) {
            // For example, a 72px status bar plus a 30px dimen gives 102. A top margin of 40 is
            // raised to 102, while a margin of 120 stays.
            val topHeight = ScreenInfo.getStatusBarHeight(requireContext()) +
                requireContext().resources.getDimensionPixelSize(R.dimen.a)

            // The id must exist in this view, or the !! throws.
            val topView = view.findViewById<View>(getTopViewIdUnderStatusBar())!!
            val topViewLayoutParams = topView.layoutParams
            // Margin-capable params get the offset as a top margin; any other params get it as top
            // padding, keeping the other three paddings.
            if (topViewLayoutParams is ViewGroup.MarginLayoutParams) {
                if (topViewLayoutParams.topMargin < topHeight) {
                    topViewLayoutParams.topMargin = topHeight
                }
            } else {
                if (topView.paddingTop < topHeight) {
                    topView.setPadding(
                        topView.paddingLeft,
                        topHeight,
                        topView.paddingRight,
                        topView.paddingBottom,
                    )
                }
            }
        }

        // handle views recreate
        savedInstanceState?.let {
            // The call is posted so the hook runs after the recreated view is laid out, with the
            // restored state.
            this.view?.post {
                onFragmentEntered(it)
            }
        }
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Without an animation resource, no listener is attached, so onFragmentEntered is not
        // called from here.
        if (nextAnim <= 0) {
            return super.onCreateAnimation(transit, enter, nextAnim)
        }

        val animation = AnimationUtils.loadAnimation(activity, nextAnim)
        animation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {
                isTransiting = true
            }

            override fun onAnimationEnd(animation: Animation?) {
                // The hook runs only for enter animations, and only if the view still exists when
                // the animation ends.
                if (enter && view != null) {
                    onFragmentEntered(null)
                }
                isTransiting = false
            }
        })
        return animation
    }

    open fun navigate(
        actionId: Int,
        args: Bundle? = null,
        navOption: NavOptions? = null,
        navigatorExtras: Navigator.Extras? = null
    ) {
        var finalNavOption = navOption
        if (finalNavOption == null) {
            val actionDst =
                findNavController().currentDestination?.getAction(actionId)
            if (actionDst != null && actionDst.navOptions != null) {
                // Action options are used only if at least one of the four animations is not -1.
                // An action without animations falls through to the defaults below.
                if (actionDst.navOptions?.enterAnim != -1 || actionDst.navOptions?.exitAnim != -1 ||
                    actionDst.navOptions?.popEnterAnim != -1 || actionDst.navOptions?.popExitAnim != -1
                ) {
                    finalNavOption = actionDst.navOptions
                }
            }
        }

        if (finalNavOption == null) {
            // Default transitions are used when neither the caller nor the action supplies
            // options.
            finalNavOption = navOptions {
                anim {
                    enter = R.anim.c
                    exit = R.anim.d
                    popEnter = R.anim.a
                    popExit = R.anim.b
                }
            }
        }

        if (!isDetached) {
            // requiresFocus is true, so navigation runs now if the activity window has focus;
            // otherwise it waits for ActivityJobQueue.flushJobs(true). Failures are printed, not
            // thrown.
            ActivityJobQueue.dispatch(ActivityJobQueue.DeferredJob(getFragmentTag(), true, Runnable {
                try {
                    findNavController().navigate(
                        actionId,
                        args,
                        finalNavOption,
                        navigatorExtras
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }))
        }
    }

    /**
     * Requires parentFragment to be a BaseFragment; otherwise the cast throws.
     */
    open fun parentNavigate(
        actionId: Int,
        args: Bundle? = null,
        navOption: NavOptions? = null,
        navigatorExtras: Navigator.Extras? = null
    ) {
        (parentFragment as BaseFragment).navigate(
            actionId,
            args,
            navOption,
            navigatorExtras
        )
    }

    /**
     * Hook that gets null after an enter animation, or the saved state after recreation.
     */
    open fun onFragmentEntered(savedInstanceState: Bundle?) {
    }

    fun navigateUp() {
        if (!isDetached) {
            // Queued like navigate, under this fragment's tag and waiting for window focus.
            ActivityJobQueue.dispatch(ActivityJobQueue.DeferredJob(getFragmentTag(), true, Runnable {
                try {
                    findNavController().navigateUp()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }))
        }
    }

    open fun parentNavigateUp() {
        (parentFragment as BaseFragment).navigateUp()
    }

    open fun popBackStack(destinationId: Int? = null, inclusive: Boolean? = null): Boolean {
        try {
            // A targeted pop needs both arguments; if either is null, it pops only the top entry.
            // Any exception yields false.
            return if (destinationId != null && inclusive != null) {
                findNavController().popBackStack(destinationId, inclusive)
            } else {
                findNavController().popBackStack()
            }
        } catch (e: Exception) {
            return false
        }
    }

    companion object {
        const val ENTRANCE = "ENTRANCE"
    }
}
