/*
 * Converts whole weights between grams, kilograms and tonnes, and each constant implements the
 * conversions for its own unit. Converting to a larger unit divides and truncates toward zero, so
 * 1999 g gives 1 kg. Converting to a smaller unit goes through x, which clamps instead of
 * overflowing.
 */
package nl.raldarel.bics2.common.util.type;

public enum WeightUnit {

    GRAMS {

        @Override
        public long toGrams(final long w) {
            return w;
        }

        @Override
        public long toKilograms(final long w) {
            return w / (C1 / C0);
        }

        @Override
        public long toTonnes(final long w) {
            return w / (C2 / C0);
        }

    },
    KILOGRAMS {

        @Override
        public long toGrams(final long w) {
            // over is MAX / 1000 = 9223372036854775, the largest kilogram count whose gram value
            // still fits in a long.
            return x(w, C1 / C0, MAX / (C1 / C0));
        }

        @Override
        public long toKilograms(final long w) {
            return w;
        }

        @Override
        public long toTonnes(final long w) {
            return w / (C2 / C1);
        }

    },
    TONNES {

        @Override
        public long toGrams(final long w) {
            return x(w, C2 / C0, MAX / (C2 / C0));
        }

        @Override
        public long toKilograms(final long w) {
            return x(w, C1 / C0, MAX / (C1 / C0));
        }

        @Override
        public long toTonnes(final long w) {
            return w;
        }

    };

    /**
     * Scale w by m, checking for overflow. This has a short name to make above code more readable.
     */
    static long x(final long w, final long m, final long over) {
        // Checking w against over before multiplying keeps w * m from wrapping around, and the
        // result saturates at the long extreme of the same sign.
        if (w > over) {
            return Long.MAX_VALUE;
        }
        if (w < -over) {
            return Long.MIN_VALUE;
        }
        return w * m;
    }

    /**
     * Factors are grams per unit: C1 = 1000 for a kilogram and C2 = 1000000 for a tonne.
     */
    static final long C0  = 1;
    static final long C1  = C0 * 1000;
    static final long C2  = C1 * 1000;
    static final long MAX = Long.MAX_VALUE;

    public abstract long toGrams(long w);

    public abstract long toKilograms(long w);

    public abstract long toTonnes(long w);
}
