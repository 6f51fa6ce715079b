// Stand-in for Glide's GifDrawable.
package gif;

public class AnimatedImage {
    public final State state;

    public AnimatedImage(State state) {
        this.state = state;
    }

    public static class State {
        public Object frameLoader;
    }
}
