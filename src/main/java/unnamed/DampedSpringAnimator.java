/*
 * Animates one float value toward a target as a damped spring, with mass, stiffness and damping
 * clamped to fixed ranges. A change of target or parameters rebases the motion: the current
 * position and velocity are read from the running MotionSegment, and createSegment picks the
 * closed-form critically damped, overdamped or underdamped solution for the displacement from the
 * target. Position, velocity and acceleration are evaluated from seconds elapsed since startTime,
 * and a negative time argument means now. Each segment also solves for when its displacement
 * enters the tolerance band, which feeds getEstimatedDuration and getPeakAmplitude.
 */
package unnamed;

import android.os.SystemClock;

import java.math.BigDecimal;

/**
 * Spring animation driven by the analytic solution of a damped harmonic oscillator.
 */
public class DampedSpringAnimator extends BaseAnimator {
   /**
    * Caps the iterations of the settle-time and peak searches; most of them report unsetValue when
    * the cap is hit.
    */
   private static final float maxIterations = 999.0F;
   /**
    * Number of intervals a search range is split into; the samples array holds sampleCount + 1 =
    * 17 values, one per boundary.
    */
   private static final int sampleCount = 16;
   private static final float defaultDurationMs = 500.0F;
   /**
    * Reported as a settle time or peak when a search gives up; getEstimatedDuration maps it to
    * defaultDurationMs.
    */
   private static final float unsetValue = -1.0F;
   private static final double millisPerSecond = 1000.0D;
   private static final float millisPerSecondFloat = 1000.0F;
   private static final int fourFactor = 4;
   private static final int twoFactor = 2;
   private static final int noValue = -1;
   public static final float defaultMass = 1.0F;
   /**
    * Min and max mass are equal, so configure always clamps the mass to 1.
    */
   public static final float maxMass = 1.0F;
   public static final float minMass = 1.0F;
   public static final float defaultStiffness = 800.0F;
   public static final float maxStiffness = 999.0F;
   public static final float minStiffness = 1.0F;
   public static final float defaultDamping = 15.0F;
   public static final float maxDamping = 99.0F;
   public static final float minDamping = 1.0F;
   /**
    * Equals 0.001.
    */
   public static final float toleranceStep = (new BigDecimal("1")).divide(new BigDecimal("1000")).floatValue();
   private float mass = defaultMass;
   /**
    * The current closed-form motion. It is null until setTarget, jumpTo, holdAt or configure
    * creates one, and position, velocity and acceleration queries return 0 while it is null.
    */
   private DampedSpringAnimator.MotionSegment segment;
   private float stiffness = defaultStiffness;
   private float damping = defaultDamping;

   /**
    * Tolerance goes through super.setTolerance because this class's setTolerance calls configure.
    * Stiffness is clamped to 1..999 and damping to 1..99, so a stiffness of 2000 becomes 999. No
    * segment exists yet, so the position reads 0.
    */
   public DampedSpringAnimator(float stiffness, float damping, float tolerance) {
      super.setTolerance(tolerance);
      this.mass = defaultMass;
      this.stiffness = Math.min(Math.max(minStiffness, stiffness), maxStiffness);
      this.damping = Math.min(Math.max(minDamping, damping), maxDamping);
      this.segment = null;
      this.startPosition = 0.0F;
      this.targetPosition = 0.0F;
      this.startVelocity = 0.0F;
      this.startTime = 0L;
   }

   /**
    * Callers pass a margin of 0, which makes this a plain value > threshold test.
    */
   private boolean exceedsThreshold(float value, float threshold, float margin) {
      return value > threshold - margin;
   }

   private boolean isWithinTolerance(float value, float tolerance) {
      return this.isWithinRange(value, 0.0F, tolerance);
   }

