/*
 * Wraps a constraint-layout Barrier widget as a helper reference in a constraint State. Callers
 * set a direction and a margin, and apply() then copies both onto the barrier widget, creating the
 * widget first if needed.
 */
package unnamed;

import androidx.constraintlayout.solver.state.HelperReference;
import androidx.constraintlayout.solver.state.State;
import androidx.constraintlayout.solver.widgets.Barrier;
import androidx.constraintlayout.solver.widgets.HelperWidget;

public class BarrierReference extends HelperReference {
    /**
     * Created lazily by getHelperWidget and reused after that, so apply() and callers always work
     * on the same Barrier.
     */
    private Barrier barrierWidget;
    /**
     * Must be set before apply() runs. Until it is set, the field is null.
     */
    private State.Direction direction;
    /**
     * Defaults to 0 until one of the margin setters is called.
     */
    private int margin;

    public BarrierReference(State state) {
        super(state, State.Helper.BARRIER);
    }

    @Override
    public void apply() {
        // Called for its side effect: it ensures barrierWidget is non-null before the setters
        // below use it.
        getHelperWidget();
        int barrierType = Barrier.LEFT;
        // direction must be set before apply, since switching on null throws. END and RIGHT give
        // RIGHT, TOP gives TOP and BOTTOM gives BOTTOM; any other direction keeps LEFT.
        switch (direction) {
            case END:
            case RIGHT:
                barrierType = Barrier.RIGHT;
                break;
            case TOP:
                barrierType = Barrier.TOP;
                break;
            case BOTTOM:
                barrierType = Barrier.BOTTOM;
                break;
        }
        barrierWidget.setBarrierType(barrierType);
        barrierWidget.setMargin(margin);
    }

    @Override
    public HelperWidget getHelperWidget() {
        if (barrierWidget == null) {
            this.barrierWidget = new Barrier();
        }
        return this.barrierWidget;
    }

    public void setDirection(State.Direction direction) {
        this.direction = direction;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setMarginFromObject(Object margin) {
        // Lets the owning State turn a dimension object into the int margin.
        setMargin(mState.convertDimension(margin));
    }
}
