package interpolator

import android.view.animation.AccelerateInterpolator

/**
 * The curve of the bottom sheet's slide out (BottomSheetAnimationCoordinator.animateHide): it
 * accelerates, so the sheet leaves the screen at full speed.
 */
class BottomSheetHideInterpolator : AccelerateInterpolator()
