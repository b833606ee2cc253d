package org.bramenix.circularprogress;

public final class R {
    private R() {}

    public static final class array {
        public static final int circular_default_color_sequence = 0x7f030000;
        private array() {}
    }

    public static final class attr {
        public static final int angleAnimationDurationMillis = 0x7f040036;
        public static final int borderWidth = 0x7f04005e;
        public static final int colorSequence = 0x7f0400a5;
        public static final int minSweepAngle = 0x7f0401a7;
        public static final int sweepAnimationDurationMillis = 0x7f040360;
        private attr() {}
    }

    public static final class color {
        public static final int circular_blue = 0x7f060035;
        public static final int circular_green = 0x7f060036;
        public static final int circular_red = 0x7f060037;
        public static final int circular_yellow = 0x7f060038;
        private color() {}
    }

    public static final class dimen {
        public static final int circular_default_border_width = 0x7f07005c;
        private dimen() {}
    }

    public static final class integer {
        public static final int circular_default_angleAnimationDurationMillis = 0x7f0b0005;
        public static final int circular_default_miniSweepAngle = 0x7f0b0006;
        public static final int circular_default_sweepAnimationDuration = 0x7f0b0007;
        private integer() {}
    }

    public static final class styleable {
        public static final int[] CircularProgressView = { 0x7f040036, 0x7f04005e, 0x7f0400a5, 0x7f0401a7, 0x7f040360 };
        public static final int CircularProgressView_angleAnimationDurationMillis = 0;
        public static final int CircularProgressView_borderWidth = 1;
        public static final int CircularProgressView_colorSequence = 2;
        public static final int CircularProgressView_minSweepAngle = 3;
        public static final int CircularProgressView_sweepAnimationDurationMillis = 4;
        private styleable() {}
    }
}
