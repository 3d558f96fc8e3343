/*
 * Evaluates a 2D path through a list of timed points, where each pair of consecutive points is
 * joined by either a straight line or a quarter ellipse whose axes run along x and y. The
 * constructor turns the mode and time arrays into one Segment per gap. The evaluators then find
 * the first segment whose end time reaches the query time and read its position or velocity. Arc
 * segments precompute a table that maps fraction of arc length to fraction of angle, so the
 * position moves at constant speed along the curve. setup() must run before the arc getters,
 * because it caches the sine and cosine they read; outside the time range, values either continue
 * along the end tangent or are clamped.
 */
package unnamed;

import java.util.Arrays;

/**
 * Curve through a series of points where each segment is either a quarter ellipse
 * or a straight line; arc segments are walked at constant speed using an arc length table.
 */
public class ArcLengthCurve extends Curve {
    /**
     * One segment per gap between consecutive time entries, stored in input order; the first-match
     * search in every evaluator assumes the times ascend.
     */
    Segment[] mSegments;
    /**
     * When true, times outside the range continue along the first or last segment's tangent; when
     * false, they are clamped to the range ends.
     */
    private boolean mExtrapolate = true;

    /**
     * The time array given to the constructor, one entry per point, handed back by getPoints().
     */
    private final double[] mTime;

    /**
     * One piece of the curve between two points: either linear, or a quarter ellipse centred on a
     * corner of the box spanned by its endpoints.
     */
    private static class Segment {
        // shared scratch table of normalized arc distances, reused by every segment
        private static double[] mArcDistance = new double[91];

        /**
         * Constant speed along the segment, arc length divided by duration; on arcs it is the
         * magnitude of the velocity.
         */
        double mScaleTime;
        double mStartTime;
        double mEndTime;

        /**
         * Reciprocal of the duration, so elapsed time times this gives a 0..1 fraction of the
         * segment; equal start and end times make it Infinity under double division.
         */
        double mDTime;

        /**
         * Length of the line, or of the sampled arc as summed by buildTable().
         */
        double mArcLength;

        /**
         * Set for type 3, and also for any segment whose x or y change is under 0.001.
         */
        boolean mLinear = false;

        /**
         * Type 1; the angle fraction then runs from 1 down to 0 as time goes from start to end, so
         * the arc begins at 90 degrees instead of 0.
         */
        boolean mExpansion;
        /**
         * Maps fraction of arc length (index/100) to fraction of the quarter turn; built only for
         * arc segments.
         */
        double[] mTable; //length = 101;

        /**
         * Cached by setup() for the current time; getX(), getY(), getDiffX() and getDiffY() read
         * these.
         */
        double mSin;
        double mCos;

        /**
         * Endpoints are stored only for linear segments; arcs use the centre offsets and signed
         * radii instead.
         */
        double mStartCartesianX;
        double mStartCartesianY;

        Segment(int type, double mStartTime, double mEndTime, double mStartX, double mStartY, double mEndX, double mEndY) {
            mExpansion = type == 1;
            this.mStartTime = mStartTime;
            this.mEndTime = mEndTime;
            mDTime = 1 / (mEndTime - mStartTime);
            // type 3 is a straight line
            if (3 == type) {
                mLinear = true;
            }

            double deltaX = mEndX - mStartX;
            double deltaY = mEndY - mStartY;
            // A move from (0,0) to (5,0.0005), for example, is drawn as a line even when an arc
            // type was requested.
            if (mLinear || Math.abs(deltaX) < 0.001 || Math.abs(deltaY) < 0.001) {
                mLinear = true;

                mStartCartesianX = mStartX;
                mEndCartesianX = mEndX;
                mStartCartesianY = mStartY;
                mEndCartesianY = mEndY;
                // For lines the length is the endpoint distance; (0,0) to (3,4) gives 5, and over
                // a duration of 2 the speed mScaleTime is 2.5.
                mArcLength = Math.hypot(deltaY, deltaX);
                mScaleTime = mArcLength * mDTime;
                // On lines the base offsets hold the constant velocity per unit time, which
                // getDX()/getDY() return; on arcs the same fields hold the ellipse centre.
                mBaseOffsetX = (deltaX / (mEndTime - mStartTime));
                mBaseOffsetY = (deltaY / (mEndTime - mStartTime));

                return;
            }
            mTable = new double[101];
            // Signs make the arc start at the start point: for type 2 the centre is (startX,
            // endY), and at angle 0 getY() = endY − deltaY = startY; for type 1 the centre is
            // (endX, startY), and at 90 degrees getX() = endX − deltaX = startX.
            mCartesianScaleX = deltaX * ((mExpansion) ? -1 : 1);
            mCartesianScaleY = deltaY * ((!mExpansion) ? -1 : 1);
            mBaseOffsetX = (mExpansion) ? mEndX : mStartX;
            mBaseOffsetY = (mExpansion) ? mStartY : mEndY;
            // buildTable sets mArcLength, which the speed on the next line needs, so it must run
            // first.
            buildTable(mStartX, mStartY, mEndX, mEndY);
            mScaleTime = mArcLength * mDTime;

        }

