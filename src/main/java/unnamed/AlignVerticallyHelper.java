/*
 * Pins every referenced element vertically between chosen top and bottom anchors, as a
 * ConstraintLayout solver helper. Callers set anchor targets and an optional bias through the
 * setters, then apply() rebuilds each element's vertical constraints from that stored state. A
 * setter called after apply() has no effect until apply() runs again. Any anchor left null
 * resolves to the parent.
 */
package unnamed;

import androidx.constraintlayout.solver.state.ConstraintReference;
import androidx.constraintlayout.solver.state.HelperReference;
import androidx.constraintlayout.solver.state.State;

public class AlignVerticallyHelper extends HelperReference {
    /**
     * Each target is an element key passed straight to the reference's constraint methods; null
     * means unset.
     */
    private Object bottomToBottomTarget;

    private Object bottomToTopTarget;

    private Object topToBottomTarget;

    private Object topToTopTarget;

    /**
     * 0.5 is the centre, and apply() calls verticalBias only for other values. So 0.3 is applied,
     * while 0.5 leaves the reference's bias as it was.
     */
    private float bias = 0.5f;

    public AlignVerticallyHelper(State state) {
        super(state, State.Helper.ALIGN_VERTICALLY);
    }

    /**
     * For each reference, the top-to-top target takes priority over the top-to-bottom one, falling back to
     * State.PARENT. Bottom-to-top takes priority over bottom-to-bottom, also falling back to State.PARENT. The
     * bias is applied only when it differs from 0.5.
     */
    @Override
    public void apply() {
        for (Object element : mReferences) {
            ConstraintReference constraintReference = mState.constraints(element);
            // Clearing first means anchors from an earlier pass do not linger alongside the new
            // ones.
            constraintReference.clearVertical();
            if (topToTopTarget == null) {
                if (topToBottomTarget != null) {
                    constraintReference.topToBottom(topToBottomTarget);
                } else {
                    constraintReference.topToTop(State.PARENT);
                }
            } else {
                constraintReference.topToTop(topToTopTarget);
            }

            if (bottomToTopTarget != null) {
                constraintReference.bottomToTop(bottomToTopTarget);
            } else {
                Object bottomTarget = bottomToBottomTarget;
                if (bottomTarget == null) {
                    bottomTarget = State.PARENT;
                }
                constraintReference.bottomToBottom(bottomTarget);
            }
            if (bias != 0.5f) {
                constraintReference.verticalBias(bias);
            }
        }
    }

    public void setBias(float bias) {
        this.bias = bias;
    }

    public void setBottomToBottomTarget(Object bottomToBottomTarget) {
        this.bottomToBottomTarget = bottomToBottomTarget;
    }

    public void setBottomToTopTarget(Object bottomToTopTarget) {
        this.bottomToTopTarget = bottomToTopTarget;
    }

    public void setTopToBottomTarget(Object topToBottomTarget) {
        this.topToBottomTarget = topToBottomTarget;
    }

    public void setTopToTopTarget(Object topToTopTarget) {
        this.topToTopTarget = topToTopTarget;
    }
}