   /**
    * Open interval: a value exactly tolerance away from center is out of range.
    */
   private boolean isWithinRange(float value, float center, float tolerance) {
      boolean result;
      if (value > center - tolerance && value < center + tolerance) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   private boolean isBelow(float value, float threshold, float margin) {
      boolean result;
      if (value < threshold - margin) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public float getDamping() {
      return this.damping;
   }

   public float getOvershoot() {
      float overshoot;
      if (this.segment != null) {
         overshoot = this.segment.getOvershoot();
      } else {
         overshoot = 0.0F;
      }

      return overshoot;
   }

   public float getStiffness() {
      return this.stiffness;
   }

   public DampedSpringAnimator configure(float mass, float stiffness, float damping, float tolerance) {
      // The super call avoids the overriding setTolerance, which calls back into configure and
      // would recurse.
      super.setTolerance(tolerance);
      this.mass = Math.min(Math.max(minMass, mass), maxMass);
      this.stiffness = Math.min(Math.max(minStiffness, stiffness), maxStiffness);
      this.damping = Math.min(Math.max(minDamping, damping), maxDamping);
      // Position and velocity are read from the old segment before it is replaced, so the motion
      // continues from where it is under the new parameters.
      this.startPosition = this.getPositionAt(-1.0F);
      this.startVelocity = this.getVelocityAt(-1.0F);
      this.segment = this.createSegment(this.startPosition - this.targetPosition, this.startVelocity);
      this.startTime = SystemClock.elapsedRealtime();
      return this;
   }

   public DampedSpringAnimator setDamping(float damping) {
      return this.configure(this.mass, this.stiffness, damping, this.tolerance);
   }

   /**
    * time is an elapsedRealtime timestamp in milliseconds, and 0 or less means now; target and
    * velocity are clamped to ±99999.
    */
   public DampedSpringAnimator setTarget(float target, float velocity, long time) {
      float clampedTarget = Math.min(99999.0F, Math.max(-99999.0F, target));
      float clampedVelocity = Math.min(99999.0F, Math.max(-99999.0F, velocity));
      if (time <= 0L) {
         time = SystemClock.elapsedRealtime();
      }

      // Same target with negligible velocity leaves the running motion untouched.
      if (clampedTarget == this.targetPosition && this.isWithinTolerance(clampedVelocity, this.tolerance)) {
         return this;
      }

      // With no running segment, the motion starts from the old target.
      float position = this.targetPosition;
      if (this.segment != null) {
         // Continue from the current state of the running motion
         if (this.isWithinTolerance(clampedVelocity, this.tolerance)) {
            // A caller velocity inside the tolerance is replaced by the running segment's velocity
            // at time, so retargeting mid-flight keeps momentum.
            clampedVelocity = this.segment.getVelocityAt((time - this.startTime) / millisPerSecondFloat);
         }

         float offset = this.segment.getValueAt((time - this.startTime) / millisPerSecondFloat);
         // A velocity taken over from the segment that is still tiny is snapped to exactly 0.
         if (this.isWithinTolerance(clampedVelocity, this.tolerance)) {
            clampedVelocity = 0.0F;
         }

         // An offset inside the tolerance is snapped to 0, so a nearly settled motion restarts
         // exactly from its old target.
         position = (this.isWithinTolerance(offset, this.tolerance) ? 0.0F : offset) + this.targetPosition;
         // Already at the new target and at rest: the current segment and start time are kept.
         if (this.isWithinTolerance(position - clampedTarget, this.tolerance) && this.isWithinTolerance(clampedVelocity, this.tolerance)) {
            return this;
         }
      }

      // Rebases on the new target. For example, current position 40 and target 100 give
      // displacement -60, which the segment drives toward 0 as the value rises to 100.
      this.targetPosition = clampedTarget;
      this.startPosition = position;
      this.startVelocity = clampedVelocity;
      this.segment = this.createSegment(position - clampedTarget, clampedVelocity);
      this.startTime = time;
      return this;
   }

   /**
    * Restarts from position 0 toward target with the given velocity and ignores the running
    * motion. The displacement is -target, so getPositionAt starts at target + (-target) = 0;
    * target and velocity are not clamped here.
    */
   public DampedSpringAnimator jumpTo(float target, float velocity) {
      if (target == this.targetPosition && this.isWithinTolerance(velocity, this.tolerance)) {
         return this;
      } else {
         this.startTime = SystemClock.elapsedRealtime();
         this.startPosition = 0.0F;
         this.targetPosition = target;
         this.startVelocity = velocity;
         this.segment = this.createSegment(0.0F - target, velocity);
         return this;
      }
   }

   public void setMass(float mass) {
      this.configure(mass, this.stiffness, this.damping, this.tolerance);
   }

   public DampedSpringAnimator setStiffness(float stiffness) {
      return this.configure(this.mass, stiffness, this.damping, this.tolerance);
   }

   @Override
   public DampedSpringAnimator setTolerance(float tolerance) {
      return this.configure(this.mass, this.stiffness, this.damping, tolerance);
   }

   /**
    * SettledSegment never writes its cached value, velocity or acceleration, so all stay 0 and
    * getPositionAt returns exactly the clamped target.
    */
   public DampedSpringAnimator holdAt(float position) {
      float clamped = Math.min(99999.0F, Math.max(-99999.0F, position));
      this.startTime = SystemClock.elapsedRealtime();
      this.startPosition = 0.0F;
      this.targetPosition = clamped;
      this.startVelocity = 0.0F;
      this.segment = new SettledSegment();
      return this;
   }

   // Picks the closed-form solution from the sign of the discriminant damping^2 - 4 * mass * stiffness
   public DampedSpringAnimator.MotionSegment createSegment(float displacement, float velocity) {
      float dampingValue = this.damping;
      float massValue = this.mass;
      float stiffnessValue = this.stiffness;
      float dampingSquared = dampingValue * dampingValue;
      float criticalTerm = fourFactor * massValue * stiffnessValue;
      float discriminant = dampingSquared - criticalTerm;
      // The float comparison is exact, so the critically damped branch runs only when damping^2
      // equals 4 * mass * stiffness, for example damping 2 with stiffness 1. With the defaults,
      // 15^2 = 225 is less than 3200, so the underdamped branch is taken.
      int comparison = Float.compare(dampingSquared, criticalTerm);
      if (comparison == 0) {
         // Solution (d + B t) e^(rate t) with d the displacement; matching the initial velocity v
         // gives B = v - rate * d.
         float rate = -dampingValue / (massValue * twoFactor);
         return this.new CriticallyDampedSegment(displacement, velocity - rate * displacement, rate);
      } else if (comparison > 0) {
         double negativeDamping = -dampingValue;
         double denominator = massValue * twoFactor;
         float rate1 = (float)((negativeDamping - Math.sqrt(discriminant)) / denominator);
         float rate2 = (float)((negativeDamping + Math.sqrt(discriminant)) / denominator);
         // Solves A1 + A2 = d and rate1 A1 + rate2 A2 = v. rate2 exceeds rate1 because the square
         // root is positive, so the denominator is nonzero.
         float amplitude2 = (velocity - rate1 * displacement) / (rate2 - rate1);
         return this.new OverdampedSegment(displacement - amplitude2, amplitude2, rate1, rate2);
      } else {
         // Solution e^(decay t)(C cos wt + S sin wt) with C = d and S = (v - decay d) / w. With
         // the defaults, w = sqrt(2975) / 2 ≈ 27.27 rad/s and decay = -7.5, so a displacement of
         // -100 at rest gives S ≈ -750 / 27.27 ≈ -27.5.
         double root = Math.sqrt(criticalTerm - dampingSquared);
         float twoMass = massValue * twoFactor;
         float frequency = (float)(root / twoMass);
         float decay = -dampingValue / twoMass;
         return this.new UnderdampedSegment(displacement, (velocity - decay * displacement) / frequency, frequency, decay);
      }
   }

   @Override
   public boolean isAtRest(float position, float velocity) {
      boolean result;
      // Position is checked against tolerance and velocity against the separate inherited
      // velocityTolerance.
      if (Math.abs(velocity) < this.velocityTolerance && Math.abs(position - this.targetPosition) < this.tolerance) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public float getPeakAmplitude() {
      float peak;
      if (this.segment != null) {
         peak = this.segment.getPeakMagnitude();
      } else {
         peak = 0.0F;
      }

      return peak;
   }

   @Override
   public boolean isSettled() {
      return this.isSettledAt(-1.0F);
   }

   @Override
   public float getEstimatedDuration() {
      // Converts the settle time from seconds to milliseconds, so 0.42 s becomes 420; a failed
      // search (-1) falls back to 500 ms.
      float settleTime = this.segment.getSettleTime();
      if (Float.compare(settleTime, unsetValue) == 0) {
         settleTime = defaultDurationMs;
      } else {
         settleTime *= millisPerSecondFloat;
      }

      return settleTime;
   }

   @Override
   public float getAcceleration() {
      return this.getAccelerationAt(-1.0F);
   }

   @Override
   public boolean isSettledAt(float time) {
      float seconds = time;
      if (time < 0.0F) {
         // A negative time means now, measured in seconds since the start time.
         seconds = (SystemClock.elapsedRealtime() - this.getStartTime()) / millisPerSecondFloat;
      }

      // Velocity here is compared with the position tolerance, not velocityTolerance.
      return this.isWithinRange(this.getPositionAt(seconds), this.targetPosition, this.tolerance)
            && this.isWithinTolerance(this.getVelocityAt(seconds), this.tolerance);
   }

   @Override
   public float getPositionAt(float time) {
      float seconds = time;
      if (time < 0.0F) {
         seconds = (float)((SystemClock.elapsedRealtime() - this.startTime) / millisPerSecond);
      }

      // Segments work in displacement from the target, so the target is added back; velocity and
      // acceleration need no shift.
      return this.segment != null ? this.targetPosition + this.segment.getValueAt(seconds) : 0.0F;
   }

   @Override
   public float getAccelerationAt(float time) {
      float seconds = time;
      if (time < 0.0F) {
         seconds = (float)((SystemClock.elapsedRealtime() - this.startTime) / millisPerSecond);
      }

      return this.segment != null ? this.segment.getAccelerationAt(seconds) : 0.0F;
   }

   @Override
   public float getVelocityAt(float time) {
      float seconds = time;
      if (time < 0.0F) {
         seconds = (float)((SystemClock.elapsedRealtime() - this.startTime) / millisPerSecond);
      }

      return this.segment != null ? this.segment.getVelocityAt(seconds) : 0.0F;
   }

   @Override
   public float getVelocity() {
      return this.getVelocityAt(-1.0F);
   }

   @Override
   public float getPosition() {
      return this.getPositionAt(-1.0F);
   }

   /**
    * The settle time is computed once in the constructor, after all four fields are set, because
    * computeSettleTime reads them.
    */
   private class UnderdampedSegment extends DampedSpringAnimator.MotionSegment {
      float cosAmplitude;
      float sinAmplitude;
      float frequency;
      float decay;

      UnderdampedSegment(float cosAmplitude, float sinAmplitude, float frequency, float decay) {
         super();
         this.cosAmplitude = cosAmplitude;
         this.sinAmplitude = sinAmplitude;
         this.frequency = frequency;
         this.decay = decay;
         this.computeSettleTime();
      }

      @Override
      protected float getSettleTime() {
         return this.settleTime;
      }

      @Override
      public float getValueAt(float time) {
         this.value = (float)Math.pow(Math.E, this.decay * time)
               * (this.cosAmplitude * (float)Math.cos(this.frequency * time) + this.sinAmplitude * (float)Math.sin(this.frequency * time));
         return this.value;
      }

      @Override
      public float getVelocityAt(float time) {
         float envelope = (float)Math.pow(Math.E, this.decay * time);
         float cos = (float)Math.cos(this.frequency * time);
         float sin = (float)Math.sin(this.frequency * time);
         // Product rule on the decaying envelope times the oscillation.
         this.velocity = (this.sinAmplitude * this.frequency * cos - this.frequency * this.cosAmplitude * sin) * envelope
               + this.decay * envelope * (this.sinAmplitude * sin + this.cosAmplitude * cos);
         return this.velocity;
      }

      @Override
      protected final void computeSettleTime() {
         // The damping ratio is c / (2 sqrt(m k)) and the natural frequency is sqrt(k / m). The
         // resulting dampedFrequency equals this segment's frequency, recomputed from the
         // parameters.
         float dampingRatio = (float)Math.sqrt(DampedSpringAnimator.this.damping * DampedSpringAnimator.this.damping
               / (DampedSpringAnimator.this.mass * fourFactor * DampedSpringAnimator.this.stiffness));
         float naturalFrequency = (float)Math.sqrt(DampedSpringAnimator.this.stiffness / DampedSpringAnimator.this.mass);
         float dampedFrequency = (float)Math.sqrt(1.0F - dampingRatio * dampingRatio) * naturalFrequency;
         // 2π / w / 2 = π / w, the spacing between successive zeros and between successive extrema
         // of the oscillation.
         float halfPeriod = 6.2831855F / dampedFrequency / twoFactor;
         // NaN arises when the amplitude ratio is 0/0, for example when both amplitudes are 0,
         // which means the motion starts at the target at rest and is settled at time 0.
         float phase = (float)Math.atan(this.sinAmplitude / this.cosAmplitude);
         if (Float.isNaN(phase)) {
            this.settleTime = 0.0F;
            return;
         }

         // (π/2 + phase) mod π / frequency is a time where the cosine-sine combination is zero, so
         // the displacement passes through the target there.
         float extremumTime = ((float)Math.acos(0.0D) + phase) % 3.1415927F / this.frequency;
         float extremumVelocity = this.getVelocityAt(extremumTime);
         float angle = (float)Math.atan(dampedFrequency / (dampingRatio * naturalFrequency));
         // Adding atan(w / (ratio * natural frequency)) moves to where the velocity is zero, a
         // displacement peak; getOvershoot evaluates the value at this same time.
         float crossingTime = ((float)Math.acos(0.0D) + angle + phase) % 3.1415927F / dampedFrequency;
         int iterations = 0;
         float shift = 0.0F;
         // Skip half periods until the velocity at the extremum drops below the threshold
         while (DampedSpringAnimator.this.exceedsThreshold(Math.abs(extremumVelocity), DampedSpringAnimator.this.velocityTolerance, 0.0F)) {
            int next = iterations + 1;
            // After maxIterations half periods the search gives up, and the settle time becomes
            // unsetValue.
            if (!(iterations < maxIterations)) {
               iterations = next;
               break;
            }

            extremumTime += halfPeriod;
            extremumVelocity = this.getVelocityAt(extremumTime);
            shift += halfPeriod;
            crossingTime += halfPeriod;
            iterations = next;
         }

         float result = unsetValue;
         if (iterations >= maxIterations) {
            this.settleTime = unsetValue;
            return;
         }

         // Chooses a half-period bracket for findSettleTime. It starts at the peak when the peak
         // comes before the zero crossing and ends at the peak when it comes after. If neither
         // ordering holds, the result stays unsetValue.
         if (shift <= crossingTime && crossingTime < extremumTime || shift == extremumTime) {
            result = this.findSettleTime(crossingTime, halfPeriod + crossingTime);
         } else if (shift < extremumTime && extremumTime < crossingTime) {
            result = this.findSettleTime(Math.max(0.0F, crossingTime - halfPeriod), crossingTime);
         }

         this.settleTime = result;
      }

      @Override
      protected float getPeakMagnitude() {
         float dampingRatio = (float)Math.sqrt(DampedSpringAnimator.this.damping * DampedSpringAnimator.this.damping
               / (DampedSpringAnimator.this.mass * fourFactor * DampedSpringAnimator.this.stiffness));
         float naturalFrequency = (float)Math.sqrt(DampedSpringAnimator.this.stiffness / DampedSpringAnimator.this.mass);
         float dampedFrequency = (float)(naturalFrequency * Math.sqrt(1.0F - dampingRatio * dampingRatio));
         float phase = (float)Math.atan(this.sinAmplitude / this.cosAmplitude);
         float angle = (float)Math.atan(dampedFrequency / (dampingRatio * naturalFrequency));
         // An angle in radians for the first zero-velocity point; the absolute value there seeds
         // the running maximum.
         float firstPeak = (float)((Math.acos(0.0D) + angle + phase) % 3.141592653589793D);
         float peak = Math.abs(this.getValueAt(firstPeak / dampedFrequency));
         int index = 0;

         // Scan successive extrema until the settle time is reached
         do {
            float peakTime = (float)(firstPeak + index * 3.141592653589793D / dampedFrequency);
            float magnitude = Math.abs(this.getValueAt(peakTime));
            if (peak < magnitude) {
               peak = magnitude;
            }

            // The scan stops once a sampled time reaches the settle time, so an unsetValue settle
            // time (-1) stops it after the first sample.
            if (!(peakTime < this.getSettleTime())) {
               break;
            }

            ++index;
         } while (index < maxIterations);

         if (index >= maxIterations) {
            return unsetValue;
         }

         return peak;
      }

      @Override
      public float getAccelerationAt(float time) {
         float envelope = (float)Math.pow(Math.E, this.decay * time);
         float cos = (float)Math.cos(this.frequency * time);
         float sin = (float)Math.sin(this.frequency * time);
         // Second derivative of the underdamped solution; the two decay-times-derivative terms
         // come from applying the product rule twice.
         this.acceleration = this.decay * envelope * (this.sinAmplitude * this.frequency * cos - this.cosAmplitude * this.frequency * sin)
               + (-this.sinAmplitude * this.frequency * this.frequency * sin - this.cosAmplitude * this.frequency * this.frequency * cos) * envelope
               + this.decay * this.decay * envelope * (this.sinAmplitude * sin + this.cosAmplitude * cos)
               + this.decay * envelope * (this.sinAmplitude * this.frequency * cos - this.cosAmplitude * this.frequency * sin);
         return this.acceleration;
      }

      @Override
      protected float getOvershoot() {
         float dampingRatio = (float)Math.sqrt(DampedSpringAnimator.this.damping * DampedSpringAnimator.this.damping
               / (DampedSpringAnimator.this.mass * fourFactor * DampedSpringAnimator.this.stiffness));
         float naturalFrequency = (float)Math.sqrt(DampedSpringAnimator.this.stiffness / DampedSpringAnimator.this.mass);
         float dampedFrequency = (float)(naturalFrequency * Math.sqrt(1.0F - dampingRatio * dampingRatio));
         float phase = (float)Math.atan(this.sinAmplitude / this.cosAmplitude);
         float angle = (float)Math.atan(dampedFrequency / (dampingRatio * naturalFrequency));
         // Signed displacement at the first zero-velocity point.
         return this.getValueAt((float)((Math.acos(0.0D) + angle + phase) % 3.141592653589793D / dampedFrequency));
      }
   }

   /**
    * Sum of two decaying exponentials A1 e^(rate1 t) + A2 e^(rate2 t); both rates are negative,
    * since the square root is smaller than the damping.
    */
   private class OverdampedSegment extends DampedSpringAnimator.MotionSegment {
      float amplitude1;
      float amplitude2;
      float rate1;
      float rate2;

      OverdampedSegment(float amplitude1, float amplitude2, float rate1, float rate2) {
         super();
         this.amplitude1 = amplitude1;
         this.amplitude2 = amplitude2;
         this.rate1 = rate1;
         this.rate2 = rate2;
         this.computeSettleTime();
      }

      @Override
      protected float getSettleTime() {
         return this.settleTime;
      }

      @Override
      public float getValueAt(float time) {
         this.value = this.amplitude1 * (float)Math.pow(Math.E, this.rate1 * time)
               + this.amplitude2 * (float)Math.pow(Math.E, this.rate2 * time);
         return this.value;
      }

      @Override
      public float getVelocityAt(float time) {
         float firstTerm = this.amplitude1 * this.rate1 * (float)Math.pow(Math.E, this.rate1 * time);
         this.velocity = firstTerm + this.amplitude2 * this.rate2 * (float)Math.pow(Math.E, this.rate2 * time);
         return this.velocity;
      }

      @Override
      protected final void computeSettleTime() {
         // The start estimate is the inflection time, where acceleration is zero: A1 r1^2 e^(r1 t)
         // = -A2 r2^2 e^(r2 t) gives t = (ln|A1 r1^2| - ln|A2 r2^2|) / (r2 - r1).
         float logFirst = (float)Math.log(Math.abs(this.amplitude1 * this.rate1 * this.rate1));
         float negatedAmplitude2 = -this.amplitude2;
         float logSecond = (float)Math.log(Math.abs(negatedAmplitude2 * this.rate2 * this.rate2));
         this.solveSettleTime(0.0F, (logFirst - logSecond) / (this.rate2 - this.rate1));
      }

      @Override
      protected float getPeakMagnitude() {
         return Math.abs(this.getOvershoot());
      }

      @Override
      public float getAccelerationAt(float time) {
         float firstTerm = this.amplitude1 * this.rate1 * this.rate1 * (float)Math.pow(Math.E, this.rate1 * time);
         this.acceleration = firstTerm + this.amplitude2 * this.rate2 * this.rate2 * (float)Math.pow(Math.E, this.rate2 * time);
         return this.acceleration;
      }

      @Override
      protected float getOvershoot() {
         // Time where the velocity is zero, from A1 r1 e^(r1 t) = -A2 r2 e^(r2 t); a negative or
         // infinite result falls back to time 0, whose value is the initial displacement.
         float peakTime = ((float)Math.log(Math.abs(this.amplitude1 * this.rate1))
               - (float)Math.log(Math.abs(-this.amplitude2 * this.rate2))) / (this.rate2 - this.rate1);
         if (peakTime < 0.0F || Float.isInfinite(peakTime)) {
            peakTime = 0.0F;
         }

         return this.getValueAt(peakTime);
      }
   }

   /**
    * Solution (offset + slope t) e^(rate t) with rate = -damping / (2 mass).
    */
   private class CriticallyDampedSegment extends DampedSpringAnimator.MotionSegment {
      float offset;
      float slope;
      float rate;

      CriticallyDampedSegment(float offset, float slope, float rate) {
         super();
         this.offset = offset;
         this.slope = slope;
         this.rate = rate;
         this.computeSettleTime();
      }

      @Override
      protected float getSettleTime() {
         return this.settleTime;
      }

      @Override
      public float getValueAt(float time) {
         this.value = (float)((this.offset + this.slope * time) * Math.pow(Math.E, this.rate * time));
         return this.value;
      }

      @Override
      public float getVelocityAt(float time) {
         float exponential = (float)Math.pow(Math.E, this.rate * time);
         this.velocity = this.rate * (this.offset + time * this.slope) * exponential + this.slope * exponential;
         return this.velocity;
      }

      @Override
      protected final void computeSettleTime() {
         float slope = this.slope;
         // Inflection time where the acceleration rate^2 (offset + slope t) + 2 slope rate is
         // zero. A zero slope makes the estimate infinite or NaN, and solveSettleTime then starts
         // from 0.
         this.solveSettleTime(0.0F, -(twoFactor * slope / this.rate + this.offset) / slope);
      }

      @Override
      protected float getPeakMagnitude() {
         return Math.abs(this.getOvershoot());
      }

      @Override
      public float getAccelerationAt(float time) {
         float exponential = (float)Math.pow(Math.E, this.rate * time);
         this.acceleration = this.rate * this.rate * (this.offset + time * this.slope) * exponential + this.slope * twoFactor * this.rate * exponential;
         return this.acceleration;
      }

      @Override
      protected float getOvershoot() {
         float slope = this.slope;
         // The velocity rate (offset + slope t) + slope is zero at this time.
         float peakTime = -(slope / this.rate + this.offset) / slope;
         if (peakTime < 0.0F || Float.isInfinite(peakTime)) {
            peakTime = 0.0F;
         }

         return this.getValueAt(peakTime);
      }
   }

   /**
    * Motion already at the target: it returns the inherited cached fields, which stay 0, and
    * reports a settle time of 0.
    */
   private class SettledSegment extends DampedSpringAnimator.MotionSegment {
      private SettledSegment() {
         super();
      }

      @Override
      protected float getSettleTime() {
         return 0.0F;
      }

      @Override
      public float getValueAt(float time) {
         return this.value;
      }

      @Override
      public float getVelocityAt(float time) {
         return this.velocity;
      }

      @Override
      protected void computeSettleTime() {
      }

      @Override
      protected float getPeakMagnitude() {
         return 0.0F;
      }

      @Override
      public float getAccelerationAt(float time) {
         return this.acceleration;
      }

      @Override
      protected float getOvershoot() {
         return 0.0F;
      }
   }

   /**
    * value, velocity and acceleration cache the last evaluation. samples is scratch space that
    * findSettleTime fills and findCrossing reads, so they must work on the same range, in that
    * order.
    */
   private abstract class MotionSegment {
      protected float acceleration = 0.0F;
      private float[] samples = new float[17];
      protected float settleTime = 0.0F;
      protected float value = 0.0F;
      protected float velocity = 0.0F;

      protected MotionSegment() {
      }

      // Interpolates the time at which the sampled values reach the given level
      private float findCrossing(float level, float start, float end) {
         float step = (end - start) / sampleCount;
         // Direction comes from the velocity at the middle of the range, so the range 0.2..0.6
         // uses time 0.4; a velocity of zero or below counts as falling.
         float midVelocity = this.getVelocityAt((new BigDecimal(end + start)).divide(new BigDecimal("2")).floatValue());
         boolean rising;
         if (midVelocity > 0.0F) {
            rising = true;
         } else {
            rising = false;
         }

         for (int index = 1; index < 17; ++index) {
            float delta = this.samples[index] - this.samples[index - 1];
            float position;
            // For example, samples[3] = 0.8, samples[4] = 1.2 and level 1.0 give position 3 + 0.2
            // / 0.4 = 3.5, which is start + 3.5 steps. A flat pair returns the earlier sample's
            // time.
            if (rising && this.samples[index] >= level) {
               if (delta == 0.0F) {
                  position = index - 1;
               } else {
                  position = index - 1 + (level - this.samples[index - 1]) / delta;
               }

               return start + position * step;
            }

            if (!rising && this.samples[index] <= level) {
               if (delta == 0.0F) {
                  position = index - 1;
               } else {
                  // Falling case: samples 1.2 then 0.8 at index 4 with level 1.0 give 4 - (-0.2 /
                  // -0.4) = 3.5.
                  position = index - (this.samples[index] - level) / delta;
               }

               return start + position * step;
            }
         }

         // No sample reached the level, so the end of the range is returned.
         return end;
      }

      /**
       * A count above maxIterations marks a capped search and turns the result into unsetValue.
       */
      private float validateResult(float iterations, float result) {
         if (iterations <= maxIterations) {
            return result;
         }

         return unsetValue;
      }

      protected abstract float getAccelerationAt(float time);

      protected abstract float getOvershoot();

      protected abstract float getPeakMagnitude();

      protected abstract float getSettleTime();

      protected abstract float getValueAt(float time);

      protected abstract float getVelocityAt(float time);

      protected abstract void computeSettleTime();

      /**
       * Sets settleTime to the time when the displacement comes within tolerance of 0. It starts
       * from estimate when that is non-negative and finite, and from time otherwise.
       */
      protected void solveSettleTime(float time, float estimate) {
         int iterations = 0;
         if (!(estimate < 0.0F) && !Float.isInfinite(estimate) && !Float.isNaN(estimate)) {
            // Move the estimate back towards the start while the value is already inside the tolerance
            float current = this.getValueAt(estimate);
            int steps = 0;
            for (; DampedSpringAnimator.this.isBelow(Math.abs(current), DampedSpringAnimator.this.tolerance, 0.0F); current = this.getValueAt(estimate)) {
               ++steps;
               if (!(steps <= maxIterations)) {
                  break;
               }

               // Halves the gap to time, so estimate 0.8 with time 0 tries 0.4, then 0.2, until
               // the value leaves the band again.
               estimate = (estimate + time) / twoFactor;
            }

            // Halving stayed inside the band up to the cap, so the last estimate is kept as the
            // settle time.
            if (steps > maxIterations) {
               this.settleTime = estimate;
               return;
            }

            time = estimate;
         }

         // Newton iteration for the time at which the value enters the tolerance band
         while (true) {
            float current = this.getValueAt(time);
            float slope = this.getVelocityAt(time);
            if (!DampedSpringAnimator.this.exceedsThreshold(Math.abs(current), DampedSpringAnimator.this.tolerance, 0.0F)) {
               break;
            }

            ++iterations;
            if (!(iterations <= maxIterations)) {
               break;
            }

            // Newton step toward the zero of the displacement; a zero velocity makes the step
            // infinite, which the next check turns into a settle time of 0.
            time -= current / slope;
            if (time < 0.0F || Float.isNaN(time) || Float.isInfinite(time)) {
               this.settleTime = 0.0F;
               return;
            }
         }

         if (iterations > maxIterations) {
            this.settleTime = unsetValue;
            return;
         }

         this.settleTime = time;
      }

      /**
       * Returns start when no crossing is found in the samples, and unsetValue when the Newton
       * polish hits the cap.
       */
      protected float findSettleTime(float start, float end) {
         // For example, the range 0.1..0.5 s gives a step of 0.025 s, sampled at 0.1, 0.125, ...,
         // 0.5.
         float step = (end - start) / sampleCount;
         float level = DampedSpringAnimator.this.tolerance;
         for (int index = 0; index < 17; ++index) {
            this.samples[index] = this.getValueAt(index * step + start);
         }

         // Look for a pair of samples that crosses either edge of the tolerance band
         boolean found = false;
         for (int index = 1; index < 17; ++index) {
            float threshold = DampedSpringAnimator.this.tolerance;
            // A negative product means the two samples lie on opposite sides of +tolerance; the
            // next check does the same for -tolerance.
            if ((this.samples[index - 1] - threshold) * (this.samples[index] - threshold) < 0.0F) {
               level = threshold;
               found = true;
               break;
            }

            if ((this.samples[index - 1] + threshold) * (this.samples[index] + threshold) < 0.0F) {
               level = -threshold;
               found = true;
               break;
            }
         }

         if (!found) {
            return start;
         }

         // Each pass moves end to the interpolated crossing and resamples [start, end]. It stops
         // once the value at end is outside the band, or end moved less than frameIntervalMs
         // divided by 1000.
         while (true) {
            float crossing = this.findCrossing(level, start, end);
            float previous = end;
            end = crossing;
            if (!(Math.abs(this.getValueAt(end)) < DampedSpringAnimator.this.tolerance) || previous - end < BaseAnimator.frameIntervalMs / millisPerSecondFloat) {
               break;
            }

            float narrowedStep = (end - start) / sampleCount;
            for (int index = 0; index < 17; ++index) {
               this.samples[index] = this.getValueAt(index * narrowedStep + start);
            }
         }

         float current = this.getValueAt(end);
         float slope = this.getVelocityAt(end);
         float iterations = 0.0F;
         // Newton refinement from end until |value| <= tolerance. iterations reaches maxIterations
         // + 1 only when the cap stops the loop, and validateResult maps that to unsetValue.
         while (DampedSpringAnimator.this.exceedsThreshold(Math.abs(current), DampedSpringAnimator.this.tolerance, 0.0F)) {
            float next = 1.0F + iterations;
            if (!(iterations < maxIterations)) {
               iterations = next;
               break;
            }

            end -= current / slope;
            current = this.getValueAt(end);
            slope = this.getVelocityAt(end);
            iterations = next;
         }

         return this.validateResult(iterations, end);
      }
   }
}