        /**
         * Samples the quarter ellipse at 91 angles one degree apart and sums chord lengths into
         * the shared mArcDistance. It normalises those sums to 0..1, then inverts them into mTable
         * by binary search and linear interpolation. Only the radii matter, so the points are
         * taken relative to the centre.
         */
        private void buildTable(double x1, double y1, double x2, double y2) {
            double angle = 0;
            double sum = 0;
            double last_x = 0;
            double last_y = 0;

            // Entry 0 is never written and stays 0, so after normalising the distances run from 0
            // to 1.
            for (int i = 0; i < mArcDistance.length; i++) {
                angle = Math.toRadians(i * 90.0 / (mArcDistance.length - 1));
                double x = Math.sin(angle) * (x2 - x1);
                double y = Math.cos(angle) * (y1 - y2);

                if (i > 0) {
                    sum += Math.hypot(x - last_x, y - last_y);
                    mArcDistance[i] = sum;
                }
                last_x = x;
                last_y = y;
            }
            // The summed chords approximate the quarter perimeter; for a circle of radius 1 this
            // comes close to π/2.
            mArcLength = sum;
            for (int i = 0; i < mArcDistance.length; i++) {
                mArcDistance[i] /= sum;
            }
            // Each entry i asks which angle fraction lies at arc-length fraction i/100.
            for (int i = 0; i < mTable.length; i++) {
                double a = (double) i / (mTable.length - 1);
                int pos = Arrays.binarySearch(mArcDistance, a);
                // An exact hit at sample k gives angle fraction k/90.
                if (pos >= 0) {
                    mTable[i] = (double) pos / (mArcDistance.length - 1);
                } else if (pos == -1) {
                    mTable[i] = 0;
                } else {
                    // After negation pos is the insertion point plus 1, so pos−2 and pos−1 are the
                    // samples just below and above a. If entries 44 and 45 held 0.49 and 0.51 and
                    // a were 0.5, the result would be (44 + 0.01/0.02)/90 = 44.5/90, about 0.494.
                    pos = -pos;
                    mTable[i] = (pos - 2 + (a - mArcDistance[pos - 2])
                            / (mArcDistance[pos - 1] - mArcDistance[pos - 2]))
                            / (mArcDistance.length - 1);
                }
            }


        }

        /**
         * Set only for linear segments, as the end of the interpolation in getX(t)/getY(t).
         */
        double mEndCartesianX;
        /**
         * Signed radius along x for arcs; the constructor's sign rule decides which end of the arc
         * lies at angle 0.
         */
        double mCartesianScaleX;
        double mEndCartesianY;
        double mCartesianScaleY;

        /**
         * Arc centre, or for lines the velocity per unit time.
         */
        double mBaseOffsetX;
        double mBaseOffsetY;

        /**
         * The derivative of (scaleX·sin p, scaleY·cos p) in p is (scaleX·cos p, −scaleY·sin p).
         * That direction is scaled to length mScaleTime and negated for type 1, because the angle
         * falls as time rises. It reads mSin/mCos, so setup() must be called first.
         */
        double getDiffX() {

            double x = mCartesianScaleX * mCos;
            double y = -mCartesianScaleY * mSin;
            double len = mScaleTime / Math.hypot(x, y);
            if (mExpansion) {
                return -x * len;
            }
            return x * len;

        }

        /**
         * Same construction as getDiffX(), for the y component.
         */
        double getDiffY() {
            double x = mCartesianScaleX * mCos;
            double y = -mCartesianScaleY * mSin;
            double len = mScaleTime / Math.hypot(x, y);
            if (mExpansion) {
                return -y * len;
            }
            return y * len;

        }

        /**
         * Linear interpolation between the stored endpoints; a t outside the segment extends along
         * the line. Meaningful only for linear segments.
         */
        public double getX(double t) {
            double t2 = (t - mStartTime) * mDTime;
            return mStartCartesianX + t2 * (mEndCartesianX - mStartCartesianX);
        }

