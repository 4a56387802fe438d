/*
 * Maps an IndicatorType to a newly built indicator object of the matching class, returned as the
 * Indicator type. Each call constructs a fresh instance, so no indicator is shared between
 * callers. A type with no matching case yields null instead of an exception.
 */
package app.indicator;

import app.ui.progress.Indicator;

import indicators.ChasingDotsIndicator;
import indicators.CircleIndicator;
import indicators.CubeGridIndicator;
import indicators.DoubleBounceIndicator;
import indicators.FadingCircleIndicator;
import indicators.FoldingCubeIndicator;
import indicators.MultiplePulseIndicator;
import indicators.MultiplePulseRingIndicator;
import indicators.PulseIndicator;
import indicators.PulseRingIndicator;
import indicators.RotatingCircleIndicator;
import indicators.RotatingPlaneIndicator;
import indicators.ThreeBounceIndicator;
import indicators.WanderingCubesIndicator;
import indicators.WaveIndicator;

public class IndicatorFactory {
    /**
     * Returns a new Indicator for the type, or null when the type has no case below. Passing null
     * throws NullPointerException, because a Java switch on a null enum does.
     */
    public static Indicator createIndicator(IndicatorType type) {

        // Stays null only when the switch reaches default.
        Indicator indicator = null;

        switch (type) {
            case ROTATING_PLANE:
                indicator = new RotatingPlaneIndicator();
                break;
            case DOUBLE_BOUNCE:
                indicator = new DoubleBounceIndicator();
                break;
            case WAVE:
                indicator = new WaveIndicator();
                break;
            case WANDERING_CUBES:
                indicator = new WanderingCubesIndicator();
                break;
            case PULSE:
                indicator = new PulseIndicator();
                break;
            case CHASING_DOTS:
                indicator = new ChasingDotsIndicator();
                break;
            case THREE_BOUNCE:
                indicator = new ThreeBounceIndicator();
                break;
            case CIRCLE:
                indicator = new CircleIndicator();
                break;
            case CUBE_GRID:
                indicator = new CubeGridIndicator();
                break;
            case FADING_CIRCLE:
                indicator = new FadingCircleIndicator();
                break;
            case FOLDING_CUBE:
                indicator = new FoldingCubeIndicator();
                break;
            case ROTATING_CIRCLE:
                indicator = new RotatingCircleIndicator();
                break;
            case MULTIPLE_PULSE:
                indicator = new MultiplePulseIndicator();
                break;
            case PULSE_RING:
                indicator = new PulseRingIndicator();
                break;
            case MULTIPLE_PULSE_RING:
                indicator = new MultiplePulseRingIndicator();
                break;
            // A constant without its own case lands here and leaves the result null, so callers
            // must check for null before using it.
            default:
                break;
        }

        return indicator;
    }

}
