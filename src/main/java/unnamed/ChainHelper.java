/*
 * Holds a chain's bias and style for a constraint-solver helper reference; the constructor passes
 * state and helper straight to HelperReference, and the setters store values for later reads.
 */
package unnamed;

import androidx.constraintlayout.solver.state.HelperReference;
import androidx.constraintlayout.solver.state.State;

public class ChainHelper extends HelperReference {
    protected float bias = 0.5f;
    protected State.Chain chainStyle = State.Chain.SPREAD;

    public ChainHelper(State state, State.Helper helper) {
        super(state, helper);
    }

    public void setBias(float bias) {
        this.bias = bias;
    }

    public float getBias() {
        return this.bias;
    }

    public State.Chain getChainStyle() {
        return State.Chain.SPREAD;
    }

    public void setChainStyle(State.Chain chain) {
        this.chainStyle = chain;
    }
}