        public double getY(double t) {
            double t2 = (t - mStartTime) * mDTime;
            return mStartCartesianY + t2 * (mEndCartesianY - mStartCartesianY);
        }

        /**
         * Returns the stored velocity regardless of t; meaningful only for linear segments.
         */
        public double getDX(double t) {
            return mBaseOffsetX;
        }

        public double getDY(double t) {
            return mBaseOffsetY;
        }

        /**
         * Position on the ellipse at the angle last cached by setup().
         */
        double getX() {
            return mBaseOffsetX + mCartesianScaleX * mSin;
        }

        double getY() {
            return mBaseOffsetY + mCartesianScaleY * mCos;
        }

        /**
         * Turns a 0..1 fraction of arc length into a 0..1 fraction of the quarter turn by
         * interpolating mTable. The clamp at 1 returns before iPos+1 could reach index 101. For
         * example, 0.255 gives pos 25.5, halfway between entries 25 and 26.
         */
        double getP(double time) {
            if (time <= 0) {
                return 0;
            }
            if (time >= 1) {
                return 1;
            }
            double pos = time * (mTable.length - 1);
            int iPos = (int) pos;
            double off = pos - iPos;
            return mTable[iPos] + off * (mTable[iPos + 1] - mTable[iPos]);
        }

        /**
         * Converts an absolute time to a 0..1 fraction (reversed for type 1), maps it through
         * getP() to an angle in 0..π/2, and caches its sine and cosine. For a type 2 segment from
         * time 1 to 3, time 2 gives fraction 0.5.
         */
        void setup(double mTime) {
            double time = mExpansion
                    ? (mEndTime - mTime) * mDTime
                    : (mTime - mStartTime) * mDTime;

            double p = getP(time) * Math.PI / 2;
            mSin = Math.sin(p);
            mCos = Math.cos(p);

        }
    }

    /**
     * Builds one segment between each pair of consecutive points.
     */
    public ArcLengthCurve(int[] modes, double[] durationsWeight, double[][] points) {
        // Each segment uses index i and i+1 of the times and points, so points needs as many rows
        // as durationsWeight has entries, and modes needs one entry per segment.
        mTime = durationsWeight;

        mSegments = new Segment[durationsWeight.length - 1];
        // mode carries over between iterations: a value outside 0..3 reuses the previous segment's
        // type, or type 1 on the first segment.
        int mode = 1;
        // The last arc type chosen; a straight line does not change it, so a flip after a line
        // reverses the arc that came before the line.
        int last = 1;

        for (int i = 0; i < mSegments.length; i++) {
            switch (modes[i]) {
                case 0: // straight line
                    mode = 3;
                    break;
                case 1:
                    last = 1;
                    mode = last;
                    break;
                case 2:
                    last = 2;
                    mode = last;
                    break;
                case 3: // flips the direction of the previous arc
                    // Since last starts at 1, a flip on the first segment yields type 2.
                    if (last != 1) {
                        last = 1;
                    } else {
                        last = 2;
                    }
                    mode = last;
                    break;
            }
            mSegments[i] = new Segment(
                    mode,
                    durationsWeight[i],
                    durationsWeight[i + 1],
                    points[i][0],
                    points[i][1],
                    points[i + 1][0],
                    points[i + 1][1]);
        }

    }


