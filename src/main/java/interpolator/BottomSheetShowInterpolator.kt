package interpolator

import android.view.animation.DecelerateInterpolator

/**
 * The curve of the bottom sheet's slide in (BottomSheetAnimationCoordinator.animateShow): it
 * decelerates, so the sheet comes to rest softly.
 */
class BottomSheetShowInterpolator : DecelerateInterpolator()
