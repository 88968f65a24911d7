package unnamed;

import androidx.constraintlayout.solver.state.ConstraintReference;
import androidx.constraintlayout.solver.state.HelperReference;
import androidx.constraintlayout.solver.state.State;

public class AlignVerticallyHelper extends HelperReference {
    private Object bottomAnchor;

    private Object topAnchor;

    private Object endAnchor;

    private Object startAnchor;

    private float bias = 0.5f;

    public AlignVerticallyHelper(State state) {
        super(state, State.Helper.ALIGN_VERTICALLY);
    }

    /**
     * For each reference, start takes priority over end for horizontal placement, falling back to
     * State.PARENT. Top takes priority over bottom, also falling back to State.PARENT. The bias is applied
     * only when it differs from 0.5.
     */
    @Override
    public void apply() {
        for (Object element : mReferences) {
            ConstraintReference constraintReference = mState.constraints(element);
            constraintReference.clearVertical();
            if (startAnchor == null) {
                if (endAnchor != null) {
                    constraintReference.topToBottom(endAnchor);
                } else {
                    constraintReference.topToTop(State.PARENT);
                }
            } else {
                constraintReference.topToTop(startAnchor);
            }

            if (topAnchor != null) {
                constraintReference.bottomToTop(topAnchor);
            } else {
                Object obj = bottomAnchor;
                if (obj == null) {
                    obj = State.PARENT;
                }
                constraintReference.bottomToBottom(obj);
            }
            if (bias != 0.5f) {
                constraintReference.verticalBias(bias);
            }
        }
    }

    public void setBias(float bias) {
        this.bias = bias;
    }

    public void setBottomAnchor(Object bottomAnchor) {
        this.bottomAnchor = bottomAnchor;
    }

    public void setTopAnchor(Object topAnchor) {
        this.topAnchor = topAnchor;
    }

    public void setEndAnchor(Object endAnchor) {
        this.endAnchor = endAnchor;
    }

    public void setStartAnchor(Object startAnchor) {
        this.startAnchor = startAnchor;
    }
}