    /**
     * Returns x for dimension 0 and y for any other value. Extrapolated values are the boundary
     * position plus velocity times the signed distance past the boundary. For a linear last
     * segment from (0,0) at time 1 to (4,0) at time 2 (velocity 4), time 2.5 gives x = 4 + 4·0.5 =
     * 6.
     */
    @Override
    public double getValue(double time, int dimension) {
        if (mExtrapolate) {
            if (time < mSegments[0].mStartTime) {
                // Negative offset, so the tangent is followed backwards from the start.
                double offset = time - mSegments[0].mStartTime;
                double aTime = mSegments[0].mStartTime;
                if (mSegments[0].mLinear) {
                    if (dimension == 0) {
                        return mSegments[0].getX(aTime) + mSegments[0].getDX(aTime) * offset;
                    } else {
                        return mSegments[0].getY(aTime) + mSegments[0].getDY(aTime) * offset;
                    }
                }
                // For an arc the tangent is taken at the segment's start time, which setup()
                // caches before getX()/getDiffX() read it.
                mSegments[0].setup(aTime);
                if (dimension == 0) { // Left edge of segment
                    return mSegments[0].getX() + mSegments[0].getDiffX() * offset;
                } else {
                    return mSegments[0].getY() + mSegments[0].getDiffY() * offset;
                }
            } else if (time > mSegments[mSegments.length - 1].mEndTime) {
                double offset = time - mSegments[mSegments.length - 1].mEndTime;
                double aTime = mSegments[mSegments.length - 1].mEndTime;
                if (mSegments[mSegments.length - 1].mLinear) {
                    if (dimension == 0) {
                        return mSegments[mSegments.length - 1].getX(aTime)
                                + mSegments[mSegments.length - 1].getDX(aTime) * offset;
                    } else {
                        return mSegments[mSegments.length - 1].getY(aTime)
                                + mSegments[mSegments.length - 1].getDY(aTime) * offset;
                    }
                }
                mSegments[mSegments.length - 1].setup(aTime);
                if (dimension == 0) {
                    return mSegments[mSegments.length - 1].getX()
                            + mSegments[mSegments.length - 1].getDiffX() * offset;
                } else {
                    return mSegments[mSegments.length - 1].getY()
                            + mSegments[mSegments.length - 1].getDiffY() * offset;
                }
            }

        } else {
            if (time < mSegments[0].mStartTime) {
                time = mSegments[0].mStartTime;
            } else if (time > mSegments[mSegments.length - 1].mEndTime) {
                time = mSegments[mSegments.length - 1].mEndTime;
            }
        }
        // The first segment whose end time reaches time wins, so a time exactly on a boundary
        // belongs to the earlier segment.
        for (int i = 0; i < mSegments.length; i++) {
            if (time <= mSegments[i].mEndTime) {
                if (mSegments[i].mLinear) {
                    if (dimension == 0) {
                        return mSegments[i].getX(time);
                    }
                    return mSegments[i].getY(time);
                }
                mSegments[i].setup(time);
                if (dimension == 0) {
                    return mSegments[i].getX();
                }
                return mSegments[i].getY();
            }
        }
        // Reached when no segment matches, e.g. a NaN time, for which every comparison above is
        // false.
        return Double.NaN;

    }

    /**
     * Writes x into value[0] and y into value[1] by the same rules as getValue(); value needs at
     * least two slots.
     */
    @Override
    public void getValues(double time, double[] value) {
        if (mExtrapolate) {
            if (time < mSegments[0].mStartTime) {
                double offset = time - mSegments[0].mStartTime;
                double aTime = mSegments[0].mStartTime;
                if (mSegments[0].mLinear) {
                    value[0] = mSegments[0].getX(aTime) + mSegments[0].getDX(aTime) * offset;
                    value[1] = mSegments[0].getY(aTime) + mSegments[0].getDY(aTime) * offset;
                    return;

                }
                mSegments[0].setup(aTime);
                value[0] = mSegments[0].getX() + mSegments[0].getDiffX() * offset;
                value[1] = mSegments[0].getY() + mSegments[0].getDiffY() * offset;
                return;
            } else if (time > mSegments[mSegments.length - 1].mEndTime) {
                double offset = time - mSegments[mSegments.length - 1].mEndTime;
                double aTime = mSegments[mSegments.length - 1].mEndTime;
                if (mSegments[mSegments.length - 1].mLinear) {
                    value[0] = mSegments[mSegments.length - 1].getX(aTime)
                            + mSegments[mSegments.length - 1].getDX(aTime) * offset;
                    value[1] = mSegments[mSegments.length - 1].getY(aTime)
                            + mSegments[mSegments.length - 1].getDY(aTime) * offset;
                    return;

                }
                mSegments[mSegments.length - 1].setup(time);
                value[0] = mSegments[mSegments.length - 1].getX() + mSegments[mSegments.length - 1].getDiffX() * offset;
                value[1] = mSegments[mSegments.length - 1].getY() + mSegments[mSegments.length - 1].getDiffY() * offset;
                return;
            }

        } else {
            if (time < mSegments[0].mStartTime) {
                time = mSegments[0].mStartTime;
            }
            if (time > mSegments[mSegments.length - 1].mEndTime) {
                time = mSegments[mSegments.length - 1].mEndTime;
            }
        }
        // If no segment matches, for example for a NaN time, value is left as it was.
        for (int i = 0; i < mSegments.length; i++) {
            if (time <= mSegments[i].mEndTime) {
                if (mSegments[i].mLinear) {
                    value[0] = mSegments[i].getX(time);
                    value[1] = mSegments[i].getY(time);
                    return;
                }
                mSegments[i].setup(time);
                value[0] = mSegments[i].getX();
                value[1] = mSegments[i].getY();
                return;

            }
        }


    }

