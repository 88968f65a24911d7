/*
 * A mutable record of one motion sample: a time plus the position, velocity and acceleration at
 * that time, each readable and settable on its own.
 */
package unnamed;

public class OutputData {
    private float time;
    private float position;      // x
    private float velocity;      // v
    private float acceleration;  // a

    public OutputData(float time, float position, float velocity, float acceleration) {
        this.time = time;
        this.position = position;
        this.velocity = velocity;
        this.acceleration = acceleration;
    }

    public float getAcceleration() {
        return acceleration;
    }

    public float getTime() {
        return time;
    }

    public float getVelocity() {
        return velocity;
    }

    public float getPosition() {
        return position;
    }

    public void setAcceleration(float acceleration) {
        this.acceleration = acceleration;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public void setVelocity(float velocity) {
        this.velocity = velocity;
    }

    public void setPosition(float x) {
        this.position = x;
    }

    @Override
    public String toString() {
        // Uses the short labels x, v and a, giving for example "OutputData{time=0.5, x=12.0,
        // v=3.0, a=-1.0}".
        return "OutputData{" +
                "time=" + time +
                ", x=" + position +
                ", v=" + velocity +
                ", a=" + acceleration +
                '}';
    }
}
