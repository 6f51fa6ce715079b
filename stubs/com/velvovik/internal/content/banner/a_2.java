// Stand-in for the ad mediation SDK's banner request: its size (r) and size kind (q) (ad services
// are not rebuilt).
package com.velvovik.internal.content.banner;

public class a_2 implements com.velvovik.mediation.core.m_2 {
    public Size r;
    public int q;

    public static class Size {
        public int width;
        public int height;
        public boolean adaptive;
        public boolean inline;

        public boolean isAdaptive() {
            return adaptive;
        }

        public boolean isInline() {
            return inline;
        }
    }
}