    /**
     * Float variant of getValues(); each result is computed in double and cast once.
     */
    @Override
    public void getFloatValues(double time, float[] value) {
        if (mExtrapolate) {
            if (time < mSegments[0].mStartTime) {
                double offset = time - mSegments[0].mStartTime;
                double aTime = mSegments[0].mStartTime;
                if (mSegments[0].mLinear) {
                    value[0] = (float) (mSegments[0].getX(aTime) + mSegments[0].getDX(aTime) * offset);
                    value[1] = (float) (mSegments[0].getY(aTime) + mSegments[0].getDY(aTime) * offset);
                    return;

                }
                mSegments[0].setup(aTime);
                value[0] = (float) (mSegments[0].getX() + mSegments[0].getDiffX() * offset);
                value[1] = (float) (mSegments[0].getY() + mSegments[0].getDiffY() * offset);
                return;
            } else if (time > mSegments[mSegments.length - 1].mEndTime) {
                double offset = time - mSegments[mSegments.length - 1].mEndTime;
                double aTime = mSegments[mSegments.length - 1].mEndTime;
                if (mSegments[mSegments.length - 1].mLinear) {
                    value[0] = (float) (mSegments[mSegments.length - 1].getX(aTime)
                            + mSegments[mSegments.length - 1].getDX(aTime) * offset);
                    value[1] = (float) (mSegments[mSegments.length - 1].getY(aTime)
                            + mSegments[mSegments.length - 1].getDY(aTime) * offset);
                    return;

                }
                mSegments[mSegments.length - 1].setup(time);
                value[0] = (float) (mSegments[mSegments.length - 1].getX()
                        + mSegments[mSegments.length - 1].getDiffX() * offset);
                value[1] = (float) (mSegments[mSegments.length - 1].getY()
                        + mSegments[mSegments.length - 1].getDiffY() * offset);
                return;
            }

        } else {
            if (time < mSegments[0].mStartTime) {
                time = mSegments[0].mStartTime;
            } else if (time > mSegments[mSegments.length - 1].mEndTime) {
                time = mSegments[mSegments.length - 1].mEndTime;
            }
        }
        for (int i = 0; i < mSegments.length; i++) {
            if (time <= mSegments[i].mEndTime) {
                if (mSegments[i].mLinear) {
                    value[0] = (float) mSegments[i].getX(time);
                    value[1] = (float) mSegments[i].getY(time);
                    return;
                }
                mSegments[i].setup(time);
                value[0] = (float) mSegments[i].getX();
                value[1] = (float) mSegments[i].getY();
                return;
            }
        }


    }

    /**
     * Returns velocity rather than position; out-of-range times are clamped whatever mExtrapolate
     * says, so beyond the ends this gives the boundary velocity.
     */
    @Override
    public double getSlope(double time, int dimension) {

        if (time < mSegments[0].mStartTime) {
            time = mSegments[0].mStartTime;
        }
        if (time > mSegments[mSegments.length - 1].mEndTime) {
            time = mSegments[mSegments.length - 1].mEndTime;
        }
        for (int i = 0; i < mSegments.length; i++) {
            if (time <= mSegments[i].mEndTime) {
                if (mSegments[i].mLinear) {
                    if (dimension == 0) {
                        return mSegments[i].getDX(time);
                    }
                    return mSegments[i].getDY(time);

                }
                // setup() must precede getDiffX()/getDiffY(), which read the cached angle.
                mSegments[i].setup(time);
                if (dimension == 0) {
                    return mSegments[i].getDiffX();
                }
                return mSegments[i].getDiffY();

            }
        }
        return Double.NaN;
    }

    /**
     * Two-dimensional form of getSlope(), writing the x and y velocity into mSlope[0] and
     * mSlope[1].
     */
    @Override
    public void getSlopes(double time, double[] mSlope) {


        if (time < mSegments[0].mStartTime) {
            time = mSegments[0].mStartTime;
        } else if (time > mSegments[mSegments.length - 1].mEndTime) {
            time = mSegments[mSegments.length - 1].mEndTime;
        }
        for (int i = 0; i < mSegments.length; i++) {
            if (time <= mSegments[i].mEndTime) {
                if (mSegments[i].mLinear) {
                    mSlope[0] = mSegments[i].getDX(time);
                    mSlope[1] = mSegments[i].getDY(time);
                    return;
                }
                mSegments[i].setup(time);
                mSlope[0] = mSegments[i].getDiffX();
                mSlope[1] = mSegments[i].getDiffY();
                return;
            }
        }


    }

    /**
     * Hands back the same array object the constructor received.
     */
    @Override
    public double[] getPoints() {

        return mTime;

    }
}
