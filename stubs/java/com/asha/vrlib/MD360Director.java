// Stand-in for MD360Player4Android's MD360Director: the camera of one eye. It only carries its
// settings; nothing is rendered.
package com.asha.vrlib;

public class MD360Director {
    private final float projectYShift;

    private MD360Director(Builder builder) {
        this.projectYShift = builder.projectYShift;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private float projectYShift;

        public Builder setProjectYShift(float shift) {
            this.projectYShift = shift;
            return this;
        }

        public MD360Director build() {
            return new MD360Director(this);
        }
    }
}
